package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reservation another member opened to partners, as shown to a member who applies to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersReservationInfo {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Descripcion")
    public String description;
    /**
     * Text of the apply button as the server sends it. Nothing here supplies a default when it is
     * missing.
     */
    @JsonProperty("LabelBoton")
    public String labelButton;
}
