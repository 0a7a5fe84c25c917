package clubs.zerotwo.com.miclubapp.wrappers.pasalapagina;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The data of the page-turner (pasalapagina) module: the address of its page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasalapaginaInfo {

    /**
     * Null when the answer has no URL key.
     */
    @JsonProperty("URL") public String url;
}
