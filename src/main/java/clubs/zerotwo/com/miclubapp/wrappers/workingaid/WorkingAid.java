package clubs.zerotwo.com.miclubapp.wrappers.workingaid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A working aid the employee can ask for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkingAid {
}
