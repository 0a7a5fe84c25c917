package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document type the electronic bill may be issued to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigElectronicBillingDocTypes {

    /**
     * Identifies the document type; the name is the text shown for it.
     */
    @JsonProperty("IDTipoDocumento")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
