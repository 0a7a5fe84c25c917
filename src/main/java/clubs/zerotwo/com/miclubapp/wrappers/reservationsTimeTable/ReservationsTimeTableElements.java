/*
 * One element of a timetable service and its free hours, read from the server's JSON; each hour is
 * a ReservationsTimeTableAvailability carrying its own date and element id.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The free hours of an element of a timetable service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableElements {

    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Horas")
    public List<ReservationsTimeTableAvailability> hours;
}
