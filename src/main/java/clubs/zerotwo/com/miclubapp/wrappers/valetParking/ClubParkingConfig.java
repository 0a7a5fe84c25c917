/*
 * Valet parking settings as the server sends them: the texts of the receive screen's two paths,
 * one for a member and one for another person, whether a vehicle type is asked for and required,
 * and the vehicle and payment types offered.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Valet parking settings: labels of the receive screen (an empty one keeps the app's text),
 * vehicle types and payment types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubParkingConfig {

    @JsonProperty("LabelRecibirSocio")
    public String labelReceiveMember;

    @JsonProperty("BotonBuscarSocio")
    public String findMemberButton;

    @JsonProperty("BotonRecibirSocio")
    public String receiveButtonMember;

    @JsonProperty("LabelRecibirOtro")
    public String labelReciveOther;

    @JsonProperty("BotonRecibirOtro")
    public String receiveButtonOther;

    /**
     * This flag and the next are strings as sent, not booleans.
     */
    @JsonProperty("SolicitarTipoVehiculo")
    public String allowRequestVehicleType;

    @JsonProperty("ObligatorioTipoVehiculo")
    public String mandatoryRequestVehicleType;

    @JsonProperty("TiposVehiculo")
    public List<ValetParkingVehicleType> vehicleTypeList;

    @JsonProperty("TiposPago")
    public List<ValetParkingPaymentType> paymentTypeList;
}
