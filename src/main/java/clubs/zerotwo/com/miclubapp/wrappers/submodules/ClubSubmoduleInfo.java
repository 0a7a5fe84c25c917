/*
 * Submodule detail read from JSON and sent through a Parcel: a list of event sections and one
 * reservation target, each a ClubSubSec. The list goes as a typed list and the reservation as a
 * nested parcelable, and both are read back in that same order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A submodule's target: the event sections it lists or the one reservation service it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmoduleInfo implements Parcelable {

    @JsonProperty("SeccionesEvento") public List<ClubSubSec> secEvent;
    @JsonProperty("Reserva") public ClubSubSec reservation;

    public ClubSubmoduleInfo() {
    }

    protected ClubSubmoduleInfo(Parcel in) {
        secEvent = in.createTypedArrayList(ClubSubSec.CREATOR);
        // ClubSubSec's class loader lets the nested object be rebuilt; a null reservation written
        // by writeParcelable comes back as null.
        reservation = in.readParcelable(ClubSubSec.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(secEvent);
        dest.writeParcelable(reservation, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubSubmoduleInfo> CREATOR = new Creator<ClubSubmoduleInfo>() {
        @Override
        public ClubSubmoduleInfo createFromParcel(Parcel in) {
            return new ClubSubmoduleInfo(in);
        }

        @Override
        public ClubSubmoduleInfo[] newArray(int size) {
            return new ClubSubmoduleInfo[size];
        }
    };
}
