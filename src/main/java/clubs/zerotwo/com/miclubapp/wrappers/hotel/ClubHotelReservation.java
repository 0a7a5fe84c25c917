package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A hotel reservation as the server answers it after a booking request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelReservation {

    /**
     * Only the new reservation's id is read. Any other key in the reply is ignored.
     */
    @JsonProperty("IDReserva") public String id;
}
