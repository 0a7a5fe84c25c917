package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the labor check-in module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingLaborConfig {
}
