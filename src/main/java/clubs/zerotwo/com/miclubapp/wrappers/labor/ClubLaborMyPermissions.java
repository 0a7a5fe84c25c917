package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The permissions the user has asked for in the labor module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborMyPermissions {

    /**
     * Null when the answer has no Solicitudes key, so check before iterating.
     */
    @JsonProperty("Solicitudes") public List<ClubLaborPermission> permissions;
}
