/*
 * Holds one labelled value of a guest's authorization; it is read from the server's JSON and
 * carried between screens as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field of a guest's authorization shown at the gate: its name and the value given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessValues implements Parcelable {

    @JsonProperty("Nombre") public String name;
    @JsonProperty("Valor") public String value;

    public ClubAccessValues() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, name then value; changing one
     * order without the other swaps the two fields.
     */
    protected ClubAccessValues(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the object, and arrays of it, from a parcel.
     */
    public static final Creator<ClubAccessValues> CREATOR = new Creator<ClubAccessValues>() {
        @Override
        public ClubAccessValues createFromParcel(Parcel in) {
            return new ClubAccessValues(in);
        }

        @Override
        public ClubAccessValues[] newArray(int size) {
            return new ClubAccessValues[size];
        }
    };
}
