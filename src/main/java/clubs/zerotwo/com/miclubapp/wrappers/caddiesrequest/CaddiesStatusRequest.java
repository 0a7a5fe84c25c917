package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The member's open caddie request and its state (EsperandoCaddie, Confirmada, PendientePago...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesStatusRequest {

    @JsonProperty("IDSolicitud")
    public String id;

    /**
     * Free text from the server; nothing here limits it to the states listed above.
     */
    @JsonProperty("Estado")
    public String state;
}
