package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A caddie that can be assigned to a player of a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCaddie {

    /**
     * Kept as the string the server sends, so compare it with equals, not as a number.
     */
    @JsonProperty("IDCaddie")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
