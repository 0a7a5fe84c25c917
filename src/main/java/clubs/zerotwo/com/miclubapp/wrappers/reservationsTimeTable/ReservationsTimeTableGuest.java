/*
 * A guest read from the server's JSON, plus a local selection flag, that toJson writes back under
 * the same two keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person the member can bring to a timetable reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableGuest {

    @JsonProperty("IDInvitado")
    public String idGuest;
    @JsonProperty("Nombre")
    public String name;

    public boolean isSelected;

    /**
     * Writes only the id and name, never isSelected; returns an empty string if JSONObject rejects
     * a value.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("IDInvitado", idGuest);
            json.put("Nombre", name);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
