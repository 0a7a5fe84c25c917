package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A filter the dates of a service can be searched by (an element found by text or picked from a
 * list); the dates request sends its id and typeSearch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResFilterElementDate implements Parcelable {

    @JsonProperty("ID")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("TipoBusqueda")
    public String typeSearch;

    public ClubResFilterElementDate() {
    }

    /**
     * Reads id, name, typeSearch in the order writeToParcel writes them; both must change together
     * or the values shift into the wrong fields.
     */
    protected ClubResFilterElementDate(Parcel in) {
        id = in.readString();
        name = in.readString();
        typeSearch = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(typeSearch);
    }

    public static final Creator<ClubResFilterElementDate> CREATOR = new Creator<ClubResFilterElementDate>() {
        @Override
        public ClubResFilterElementDate createFromParcel(Parcel in) {
            return new ClubResFilterElementDate(in);
        }

        @Override
        public ClubResFilterElementDate[] newArray(int size) {
            return new ClubResFilterElementDate[size];
        }
    };
}
