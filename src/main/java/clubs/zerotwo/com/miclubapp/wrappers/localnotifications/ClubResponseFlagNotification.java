package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Payload of the reply to the flags request: one flag per reminder sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResponseFlagNotification {

    /**
     * Null when RespuestaNotificaciones is absent; each flag carries its own reminder id for
     * matching.
     */
    @JsonProperty("RespuestaNotificaciones") public List<ClubFlagLocalNotification> respNot;
}
