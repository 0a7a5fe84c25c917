package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of hotel reservation: type is "Estadia" (stay) or "Pasadia" (day pass), label the name
 * shown for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelResType {

    @JsonProperty("Tipo") public String type;
    @JsonProperty("Label") public String label;

    /**
     * Jackson binds through the no-argument constructor. The second constructor builds a type
     * inside the app.
     */
    public ClubHotelResType() {
    }

    public ClubHotelResType(String type, String label) {
        this.type = type;
        this.label = label;
    }
}
