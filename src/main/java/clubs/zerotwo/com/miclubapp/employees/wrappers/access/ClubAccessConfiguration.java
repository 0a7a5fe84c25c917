package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the staff access module, as the server sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessConfiguration {
}
