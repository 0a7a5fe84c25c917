package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the server answers to a caddie request: the request it opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiePreReservationResponse {

    /**
     * Id of the opened request; any other field in the answer is skipped by the class annotation.
     */
    @JsonProperty("IDSolicitud")
    public String id;
}
