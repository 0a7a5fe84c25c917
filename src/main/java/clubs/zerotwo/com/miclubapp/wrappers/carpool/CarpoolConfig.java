/*
 * Carries the carpool module's server-sent settings, bound by Jackson with unknown keys skipped.
 * Every label and flag is text, and three lists feed the publication form: vehicle types tell
 * which vehicle data to ask for, rating types give the reasons to tick, and fields reuse the
 * events module's ClubField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Carpool module settings: labels (an empty one keeps the app's text), vehicle types, rating
 * reasons and the extra fields of a publication.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolConfig {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("LabelHaciaClub")
    public String labelToClub;

    @JsonProperty("LabelDesdeClub")
    public String labelFromClub;

    @JsonProperty("LabelEscribirDireccion")
    public String labelWriteAddress;

    @JsonProperty("IntroMapa")
    public String introMap;

    @JsonProperty("LabelCancelarRuta")
    public String labelCancelRoute;

    @JsonProperty("LabelLlamarConductor")
    public String labelCallDriver;

    @JsonProperty("LabelCancelarSolicitud")
    public String labelCancelRequest;

    @JsonProperty("LabelCalificacion")
    public String labelRatingText;

    @JsonProperty("LabelIntroMarcarAsistencia")
    public String labelIntroMarkattendance;

    @JsonProperty("LabelDireccionGPS")
    public String labelAddressGps;

    /**
     * Kept as the server's text; nothing here turns it into a boolean.
     */
    @JsonProperty("SolicitarTelefono")
    public String allowPhone;

    @JsonProperty("LabelTelefono")
    public String labelPhone;

    @JsonProperty("SolicitarDescripcion")
    public String allowDescription;

    /**
     * CarpoolResponse.getStringFormat passes this to Utils.getStringText together with the app's
     * own description text.
     */
    @JsonProperty("LabelDescripcion")
    public String labelDescription;

    /**
     * Has no default list, so it stays null when the key is absent from the JSON.
     */
    @JsonProperty("TiposVehiculo")
    public List<CarpoolVehicleType> typeVehicles;

    @JsonProperty("MotivosCalificacion")
    public List<CarpoolRatingType> typeRatings;

    /**
     * ClubField entries from the events module, shown as the extra inputs of a publication.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;
}
