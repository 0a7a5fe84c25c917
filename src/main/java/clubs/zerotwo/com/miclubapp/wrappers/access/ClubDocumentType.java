/*
 * Maps a document kind from JSON (a numeric "IDTipoDocumento" and a "Nombre") and parcels it as an
 * int followed by a string. The two-argument constructor builds one in code, and the empty one
 * serves Jackson.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of identity document a guest or contractor can show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentType implements Parcelable {

    @JsonProperty("IDTipoDocumento") public int id;
    @JsonProperty("Nombre") public String name;

    public ClubDocumentType() {
    }

    public ClubDocumentType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    protected ClubDocumentType(Parcel in) {
        // Reads id then name, the same order writeToParcel uses; swapping them would read the int
        // slot as a string and break unparcelling.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubDocumentType> CREATOR = new Creator<ClubDocumentType>() {
        @Override
        public ClubDocumentType createFromParcel(Parcel in) {
            return new ClubDocumentType(in);
        }

        @Override
        public ClubDocumentType[] newArray(int size) {
            return new ClubDocumentType[size];
        }
    };
}
