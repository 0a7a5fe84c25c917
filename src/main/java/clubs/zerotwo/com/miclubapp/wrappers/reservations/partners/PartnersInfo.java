package clubs.zerotwo.com.miclubapp.wrappers.reservations.partners;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What a reservation offers about partners: other members may ask to join it. It explains the
 * option, limits how many partners can be asked for and lists the fields of the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersInfo {

    @JsonProperty("TituloPartner")
    public String titlePartner;
    @JsonProperty("EncabezadoPartner")
    public String headerPartner;
    @JsonProperty("LabelBotonPartner")
    public String labelButtonPartner;
    /**
     * Cards that explain the option. Null when the response leaves the key out.
     */
    @JsonProperty("Tarjetas")
    public List<PartnersCard> cardsInfo;
    @JsonProperty("TituloSeleccionPartner")
    public String titleSelection;
    @JsonProperty("IntroSeleccionPartner")
    public String introSelection;
    @JsonProperty("AdvertenciaSeleccionPartner")
    public String warningSelection;
    /**
     * Arrives as text, not a number. Callers have to parse it before limiting how many partners
     * are asked for, and must handle a null or non-numeric value.
     */
    @JsonProperty("MaximoPartners")
    public String maxPartners;
    @JsonProperty("CamposPartner")
    public List<ClubField> fields;
}
