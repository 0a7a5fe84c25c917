package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A weekly labor check-in reminder: shown at hour on each of the days.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCheckingNotification {

    /**
     * One reminder on each listed day at the same hour; days and hour are the server's text.
     */
    @JsonProperty("Dias") public List<String> days;
    @JsonProperty("Hora") public String hour;
    @JsonProperty("Titulo") public String title;
    @JsonProperty("Mensaje") public String message;
}
