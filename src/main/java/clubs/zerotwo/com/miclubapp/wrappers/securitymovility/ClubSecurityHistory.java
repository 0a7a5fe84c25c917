package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A past entry of the road safety module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityHistory {
}
