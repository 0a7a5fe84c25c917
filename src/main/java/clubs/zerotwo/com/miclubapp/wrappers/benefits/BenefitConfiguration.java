/*
 * Holds the benefits module configuration, parsed from JSON. It carries the search hint, the
 * favorites labels and whether ads are allowed above and below the list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitConfiguration {

    @JsonProperty("LabelBuscador")
    public String labelSearchHint;

    /**
     * The allow flags are kept as the raw strings the server sends.
     */
    @JsonProperty("PermitePublicidadSuperior")
    public String allowHeaderAds;

    @JsonProperty("PermitePublicidadInferior")
    public String allowBottomAds;

    @JsonProperty("TipoImagen")
    public String imageType;

    @JsonProperty("LabelEncabezadoFavoritos")
    public String labelHeaderFavorites;

    @JsonProperty("LabelBotonEmailDetalle")
    public String labelButtonEmailDetail;

    @JsonProperty("PermiteFavoritos")
    public String allowFavorites;

    @JsonProperty("LabelBotonFavoritos")
    public String labelButtonFavorites;
}
