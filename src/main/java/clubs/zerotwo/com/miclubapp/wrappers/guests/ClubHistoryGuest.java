package clubs.zerotwo.com.miclubapp.wrappers.guests;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A past visit of a guest or contractor: when it came in and when it left. The list travels to
 * the history screen as an Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryGuest implements Parcelable {

    /**
     * Both dates stay as the server's text. Nothing here parses them or applies a time zone.
     */
    @JsonProperty("FechaIngreso") public String entryDate;
    @JsonProperty("FechaSalida") public String exitDate;

    public ClubHistoryGuest() {
    }

    /**
     * Reads entryDate and then exitDate, the order writeToParcel uses. Both are strings, so
     * swapping one side swaps the dates without any error.
     */
    protected ClubHistoryGuest(Parcel in) {
        entryDate = in.readString();
        exitDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entryDate);
        dest.writeString(exitDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubHistoryGuest> CREATOR = new Creator<ClubHistoryGuest>() {
        @Override
        public ClubHistoryGuest createFromParcel(Parcel in) {
            return new ClubHistoryGuest(in);
        }

        @Override
        public ClubHistoryGuest[] newArray(int size) {
            return new ClubHistoryGuest[size];
        }
    };
}
