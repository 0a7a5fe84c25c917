package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A weekday of a local notification by its Spanish initial: L M X J V S D.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalDay {

    @JsonProperty("Dia") public String day;

    public ClubLocalDay() {
    }

    /**
     * Stores the text as given; it is not checked against L M X J V S D.
     */
    public ClubLocalDay(String day) {
        this.day = day;
    }
}
