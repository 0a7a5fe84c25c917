/*
 * Maps one bill from the server's JSON and lets it pass between screens through a Parcel. Four
 * fields are marked JsonIgnore, so they are never filled from JSON but still travel in the Parcel.
 * The constructor and writeToParcel handle the fields in the same fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One bill of the member, as listed and as detailed by the server. isGroup, idsBillings and
 * idModuleInfinite are set by the app when the bill's web detail is opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBilling implements Parcelable {

    @JsonProperty("IDFactura")
    public String id;

    @JsonProperty("NumeroFactura")
    public String number;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Categoria")
    public String category;

    @JsonProperty("Estado")
    public String state;

    /** Numeric amount, used to add up the selected bills. */
    @JsonProperty("Valor")
    public String value;

    @JsonProperty("ValorTexto")
    public String valueText;

    @JsonProperty("PermitePago")
    public String allowPay;

    /** Web page (or HTML) with the bill's detail. */
    @JsonProperty("UrlDetalle")
    public String urlDetail;

    /**
     * Set by the list when the user checks the bill; JSON never fills it.
     */
    @JsonIgnore
    public boolean selected;

    @JsonIgnore
    public boolean isGroup;

    @JsonIgnore
    public String idsBillings;

    @JsonIgnore
    public String idModuleInfinite;

    public ClubBilling() {
    }

    /**
     * Read order must equal the write order in writeToParcel; one mismatch shifts every later
     * field.
     */
    protected ClubBilling(Parcel in) {
        id = in.readString();
        number = in.readString();
        date = in.readString();
        description = in.readString();
        category = in.readString();
        state = in.readString();
        value = in.readString();
        valueText = in.readString();
        allowPay = in.readString();
        urlDetail = in.readString();
        // A boolean travels as one byte: 1 for true, 0 for false. Any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
        isGroup = in.readByte() != 0;
        idsBillings = in.readString();
        idModuleInfinite = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(state);
        dest.writeString(value);
        dest.writeString(valueText);
        dest.writeString(allowPay);
        dest.writeString(urlDetail);
        // selected and isGroup are written as bytes 1 or 0, matching the reads in the constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeString(idsBillings);
        dest.writeString(idModuleInfinite);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this static CREATOR to rebuild a ClubBilling from a Parcel.
     */
    public static final Creator<ClubBilling> CREATOR = new Creator<ClubBilling>() {
        @Override
        public ClubBilling createFromParcel(Parcel in) {
            return new ClubBilling(in);
        }

        @Override
        public ClubBilling[] newArray(int size) {
            return new ClubBilling[size];
        }
    };
}
