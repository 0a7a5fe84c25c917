package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way a permission can be paid (remuneración).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPaymentType {

    /**
     * Left null when the server omits the key; Jackson sets no default.
     */
    @JsonProperty("IDTipoRemuneracion") public String id;
    @JsonProperty("Nombre") public String name;
}
