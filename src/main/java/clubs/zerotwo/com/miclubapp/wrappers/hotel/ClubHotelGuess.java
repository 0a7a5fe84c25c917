package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A guest the member can add to a hotel reservation: another member (idMemberGuest) or an
 * external guest (idExternalGuest), as type says ("Socio" or "Externo").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelGuess {

    /**
     * Read type first to know which of the two ids identifies this guest.
     */
    @JsonProperty("IDReservaHotelInvitado") public String idExternalGuest;
    @JsonProperty("IDSocioInvitado") public String idMemberGuest;
    @JsonProperty("TipoInvitado") public String type;
    @JsonProperty("Nombre") public String name;
}
