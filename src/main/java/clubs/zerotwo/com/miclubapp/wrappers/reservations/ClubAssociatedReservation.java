package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An associated club whose services can be reserved from this club.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAssociatedReservation {

    /**
     * An associated club as the server sends it; unmapped fields are ignored.
     */
    @JsonProperty("IDClubAsociado")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
