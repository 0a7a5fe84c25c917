package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the road safety module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityMovilityConfig {
}
