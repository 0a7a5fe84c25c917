/*
 * Holds the delivery module settings that Jackson maps from the server's configuration JSON, and
 * keeps every flag as raw text. Each boolean getter turns one of these texts into a yes or no
 * answer: only "S", in either case, counts as yes, and null or empty counts as no.
 * isNotAvalaibleFormConfig combines six of the request flags with the form field list to tell
 * whether any order form input is asked for. getFormFormat and cleanData walk that same field
 * list, delegating to each ClubField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys in the payload that are not declared here are dropped instead of failing the whole
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelConfig {


    /**
     * Kept as the server's text; nothing in this class parses it as a number.
     */
    @JsonProperty("ValorDomicilio")
    public String deliveryValue;

    @JsonProperty("CobroDomicilioMenorA")
    public String deliveryValueMin;

    @JsonProperty("OcultarPrecios")
    public String hidePrices;

    @JsonProperty("CobroDomicilio")
    public String isDeliveryCharge;

    @JsonProperty("SimboloMoneda")
    public String moneySimbol;

    @JsonProperty("SolicitaFormaPagoDomicilio")
    public String allowPayTypes;

    @JsonProperty("FormaPago")
    public List<DelPayType> payTypes;

    @JsonProperty("TipoPago")
    public List<PayType> payWebTypes;

    @JsonProperty("SolicitarPropina")
    public String allowTip;

    @JsonProperty("PagoReserva")
    public String allowPay;

    @JsonProperty("SolicitarDireccion")
    public String allowAddress;

    @JsonProperty("SolicitarCelular")
    public String allowPhone;

    @JsonProperty("SolicitarMesa")
    public String allowTable;

    @JsonProperty("SolicitarComentario")
    public String allowComment;

    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;

    @JsonProperty("MostrarPantallaTexto")
    public String showDecriptionScreen;

    @JsonProperty("TextoPantalla")
    public String textDescription;

    @JsonProperty("MostrarFotoProducto")
    public String showProductPhoto;

    @JsonProperty("LabelDomicilios")
    public String deliveryTopLabel;

    @JsonProperty("TextoDomicilio")
    public String deliveryText;

    @JsonProperty("ObligatorioPropina")
    public String isTip;

    @JsonProperty("LabelPropina")
    public String labelTip;

    @JsonProperty("ObligatorioCelular")
    public String isCellPhone;

    @JsonProperty("ObligatorioDireccion")
    public String isAddress;

    @JsonProperty("TiempoConfirmacion")
    public String confirmTime;

    @JsonProperty("ObligatorioMesa")
    public String isTable;

    @JsonProperty("ObligatorioComentario")
    public String isComment;

    @JsonProperty("BotonEscanearQR")
    public String buttonQRReader;

    @JsonProperty("TextoRequerirQR")
    public String introQRReader;

    @JsonProperty("RequerirQRParaVerMenu")
    public String requireQRReader;

    @JsonProperty("MostrarBuscadorProductos")
    public String showProductsSearch;

    /**
     * Extra order form fields; null when the key is absent, which getFormFormat, cleanData and
     * isNotAvalaibleFormConfig each treat as having no fields.
     */
    @JsonProperty("CampoFormulario")
    public List<ClubField> fields;

    @JsonProperty("Direccion")
    public String address;

    @JsonProperty("Celular")
    public String cellPhone;

    /**
     * The whole text must equal S ignoring case: "s" or "S" gives true, while "N", "Si" or null
     * gives false. Every getter below follows the same rule for its own field.
     */
    public boolean isHidingPrices() {
        if (TextUtils.isEmpty(hidePrices))
            return false;
        return hidePrices.equalsIgnoreCase("S");
    }


    public boolean isAvalaibleDeliveryCharge() {
        if (TextUtils.isEmpty(isDeliveryCharge))
            return false;
        return isDeliveryCharge.equalsIgnoreCase("S");
    }


    public boolean isAvalaiblePayTypes() {
        if (TextUtils.isEmpty(allowPayTypes))
            return false;
        return allowPayTypes.equalsIgnoreCase("S");
    }

    public boolean isAllowTip() {
        if (TextUtils.isEmpty(allowTip))
            return false;
        return allowTip.equalsIgnoreCase("S");
    }

    public boolean isAllowPay() {
        if (TextUtils.isEmpty(allowPay))
            return false;
        return allowPay.equalsIgnoreCase("S");
    }

    public boolean isAllowDecimal() {
        if (TextUtils.isEmpty(showDecimalValue))
            return false;
        return showDecimalValue.equalsIgnoreCase("S");
    }

    public boolean isAllowAddress() {
        if (TextUtils.isEmpty(allowAddress))
            return false;
        return allowAddress.equalsIgnoreCase("S");
    }

    public boolean isAllowCellphone() {
        if (TextUtils.isEmpty(allowPhone))
            return false;
        return allowPhone.equalsIgnoreCase("S");
    }

    public boolean isAllowTable() {
        if (TextUtils.isEmpty(allowTable))
            return false;
        return allowTable.equalsIgnoreCase("S");
    }


    public boolean isAllowComments() {
        if (TextUtils.isEmpty(allowComment))
            return false;
        return allowComment.equalsIgnoreCase("S");
    }

    public boolean showDescText() {
        if (TextUtils.isEmpty(showDecriptionScreen))
            return false;
        return showDecriptionScreen.equalsIgnoreCase("S");
    }

    /**
     * Answers from showProductPhoto, not from a field with a matching name.
     */
    public boolean isTypeCellImage() {
        if (TextUtils.isEmpty(showProductPhoto))
            return false;
        return showProductPhoto.equalsIgnoreCase("S");
    }

    /**
     * Reads isTip, which is separate from allowTip; neither getter checks the other, so this can
     * return true while isAllowTip returns false.
     */
    public boolean isMandatoryTip() {
        if (TextUtils.isEmpty(isTip))
            return false;
        return isTip.equalsIgnoreCase("S");
    }

    public boolean isMandatoryAddress() {
        if (TextUtils.isEmpty(isAddress))
            return false;
        return isAddress.equalsIgnoreCase("S");
    }

    public boolean isMandatoryCellphone() {
        if (TextUtils.isEmpty(isCellPhone))
            return false;
        return isCellPhone.equalsIgnoreCase("S");
    }


    public boolean isMandatoryTable() {
        if (TextUtils.isEmpty(isTable))
            return false;
        return isTable.equalsIgnoreCase("S");
    }

    public boolean isMandatoryComments() {
        if (TextUtils.isEmpty(isComment))
            return false;
        return isComment.equalsIgnoreCase("S");
    }

    /**
     * True only when the payment type, address, cellphone, table, tip and comment requests are all
     * off and there are no form fields. allowPay, decimals and the QR settings play no part here,
     * and a single flag at "S" or a single field makes the result false.
     */
    public boolean isNotAvalaibleFormConfig(){
        if(!isAvalaiblePayTypes() && !isAllowAddress() && !isAllowCellphone() &&
                !isAllowTable() && !isAllowTip() && !isAllowComments() && (fields == null || fields.size() == 0))
            return true;
        return false;
    }

    /**
     * Returns JSON array text built from each field's getDeliveryForm output, which is inserted as
     * is without quoting. A null list gives "[]", and so does an empty list.
     */
    public String getFormFormat(){
        if(fields == null)
            return "[]";
        String jsonFormat = "[";
        for (ClubField clubField:
                fields) {
            // A comma is added only once something has followed the opening bracket; with forms A
            // and B the result is "[A,B]".
            if(!jsonFormat.equals("["))
                jsonFormat += ",";
            jsonFormat += clubField.getDeliveryForm();
        }
        jsonFormat += "]";
        return jsonFormat;
    }

    /**
     * Asks each form field to clear itself; a null list makes this a no-op.
     */
    public void cleanData(){
        if(fields == null)
            return;
        for (ClubField clubField:
                fields) {
            clubField.cleanData();
        }
    }
}
