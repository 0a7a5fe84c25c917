package clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The start or end hours a service offers on a date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateHour {

    /**
     * Null when the response has no "Horas" key.
     */
    @JsonProperty("Horas")
    public List<ClubResDateHours> hours;
}
