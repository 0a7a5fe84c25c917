package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Second-line texts for each Wompi payment method in the pay type list.
 * Read with Jackson, and with Gson inside the Kotlin pay answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiText {

    /**
     * A missing key leaves that method without a second line. The Jackson and Gson keys must stay
     * equal.
     */
    @JsonProperty("Tarjeta")
    @SerializedName("Tarjeta")
    public String card;

    @JsonProperty("PSE")
    @SerializedName("PSE")
    public String pse;

    @JsonProperty("Nequi")
    @SerializedName("Nequi")
    public String nequi;

    @JsonProperty("TransferenciaBancolombia")
    @SerializedName("TransferenciaBancolombia")
    public String bancolombiaTransfer;
}
