package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date of a raffle service members can apply for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleDate {

    /**
     * Date as the server sends it; visualDate is shown instead whenever it is not empty.
     */
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("FechaVisual")
    public String visualDate;
}
