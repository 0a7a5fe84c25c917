/*
 * One of the member's timetable reservations as the server lists it: id, service name, date and
 * hour, all strings; keys not mapped here are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A timetable reservation of the member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableMyReservations {

    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
}
