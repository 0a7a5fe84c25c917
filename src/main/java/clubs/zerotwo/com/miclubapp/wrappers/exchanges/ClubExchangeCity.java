/*
 * Reads a city (id and name) from JSON with Jackson, skipping any keys not mapped here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeCity {

    @JsonProperty("IDCiudad")
    public String idCity;

    @JsonProperty("Nombre")
    public String cityName;
}
