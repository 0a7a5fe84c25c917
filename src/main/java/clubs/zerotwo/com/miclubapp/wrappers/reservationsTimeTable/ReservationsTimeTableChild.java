package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A child of the member the timetable reservation is made for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableChild {

    /**
     * Id as sent. ReservationsTimeTableContext holds the child that was chosen.
     */
    @JsonProperty("IDHijo")
    public String idChild;
    @JsonProperty("Nombre")
    public String nameChild;
}
