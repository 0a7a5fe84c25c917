package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The end date the server works out for a vacation or compensatory request, with its message
 * and the range of days that may be paid in money.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VacationDate {

    @JsonProperty("Fecha") public String date;
    @JsonProperty("Mensaje") public String message;
    /**
     * Primitive ints, so when the server omits the range both bounds read as 0.
     */
    @JsonProperty("MinimoDiasDinero") public int minDaysMoney;
    @JsonProperty("MaximoDiasDinero") public int maxDaysMoney;
}
