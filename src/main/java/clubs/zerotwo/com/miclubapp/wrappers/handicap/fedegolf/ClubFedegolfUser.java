/*
 * Holds one federation player, filled by Jackson from the keys Nombre, Apellido and CodigoJugador,
 * and flattened into an Android Parcel so it can be passed between screens. The Parcel constructor
 * reads the three strings in the same order writeToParcel writes them, and CREATOR rebuilds the
 * object from that stream.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A player of the golf federation found by name or code. Travels to the handicap screen as an
 * Intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfUser implements Parcelable {

    @JsonProperty("Nombre") public String name;
    @JsonProperty("Apellido") public String lastName;
    @JsonProperty("CodigoJugador") public String codePlayer;

    public ClubFedegolfUser() {
    }

    /**
     * Reads name, last name and code in the order writeToParcel writes them; changing the order in
     * one method but not the other shifts every field into the wrong slot.
     */
    protected ClubFedegolfUser(Parcel in) {
        name = in.readString();
        lastName = in.readString();
        codePlayer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(codePlayer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubFedegolfUser> CREATOR = new Creator<ClubFedegolfUser>() {
        @Override
        public ClubFedegolfUser createFromParcel(Parcel in) {
            return new ClubFedegolfUser(in);
        }

        @Override
        public ClubFedegolfUser[] newArray(int size) {
            return new ClubFedegolfUser[size];
        }
    };
}
