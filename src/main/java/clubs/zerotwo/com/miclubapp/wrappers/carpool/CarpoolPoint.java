package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place of a trip, with its coordinates as the server sends them (decimal text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolPoint {

    @JsonProperty("Nombre")
    public String name;

    /**
     * Text, so it has to be parsed into a number before a map LatLng can be built from it.
     */
    @JsonProperty("Latitud")
    public String latitude;

    @JsonProperty("Longitud")
    public String longitude;
}
