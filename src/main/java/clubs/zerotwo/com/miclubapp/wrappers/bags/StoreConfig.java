package clubs.zerotwo.com.miclubapp.wrappers.bags;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Bags module settings: labels (an empty one keeps the app's text), whether a request asks for a
 * date and a place and whether they are mandatory, beneficiaries, and the extra request fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreConfig {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("PermiteBeneficiarios")
    public String allowBeneficiaries;

    @JsonProperty("LabelFechaSolicitudTalega")
    public String labelDateRequestBag;

    @JsonProperty("LabelLugarSolicitudTalega")
    public String labelPlaceRequestBag;

    @JsonProperty("LabelBotonSolicitarTalega")
    public String labelButtonCreateRequestBag;

    @JsonProperty("LabelBotonCancelarSolicitudTalega")
    public String labelButtonCancelRequestBag;

    @JsonProperty("PermiteFecha")
    public String allowDate;

    /**
     * This flag matters only when PermiteFecha allows a date.
     */
    @JsonProperty("FechaObligatoria")
    public String mandatoryDate;

    @JsonProperty("PermiteLugar")
    public String allowPlace;

    /**
     * This flag matters only when PermiteLugar allows a place.
     */
    @JsonProperty("LugarObligatorio")
    public String mandatoryPlace;

    /**
     * Extra request fields; null when the server sends none.
     */
    @JsonProperty("CamposFormulario")
    public List<ClubField> fields;

    /**
     * The date and place pickers show only when Utils.checkShowServiceField accepts the raw flag.
     * The mandatory flags have no helper here.
     */
    public boolean isAllowDate() {
        return Utils.checkShowServiceField(allowDate);
    }

    public boolean isAllowPlace() {
        return Utils.checkShowServiceField(allowPlace);
    }
}
