package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of vehicle a trip is offered in; it tells which vehicle data the publication asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolVehicleType {

    @JsonProperty("IDTipoVehiculo")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("SolicitarDatosVehiculo")
    public String requestVehicleData;

    @JsonProperty("SolicitarValor")
    public String requestValue;

    public boolean isRequestVehicleData() {
        // The text flag is read by Utils.checkShowServiceField, so the values that show a service
        // field also turn this on.
        return Utils.checkShowServiceField(requestVehicleData);
    }

    public boolean isRequestValue() {
        return Utils.checkShowServiceField(requestValue);
    }
}
