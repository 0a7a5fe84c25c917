package clubs.zerotwo.com.miclubapp.wrappers.reservations.maps;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResMapInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The elements of a service at a date with the map they are placed on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateMapElement {

    /**
     * A list of lists, grouped as the server sends them. Either level may be null when the key or
     * an entry is missing.
     */
    @JsonProperty("Disponibilidad")
    public List<List<ClubResDateElement>> dateElements;
    @JsonProperty("Mapa")
    public ClubResMapInfo mapInfo;
}
