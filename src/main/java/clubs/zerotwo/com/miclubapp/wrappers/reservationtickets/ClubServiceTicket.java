package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A book of turns of a service that can be bought.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServiceTicket {
}
