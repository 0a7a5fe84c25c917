package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A tee of a golf course at an hour; the tee travels with the turn and the reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolResHourTeeElement extends ClubResElement {

    @JsonProperty("Hora")
    public String hour;

    /**
     * The tee's hour is what this element returns as its first text.
     */
    @Override
    public String getText1() {
        return hour;
    }
}
