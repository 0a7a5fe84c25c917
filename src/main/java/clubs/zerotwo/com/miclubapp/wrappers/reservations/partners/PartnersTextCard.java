package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A titled paragraph of a partners information card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersTextCard {

    @JsonProperty("Titulo")
    public String title;
    /**
     * Either field is null when the server leaves it out.
     */
    @JsonProperty("Texto")
    public String text;
}
