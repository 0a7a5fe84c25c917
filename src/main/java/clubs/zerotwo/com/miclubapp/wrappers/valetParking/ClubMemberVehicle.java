package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vehicle of the member in the valet service, and its state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberVehicle {

    /**
     * Same key as ClubReqVehicle.id, so both refer to one valet entry.
     */
    @JsonProperty("IDValetParking")
    public String id;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("Estado")
    public String state;
}
