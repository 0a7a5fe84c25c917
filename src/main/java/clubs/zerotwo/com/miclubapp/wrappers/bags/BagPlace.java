package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place of the club where a requested bag can be delivered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagPlace {

    /**
     * Identifies the delivery place; the name is the text shown for it.
     */
    @JsonProperty("IDLugar")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
