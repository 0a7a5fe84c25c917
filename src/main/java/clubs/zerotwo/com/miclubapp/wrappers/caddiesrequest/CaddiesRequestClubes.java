package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A club where caddies can be requested, or where a caddie works.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestClubes {

    @JsonProperty("IDClub")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    /**
     * No-argument constructor for Jackson, which needs one once another constructor is declared.
     */
    public CaddiesRequestClubes() {
    }

    public CaddiesRequestClubes(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
