package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of vehicle received by the valet service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValetParkingVehicleType {

    /**
     * Id kept as the string sent; name is the text shown.
     */
    @JsonProperty("IDTipoVehiculo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
