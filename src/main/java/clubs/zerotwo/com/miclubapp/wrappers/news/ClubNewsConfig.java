package clubs.zerotwo.com.miclubapp.wrappers.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the news module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNewsConfig {
}
