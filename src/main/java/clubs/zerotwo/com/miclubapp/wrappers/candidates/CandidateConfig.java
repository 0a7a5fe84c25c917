package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the candidates module, as the server sends them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CandidateConfig {
}
