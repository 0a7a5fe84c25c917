/*
 * Maps one line of the payment detail from JSON. Quantity and value stay strings as sent.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One charged line of the bills being paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailItemPay {

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Cantidad")
    public String quantity;

    @JsonProperty("Valor")
    public String value;
}
