package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member's request for a seat in one of my published trips; state is one of the
 * CarpoolModuleContext STATE_REQUEST_* values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRequest {

    @JsonProperty("IDSolicitudViaje")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    /**
     * Plain text; nothing here checks that it is one of the STATE_REQUEST_* values.
     */
    @JsonProperty("Estado")
    public String state;
}
