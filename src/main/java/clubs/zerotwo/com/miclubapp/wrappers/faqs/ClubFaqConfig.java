package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the frequently asked questions module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqConfig {
}
