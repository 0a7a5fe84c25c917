package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason (motivo) an employee can ask a permission for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPermissionType {

    /**
     * Left null when the server omits IDMotivo; no default is set here.
     */
    @JsonProperty("IDMotivo") public String id;
    @JsonProperty("Nombre") public String name;
}
