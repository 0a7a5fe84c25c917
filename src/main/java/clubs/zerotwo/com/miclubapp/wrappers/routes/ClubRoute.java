package clubs.zerotwo.com.miclubapp.wrappers.routes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A transport route, or a person on a route.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoute {
}
