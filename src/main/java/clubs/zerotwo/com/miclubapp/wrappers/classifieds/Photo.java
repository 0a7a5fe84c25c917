/*
 * Wraps one photo reference from the server's JSON and makes it Parcelable, so Product can carry a
 * list of photos. The parcel holds only that one string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A photo of a classified, by URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Parcelable {

    @JsonProperty("Foto")
    public String photo;

    /**
     * Kept for Jackson, which builds the object before setting photo.
     */
    public Photo() {
    }

    public Photo(Parcel in) {
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Product rebuilds its photo list through this creator with createTypedArrayList.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
