/*
 * One entry or exit register of a guest. It is read from the server's JSON or built on the device
 * with setRegister, and passed between screens as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A register of a guest at the gate: an entry ("Entrada") or an exit ("Salida"), when, where and
 * who made it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLogGuest implements Parcelable {

    @JsonProperty("Tipo") public String type;
    @JsonProperty("Fecha") public String date;
    @JsonProperty("Lugar") public String place;
    @JsonProperty("Usuario") public String user;

    public ClubLogGuest() {
    }

    /** A register made now. */
    public void setRegister(boolean isEntry) {
        // Only type and date change; place and user keep what they had.
        type = isEntry ? "Entrada" : "Salida";
        // Stamps the device clock in its default time zone as year-month-day and 24-hour
        // hours:minutes:seconds; Locale.US keeps the digits Western.
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public boolean isEntry() {
        // The match ignores case; a null type, or any other value such as "Salida", gives false.
        return "Entrada".equalsIgnoreCase(type);
    }

    /**
     * Fields are read in the order writeToParcel writes them: type, date, place, user.
     */
    protected ClubLogGuest(Parcel in) {
        type = in.readString();
        date = in.readString();
        place = in.readString();
        user = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(date);
        dest.writeString(place);
        dest.writeString(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubLogGuest> CREATOR = new Creator<ClubLogGuest>() {
        @Override
        public ClubLogGuest createFromParcel(Parcel in) {
            return new ClubLogGuest(in);
        }

        @Override
        public ClubLogGuest[] newArray(int size) {
            return new ClubLogGuest[size];
        }
    };
}
