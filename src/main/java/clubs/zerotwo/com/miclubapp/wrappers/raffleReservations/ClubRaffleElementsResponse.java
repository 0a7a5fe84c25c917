package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The elements of a raffle service on a date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleElementsResponse {

    /**
     * Stays null when the server sends no Elementos field.
     */
    @JsonProperty("Elementos")
    public List<ClubRaffleElement> elements;
}
