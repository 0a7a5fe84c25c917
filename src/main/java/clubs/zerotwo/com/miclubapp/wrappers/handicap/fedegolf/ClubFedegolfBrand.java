package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tee (marca) of a golf course, used to work out the handicap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfBrand {

    /**
     * The id is text, matching the String brandId of DataCalculateHandicap.
     */
    @JsonProperty("IDMarca") public String id;
    @JsonProperty("Nombre") public String name;
}
