package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date of the service with caddies available.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestDates {

    /**
     * Kept as the server's text; nothing here parses it.
     */
    @JsonProperty("Fecha")
    public String date;
}
