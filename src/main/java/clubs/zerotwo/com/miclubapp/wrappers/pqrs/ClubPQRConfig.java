/*
 * Holds the labels and switches for the PQR screens: intro texts, field labels, which lists and
 * titles to hide, and whether services or categories may or must be chosen. Jackson fills each
 * public field from its annotated key and ignores unknown keys. Every switch is kept as a raw
 * string with no helper to read it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRConfig {
    @JsonProperty("TextoIntroPqr")
    public String introText;
    @JsonProperty("LabelAreaPqr")
    public String labelArea;
    @JsonProperty("LabelComentarioPqr")
    public String labelComment;
    @JsonProperty("LabelServiciosPqr")
    public String labelServices;
    @JsonProperty("LabelTituloPqr")
    public String labelTitle;
    @JsonProperty("LabelTipoPqr")
    public String labelType;
    @JsonProperty("TextoIntroCreacionPqr")
    public String labelintroCreate;
    @JsonProperty("OcultarListaPqrSocio")
    public String hideListMember;
    @JsonProperty("OcultarListaPqrFuncionario")
    public String hideListEmployee;
    @JsonProperty("OcultarListaPqrAsignadaAFuncionario")
    public String hideListAssignedToEmployee;
    @JsonProperty("OcultarTituloMisPqr")
    public String hideTitleMyPQRs;
    @JsonProperty("TituloMisPqr")
    public String titleText;
    @JsonProperty("OcultarListaPqrSocioFuncionario")
    public String hideListEmployeeSocio;
    /**
     * Travels beside allowSelectServices, but this class enforces no link between the two, so any
     * reader decides how they combine.
     */
    @JsonProperty("ObligatorioSeleccionarServicios")
    public String mandatorySelectServices;
    @JsonProperty("PermiteSeleccionarServicios")
    public String allowSelectServices;
    @JsonProperty("PermiteSeleccionarCategoria")
    public String allowSelectCategories;
    @JsonProperty("LabelCategoriaPqr")
    public String labelSelectCategories;

}
