/*
 * Jackson fills the object from JSON. It is passed between screens as a Parcelable. Generic list
 * cells show it through the ClubListable methods: club name as the first line, the formatted date
 * range as the second, the number as the third and the state as the tag. The ClubListable setters
 * do nothing, and the remaining getters return fixed values, so every row is available, has no
 * image, no second button and cell type 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * An exchange the member requested, with the members it covers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeStory implements Parcelable, ClubListable {

    @JsonProperty("IDCanjeSolicitud")
    public String id;

    @JsonProperty("NombreClub")
    public String clubName;

    @JsonProperty("FechaInicio")
    public String startDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Numero")
    public String number;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("PermiteEliminar")
    public String allowDelete;

    @JsonProperty("TituloCanje")
    public String titleExchangeClub;

    @JsonProperty("SubtituloCanje")
    public String subtitleExchangeClub;

    @JsonProperty("Beneficiarios")
    public List<ClubMember> mBeneficiaries;

    public ClubExchangeStory() {
    }

    /**
     * Reads the ten values in the same order writeToParcel writes them; the two orders must change
     * together.
     */
    public ClubExchangeStory(Parcel in) {
        id = in.readString();
        clubName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        number = in.readString();
        state = in.readString();
        allowDelete = in.readString();
        titleExchangeClub = in.readString();
        subtitleExchangeClub = in.readString();
        // readTypedList fills an existing list, so it is created before the read.
        mBeneficiaries = new ArrayList<ClubMember>();
        in.readTypedList(mBeneficiaries, ClubMember.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(clubName);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(number);
        parcel.writeString(state);
        parcel.writeString(allowDelete);
        parcel.writeString(titleExchangeClub);
        parcel.writeString(subtitleExchangeClub);
        // Written last, so the Parcel constructor reads it last.
        parcel.writeTypedList(mBeneficiaries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubExchangeStory> CREATOR = new Creator<ClubExchangeStory>() {
        public ClubExchangeStory createFromParcel(Parcel in) {
            return new ClubExchangeStory(in);
        }

        public ClubExchangeStory[] newArray(int size) {
            return new ClubExchangeStory[size];
        }
    };

    /**
     * No image for this row; the cell gets null.
     */
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return clubName;
    }

    @Override
    public String getText2() {
        // Both dates go through Utils.getvisualFormatDate with FORMAT_DATE and are joined as
        // "start - end".
        return Utils.getvisualFormatDate(startDate, Utils.FORMAT_DATE) + " - " + Utils.getvisualFormatDate(endDate, Utils.FORMAT_DATE);
    }

    @Override
    public String getText3() {
        return number;
    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * The state text, as it arrives from the server, is what the cell shows as its tag.
     */
    @Override
    public String getTag() {
        return state;
    }

    /**
     * A no-op: the third line always comes from number, so list code that sets it changes nothing.
     */
    @Override
    public void setText3(String text) {
    }

    /**
     * Fixed at true, and setListableAvailable ignores its argument, so no row ever shows as
     * unavailable.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Fixed at false, so the matching text getter and setter have no effect on the row.
     */
    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    /**
     * Always cell type 0; setListCellType ignores its argument.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
