package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service of a club (a golf course, a court) caddies can be requested for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestServices {

    /**
     * Service id as text; CaddiesModulesContext keeps the chosen service as serviceSelected.
     */
    @JsonProperty("IDServicio")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
