/*
 * Holds one start and end pair of a caddie's schedule as text, bound by Jackson from the server's
 * JSON.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One working block of a caddie's schedule.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesScheduleHour {

    @JsonProperty("HoraInicial")
    public String initHour;

    @JsonProperty("HoraFinal")
    public String endHour;
}
