package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request of another member to join one of the member's reservations, with the texts of the
 * accept, reject and delete confirmations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersMyReservationData {

    /**
     * Same JSON key as PartnersReservationMember.id. Both name one application to a reservation;
     * here it is seen from the owner's side.
     */
    @JsonProperty("IDPostulacionReserva")
    public String id;
    @JsonProperty("NombreSocio")
    public String nameMember;
    /**
     * State is free text from the server and is not checked here.
     */
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("TituloAceptar")
    public String acceptTitle;
    @JsonProperty("TextoAceptar")
    public String acceptText;
    @JsonProperty("TituloRechazar")
    public String rejectTitle;
    @JsonProperty("TextoRechazar")
    public String rejectText;
    @JsonProperty("TituloEliminar")
    public String deleteTitle;
    @JsonProperty("TextoEliminar")
    public String deleteText;
}
