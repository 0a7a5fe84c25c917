package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A guest invited by a member: the person (idGuest) and, for an invitation, its id, date and
 * state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGuestMember {

    @JsonProperty("IDInvitacion") public String idInvitation;
    @JsonProperty("IDSocioInvitado") public String idGuest;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("NumeroDocumento") public String document;
    @JsonProperty("FechaIngreso") public String entryDate;
    @JsonProperty("Estado") public String state;
}
