package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A lost object, or a member's request about one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObj {
}
