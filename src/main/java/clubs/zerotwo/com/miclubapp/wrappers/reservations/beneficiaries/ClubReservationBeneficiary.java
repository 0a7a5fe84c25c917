/*
 * Holds one beneficiary as Jackson reads it from the keys IDBeneficiario, Nombre and
 * TipoBeneficiario, ignoring unknown keys. It can also be passed between Android components
 * through a Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A person a member can reserve for (a relative, a dependant).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationBeneficiary implements Parcelable {

    @JsonProperty("IDBeneficiario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("TipoBeneficiario")
    public String type;

    public ClubReservationBeneficiary() {
    }

    /**
     * Leaves id null, so a beneficiary built here has only a name and a type, and its id is
     * written to the parcel as null.
     */
    public ClubReservationBeneficiary(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them: id, name, type.
     * Changing one order without the other would swap the fields.
     */
    protected ClubReservationBeneficiary(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
    }

    public static final Creator<ClubReservationBeneficiary> CREATOR = new Creator<ClubReservationBeneficiary>() {
        @Override
        public ClubReservationBeneficiary createFromParcel(Parcel in) {
            return new ClubReservationBeneficiary(in);
        }

        @Override
        public ClubReservationBeneficiary[] newArray(int size) {
            return new ClubReservationBeneficiary[size];
        }
    };
}
