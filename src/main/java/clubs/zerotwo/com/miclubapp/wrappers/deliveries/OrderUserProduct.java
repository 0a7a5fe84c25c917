/*
 * Represents one product line of a placed delivery order. It is read from the server's JSON
 * through Jackson and passed between Android components as a Parcelable. The ClubListable getters
 * map it onto list cell texts: comment, product name, formatted price, quantity, and the
 * categories text as the tag. How the price is shown depends on hidePrice, allowDecimal and
 * formatMoneySymbol, which none of the annotated JSON keys set.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wrapper que define los metadatos de un producto de una orden
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUserProduct implements ClubListable, Parcelable {


    @JsonProperty("IDDomicilio")
    public String id;

    @JsonProperty("Producto")
    public String name;

    @JsonProperty("IDProducto")
    public String productID;

    @JsonProperty("Categorias")
    public String characteristics;

    @JsonProperty("Cantidad")
    public String count;

    @JsonProperty("Total")
    public String total;

    @JsonProperty("Comentario")
    public String comment;

    /**
     * Not written to the parcel, so it is null in a copy restored from one.
     */
    public String status;

    public boolean allowDecimal;

    public boolean hidePrice = false;

    /**
     * Stays "$" unless something sets another symbol; a restored copy carries whatever symbol was
     * written.
     */
    public String formatMoneySymbol = "$";

    public OrderUserProduct() {

    }

    public OrderUserProduct(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The field order here must match readFromParcel exactly, because strings and ints are read
     * back by position; the two booleans travel as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(productID);
        dest.writeString(name);
        dest.writeString(count);
        dest.writeString(total);
        dest.writeString(comment);
        dest.writeInt(allowDecimal ? 1 : 0);
        dest.writeString(characteristics);
        dest.writeInt(hidePrice ? 1 : 0);
        dest.writeString(formatMoneySymbol);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        productID = in.readString();
        name = in.readString();
        count = in.readString();
        total = in.readString();
        comment = in.readString();
        allowDecimal = in.readInt() == 1;
        characteristics = in.readString();
        hidePrice = in.readInt() == 1;
        formatMoneySymbol = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public OrderUserProduct createFromParcel(Parcel in) {
            return new OrderUserProduct(in);
        }

        public OrderUserProduct[] newArray(int size) {
            return new OrderUserProduct[size];
        }
    };

    @Override
    public String getText1() {
        return comment;
    }

    @Override
    public String getText2() {
        return name;
    }

    /**
     * Hidden prices show as an empty text. Otherwise the symbol is prefixed to the total as
     * formatted by Utils.getPriceValue, with allowDecimal passed on to it.
     */
    @Override
    public String getText3() {
        if (hidePrice)
            return "";
        return formatMoneySymbol + Utils.getPriceValue(total, allowDecimal);
    }

    @Override
    public String getText4() {
        return count;
    }

    /**
     * The categories text from the server is used as the cell tag.
     */
    @Override
    public String getTag() {
        return characteristics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setText3(String value) {

    }

    @Override
    public void setButton2Text(String value) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int value) {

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
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public String toString() {
        return null;
    }
}
