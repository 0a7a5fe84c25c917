/*
 * Jackson fills the object from JSON. getValuesForm turns the answered fields into the JSON array
 * text of the request. The object travels between screens as a Parcelable, and the Parcel
 * constructor reads back exactly what writeToParcel wrote.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A club with which members can request an exchange, the days they may stay and the form the
 * request asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchange implements Parcelable {

    @JsonProperty("IDListaClubes")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("DiaMinimo")
    public String minDay;

    @JsonProperty("DiaMaximo")
    public String maxDay;

    @JsonProperty("IntervaloDias")
    public String seqDay;

    @JsonProperty("ListaDias")
    public List<String> daysLists;

    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    public ClubExchange() {
    }

    /**
     * Reads the seven values in the same order writeToParcel writes them; any change to one order
     * must be made to the other.
     */
    public ClubExchange(Parcel in) {
        id = in.readString();
        name = in.readString();
        minDay = in.readString();
        maxDay = in.readString();
        seqDay = in.readString();
        daysLists = in.createStringArrayList();
        // readTypedList fills an existing list, so a fresh one is created first.
        fields = new ArrayList<ClubField>();
        in.readTypedList(fields, ClubField.CREATOR);
    }

    /** The answered form as the JSON array sent in ValoresFormulario. */
    public String getValuesForm() {
        // Joins each field's fragment with commas between the brackets; with null or empty fields
        // the result is "[]", and fragments "A" and "B" give "[A,B]".
        StringBuilder data = new StringBuilder("[");
        if (fields != null) {
            for (ClubField field : fields) {
                // A length above 1 means something already follows "[", so a comma is needed; if
                // the first fragment is empty, no comma is placed before the second.
                if (data.length() > 1)
                    data.append(",");
                data.append(field.getDataExchangePost());
            }
        }
        return data.append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(minDay);
        parcel.writeString(maxDay);
        parcel.writeString(seqDay);
        parcel.writeStringList(daysLists);
        parcel.writeTypedList(fields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubExchange> CREATOR = new Creator<ClubExchange>() {
        public ClubExchange createFromParcel(Parcel in) {
            return new ClubExchange(in);
        }

        public ClubExchange[] newArray(int size) {
            return new ClubExchange[size];
        }
    };
}
