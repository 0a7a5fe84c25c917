package clubs.zerotwo.com.miclubapp.wrappers.editprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer on whether the user may change the photo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPhotoValidation {
}
