package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A pending poll or voting the club announces at start, with the image of its invitation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPoll {

    /**
     * A poll sends IDEncuesta and a voting sends IDVotacion; either fills id.
     */
    @JsonProperty("IDEncuesta") @JsonAlias("IDVotacion")
    public String id;

    @JsonProperty("ImagenEncuesta")
    public String pollImage;

    @JsonProperty("IDModulo")
    public String idModule;
}
