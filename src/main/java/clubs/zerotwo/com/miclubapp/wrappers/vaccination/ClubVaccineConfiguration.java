package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the vaccination module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineConfiguration {
}
