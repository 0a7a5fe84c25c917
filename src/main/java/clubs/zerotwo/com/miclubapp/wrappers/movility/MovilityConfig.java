/*
 * Reads only the mobility configuration's id from JSON; every other key of the payload is ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Mobility module settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MovilityConfig {

    @JsonProperty("IDMovilidadConfiguracion")
    public String id;
}
