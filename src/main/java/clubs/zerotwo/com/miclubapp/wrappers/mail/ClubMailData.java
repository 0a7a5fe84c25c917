/*
 * Maps one mail entry from the server's JSON and lets it travel between Android components as a
 * Parcelable. The four signature and photo flags stay raw strings; the class offers no check of
 * its own for them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A piece of mail waiting at the club for a member, and whether its delivery takes a signature or
 * a photo ("S"/"N" flags).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailData implements Parcelable {

    @JsonProperty("IDCorrespondencia")
    public String id;

    @JsonProperty("Numero")
    public String name;

    @JsonProperty("Destinatario")
    public String destiny;

    @JsonProperty("PermiteFirma")
    public String allowSignature;

    @JsonProperty("ObligatorioFirma")
    public String mandatorySignature;

    @JsonProperty("PermiteFoto")
    public String allowPhoto;

    @JsonProperty("ObligatorioFoto")
    public String mandatoryPhoto;

    public ClubMailData() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them: id, name, destiny,
     * then the signature flags and the photo flags. A new field has to go at the same position in
     * both methods, or every later field receives the wrong value.
     */
    protected ClubMailData(Parcel in) {
        id = in.readString();
        name = in.readString();
        destiny = in.readString();
        allowSignature = in.readString();
        mandatorySignature = in.readString();
        allowPhoto = in.readString();
        mandatoryPhoto = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(destiny);
        dest.writeString(allowSignature);
        dest.writeString(mandatorySignature);
        dest.writeString(allowPhoto);
        dest.writeString(mandatoryPhoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubMailData> CREATOR = new Creator<ClubMailData>() {
        public ClubMailData createFromParcel(Parcel in) {
            return new ClubMailData(in);
        }

        public ClubMailData[] newArray(int size) {
            return new ClubMailData[size];
        }
    };
}
