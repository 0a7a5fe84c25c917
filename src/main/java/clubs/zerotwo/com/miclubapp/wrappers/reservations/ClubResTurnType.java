/*
 * Holds one turn type the server offers (its id and name) and adapts it to the ClubListable
 * interface so shared list screens can draw it. Only the name is shown, as the second text and as
 * the second button's label, and the item is always reported available. It is Parcelable for
 * passing between screens, but only id and name are parcelled, so a copy read back has cell type
 * 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of turn a service offers (for example 9 or 18 holes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResTurnType implements Parcelable, ClubListable {

    @JsonProperty("IDTipoReserva")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    /**
     * Layout kind of the list cell, set by the list code through setListCellType and kept only in
     * memory.
     */
    private int cellType;

    public ClubResTurnType() {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    /**
     * Availability is fixed at true, so this setter ignores its argument.
     */
    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * The texts are derived from name or fixed at null, so this setter and setButton2Text change
     * nothing.
     */
    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return name;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        return cellType;
    }

    @Override
    public void setListCellType(int cellType) {
        this.cellType = cellType;
    }

    /**
     * Reads id then name, the order writeToParcel writes them; changing one side without the other
     * swaps the two values.
     */
    protected ClubResTurnType(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<ClubResTurnType> CREATOR = new Creator<ClubResTurnType>() {
        @Override
        public ClubResTurnType createFromParcel(Parcel in) {
            return new ClubResTurnType(in);
        }

        @Override
        public ClubResTurnType[] newArray(int size) {
            return new ClubResTurnType[size];
        }
    };
}
