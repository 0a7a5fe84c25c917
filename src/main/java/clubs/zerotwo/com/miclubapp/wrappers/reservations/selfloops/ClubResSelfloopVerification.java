package clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the member's self-loop (own identity check) allows reserving the service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResSelfloopVerification {

    /**
     * A flag as text, not a boolean. Callers compare the string themselves.
     */
    @JsonProperty("PermiteContinuarReserva")
    public String allowContinueReservation;
}
