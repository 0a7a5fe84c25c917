/*
 * Holds one invoice's pay detail as mapped from JSON by Jackson, ignoring unknown keys. It carries
 * the totals, the invoice number, the line items, suggested-tip options and a nested
 * electronic-billing configuration.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailPay {
    @JsonProperty("IDFactura")
    public String id;

    @JsonProperty("TotalConsumo")
    public String total;

    /**
     * Both totals are strings. This key carries the numeric form, next to the display text in
     * total.
     */
    @JsonProperty("TotalConsumoNumero")
    public String totalNumber;

    @JsonProperty("NumeroFactura")
    public String number;

    @JsonProperty("TextoPermiteSolicitarFacturaElectronica")
    public String titleAllowElectronicBilling;

    @JsonProperty("PermiteSolicitarFacturaElectronica")
    public String allowElectronicBilling;

    @JsonProperty("MostrarRegistroPropinaSugerida")
    public String allowRegisterTipSuggested;

    @JsonProperty("TextoTituloPropinaSugerida")
    public String titleTipSuggested;

    @JsonProperty("TextoOpcionOtroPropinaSugerida")
    public String titleOtherTipSuggested;

    /**
     * The tip percentage options are a nested list. The default choice is the separate string
     * percentTipSuggested.
     */
    @JsonProperty("OpcionesPropinaSugeridaPorcentaje")
    public List<ClubBillingDetailPercentPay> percents;

    @JsonProperty("TextoTituloTotalConsumo")
    public String titleTotal;

    @JsonProperty("OpcionPropinaSugeridaPorDefecto")
    public String percentTipSuggested;

    @JsonProperty("DetalleFactura")
    public List<ClubBillingDetailItemPay> items;

    /**
     * This nested object is null when the server omits the key.
     */
    @JsonProperty("ConfiguracionFacturaElectronica")
    public ConfigElectronicBilling electronicConfigBilling;

    @JsonProperty("TextoTituloDetalle")
    public String titleDetail;
}
