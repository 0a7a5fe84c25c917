/*
 * Carries one of the member's hotel bookings as Jackson maps it from the server: the room, start
 * and end dates as raw strings, the state text and the guests added to it, with unknown keys
 * skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A hotel reservation of the member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelMemReservation {

    @JsonProperty("IDReserva") public String id;
    @JsonProperty("Habitacion") public String room;
    @JsonProperty("FechaInicio") public String startDate;
    @JsonProperty("FechaFin") public String endDate;
    @JsonProperty("Estado") public String state;
    @JsonProperty("Invitados") public List<ClubHotelGuess> guests;
}
