package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A question a service asks when reserving. type is one of ClubResFieldType; value holds the
 * comma separated options of a list or radio field; currentValue is the answer already stored on
 * the server; valueSelected is the answer being edited and sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResField implements Parcelable {

    @JsonProperty("IDCampo")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("Valores")
    public String value;
    @JsonProperty("Obligatorio")
    public String mandatory;
    @JsonProperty("Valor")
    public String currentValue;

    public String valueSelected;

    public ClubResField() {
    }

    /**
     * Reads in the exact order writeToParcel writes; a field added to one must be added to the
     * other in the same place.
     */
    protected ClubResField(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        value = in.readString();
        mandatory = in.readString();
        currentValue = in.readString();
        valueSelected = in.readString();
    }

    public boolean isMandatory() {
        // Only "S", in any case, makes the field mandatory; null or any other value means
        // optional.
        return "S".equalsIgnoreCase(mandatory);
    }

    public void copyValueToValueSelected() {
        valueSelected = currentValue;
    }

    /**
     * Starts an edition from the stored answer, keeping an answer already being edited.
     */
    public void copyValueForEdition() {
        // Reopening the editor keeps an answer typed but not yet sent; copyValueToValueSelected
        // overwrites it instead.
        if (valueSelected == null)
            valueSelected = currentValue;
    }

    public String getStringToShowUser(Resources resources) {
        if (TextUtils.isEmpty(valueSelected))
            return "";
        // Checkbox answers are held as text: only "true" shows as yes, any other non-empty value
        // shows as no.
        if (ClubResFieldType.CHECK.toString().equals(type))
            return resources.getString("true".equals(valueSelected) ? R.string.yes : R.string.no);
        return valueSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(mandatory);
        dest.writeString(currentValue);
        dest.writeString(valueSelected);
    }

    public static final Creator<ClubResField> CREATOR = new Creator<ClubResField>() {
        @Override
        public ClubResField createFromParcel(Parcel in) {
            return new ClubResField(in);
        }

        @Override
        public ClubResField[] newArray(int size) {
            return new ClubResField[size];
        }
    };
}
