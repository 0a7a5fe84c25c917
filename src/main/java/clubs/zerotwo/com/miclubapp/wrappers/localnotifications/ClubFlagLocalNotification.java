package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer for one reminder: whether the member already responded to it today.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFlagLocalNotification {

    @JsonProperty("IDNotificacion") public String id;
    @JsonProperty("Respondida") public String responded;

    /**
     * Only "S", in any case, counts as answered; null, "N" or any other text gives false.
     */
    public boolean isResponded() {
        return "S".equalsIgnoreCase(responded);
    }
}
