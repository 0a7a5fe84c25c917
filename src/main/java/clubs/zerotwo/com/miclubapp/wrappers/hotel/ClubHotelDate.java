package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A date on which the hotel can be booked for a reservation type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelDate {

    @JsonProperty("Fecha") public String date;
    @JsonProperty("Disponible") public String available;

    /**
     * Only "S", in any letter case, counts as available. Null, "N" or any other value means
     * unavailable.
     */
    public boolean isAvailable() {
        return "S".equalsIgnoreCase(available);
    }
}
