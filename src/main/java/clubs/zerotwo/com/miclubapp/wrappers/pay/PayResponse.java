/*
 * Maps the payment request that different modules send into one shape, so the pay flow can read
 * any of them the same way. Jackson fills the fields, and the aliases let this class accept each
 * module's id key and either amount key. It carries the same payment-route settings as a pay-later
 * reservation, plus whether and how paying later is offered, but no list of pay types.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The server's answer when an order, invitation or inscription asks for a payment. id is the paid
 * object's id under whichever key the module uses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayResponse {
    /**
     * Jackson fills id from ID or from any of the four alias keys; if a body carried more than
     * one, the value read last wins.
     */
    @JsonProperty("ID")
    @JsonAlias({"IDInvitacion", "IDDomicilio", "IDEventoRegistro", "IDSolicitud"})
    public String id;
    @JsonProperty("ResumenParaPago")
    public String payMessage;
    @JsonProperty("MensajePago")
    public String payMessageExtra;
    /**
     * ValorReserva is accepted too, so reservation answers map to the same amount; a body with
     * neither key leaves the primitive at 0.0.
     */
    @JsonProperty("ValorPago")
    @JsonAlias({"ValorReserva"})
    public double valueTotal;
    /**
     * Kept as the raw server string; nothing in this class turns it into a boolean.
     */
    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;
    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;
    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;
    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;
    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;
    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;
    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;
    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;
    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;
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
