/*
 * Holds the id of a service linked to a multiple reservation, parsed from IDServicio, and carries
 * it through a Parcel as a single string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service reserved together with a multiple reservation service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResAssociatedService implements Parcelable {

    @JsonProperty("IDServicio")
    public String id;

    public ClubResAssociatedService() {
    }

    /**
     * Reads only the id, the one value writeToParcel writes. A new field has to be added to both
     * methods at the same position.
     */
    protected ClubResAssociatedService(Parcel in) {
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<ClubResAssociatedService> CREATOR = new Creator<ClubResAssociatedService>() {
        @Override
        public ClubResAssociatedService createFromParcel(Parcel in) {
            return new ClubResAssociatedService(in);
        }

        @Override
        public ClubResAssociatedService[] newArray(int size) {
            return new ClubResAssociatedService[size];
        }
    };
}
