/*
 * Holds one of the member's partner applications as Jackson reads it, ignoring unknown keys. Date,
 * hour and state stay as server strings, and deleteTitle and deleteText carry the texts for
 * confirming removal of the application.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An application of the member to join another member's reservation as a partner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersReservationMember {

    @JsonProperty("IDPostulacionReserva")
    public String id;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Estado")
    public String state;
    @JsonProperty("TituloEliminar")
    public String deleteTitle;
    @JsonProperty("TextoEliminar")
    public String deleteText;
}
