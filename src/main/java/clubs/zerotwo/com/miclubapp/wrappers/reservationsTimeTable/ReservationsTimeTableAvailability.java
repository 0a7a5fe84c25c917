package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of an element on a date, chosen for a timetable reservation; discountHours is how many
 * hours of the member's allowance it uses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableAvailability {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("NombreElemento")
    public String nameElement;
    /**
     * An int, unlike the other fields. A missing key leaves it at 0.
     */
    @JsonProperty("HorasDescontar")
    public int discountHours;
}
