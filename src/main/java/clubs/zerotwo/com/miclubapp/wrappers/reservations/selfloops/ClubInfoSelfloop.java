package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The page where the member completes the self-loop check, and the fields posted to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInfoSelfloop {

    @JsonProperty("URL")
    public String url;
    /**
     * Key-value pairs to post to url, in the order the server lists them. Null when the key is
     * absent.
     */
    @JsonProperty("ParametrosPost")
    public List<SelfloopPostParams> postParams;
}
