package clubs.zerotwo.com.miclubapp.wrappers.documents;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A category of the member's personal documents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPersonalFileCategory {
}
