package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The assistants free at the date and hour of a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistantResponse {

    /**
     * Null when the response has no "Auxiliares" key, so check before iterating.
     */
    @JsonProperty("Auxiliares")
    public List<ClubReservationAssistant> response;
}
