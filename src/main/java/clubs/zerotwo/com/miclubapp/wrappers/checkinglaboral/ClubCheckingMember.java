package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user of the labor check-in module, as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingMember {
}
