/*
 * Turns the text coordinates and range into doubles when built; any value that cannot be parsed
 * becomes 0. The user's position is held in the same object, and it is passed on as a Parcelable
 * whose read and write orders match.
 */
package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The place a check-in must be made near: its coordinates, the allowed range in metres and the
 * message shown out of range. userLatitude/userLongitude hold the user's position once known.
 * Travels to ClubGeoCheckActivity as an Intent extra.
 */
public class ClubGeoInfo implements Parcelable {

    public double latitude;
    public double longitude;
    public double range;
    public String rangeMessage;
    public boolean geoReferenced;
    public double userLatitude;
    public double userLongitude;

    /**
     * userLatitude and userLongitude are not set here, so they stay 0 until assigned.
     */
    public ClubGeoInfo(String latitude, String longitude, String range, String rangeMessage, boolean geoReferenced) {
        this.latitude = toDouble(latitude);
        this.longitude = toDouble(longitude);
        this.range = toDouble(range);
        this.rangeMessage = rangeMessage;
        this.geoReferenced = geoReferenced;
    }

    /**
     * Trims and parses; any exception, whether from a null value or from text that is not a
     * number, gives 0. For example, " 4.6 " gives 4.6, and both "abc" and null give 0.
     */
    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    protected ClubGeoInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        range = in.readDouble();
        rangeMessage = in.readString();
        // The boolean is carried as a byte, 1 for true and 0 for false, matching writeToParcel.
        geoReferenced = in.readByte() != 0;
        userLatitude = in.readDouble();
        userLongitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(range);
        dest.writeString(rangeMessage);
        dest.writeByte((byte) (geoReferenced ? 1 : 0));
        dest.writeDouble(userLatitude);
        dest.writeDouble(userLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoInfo> CREATOR = new Creator<ClubGeoInfo>() {
        @Override
        public ClubGeoInfo createFromParcel(Parcel in) {
            return new ClubGeoInfo(in);
        }

        @Override
        public ClubGeoInfo[] newArray(int size) {
            return new ClubGeoInfo[size];
        }
    };
}
