package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An information card about partner requests, with an icon and its paragraphs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersCard {

    @JsonProperty("Icono")
    public String icon;
    /**
     * Null when the response has no "Textos" key.
     */
    @JsonProperty("Textos")
    public List<PartnersTextCard> texts;
}
