/*
 * Holds the payment service's answer to a charge, read from JSON with unknown fields ignored;
 * every value is kept as text.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * PaGo's answer to a payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGVoucher {

    public static final String APPROVED = "APPROVED";

    @JsonProperty("status")
    public String status;

    @JsonProperty("message")
    public String message;

    @JsonProperty("authorization")
    public String authorization;

    @JsonProperty("reference")
    public String reference;

    @JsonProperty("amount")
    public String amount;

    @JsonProperty("currency")
    public String currency;

    @JsonProperty("date")
    public String date;

    @JsonProperty("card")
    public String card;

    @JsonProperty("dues")
    public String dues;

    /**
     * Approval is a case-insensitive match of status against APPROVED, so a null or any other
     * status counts as not approved.
     */
    public boolean isApproved() {
        return APPROVED.equalsIgnoreCase(status);
    }
}
