/*
 * Jackson fills a saved Wompi source through the empty constructor, while the three-argument
 * constructor builds one in the app; neither constructor checks its values.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A Wompi payment source (card or Nequi account) the member saved earlier.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiFont {

    @JsonProperty("IDFuentePagoWompi")
    public String id;

    @JsonProperty("TipoPago")
    public String type;

    @JsonProperty("NombrePago")
    public String name;

    public PayWompiFont() {
    }

    public PayWompiFont(String id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }
}
