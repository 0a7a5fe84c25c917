/*
 * Maps the mail module's two button labels from the server's JSON and lets them travel between
 * Android components as a Parcelable; keys the class does not name are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Mail module settings: the labels of the delivery form's signature and photo buttons (an empty
 * one keeps the app's text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailConfig implements Parcelable {

    @JsonProperty("LabelFirma")
    public String labelSignaturePad;

    @JsonProperty("LabelBotonFoto")
    public String labelPhotoButton;

    public ClubMailConfig() {
    }

    /**
     * Reads the signature label and then the photo label, the same order writeToParcel writes
     * them; if the two orders differed, the labels would swap when the object is passed between
     * screens.
     */
    protected ClubMailConfig(Parcel in) {
        labelSignaturePad = in.readString();
        labelPhotoButton = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelSignaturePad);
        dest.writeString(labelPhotoButton);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubMailConfig> CREATOR = new Creator<ClubMailConfig>() {
        public ClubMailConfig createFromParcel(Parcel in) {
            return new ClubMailConfig(in);
        }

        public ClubMailConfig[] newArray(int size) {
            return new ClubMailConfig[size];
        }
    };
}
