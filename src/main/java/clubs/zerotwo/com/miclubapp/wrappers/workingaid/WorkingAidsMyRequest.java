package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A working aid request made by the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAidsMyRequest {
}
