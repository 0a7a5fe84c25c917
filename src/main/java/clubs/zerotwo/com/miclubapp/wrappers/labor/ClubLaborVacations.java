package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The vacation days the employee has left from one period.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborVacations {

    /**
     * A primitive int, so a missing Dias reads as 0 days, not null.
     */
    @JsonProperty("Dias") public int days;
    @JsonProperty("Periodo") public String period;
}
