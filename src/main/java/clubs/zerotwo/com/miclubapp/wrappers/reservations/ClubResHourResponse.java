package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The hours of a service or element on a date, as the hours requests answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHourResponse {

    /**
     * Stays null when the answer has no "Disponibilidad" key.
     */
    @JsonProperty("Disponibilidad")
    public List<ClubResHour> response;
}
