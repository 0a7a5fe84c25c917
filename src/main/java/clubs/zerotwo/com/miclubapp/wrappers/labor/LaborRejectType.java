package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason an approver can give for rejecting a labor request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaborRejectType {

    /**
     * Other keys of the answer are ignored by the class annotation.
     */
    @JsonProperty("IDMotivoRechazo") public String id;
    @JsonProperty("Nombre") public String name;
}
