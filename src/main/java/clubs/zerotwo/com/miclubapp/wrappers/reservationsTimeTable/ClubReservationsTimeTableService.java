package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service reserved by timetable: hours of it are taken on several dates, up to maxHours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationsTimeTableService {

    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("Nombre")
    public String name;
    /**
     * Text, while the hours chosen are ints (discountHours). Parse it before comparing the two.
     */
    @JsonProperty("HorasMaximas")
    public String maxHours;
}
