package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A vehicle of the user in the road safety module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityCar {
}
