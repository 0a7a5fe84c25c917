/*
 * Represents one menu product from JSON, carries it between screens as a Parcelable and shows it
 * in lists through ClubListable. The characteristics hold both the options and the member's picks.
 * getTotalCharacteristics adds up the price of the picks for DeliveryManager's total,
 * getselectedCharacteristics gives readable text, and getJsonFormatCharacterists gives the request
 * body. allowDecimal and formatMoneySymbol have no JsonProperty name and shape the price text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A product of a delivery menu, listed under its category and passed to the detail screen as a
 * Parcelable; the characteristics carry the options the member picked there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements ClubListable, Parcelable {

    @JsonProperty("IDProducto")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Precio")
    public String value;

    @JsonProperty("Foto")
    public String image;

    @JsonProperty("Etiqueta")
    public String tag;

    @JsonProperty("PermiteComentarios")
    public String allowComments;

    @JsonProperty("OcultarCantidad")
    public String hideQuantity;

    @JsonProperty("Fotos")
    public List<Photo> photos;

    @JsonProperty("Caracteristicas")
    public List<ProductCharacteristics> characteristics;

    /**
     * Decides whether getText3 shows decimals; it travels in the parcel as the int 1 or 0.
     */
    public boolean allowDecimal;

    /**
     * Put in front of the formatted price in getText3.
     */
    public String formatMoneySymbol = "$";

    /**
     * Kept for Jackson, which creates the object before filling its fields.
     */
    public Product() {
    }

    /**
     * Reads in exactly writeToParcel's order. The photo and characteristic lists are rebuilt
     * through their CREATORs, and a null list written by writeTypedList comes back as null.
     */
    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        value = in.readString();
        image = in.readString();
        tag = in.readString();
        allowComments = in.readString();
        hideQuantity = in.readString();
        photos = in.createTypedArrayList(Photo.CREATOR);
        characteristics = in.createTypedArrayList(ProductCharacteristics.CREATOR);
        allowDecimal = in.readInt() == 1;
        // Read last; a new field must be added at the same position here and in writeToParcel.
        formatMoneySymbol = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(value);
        dest.writeString(image);
        dest.writeString(tag);
        dest.writeString(allowComments);
        dest.writeString(hideQuantity);
        dest.writeTypedList(photos);
        dest.writeTypedList(characteristics);
        dest.writeInt(allowDecimal ? 1 : 0);
        dest.writeString(formatMoneySymbol);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Utils.checkShowServiceField turns the text flag into a boolean.
     */
    public boolean isAllowComments() {
        return Utils.checkShowServiceField(allowComments);
    }

    /**
     * Read from the OcultarCantidad text flag through the same Utils check.
     */
    public boolean hideQuantityControls() {
        return Utils.checkShowServiceField(hideQuantity);
    }

    /**
     * What the selected options add to one unit.
     */
    public double getTotalCharacteristics() {
        // Adds each characteristic's getTotalSelected, e.g. picks worth 2000 and 500 give 2500.
        // DeliveryManager adds that to the unit price before multiplying by count. A null list
        // gives 0.
        double total = 0;
        if (characteristics != null) {
            for (ProductCharacteristics characteristic : characteristics) {
                total += characteristic.getTotalSelected();
            }
        }
        return total;
    }

    /**
     * The picked options as text, one "name: options" per characteristic, e.g. "Size: Large".
     */
    public String getselectedCharacteristics() {
        String text = "";
        if (characteristics != null) {
            for (ProductCharacteristics characteristic : characteristics) {
                // A characteristic with no picked text is left out entirely.
                if (TextUtils.isEmpty(characteristic.valueSelectedString))
                    continue;
                // A newline goes between entries and never before the first, e.g. "Size:
                // Large\nSauce: Hot".
                if (!TextUtils.isEmpty(text))
                    text += "\n";
                text += characteristic.name + ": " + characteristic.valueSelectedString;
            }
        }
        return text;
    }

    /**
     * The picked options for the order request:
     * [{"IDCaracteristica":"1","IDCaracteristicaValor":"3"},...].
     */
    public String getJsonFormatCharacterists() {
        String json = "[";
        if (characteristics != null) {
            for (ProductCharacteristics characteristic : characteristics) {
                // A characteristic with no selection list adds no objects.
                if (characteristic.valueSelected == null)
                    continue;
                for (ProductCharacteristicValue selected : characteristic.valueSelected) {
                    // json stays "[" until the first object, so a comma comes before every object
                    // except the first.
                    if (!json.equals("["))
                        json += ",";
                    // e.g. characteristic 1 with picked values 3 and 4 gives two objects, one with
                    // IDCaracteristicaValor 3 and one with 4.
                    json += "{\"IDCaracteristica\":\"" + characteristic.id + "\",\"IDCaracteristicaValor\":\"" + selected.id + "\"}";
                }
            }
        }
        // With nothing picked the result is "[]".
        return json + "]";
    }

    @Override
    public String getText1() {
        // The description fills the first text slot and the name the second.
        return description;
    }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText3() {
        // The symbol followed by the value as Utils.getPriceValue formats it, with or without
        // decimals according to allowDecimal.
        return formatMoneySymbol + Utils.getPriceValue(value, allowDecimal);
    }

    @Override
    public void setText3(String value) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String value) {
    }

    @Override
    public int getListCellType() {
        // A product is always a plain cell; setListCellType ignores its argument.
        return ClubListableType.CELL.getIntValue();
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
        // Products are always listed as available, and the setter does nothing.
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }
}
