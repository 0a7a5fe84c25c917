package clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A start or end hour a service can be filtered by on a date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateHours {

    /**
     * Kept as the server's text; it is not parsed into a time here.
     */
    @JsonProperty("Hora")
    public String hour;
}
