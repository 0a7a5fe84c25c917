package clubs.zerotwo.com.miclubapp.wrappers.phone;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Emergency phone of one module, with the message shown before calling.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicPhone {

    /**
     * IDModulo ties the phone and message to the module that shows them.
     */
    @JsonProperty("IDModulo") public String idModule;
    @JsonProperty("Telefono") public String phone;
    @JsonProperty("Mensaje") public String message;
}
