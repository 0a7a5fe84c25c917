/*
 * A submodule target read from JSON and passed between Android components as a Parcel; either id
 * may be set. The parcel constructor reads the two strings back in the order writeToParcel writes
 * them, so both must change together.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a submodule points at: an event section or a reservation service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubSec implements Parcelable {

    @JsonProperty("IDSeccionEvento") public String idEventSection;
    @JsonProperty("IDServicio") public String idService;

    public ClubSubSec() {
    }

    protected ClubSubSec(Parcel in) {
        // Event section first, then service, as writeToParcel writes them; swapping the order
        // would mix the two ids up.
        idEventSection = in.readString();
        idService = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idEventSection);
        dest.writeString(idService);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubSubSec> CREATOR = new Creator<ClubSubSec>() {
        @Override
        public ClubSubSec createFromParcel(Parcel in) {
            return new ClubSubSec(in);
        }

        @Override
        public ClubSubSec[] newArray(int size) {
            return new ClubSubSec[size];
        }
    };
}
