package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reason a passenger can tick when rating a trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolRatingType {

    /**
     * The id identifies the reason that was ticked; the name is the text shown for it.
     */
    @JsonProperty("IDMotivoCalificacion")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
