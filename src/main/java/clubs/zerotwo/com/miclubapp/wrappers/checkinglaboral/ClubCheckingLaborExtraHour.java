package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An extra hour registered by the employee on date, from startHour to endHour (totalHours in
 * all); description is the text of its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingLaborExtraHour {

    @JsonProperty("Fecha") public String date;
    @JsonProperty("HoraInicio") public String startHour;
    @JsonProperty("HoraFin") public String endHour;
    /**
     * The total is the server's text; nothing here works it out from the start and end hours.
     */
    @JsonProperty("TotalHoras") public String totalHours;
    @JsonProperty("Descripcion") public String description;
}
