package clubs.zerotwo.com.miclubapp.wrappers.securitymovility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The forms of the road safety module for a vehicle plate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSecurityMovilityFormsResponse {
}
