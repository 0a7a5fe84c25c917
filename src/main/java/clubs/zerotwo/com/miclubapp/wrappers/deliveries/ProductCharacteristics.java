/*
 * Models one configurable characteristic of a product together with the member's current choice
 * for it, parceled so that both can pass between screens. The server sends the required flag and
 * the limit as strings. isRequired and getMax turn them into a boolean and an int, and
 * maximunAllowedFields and getHeaderName are built on getMax. Once valueSelected is filled,
 * maximunAllowedFields checks it against the limit and getTotalSelected sums the extra cost of the
 * chosen options. The Parcel constructor and writeToParcel must keep the same field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice the member makes on a product (SELECT/RADIO: one option, CHECKBOX: several up to
 * maxSelected). valueSelected and valueSelectedString hold what the detail screen read from its
 * views.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCharacteristics implements Parcelable {

    @JsonProperty("IDCaracteristica")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("MaximoPermitido")
    public String maxSelected;

    @JsonProperty("Valores")
    public List<ProductCharacteristicValue> values;

    /**
     * Not mapped from JSON. While it is null, the checks below treat it as no selection.
     */
    public List<ProductCharacteristicValue> valueSelected;

    public String valueSelectedString;

    public ProductCharacteristics() {
    }

    protected ProductCharacteristics(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        maxSelected = in.readString();
        // createTypedArrayList gives back null when a null list was written, so a null options
        // list or selection stays null after the round trip.
        values = in.createTypedArrayList(ProductCharacteristicValue.CREATOR);
        valueSelected = in.createTypedArrayList(ProductCharacteristicValue.CREATOR);
        valueSelectedString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeString(maxSelected);
        dest.writeTypedList(values);
        dest.writeTypedList(valueSelected);
        dest.writeString(valueSelectedString);
    }

    public boolean isRequired() {
        // Only "S", in any letter case, counts as required; null or any other text means optional.
        return "S".equalsIgnoreCase(required);
    }

    private int getMax() {
        try {
            // Null, empty or non-numeric text throws and falls back to 0, which the callers treat
            // as no limit.
            return Integer.parseInt(maxSelected);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * False once more options are selected than allowed; no maximum (0 or missing) allows any
     * number.
     */
    public boolean maximunAllowedFields() {
        int max = getMax();
        // With maxSelected "2" and three options selected, 3 <= 2 is false. With "0", null or no
        // selection the check passes.
        return max <= 0 || valueSelected == null || valueSelected.size() <= max;
    }

    /**
     * The name, followed by the maximum formatted with maxFormat when one is set.
     */
    public String getHeaderName(String maxFormat) {
        int max = getMax();
        if (max <= 0 || TextUtils.isEmpty(maxFormat))
            return name;
        // The maximum is passed as a string, so maxFormat must use %s; a %d would throw. Example:
        // name "Sauces", max 2 and format "(max %s)" give "Sauces (max 2)".
        return name + " " + String.format(maxFormat, "" + max);
    }

    public double getTotalSelected() {
        double total = 0;
        if (valueSelected != null) {
            for (ProductCharacteristicValue value : valueSelected) {
                try {
                    // A null or non-numeric cost is skipped. For example, "1500", null and "500"
                    // give 2000.0.
                    total += Double.parseDouble(value.valuecost);
                } catch (Exception ex) {
                }
            }
        }
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductCharacteristics> CREATOR = new Creator<ProductCharacteristics>() {
        public ProductCharacteristics createFromParcel(Parcel in) {
            return new ProductCharacteristics(in);
        }

        public ProductCharacteristics[] newArray(int size) {
            return new ProductCharacteristics[size];
        }
    };
}
