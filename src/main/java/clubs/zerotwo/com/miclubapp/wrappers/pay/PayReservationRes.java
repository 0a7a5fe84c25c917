/*
 * Carries the server's reply for paying a reservation: the gateway data, the reservation amount
 * and id, reminder settings, bonus and partial-payment options and the labels for the payment
 * screens. Its shape follows the billing reply, but the amount and id come from the ValorReserva
 * and IDReserva keys. Jackson maps each annotated key into the public field and ignores the rest.
 * Only the reminder flag gets a helper that reads it as a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayReservationRes{
    @JsonProperty("Action")
    public String action;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;
    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    /**
     * A response without ValorReserva leaves this primitive at 0.0.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;
    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;
    @JsonProperty("PermiteRecordatorio")
    public String allowLocalNotification;
    /**
     * Kept as the raw string received; no date parsing happens in this class.
     */
    @JsonProperty("FechaRecordatorio")
    public String dateNotification;
    @JsonProperty("MensajeRecordatorio")
    public String messageNotification;
    /**
     * Raw id string, stored as sent; this class does not read or check it.
     */
    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;
    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;
    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;
    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;
    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;
    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;
    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;
    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;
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



    /**
     * Null or empty gives false; otherwise only a case-insensitive "S" is true, so "s" yields true
     * while "N" or "Si" yield false.
     */
    public boolean isallowLocalNotification() {
        if (TextUtils.isEmpty(allowLocalNotification)){
            return false;
        }else {
            return allowLocalNotification.equalsIgnoreCase("S");
        }
    }

}
