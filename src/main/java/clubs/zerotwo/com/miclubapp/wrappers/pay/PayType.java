/*
 * Describes one payment option, either read by Jackson from the server's list or built in the app
 * through the two extra constructors. Through ClubListable it is shown in the app's generic lists.
 * The Jackson fields hold the server's string flags, and isTicketTypePay, isPaGoTypePay and
 * deleteOnCancel read those flags through Utils.checkShowServiceField. As a Parcelable it can be
 * passed between Android components, with all twelve fields written and read back in one fixed
 * order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One way of paying offered by the server. Wompi methods and saved Wompi payment sources are
 * built in the app from a Wompi placeholder sent by the server.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayType implements ClubListable, Parcelable {

    @JsonProperty("IDTipoPago")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Action")
    public String action;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("PagoTalonera")
    public String ticketTypePay;

    @JsonProperty("PagoPaGo")
    public String paGoTypePay;

    @JsonProperty("PagoWompi")
    public String isWompiPayType;

    @JsonProperty("EliminarAlCancelar")
    public String deleteOnCancel;

    /**
     * No annotation names a server key; it is filled in the app by the three-argument constructor,
     * directly or through the five-argument one.
     */
    public String wompiPaymentType;

    /**
     * True for a saved Wompi payment source; isButton2Available returns it, so only such rows get
     * the second button.
     */
    public boolean isFontPayWompi;

    /**
     * Id of the saved payment source when isFontPayWompi is true; the three-argument constructor
     * leaves it null.
     */
    public String idFontPay;

    /**
     * Position in the list; no method of this class sets it, but it survives parcelling.
     */
    public int posList;

    public PayType() {
    }

    /**
     * Builds an app-side Wompi option and sets isWompiPayType to "S"; the other server flags,
     * action and image stay null.
     */
    public PayType(String id, String name, String wompiPaymentType) {
        this.id = id;
        this.name = name;
        this.wompiPaymentType = wompiPaymentType;
        this.isWompiPayType = "S";
    }

    /**
     * Chains to the three-argument constructor first, so the option is still marked as Wompi, then
     * adds the saved-source data.
     */
    public PayType(String id, String name, String wompiPaymentType, boolean isFontPayWompi, String idFontPay) {
        this(id, name, wompiPaymentType);
        this.isFontPayWompi = isFontPayWompi;
        this.idFontPay = idFontPay;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every later value lands in the wrong field.
     */
    protected PayType(Parcel in) {
        id = in.readString();
        name = in.readString();
        action = in.readString();
        image = in.readString();
        ticketTypePay = in.readString();
        paGoTypePay = in.readString();
        isWompiPayType = in.readString();
        deleteOnCancel = in.readString();
        wompiPaymentType = in.readString();
        // The boolean travels as one byte, 1 or 0, matching writeByte in writeToParcel.
        isFontPayWompi = in.readByte() != 0;
        idFontPay = in.readString();
        posList = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(action);
        dest.writeString(image);
        dest.writeString(ticketTypePay);
        dest.writeString(paGoTypePay);
        dest.writeString(isWompiPayType);
        dest.writeString(deleteOnCancel);
        dest.writeString(wompiPaymentType);
        dest.writeByte((byte) (isFontPayWompi ? 1 : 0));
        dest.writeString(idFontPay);
        dest.writeInt(posList);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild single objects and
     * arrays from a parcel.
     */
    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel in) {
            return new PayType(in);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    /**
     * These three getters read the raw strings through Utils.checkShowServiceField, so which
     * values count as on is decided there.
     */
    public boolean isTicketTypePay() {
        return Utils.checkShowServiceField(ticketTypePay);
    }

    public boolean isPaGoTypePay() {
        return Utils.checkShowServiceField(paGoTypePay);
    }

    public boolean deleteOnCancel() {
        return Utils.checkShowServiceField(deleteOnCancel);
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * The setters of this interface do nothing here, so text, availability, button text and cell
     * type stay as loaded.
     */
    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        // The list tag is the pay type id.
        return id;
    }

    @Override
    public boolean isListableAvailable() {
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

    /**
     * Only saved Wompi sources show a second button.
     */
    @Override
    public boolean isButton2Available() {
        return isFontPayWompi;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
