/*
 * Holds one club event as Jackson reads it from JSON keys such as IDEvento and Titular, and lets
 * it travel between Android components as a Parcelable and be drawn as a list row through
 * ClubListable. Unknown JSON keys are ignored, so extra server fields do not break parsing. String
 * flags count as true only when they equal "S", in any case. The registration form's answers come
 * from the nested ClubField list: getValuesForm joins each field's getDataPost object into one
 * JSON array.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEvents implements ClubListable, Parcelable {


    @JsonProperty("IDSeccionEvento")
    public String idSection;

    @JsonProperty("IDEvento")
    public String idEvent;

    @JsonProperty("Titular")
    public String title;

    @JsonProperty("Introduccion")
    public String introduction;

    @JsonProperty("Cuerpo")
    public String body;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("Foto")
    public String picture1;

    @JsonProperty("Foto2")
    public String picture2;

    @JsonProperty("Valor")
    public String price;

    @JsonProperty("EmailContacto")
    public String email;

    /**
     * Flag read by isAllowInscription; null, empty or any value other than "S" or "s" means
     * registration is not allowed.
     */
    @JsonProperty("InscripcionApp")
    public String allowInscription;

    @JsonProperty("MensajePagoInscripcion")
    public String messagePayInscription;

    /**
     * Form fields whose answers getValuesForm serialises. This may be null after JSON parsing if
     * the key is absent, but it is never null after unparcelling.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    /**
     * Flag read by isAllowPay, with the same "S" rule as the other flags.
     */
    @JsonProperty("PagoReserva")
    public String allowPay;

    @JsonProperty("FechaFinEvento")
    public String endDate;

    @JsonProperty("CuerpoEmail")
    public String emailBody;

    @JsonProperty("Lugar")
    public String place;

    @JsonProperty("Whatsapp")
    public String whatsappNumber;

    /**
     * Flag read by isAllowWhatsappBtn; whatsappNumber and whatsappLabel go with it.
     */
    @JsonProperty("PermiteBotonWhatsapp")
    public String allowWhatsappBtn;

    @JsonProperty("LabelBotonWhatsapp")
    public String whatsappLabel;

    @JsonProperty("PermiteIniciarReserva")
    public String allowInitReservation;

    /** The label of the button which can make a reservation. */
    @JsonProperty("LabelBotonReserva")
    public String labelButtonInitReservation;

    /** The IDCLUB of the reservation. */
    @JsonProperty("IDClubAsociado")
    public String idClubReservation;

    @JsonProperty("IDSeccion")
    public String idSectionReservation;

    @JsonProperty("IDServicioReserva")
    public String idServiceReservation;

    @JsonProperty("PermiteReservarEvento")
    public String allowReservation;

    @JsonProperty("ConfiguracionReservarEvento")
    public ReservationEventConfig reservationEventConfig;

    @JsonProperty("HeaderBotonReservaEvento")
    public String labelHeaderReservation;

    @JsonProperty("LabelBotonReservarEvento")
    public String labelButtonReservation;
    
    @JsonProperty("CategoriasEvento")
    public List<ClubEventCategory> categories;

    @JsonProperty("PermiteSeleccionarCategoria")
    public String allowSelectCategory;

    @JsonProperty("ObligatorioSeleccionCategoria")
    public String requiredSelectCategory;

    @JsonProperty("LabelBotonCategorias")
    public String labelSelectCategory;

    /**
     * Has no JSON mapping, so it stays null after parsing until code assigns it; it is parcelled
     * and returned by getTag.
     */
    public String tagName;

    public ClubEvents()
    {

    }

    /**
     * Rebuilds an event from a parcel made by writeToParcel, reading the values back in the same
     * order.
     */
    public ClubEvents(Parcel source)
    {
        readFromParcel(source);

    }

    /**
     * The write order is the parcel format: readFromParcel reads in exactly this sequence. Adding,
     * removing or moving a write without the matching read shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(idSection);
        dest.writeString(idEvent);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeString(body);
        dest.writeString(date);

        dest.writeString(picture1);
        dest.writeString(picture2);
        dest.writeString(tagName);
        dest.writeString(price);
        dest.writeString(email);
        dest.writeString(place);
        dest.writeString(allowInscription);
        dest.writeString(messagePayInscription);
        dest.writeString(allowPay);
        dest.writeTypedList(fields);
        dest.writeTypedList(payTypes);

        dest.writeString(endDate);

        dest.writeString(whatsappNumber);
        dest.writeString(allowWhatsappBtn);
        dest.writeString(whatsappLabel);

    }

    private void readFromParcel(Parcel source) {
        idSection = source.readString();
        idEvent = source.readString();
        title = source.readString();
        introduction = source.readString();
        body = source.readString();
        date = source.readString();

        picture1 = source.readString();
        picture2 = source.readString();
        tagName = source.readString();
        price = source.readString();
        email = source.readString();

        place = source.readString();
        allowInscription = source.readString();
        messagePayInscription = source.readString();
        allowPay = source.readString();
        // Each list gets a fresh instance because readTypedList fills the list it is given.
        // Elements are rebuilt by ClubField.CREATOR, so ClubField's own write and read order must
        // agree too.
        fields = new ArrayList<ClubField>();
        source.readTypedList(fields, ClubField.CREATOR);

        payTypes = new ArrayList<PayType>();
        source.readTypedList(payTypes, PayType.CREATOR);

        endDate = source.readString();

        whatsappNumber = source.readString();
        allowWhatsappBtn = source.readString();
        whatsappLabel = source.readString();

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    /**
     * The argument is ignored, so getListCellType keeps returning 0.
     */
    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    /**
     * The argument is ignored, so isListableAvailable keeps returning true.
     */
    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public String getImage() {
        return picture1;
    }

    @Override
    public String getText1() {
        // The first row text is the Hora value reformatted with Utils.FORMAT_HOUR, not the event
        // title.
        return Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR);
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return introduction;
    }

    @Override
    public String getText4() {
        // The place line appears only for a non-empty place. The label and value are joined by a
        // colon with no space, so a label of "Place" and a place of "Salon" give "Place:Salon".
        if(place!=null && !place.isEmpty())
        {
            return Utils.getResourceStringContext(R.string.place, "Place")+":"+place;

        }
        else
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public void setButton2Text(String resource) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String htmlHCButtonText) {
        // Overwrites introduction itself, so getText3 returns the new text from then on.
        introduction = htmlHCButtonText;
    }

    @Override
    public String getTag() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android uses this raw Creator to rebuild single events and to size arrays of them when a
     * parcel holds several.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubEvents createFromParcel(Parcel source) {
            return new ClubEvents(source);
        }

        public ClubEvents[] newArray(int size) {
            return new ClubEvents[size];
        }
    };

    /**
     * The match ignores case, so "s" is also true; null, empty, "N" or any other text give false.
     */
    public boolean isAllowInscription()
    {
        if (TextUtils.isEmpty(allowInscription))
            return false;
        else
        {
            return allowInscription.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowPay()
    {
        if (TextUtils.isEmpty(allowPay))
            return false;
        else
        {
            return allowPay.equalsIgnoreCase("S");
        }
    }
    /**
     * Same rule as isAllowInscription: only "S" or "s" enables the WhatsApp button.
     */
    public boolean isAllowWhatsappBtn() {
        if (TextUtils.isEmpty(allowWhatsappBtn)) {
            return false;
        }
        return allowWhatsappBtn.equalsIgnoreCase("S");
    }

    /*
    Valores del formulario a enviar para el registro del socio.
     */
    public String getValuesForm()
    {
        // A null list still yields the valid empty array "[]", so the caller always gets array
        // text.
        if(fields==null)
            return "[]";
        else
        {
            String data="[";
            for(ClubField field: fields)
            {
                // Adds a comma before every element except the first, which it detects by data
                // still being exactly "[". Two fields give "[{...},{...}]", and an empty list
                // gives "[]".
                if(!data.equals("["))
                {
                    data+=",";
                }
                data+=field.getDataPost();

            }
            data+="]";
            return data;
        }
    }


}
