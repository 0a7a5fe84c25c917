package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A key/value pair the web payment page expects in its form post.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPostParams {

    /**
     * Unknown keys are ignored. A missing Clave or Valor leaves that field null.
     */
    @JsonProperty("Clave")
    public String key;

    @JsonProperty("Valor")
    public String value;
}
