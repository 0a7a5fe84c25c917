package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category of caddies (by experience or price).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCategoryCaddie {

    /**
     * Kept as the string the server sends, so compare it with equals, not as a number.
     */
    @JsonProperty("IDCategoria")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
