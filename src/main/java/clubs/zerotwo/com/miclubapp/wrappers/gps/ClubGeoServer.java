/*
 * Jackson fills the five raw strings from JSON. isGeoReferenced turns the flag into a boolean
 * through Utils.checkShowServiceField. The object can also be built directly or from a Parcel, and
 * its strings have the same shape as the arguments of ClubGeoInfo's constructor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Georeferencing settings as the server sends them: whether a check-in must be made near the
 * club ("S"/"N"), where, within which range and with which out-of-range message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeoServer implements Parcelable {

    @JsonProperty("Georeferenciacion") public String hasGeo;
    @JsonProperty("Latitud") public String latitude;
    @JsonProperty("Longitud") public String longitude;
    @JsonProperty("Rango") public String range;
    @JsonProperty("MensajeFueraRango") public String message;

    /**
     * Empty constructor used when Jackson builds the object from JSON.
     */
    public ClubGeoServer() {
    }

    /**
     * Builds the object from values already in hand, keeping them as unparsed text.
     */
    public ClubGeoServer(String hasGeo, String latitude, String longitude, String range, String message) {
        this.hasGeo = hasGeo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.range = range;
        this.message = message;
    }

    /**
     * Recomputed from hasGeo on each call.
     */
    public boolean isGeoReferenced() {
        return Utils.checkShowServiceField(hasGeo);
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them; both orders must change
     * together.
     */
    protected ClubGeoServer(Parcel in) {
        hasGeo = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        range = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoServer> CREATOR = new Creator<ClubGeoServer>() {
        @Override
        public ClubGeoServer createFromParcel(Parcel in) {
            return new ClubGeoServer(in);
        }

        @Override
        public ClubGeoServer[] newArray(int size) {
            return new ClubGeoServer[size];
        }
    };
}
