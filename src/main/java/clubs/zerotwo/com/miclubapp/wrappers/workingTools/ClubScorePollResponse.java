package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A question of the scoring poll.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollResponse {
}
