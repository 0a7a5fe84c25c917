package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The elements free at a date and hour, as that request answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElementResponse {

    /**
     * Stays null when the answer has no "Elementos" key.
     */
    @JsonProperty("Elementos")
    public List<ClubResElement> response;
}
