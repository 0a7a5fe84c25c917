package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A submodule of a module of the app: its name and what it opens inside the module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmodule {

    @JsonProperty("IDSubmodulo") public String id;
    @JsonProperty("Nombre") public String name;
    /**
     * Detalle may be null; nothing here supplies an empty target.
     */
    @JsonProperty("Detalle") public ClubSubmoduleInfo info;
}
