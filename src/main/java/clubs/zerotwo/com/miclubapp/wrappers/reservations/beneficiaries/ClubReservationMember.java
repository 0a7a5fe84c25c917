/*
 * Holds a member's name and the beneficiaries parsed from Beneficiarios. It carries both through a
 * Parcel by nesting each beneficiary's own parcel form.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A member as the beneficiaries request returns it (with the people the member can reserve for),
 * and as listed among the registered people of an element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMember implements Parcelable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Beneficiarios")
    public List<ClubReservationBeneficiary> beneficiaries;

    public ClubReservationMember() {
    }

    /**
     * Reads the name before the list, matching writeToParcel. The list is created first because
     * readTypedList fills the list it is given in place, so beneficiaries is never null after
     * unparceling.
     */
    protected ClubReservationMember(Parcel in) {
        name = in.readString();
        beneficiaries = new ArrayList<>();
        in.readTypedList(beneficiaries, ClubReservationBeneficiary.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Each element is written by ClubReservationBeneficiary.writeToParcel, and the constructor
        // reads it back with that class's CREATOR.
        dest.writeTypedList(beneficiaries);
    }

    public static final Creator<ClubReservationMember> CREATOR = new Creator<ClubReservationMember>() {
        @Override
        public ClubReservationMember createFromParcel(Parcel in) {
            return new ClubReservationMember(in);
        }

        @Override
        public ClubReservationMember[] newArray(int size) {
            return new ClubReservationMember[size];
        }
    };
}
