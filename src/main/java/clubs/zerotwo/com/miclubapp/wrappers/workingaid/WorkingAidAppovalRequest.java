package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A request for a working aid waiting for approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidAppovalRequest {
}
