/*
 * Holds the server's reply when a bill is to be paid: the action to take, the gateway data (post
 * parameters, a Wompi block and a PaGo block), the amount and its display text, and the labels and
 * flags that shape the payment screens. Jackson fills each public field from the JSON key named in
 * its annotation and skips keys not mapped here.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are dropped instead of making deserialization throw, so the response can carry
 * fields this class does not map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBillingRes{
    @JsonProperty("Action")
    public String action;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;
    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    @JsonProperty("ResumenParaPago")
    public String payMessage;
    @JsonProperty("MensajePago")
    public String payMessageExtra;
    @JsonProperty("SolicitarPago")
    public String requestPayment;
    /**
     * A primitive double, so a response without this key leaves it at 0.0; valueTotalDescription
     * carries the text form for display.
     */
    @JsonProperty("ValorPago")
    public double valueTotal;
    @JsonProperty("IDFactura")
    public String id;
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;
    /**
     * This and the other flags stay raw strings; nothing in this class turns them into booleans,
     * so each reader must interpret the value itself.
     */
    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;
    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;
    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;
    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;
    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;
    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;
    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;
    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String dontShowConfirmPayType;
    @JsonProperty("TextoHeaderResumenPago")
    public String textHeaderPayWompiType;
    @JsonProperty("IconoHeaderResumenPago")
    public String iconHeaderPayWompiType;
    @JsonProperty("TituloSeleccionMetodoPago")
    public String introTextPayType;
    @JsonProperty("OpcionesSistemaAbono")
    public List<PayPercent> percentsSystem;
    @JsonProperty("PermiteSistemaAbono")
    public String allowPercentPaySystem;
    @JsonProperty("PagarAbonoLabel")
    public String labelPercentPay;
    @JsonProperty("PagarTotalLabel")
    public String labelPayTotal;

}
