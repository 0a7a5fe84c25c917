package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *         Modelo de un miembro del club
 *         Clase que genera un modelo del miembro de un club
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMember implements  Parcelable, ClubListable{


    /**
     * URL de la foto del miembro
     */
    @JsonProperty("Foto") public String photoUrl;
    /**
     * Identificador de socio
     */
    @JsonAlias({"IDSocio","IDUsuario"})
    public String idMember;
    /**
     * Identificador del club
     */
    @JsonProperty("IDClub") public String idClub;
    /**
     * Nombre del socio
     */
    @JsonAlias({"Socio","Nombre"})
    public String memberName;
    /**
     * Nombre del beneficiario
     */
    @JsonProperty("NombreBeneficiario") public String beneficiaryName;
    /**
     * Código del socio
     */
    @JsonAlias({"NumeroDerecho","Codigo"})
    public String number;
    /**
     * URL de la imagen con el código de barras del socio
     */
    @JsonProperty("CodigoBarras") public String barCodeUrl;
    /**
     * Lista de miembros que conforman un núcleo familiar
     * @see ClubMember
     */
    @JsonProperty("NucleoFamiliar") public List<ClubMember> mFamilyMembers;
    /**
     * Indica si un miembro del club es favorito o ha sido seleccionado
     * para una función específica dependiendo del punto en donde sea usado
     */
    @JsonProperty("Favorito") public String favorite;
    /**
     * Etiqueta que describe el tipo de miembro de club
     */
    @JsonProperty("TipoSocio") public String labelMemberType;
    /**
     * Valor que indica si el usuario necesita cambiar la clave cuando se loguea por primera
     * vez a la aplicación
     */
    @JsonProperty("CambioClave") public String changePwdNeeded;

    /**
     * Indica si el miembro del club ha seleccionado una opción en una lista o
     * se desea diferenciar el miembro.
     */
    public boolean isSelected;

    /**
     * Valor que indica si el usuario necesita cambiar la clave de seguridad cuando se loguea por primera
     * vez a la aplicación
     */
    @JsonProperty("CambioSegundaClave") public String changeSecondPwdNeeded;

    /**
     * Foto del usuario usada para validación de identidad
     */
    @JsonProperty("FotoSalud") public String securityPhoto;

    /**
     * Tipo de usuario para carnet por si se desea mostrar información especial
     * del usuario en portería de acuerdo a su tipo.
     * */
    @JsonProperty("TipoUsuario") public String userType;

    /**
     * Indica si se permite la invitación desde portería
     * S - permitida
     * N - no permitida
     * */
    @JsonProperty("PermiteInvitacionPortero") public String letGuestInvitation;

    /**
     * Número del predio al que pertenece el miembro
     * */
    @JsonProperty("Predio") public String houseNumber;

    /**
     * Lista de campos que pueden modificarse en el perfil del usuario
     */
    @JsonProperty("CampoEditar") public List<ClubField> fieldsProfile;

    /**
     * Etiqueta que describe el estado de usuario, si se trata de un estado de deuda,
     * permite mostrar la razón de este estado
     */
    @JsonProperty("LabelEstadoUsuario")
    public String labelUserState;

    @JsonProperty("ValoresCarnet")
    public List<String> labelscustom;

    private String labelsJsonCustom;

    @JsonProperty("CorreoElectronico")
    public String email;

    @JsonProperty("Celular")
    public String cellphone;

    @JsonProperty("NumeroDocumento")
    public String identificationNumber;


    @JsonProperty("FotoDiploma")
    public String diplomaPhoto;

    @JsonProperty("FotoPasaporte")
    public String passportPhoto;

    @JsonProperty("ActivarCarnetSeguridad")
    public String activeSecurityCard;

    @JsonProperty("LabelBotonCarnetSeguridad")
    public String labelactiveSecurityCard;

    @JsonProperty("ActivarCodigoDinamico")
    public String activeSecurityQRCode;

    @JsonProperty("LabelBotonCodigoDinamico")
    public String labelactiveSecurityQRCode;

    @JsonProperty("ActivarCodigoTOTP")
    public String activeTotpQRCode;

    @JsonProperty("LabelBotonCodigoTOTP")
    public String labelTotpQRCode;

    @JsonProperty("HashCodigoUsuario")
    public String scTotpQRCode;

    @JsonProperty("TokenSesion")
    public String sessionToken;


    /**
     * Empty constructor used when the object is built by Jackson from the service JSON; fields
     * stay null until the matching keys are present.
     */
    public ClubMember() {
    }

    /**
     * Builds a member with only id and name; every other field, including the lists, stays null.
     */
    public ClubMember(String idMember, String memberName) {
        this.memberName = memberName;
        this.idMember = idMember;
    }

    /**
     * The changePwdNeeded and changeSecondPwdNeeded flags are taken as given here; the card
     * security and TOTP fields are not parameters and stay null.
     */
    public ClubMember(String photoUrl, String idMember, String idClub, String memberName,
                      String beneficiaryName, String number, String barCodeUrl, List<ClubMember>
                              mFamilyMembers, String favorite, String labelMemberType, String
                              changePwdNeeded, String changeSecondPwdNeeded, String securityPhoto, String userType,
                      String letGuestInvitation,String houseNumber,
                      List<ClubField> fieldsProfile, String labelUserState, List<String> labelsCard,
                      String email,String diplomaPhoto, String passportPhoto, String sessionToken) {
        this.photoUrl = photoUrl;
        this.idMember = idMember;
        this.idClub = idClub;
        this.memberName = memberName;
        this.beneficiaryName = beneficiaryName;
        this.number = number;
        this.barCodeUrl = barCodeUrl;
        this.mFamilyMembers = mFamilyMembers;
        this.favorite = favorite;
        this.labelMemberType = labelMemberType;
        this.changePwdNeeded = changePwdNeeded;
        this.changeSecondPwdNeeded = changeSecondPwdNeeded;
        this.securityPhoto = securityPhoto;
        this.userType = userType;
        this.letGuestInvitation = letGuestInvitation;
        this.houseNumber = houseNumber;
        this.fieldsProfile = fieldsProfile;
        this.labelUserState = labelUserState;
        this.labelscustom = labelsCard;
        this.email = email;
        this.diplomaPhoto = diplomaPhoto;
        this.passportPhoto = passportPhoto;
        this.sessionToken = sessionToken;

    }

    /**
     * Rebuilds the member from a parcel produced by writeToParcel; see readFromParcel for the
     * ordering rule.
     */
    public ClubMember(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are written positionally, so this order must match readFromParcel exactly;
        // adding, removing or moving one line here without the same change there shifts every
        // later field. Fields not written here (favorite, changePwdNeeded, isSelected,
        // activeTotpQRCode, labelTotpQRCode, scTotpQRCode, sessionToken) come back null or false
        // on the receiving side.
        parcel.writeString(photoUrl);
        parcel.writeString(idMember);
        parcel.writeString(memberName);
        parcel.writeString(beneficiaryName);
        parcel.writeString(number);
        parcel.writeString(barCodeUrl);
        parcel.writeString(email);
        // Family members are nested ClubMember objects, so each one is written recursively with
        // this same layout.
        parcel.writeTypedList(mFamilyMembers);
        parcel.writeString(labelMemberType);
        parcel.writeString(securityPhoto);
        parcel.writeString(changeSecondPwdNeeded);
        parcel.writeString(idClub);
        parcel.writeString(userType);
        parcel.writeString(letGuestInvitation);
        parcel.writeString(houseNumber);
        parcel.writeTypedList(fieldsProfile);
        parcel.writeString(labelUserState);
        // The label list and its cached JSON form are both carried so the receiver does not need
        // to rebuild either.
        parcel.writeStringList(labelscustom);
        parcel.writeString(labelsJsonCustom);
        parcel.writeString(diplomaPhoto);
        parcel.writeString(passportPhoto);
        parcel.writeString(activeSecurityCard);
        parcel.writeString(labelactiveSecurityCard);
        parcel.writeString(activeSecurityQRCode);
        parcel.writeString(labelactiveSecurityQRCode);
        parcel.writeString(identificationNumber);
        parcel.writeString(cellphone);
    }

    private void readFromParcel(final Parcel in) {
        // Reads in the same order writeToParcel writes; keep the two methods in step.
        photoUrl = in.readString();
        idMember = in.readString();
        memberName = in.readString();
        beneficiaryName = in.readString();
        number= in.readString();
        barCodeUrl = in.readString();
        email = in.readString();
        // The lists are created before reading because readTypedList and readStringList fill an
        // existing list, so after unparceling these lists are never null, even if they were null
        // when written.
        mFamilyMembers = new ArrayList<>();
        in.readTypedList(mFamilyMembers, ClubMember.CREATOR);
        labelMemberType= in.readString();
        securityPhoto= in.readString();
        changeSecondPwdNeeded= in.readString();
        idClub = in.readString();
        userType = in.readString();
        letGuestInvitation = in.readString();
        houseNumber = in.readString();
        fieldsProfile = new ArrayList<>();
        in.readTypedList(fieldsProfile, ClubField.CREATOR);
        labelUserState = in.readString();
        labelscustom= new ArrayList<>();
        in.readStringList(labelscustom);
        labelsJsonCustom = in.readString();
        diplomaPhoto = in.readString();
        passportPhoto = in.readString();
        activeSecurityCard = in.readString();
        labelactiveSecurityCard = in.readString();
        activeSecurityQRCode = in.readString();
        labelactiveSecurityQRCode = in.readString();
        identificationNumber = in.readString();
        cellphone = in.readString();
    }

    /**
     * Raw Creator type; createFromParcel still returns ClubMember, which is what readTypedList for
     * mFamilyMembers relies on.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ClubMember createFromParcel(Parcel in) {
            return new ClubMember(in);
        }

        @Override
        public ClubMember[] newArray(int size) {
            return new ClubMember[size] ;
        }
    };

    // ClubListable

    @Override
    public int getListCellType() {
        // Always cell type 0; setListCellType ignores its argument, so the type cannot be changed.
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        // Only text3 and the tag carry data when a member is shown in a generic list: the name and
        // the member type label.
        return  memberName;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return labelMemberType;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean available) {
        // Availability is stored in favorite as "S"/"N", so marking a row also changes the
        // favorite value that came from the service.
        this.favorite = available ? "S" : "N";
    }

    @Override
    public boolean isListableAvailable() {
        // A null or empty favorite counts as not available; any value other than "S"
        // (case-insensitive) is also false.
        if (TextUtils.isEmpty(favorite)) {
            return false;
        }

        return favorite.equalsIgnoreCase("S");
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        // Always true regardless of member data.
        return true;
    }

    @Override
    public void setButton2Text(String label) {
    }

    @Override
    public void setText3(String text3) {
        this.memberName = text3;
    }

    public boolean isChangePasswordNeed(){
        // Null or empty means no change is required; only "S", in any case, requires a password
        // change.
        if(TextUtils.isEmpty(changePwdNeeded))
            return false;
        return changePwdNeeded.equalsIgnoreCase("S");
    }
    public boolean isSecondChangePasswordNeed(){
        // Same rule as isChangePasswordNeed, applied to the second (security) password flag.
        if(TextUtils.isEmpty(changeSecondPwdNeeded))
            return false;
        return changeSecondPwdNeeded.equalsIgnoreCase("S");
    }

    /**
     * Obtiene el formato para ser utilizado por los servicios
     * @return idMember en formato JSON
     */
    public String getJsonFormatExchangeId(){
        // With no id an empty string is returned instead of JSON, so callers must handle "".
        if(TextUtils.isEmpty(idMember)){
            return "";
        }
        // The id is concatenated without quotes, e.g. idMember "123" gives {"IDSocio":123}.
        return "{\"IDSocio\":"+ idMember + "}";
    }

    public String getLabelsJsonCustom() {
        // Null or empty label list yields "" instead of JSON.
        if(labelscustom!= null && labelscustom.size()>0){
            ObjectMapper mapper = new ObjectMapper();
            Map<String, List<String>> map = new HashMap<>();
            try {
                // Wraps the labels under the same key they are read from, e.g. ["A","B"] gives
                // {"ValoresCarnet":["A","B"]}, which getStringsFromJsonLabels can read back.
                map.put("ValoresCarnet", this.labelscustom);
                return mapper.writeValueAsString(map);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                // A serialization failure yields "", the same result as an empty list.
                return "";
            }
        }else{
            return "";
        }

    }

    /**
     * Obtiene la lista de etiquetas del carnet a partir del json
     */
    public void getStringsFromJsonLabels(String jsonString){
        // Empty or null input leaves the existing labels untouched.
        if(TextUtils.isEmpty(jsonString))
            return;
        try{
            // The list is replaced before parsing, so on a parse error or a missing
            // "ValoresCarnet" key the labels end up empty, not as they were before.
            this.labelscustom = new ArrayList<>();
            ObjectMapper mapper = new ObjectMapper();
            JsonNode rootNode = mapper.readTree(jsonString);
            JsonNode node = rootNode.get("ValoresCarnet");
            if(node != null) {
                Iterator<JsonNode> it = node.elements();
                while (it.hasNext()) {
                    JsonNode itNode = it.next();
                    // textValue gives null for non-text elements, so numbers or objects in the
                    // array are added as null entries.
                    String label = itNode.textValue();
                    this.labelscustom.add(label);
                }
            }
        }catch (Exception e){
            // Parse errors are only logged; the caller gets no signal.
            Log.d("CLUB", e.toString());
        }
    }
}
