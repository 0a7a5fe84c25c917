package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Settings of the tickets of services module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTicketsReservationsConfig {
}
