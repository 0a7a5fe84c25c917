/*
 * Maps a guest authorization from the server's JSON, carries it between screens through
 * Parcelable, and feeds it to the list adapters as a ClubListable. A guest can hold a family group
 * of further ClubAccessGuest objects, which are parcelled recursively with the same CREATOR. The
 * Parcel constructor and writeToParcel must keep one field order. That order also covers the
 * selection flag, the filter marker, the button label and the cell type, which have no JSON name.
 * toString builds a JSON object from only the identity, type, dates and social security fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A guest authorized to enter the club: who it is, when, the answers of the custom form and, for
 * a previous group guest, its family group. In a list it shows the name, the document and the
 * link to its PDF; the second button is the pre-exit. Travels between screens as an Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessGuest implements Parcelable, ClubListable {

    @JsonProperty("IDInvitacion") public String idInvitation;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Apellido") public String lastName;
    @JsonProperty("NumeroDocumento") public String documentNum;
    @JsonProperty("Placa") public String car;
    @JsonProperty("Email") public String email;
    /**
     * Numeric document type, used by toString only when documentType has no usable first entry; 0
     * if never set.
     */
    @JsonProperty("IDTipoDocumento") public int iTypeDocument;
    @JsonProperty("TipoDocumento") public List<ClubDocumentType> documentType;
    @JsonProperty("TipoAutorizacion") public String guestType;
    @JsonProperty("IDTipoAutorizacion") public String idPrevSelectedType;
    @JsonProperty("PermiteCambiarTipo") public String allowChangeType;
    @JsonProperty("FechaIngreso") public String entryDate;
    @JsonProperty("FechaSalida") public String exitDate;
    @JsonProperty("DiasCheckbox") public String daysSelected;
    @JsonProperty("SeguridadSocial") public String isCheckedSocialSecurity;
    @JsonProperty("RespuestasFormulario") public List<ClubField> dynamicFormResponse;
    /**
     * "S" marks the head of a group; ClubAccessContext.addHeaderGroupGuest sets it and puts that
     * guest first.
     */
    @JsonProperty("CabezaGrupo") public String isHeader;
    /**
     * Members of the group, each a full ClubAccessGuest that may hold its own group.
     */
    @JsonProperty("GrupoFamiliar") public List<ClubAccessGuest> familyGroup;
    @JsonProperty("PermitePresalida") public String allowPreExit;
    @JsonProperty("PermiteCompartir") public String allowShare;
    @JsonProperty("ArchivoPDF") public String urlPDF;
    @JsonProperty("Estado") public String state;
    /** Fields to fill in before paying for this guest again. */
    @JsonProperty("CamposAdicionalesReinvitacion") public List<ClubField> fieldsForPay;

    /** Whether the club allows the pre-exit at all; set by the screen. */
    public boolean allowPreExitPreferences;
    /** "S" for a guest listed at the top level of the previous guests, "N" for a family member. */
    public String isRealHeaderForFilter;
    /**
     * Selection flag for list screens; kept across parcelling but not written by toString.
     */
    public boolean isChecked;

    private String button2Text;
    private int listCellType;

    public ClubAccessGuest() {
    }

    /**
     * For a guest built in the app; the dates, form answers, isHeader and the other fields not
     * passed here stay null until set.
     */
    public ClubAccessGuest(String idInvitation, String name, String lastName, String documentNum, String car,
                           List<ClubDocumentType> documentType, int iTypeDocument, String email, String guestType) {
        this.idInvitation = idInvitation;
        this.name = name;
        this.lastName = lastName;
        this.documentNum = documentNum;
        this.car = car;
        this.documentType = documentType;
        this.iTypeDocument = iTypeDocument;
        this.email = email;
        this.guestType = guestType;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side only shifts
     * every later read.
     */
    protected ClubAccessGuest(Parcel in) {
        idInvitation = in.readString();
        name = in.readString();
        lastName = in.readString();
        documentNum = in.readString();
        car = in.readString();
        email = in.readString();
        iTypeDocument = in.readInt();
        documentType = in.createTypedArrayList(ClubDocumentType.CREATOR);
        guestType = in.readString();
        idPrevSelectedType = in.readString();
        allowChangeType = in.readString();
        entryDate = in.readString();
        exitDate = in.readString();
        daysSelected = in.readString();
        isCheckedSocialSecurity = in.readString();
        dynamicFormResponse = new ArrayList<>();
        in.readTypedList(dynamicFormResponse, ClubField.CREATOR);
        isHeader = in.readString();
        // Recursive: each member is rebuilt by this same CREATOR with its own family group, and a
        // null group stays null.
        familyGroup = in.createTypedArrayList(CREATOR);
        allowPreExit = in.readString();
        allowShare = in.readString();
        urlPDF = in.readString();
        state = in.readString();
        // Like dynamicFormResponse, filled into a fresh list, so this is never null after
        // unparceling even if it was null before.
        fieldsForPay = new ArrayList<>();
        in.readTypedList(fieldsForPay, ClubField.CREATOR);
        // Booleans travel as one byte, 1 for true and 0 for false.
        allowPreExitPreferences = in.readByte() != 0;
        isRealHeaderForFilter = in.readString();
        isChecked = in.readByte() != 0;
        button2Text = in.readString();
        listCellType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idInvitation);
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(documentNum);
        dest.writeString(car);
        dest.writeString(email);
        dest.writeInt(iTypeDocument);
        dest.writeTypedList(documentType);
        dest.writeString(guestType);
        dest.writeString(idPrevSelectedType);
        dest.writeString(allowChangeType);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(daysSelected);
        dest.writeString(isCheckedSocialSecurity);
        dest.writeTypedList(dynamicFormResponse);
        dest.writeString(isHeader);
        // Writes each member with its own writeToParcel, so nested groups go into the same parcel.
        dest.writeTypedList(familyGroup);
        dest.writeString(allowPreExit);
        dest.writeString(allowShare);
        dest.writeString(urlPDF);
        dest.writeString(state);
        dest.writeTypedList(fieldsForPay);
        dest.writeByte((byte) (allowPreExitPreferences ? 1 : 0));
        dest.writeString(isRealHeaderForFilter);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(button2Text);
        dest.writeInt(listCellType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubAccessGuest> CREATOR = new Creator<ClubAccessGuest>() {
        @Override
        public ClubAccessGuest createFromParcel(Parcel in) {
            return new ClubAccessGuest(in);
        }

        @Override
        public ClubAccessGuest[] newArray(int size) {
            return new ClubAccessGuest[size];
        }
    };

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        // "Ana" and "Ruiz" give "Ana Ruiz"; a null lastName gives just "Ana".
        return lastName == null ? name : name + " " + lastName;
    }

    @Override
    public String getText2() {
        return documentNum;
    }

    /** The link to the authorization's PDF; empty when there is none. */
    @Override
    public String getText3() {
        return urlPDF == null ? "" : urlPDF;
    }

    @Override
    public void setText3(String text) {
    }

    /** The state of the authorization. */
    @Override
    public String getText4() {
        return state;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        // Every guest is shown as available; setListableAvailable ignores its input.
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        // Depends only on the flag set by the screen; allowPreExit from the server is not checked
        // here.
        return allowPreExitPreferences;
    }

    @Override
    public String getTextButton2Text() {
        return button2Text;
    }

    @Override
    public void setButton2Text(String text) {
        this.button2Text = text;
    }

    /**
     * The guest as the server reads it in the guest list it is sent in (DatosInvitado).
     */
    @Override
    public String toString() {
        // org.json drops a key whose value is null, so unset fields are left out of the output
        // rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("IDInvitacion", idInvitation);
            json.put("Nombre", name);
            json.put("Apellido", lastName);
            json.put("NumeroDocumento", documentNum);
            // Prefers the id of the first documentType entry; with a null or empty list, or a null
            // first entry, it falls back to iTypeDocument, e.g. 3.
            json.put("TipoDocumento", documentType != null && !documentType.isEmpty() && documentType.get(0) != null
                    ? documentType.get(0).id : iTypeDocument);
            json.put("Email", email);
            json.put("Placa", car);
            json.put("TipoAutorizacion", guestType);
            // Only an exact "S" is kept; "s", "N" or null all become "N", unlike the
            // case-insensitive check in ClubSection.
            json.put("CabezaGrupo", "S".equals(isHeader) ? "S" : "N");
            json.put("FechaIngreso", entryDate);
            json.put("FechaSalida", exitDate);
            json.put("SeguridadSocial", isCheckedSocialSecurity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Form answers, family group, PDF link, state and the pay fields are not part of this
        // text.
        return json.toString();
    }

    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        this.listCellType = cellType;
    }
}
