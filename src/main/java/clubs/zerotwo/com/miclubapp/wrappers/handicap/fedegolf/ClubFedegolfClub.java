package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A golf club of the federation, used to work out the handicap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfClub {

    /**
     * The id is text, matching the String clubId of DataCalculateHandicap.
     */
    @JsonProperty("IDClub") public String id;
    @JsonProperty("Nombre") public String name;
}
