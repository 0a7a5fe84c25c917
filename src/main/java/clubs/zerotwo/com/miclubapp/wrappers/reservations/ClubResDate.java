package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reservable date of a service. A date not yet open carries the date and hour at which it opens,
 * and the screen counts down to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDate {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Activo")
    public String available;
    @JsonProperty("FechaHabilitacion")
    public String reservationDate;
    @JsonProperty("HoraHabilitacion")
    public String reservationHour;
    @JsonProperty("GMT")
    public String GMT;

    /**
     * Text of the countdown shown while the date is not open.
     */
    public String leftTime;

    public boolean isListableAvailable() {
        // Open only when Activo is "S" in any case; null or any other value means closed.
        return "S".equalsIgnoreCase(available);
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }
}
