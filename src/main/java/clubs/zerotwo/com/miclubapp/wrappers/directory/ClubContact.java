package clubs.zerotwo.com.miclubapp.wrappers.directory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A contact of the club directory.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContact {
}
