package clubs.zerotwo.com.miclubapp.wrappers.doors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A door of a club section that the user can open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSectionDoor {
}
