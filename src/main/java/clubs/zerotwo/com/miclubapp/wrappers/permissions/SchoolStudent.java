package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A student of the school module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent {
}
