package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The tees of a golf course free at a date and hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGolfElementResponse {

    /**
     * Null when the response has no "Tees" key.
     */
    @JsonProperty("Tees")
    public List<ClubGolResHourTeeElement> response;
}
