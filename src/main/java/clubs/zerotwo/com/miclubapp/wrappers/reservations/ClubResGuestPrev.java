package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An external guest the member brought to earlier reservations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGuestPrev {

    @JsonProperty("IDInvitado")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Cedula")
    public String cc;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("FechaNacimiento")
    public String birthDate;
    @JsonProperty("Favorito")
    public String favorite;

    public boolean isSelected;

    /**
     * The external guest of the reservation made from this one; it keeps this guest's id so it
     * can be found and removed again.
     */
    public ClubReservationMember ToReservationAdd() {
        // The external-guest constructor sets idMember to "", so this guest's id is assigned after
        // it.
        ClubReservationMember member = new ClubReservationMember(name, cc, email, birthDate);
        member.idMember = id;
        return member;
    }
}
