/*
 * Holds one of the member's event registrations, parsed by Jackson from keys such as Evento and
 * FechaTransaccion and passed between Android components as a Parcelable. As a ClubListable row it
 * shows the title, a pay-date line and the transaction message, and isListableAvailable returns
 * false. The nested Datos list of ClubMyEventField entries is written into the parcel with it. Its
 * flag fields stay raw strings; no helper here interprets them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Mis eventos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEvent implements Parcelable, ClubListable {



    @JsonProperty("IDEvento")
    public String idEvent;

    @JsonProperty("Evento")
    public String title;

    /**
     * A raw string from PagadaOnline; no method in this class turns it into a boolean.
     */
    @JsonProperty("PagadaOnline")
    public String isPayOnline;

    @JsonProperty("FechaTransaccion")
    public String datePay;

    @JsonProperty("MensajeTransaccion")
    public String messagePay;

    @JsonProperty("TipoRegistro")
    public String registerType;

    @JsonProperty("PermitePago")
    public String allowPayLater;

    @JsonProperty("LabelBotonPago")
    public String labelAllowPayLater;

    @JsonProperty("OcultarEliminarInscripcion")
    public String hideDeleteRegistration;

    @JsonProperty("QR")
    public String QR;

    /**
     * May be null after parsing if Datos is absent, but it is a fresh, non-null list after
     * unparcelling.
     */
    @JsonProperty("Datos")
    public List<ClubMyEventField> data;

    public ClubMyEvent()
    {

    }

    public ClubMyEvent(Parcel source)
    {
        readFromParcel(source);

    }

    /**
     * readFromParcel must read in this same order; a write added or moved without its matching
     * read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(idEvent);
        dest.writeString(title);
        dest.writeString(isPayOnline);
        dest.writeString(datePay);
        dest.writeString(messagePay);
        dest.writeString(QR);
        dest.writeTypedList(data);

    }

    private void readFromParcel(Parcel source) {
        idEvent = source.readString();
        title = source.readString();
        isPayOnline = source.readString();
        datePay = source.readString();
        messagePay = source.readString();
        QR = source.readString();

        // readTypedList fills the list it receives, so a new list is made first, and the entries
        // are rebuilt by ClubMyEventField.CREATOR.
        data = new ArrayList<ClubMyEventField>();

        source.readTypedList(data, ClubMyEventField.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator CREATOR = new Creator() {
        public ClubMyEvent createFromParcel(Parcel source) {
            return new ClubMyEvent(source);
        }

        public ClubMyEvent[] newArray(int size) {
            return new ClubMyEvent[size];
        }
    };

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        // The label, with its fallback already ending in a space, is followed directly by datePay
        // in Utils.FORMAT_DATE_HOUR, so no separator is added here.
        return Utils.getResourceStringContext(R.string.event_pay_date, "Pay date: ")+ Utils.getvisualFormatDate(datePay,Utils.FORMAT_DATE_HOUR);
    }

    @Override
    public String getText3() {
        return messagePay;
    }

    @Override
    public String getText4() {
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
    public boolean isListableAvailable() {
        // Returns false, unlike ClubEvents, which reports true.
        return false;
    }

    @Override
    public void setButton2Text(String resource) {

    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    /**
     * The argument is ignored, so getText3 keeps returning messagePay.
     */
    @Override
    public void setText3(String htmlHCButtonText) {

    }
}
