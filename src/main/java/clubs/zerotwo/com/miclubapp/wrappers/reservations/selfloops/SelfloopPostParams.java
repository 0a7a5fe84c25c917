package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A form field posted to the self-loop page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SelfloopPostParams {

    /**
     * Posted as given. Neither key nor value is encoded or checked here.
     */
    @JsonProperty("Llave")
    public String key;
    @JsonProperty("Valor")
    public String value;
}
