package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A course (campo) of a golf club, used to work out the handicap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfField {

    /**
     * The id is text, matching the String fieldId of DataCalculateHandicap.
     */
    @JsonProperty("IDCampo") public String id;
    @JsonProperty("Nombre") public String name;
}
