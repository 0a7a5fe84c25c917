/*
 * Holds one option of a characteristic as sent by the server and lets it travel between Android
 * components as a Parcelable. All four fields are strings. The Parcel constructor and
 * writeToParcel must keep the same order (id, name, valuecost, hidePrice), or each value would
 * land in the wrong field after the round trip.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a product characteristic, with the amount it adds to the product's price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristicValue implements Parcelable {

    @JsonProperty("IDCaracteristicaValor")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    /**
     * Kept as text; ProductCharacteristics.getTotalSelected parses it as a double and adds nothing
     * when parsing fails.
     */
    @JsonProperty("Valor")
    public String valuecost;

    /**
     * Stored as sent and not interpreted in this class.
     */
    @JsonProperty("OcultarPrecio")
    public String hidePrice;

    public ProductCharacteristicValue() {
    }

    protected ProductCharacteristicValue(Parcel in) {
        id = in.readString();
        name = in.readString();
        valuecost = in.readString();
        hidePrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(valuecost);
        dest.writeString(hidePrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductCharacteristicValue> CREATOR = new Creator<ProductCharacteristicValue>() {
        public ProductCharacteristicValue createFromParcel(Parcel in) {
            return new ProductCharacteristicValue(in);
        }

        public ProductCharacteristicValue[] newArray(int size) {
            return new ProductCharacteristicValue[size];
        }
    };
}
