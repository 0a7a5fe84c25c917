package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A way the valet service can be paid when the vehicle is delivered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValetParkingPaymentType {

    /**
     * Id kept as the string sent; name is the text shown.
     */
    @JsonProperty("IDTipoPago")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
