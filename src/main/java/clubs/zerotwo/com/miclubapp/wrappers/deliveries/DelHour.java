/*
 * Holds one delivery hour as text from the server's JSON; unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of a delivery date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelHour {

    @JsonProperty("Hora")
    public String hour;
}
