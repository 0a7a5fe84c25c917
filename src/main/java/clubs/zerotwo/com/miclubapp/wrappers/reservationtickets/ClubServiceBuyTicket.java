package clubs.zerotwo.com.miclubapp.wrappers.reservationtickets;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A service with the books of turns the member bought for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServiceBuyTicket {
}
