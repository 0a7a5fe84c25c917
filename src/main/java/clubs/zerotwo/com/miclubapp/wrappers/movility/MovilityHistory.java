package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A past answer of the mobility poll.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityHistory {

    /**
     * Kept as the server's text; no parsing or format check is done here.
     */
    @JsonProperty("Fecha")
    public String date;
}
