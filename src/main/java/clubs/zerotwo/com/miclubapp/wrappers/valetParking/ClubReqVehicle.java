package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A parked vehicle whose owner asked for it back, and whether its delivery asks for the payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReqVehicle {

    @JsonProperty("IDValetParking")
    public String id;

    @JsonProperty("IDSocio")
    public String memberId;

    @JsonProperty("Socio")
    public String memberName;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("NumeroParqueadero")
    public String parkingNumber;

    /**
     * Request date kept as text, not parsed.
     */
    @JsonProperty("FechaSolicitud")
    public String date;

    /**
     * Payment flags come with each vehicle. The vehicle-type flags live in ClubParkingConfig
     * instead.
     */
    @JsonProperty("SolicitarTipoPago")
    public String allowReqPaymentType;

    @JsonProperty("ObligatorioTipoPago")
    public String mandatoryReqPaymentType;
}
