/*
 * Holds where one element sits on the service map image and how large it is, read by Jackson from
 * the server's X, Y, Ancho and Alto keys. It is Parcelable so it can move between Android
 * components, and the parcel constructor reads the four strings in exactly the order writeToParcel
 * writes them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where an element sits on the image of the map of the service, in pixels of that image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResMapData implements Parcelable {

    /**
     * All four values stay the raw strings of the JSON; nothing here parses them to numbers or
     * checks them.
     */
    @JsonProperty("X")
    public String x;
    @JsonProperty("Y")
    public String y;
    @JsonProperty("Ancho")
    public String width;
    @JsonProperty("Alto")
    public String height;

    public ClubResMapData() {
    }

    /**
     * Must read x, y, width, height in the same order as writeToParcel, or values land in the
     * wrong fields.
     */
    protected ClubResMapData(Parcel in) {
        x = in.readString();
        y = in.readString();
        width = in.readString();
        height = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(width);
        dest.writeString(height);
    }

    public static final Creator<ClubResMapData> CREATOR = new Creator<ClubResMapData>() {
        @Override
        public ClubResMapData createFromParcel(Parcel in) {
            return new ClubResMapData(in);
        }

        @Override
        public ClubResMapData[] newArray(int size) {
            return new ClubResMapData[size];
        }
    };
}
