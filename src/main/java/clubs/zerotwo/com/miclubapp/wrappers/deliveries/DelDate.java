package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date on which the restaurant delivers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelDate {

    /**
     * The delivery date as the server's text; nothing here parses it.
     */
    @JsonProperty("Fecha")
    public String date;
}
