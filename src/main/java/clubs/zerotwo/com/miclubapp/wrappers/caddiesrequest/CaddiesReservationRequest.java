/*
 * Holds one caddie reservation request as mapped from JSON by Jackson, with unknown keys ignored.
 * The fields fall into reservation details, caddie details and payment settings, which include
 * payment types, POST parameters, bonus and down-payment options, and provider configs. Most
 * yes/no flags stay strings. getLongDescriptor builds a single summary text from the reservation
 * fields through a localized format string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/***
 * Object that holds caddies reservation
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesReservationRequest {
    /**
     * This request id is the reservation's identifier, separate from idElement, which names the
     * booked element.
     */
    @JsonProperty("IDSolicitud")
    public String id;

    @JsonProperty("NombreClub")
    public String nameClub;

    @JsonProperty("TipoCaddie")
    public String caddieType;

    @JsonProperty("FotoCaddie")
    public String caddiePhoto;

    @JsonProperty("TextoResumen")
    public String aditionalText;

    @JsonProperty("NombreCaddie")
    public String caddieName;


    /* main information*/
    @JsonProperty("NombreServicio")
    public String nameService;

    @JsonProperty("NombreElemento")
    public String nameElement;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("EstadoText")
    public String stateText;

    @JsonProperty("IDElemento")
    public String idElement;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;



    /* pay information*/
    @JsonProperty("Valor")
    public double valueTotal;

    /**
     * valueTotal is the only field mapped to a number, here a double. This is its text form for
     * display.
     */
    @JsonProperty("ValorPagoTexto")
    public String valueTotalDescription;

    @JsonProperty("TipoPago")
    public List<PayType> payTypes;

    @JsonProperty("IconoHeaderResumenPago")
    public String iconHeaderPayWompiType;

    @JsonProperty("TextoHeaderResumenPago")
    public String textHeaderPayWompiType;

    /**
     * Each entry here is a separate PayPostParams object. The list is null when the key is absent.
     */
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    /**
     * This nested payment response is kept as its own model type, not as separate fields.
     */
    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;

    @JsonProperty("MensajeResultadoPagoCompleto")
    public String confirmPayMessage;

    @JsonProperty("MensajePagoReserva")
    public String payMessage;

    @JsonProperty("LabelValorAPagarEs")
    public String valueToPayLabel;

    /**
     * This flag is a raw string like the other flags below it, so each reader has to interpret its
     * value.
     */
    @JsonProperty("SaltarPantallaResumenInicioPago")
    public String skipConfirmScreen;

    @JsonProperty("SistemaBonos")
    public PayBonusSystem bonusSystem;

    @JsonProperty("PermiteBonos")
    public String allowBonusSystem;

    @JsonProperty("LabelBotonBonos")
    public String labelPayBonus;

    @JsonProperty("NoConfirmarSeleccionTipoPago")
    public String dontShowConfirmPayType;

    @JsonProperty("TituloSeleccionMetodoPago")
    public String introTextPayType;

    @JsonProperty("PagarTotalLabel")
    public String labelPayTotal;

    @JsonProperty("PermiteSistemaAbono")
    public String allowPercentPaySystem;

    @JsonProperty("PermitePagarMasTarde")
    public String allowPayLater;

    @JsonProperty("PermiteContactoWhatsapp")
    public String allowWhatsappContact;

    @JsonProperty("IDTaloneraDisponible")
    public String idTicketAvalaible;

    @JsonProperty("LabelPagarMasTarde")
    public String labelPayLater;

    @JsonProperty("PagarAbonoLabel")
    public String labelPercentPay;

    @JsonProperty("LabelBotonWhatsapp")
    public String labelWhatsappButton;

    @JsonProperty("NumeroWhatsapp")
    public String WhatsappNumber;

    /**
     * These down-payment options go with the allowPercentPaySystem flag and the labelPercentPay
     * text.
     */
    @JsonProperty("OpcionesSistemaAbono")
    public List<PayPercent> percentsSystem;

    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;

    @JsonProperty("Action")
    public String action;



    public String getLongDescriptor() {
        String resultString = "";

        // The context comes from the application class, not a caller. If it is null, the method
        // returns "".
        Context context = ClubApplication.getAndContext();

        if (context != null) {
            // The eight arguments fill the resource's placeholders in this order, so reordering
            // the fields or the resource text changes what appears where.
            resultString += String.format(context.getString(R.string.caddie_reservation_detail_text),
                    nameService, nameElement, date, hour, caddieType, caddieName, stateText, aditionalText
            );
        }

        return resultString;
    }
}
