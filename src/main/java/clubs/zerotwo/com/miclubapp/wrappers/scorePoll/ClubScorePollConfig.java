package clubs.zerotwo.com.miclubapp.wrappers.scorePoll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the scoring poll.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollConfig {
}
