package clubs.zerotwo.com.miclubapp.wrappers.editprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer on whether the user may edit the profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubEditProfileValidation {
}
