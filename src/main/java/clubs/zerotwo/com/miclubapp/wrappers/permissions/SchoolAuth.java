package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An authorization of the member in the school module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolAuth {
}
