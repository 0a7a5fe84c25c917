package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo gallery of the club.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGallery {
}
