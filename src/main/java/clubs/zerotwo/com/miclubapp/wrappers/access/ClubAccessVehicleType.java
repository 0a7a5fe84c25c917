/*
 * Holds one entry-mode name read by Jackson from the "Nombre" key and carries it between Android
 * components as a Parcelable. Unknown JSON keys are skipped instead of failing the read.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way a guest can come in (on foot, by car, ...); the gate registers the one chosen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessVehicleType implements Parcelable {

    @JsonProperty("Nombre") public String name;

    public ClubAccessVehicleType() {
    }

    protected ClubAccessVehicleType(Parcel in) {
        // Reads the only string writeToParcel writes; any field added must be written and read in
        // the same order in both places.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubAccessVehicleType> CREATOR = new Creator<ClubAccessVehicleType>() {
        @Override
        public ClubAccessVehicleType createFromParcel(Parcel in) {
            return new ClubAccessVehicleType(in);
        }

        @Override
        public ClubAccessVehicleType[] newArray(int size) {
            return new ClubAccessVehicleType[size];
        }
    };
}
