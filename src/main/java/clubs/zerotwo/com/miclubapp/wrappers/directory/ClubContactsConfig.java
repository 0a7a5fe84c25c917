package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the directory module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactsConfig {
}
