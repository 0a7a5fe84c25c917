package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Access token of the club web service and its lifetime in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubToken {

    @JsonProperty("access_token") public String token;
    @JsonProperty("expires_in") public String timeExpires;

    public ClubToken() {
    }

    public ClubToken(String token, String timeExpires) {
        this.token = token;
        this.timeExpires = timeExpires;
    }
}
