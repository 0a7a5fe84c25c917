package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A photo of a gallery with its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGalleryPhoto {
}
