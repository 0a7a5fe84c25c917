/*
 * Holds the server's settings for paying a reservation that was booked earlier and left unpaid.
 * Jackson fills it, and keys not mapped here are skipped. Besides the reservation id and amount,
 * it carries its own list of pay types and the data for each payment route: post parameters,
 * Wompi, PaGo, bonuses and partial payments. Every flag stays a raw string, and this class has no
 * method that turns one into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Pay parameters of a reservation that was left to be paid later.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayReservationLaterReservation {
    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("MensajePago")
    public String messagePay;
    /**
     * Each entry is mapped to PayType, so the Jackson annotations there decide which keys of an
     * option are read.
     */
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    /**
     * A primitive, so a body without ValorReserva leaves 0.0 here rather than null.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;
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
    /**
     * Like the other flag fields, this is kept exactly as the server sent it; callers decide how
     * to read it.
     */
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
