package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where the club's PaGo service answers and the key the club uses with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPaGoConfig {

    /**
     * Both fields stay null when the server leaves them out.
     */
    @JsonProperty("URL")
    public String url;

    @JsonProperty("LlaveAPI")
    public String apiKey;
}
