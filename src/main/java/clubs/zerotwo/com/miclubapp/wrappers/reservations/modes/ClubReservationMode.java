package clubs.zerotwo.com.miclubapp.wrappers.reservations.modes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A mode a service can be reserved in (for example single or doubles).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMode {

    @JsonProperty("IDTipoModalidad")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    public ClubReservationMode() {
    }

    /**
     * Leaves id null; a mode built this way carries only a name.
     */
    public ClubReservationMode(String name) {
        this.name = name;
    }
}
