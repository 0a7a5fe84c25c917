/*
 * Maps one field name and its answered value from the server's JSON. It parcels both strings,
 * field then value, so an inscription's answers can move between Android components.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answered form field of a member's inscription.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEventField implements Parcelable {

    @JsonProperty("Campo")
    public String field;

    @JsonProperty("Valor")
    public String value;

    public ClubMyEventField() {
    }

    public ClubMyEventField(Parcel source) {
        field = source.readString();
        value = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this creator by the name CREATOR; both methods produce ClubMyEventField
     * objects.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubMyEventField createFromParcel(Parcel source) {
            return new ClubMyEventField(source);
        }

        public ClubMyEventField[] newArray(int size) {
            return new ClubMyEventField[size];
        }
    };
}
