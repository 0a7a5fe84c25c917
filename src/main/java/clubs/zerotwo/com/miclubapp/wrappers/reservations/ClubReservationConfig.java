/*
 * Holds the club-wide settings of the reservations module read by Jackson from the server: for
 * each of the waiting list, history and partner requests buttons, a show flag and a label. It is
 * Serializable so it can pass through Java serialization, for example inside an Intent or Bundle.
 * The show flags stay as the strings the server sends; nothing here turns them into booleans.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Club-wide settings of the reservations module: which list buttons show and their labels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationConfig implements Serializable {

    @JsonProperty("MostrarBotonListaEspera")
    public String showMyWaitingListBtn;
    @JsonProperty("LabelBotonListaEspera")
    public String labelMyWaitingListBtn;
    @JsonProperty("MostrarBotonHistorial")
    public String showMyRecordsBtn;
    @JsonProperty("LabelBotonHistorial")
    public String labelMyRecordsBtn;
    @JsonProperty("MostrarBotonSolicitudesPartner")
    public String showMyPartnerRequestsBtn;
    @JsonProperty("LabelBotonSolicitudesPartner")
    public String labelMyPartnerRequestsBtn;
}
