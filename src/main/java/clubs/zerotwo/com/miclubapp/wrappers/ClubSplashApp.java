package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A splash banner shown at start, with an optional link opened on tap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSplashApp {

    @JsonProperty("IDBanner") public String id;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Foto") public String photo;
    @JsonProperty("Url") public String urlLink;
}
