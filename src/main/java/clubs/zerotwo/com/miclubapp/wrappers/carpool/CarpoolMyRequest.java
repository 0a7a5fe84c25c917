package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A seat I asked for in someone else's trip, with what I may do with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolMyRequest {

    @JsonProperty("IDSolicitudViaje")
    public String id;

    /**
     * The whole trip is nested here, so its driver, places and date come with the request.
     */
    @JsonProperty("Viaje")
    public CarpoolResponse travel;

    @JsonProperty("NombreEstado")
    public String nameState;

    @JsonProperty("ColorEstado")
    public String colorState;

    /**
     * Like the other permission flags below, this comes as text, not a boolean.
     */
    @JsonProperty("PermiteCancelar")
    public String allowCancel;

    @JsonProperty("PermiteCalificar")
    public String allowRate;

    @JsonProperty("PermiteLlamarConductor")
    public String allowCallDriver;

    @JsonProperty("TelefonoConductor")
    public String numDriver;
}
