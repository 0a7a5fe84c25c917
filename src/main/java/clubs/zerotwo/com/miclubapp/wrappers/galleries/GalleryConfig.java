package clubs.zerotwo.com.miclubapp.wrappers.galleries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the galleries module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryConfig {
}
