/*
 * Models an assistant of a reservation, read by Jackson from the keys IDAuxiliar, NombreAuxiliar
 * and Disponible, as a ClubReservationMember so it can travel with the people of a reservation.
 * Its id and name are its own fields, apart from the inherited member id and name. toJson sends
 * only the id and name, and the parcel carries the inherited member data first, then the three
 * fields here in a fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import android.os.Parcel;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A professional (teacher, instructor) who can attend a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistant extends ClubReservationMember {

    @JsonProperty("IDAuxiliar")
    public String id;
    @JsonProperty("NombreAuxiliar")
    public String name;
    /**
     * Availability is kept as the server's raw string; nothing here turns it into a boolean.
     */
    @JsonProperty("Disponible")
    public String available;

    public ClubReservationAssistant() {
    }

    protected ClubReservationAssistant(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        available = in.readString();
    }

    /**
     * Only id and name are sent, with nulls as ""; the availability and inherited member data are
     * left out.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("IDAuxiliar", id == null ? "" : id);
            json.put("NombreAuxiliar", name == null ? "" : name);
        } catch (JSONException e) {
            // Falls back to an empty JSON object if building it throws.
            return "{}";
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The inherited data must come first, since the parcel constructor calls super(in) before
        // reading id, name and available.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(available);
    }

    public static final Creator<ClubReservationAssistant> CREATOR = new Creator<ClubReservationAssistant>() {
        @Override
        public ClubReservationAssistant createFromParcel(Parcel in) {
            return new ClubReservationAssistant(in);
        }

        @Override
        public ClubReservationAssistant[] newArray(int size) {
            return new ClubReservationAssistant[size];
        }
    };
}
