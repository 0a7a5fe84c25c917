package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A bonus of the member that is applied to the pay in progress.
 * Read with Jackson, and with Gson inside the Kotlin pay answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBonus {

    /**
     * The Jackson and Gson annotations must name the same key, or one of the two readers loses the
     * field.
     */
    @JsonProperty("Nombre")
    @SerializedName("Nombre")
    public String name;

    /**
     * The amount arrives as text; parse it before doing arithmetic.
     */
    @JsonProperty("Valor")
    @SerializedName("Valor")
    public String value;

    @JsonProperty("FechaVencimiento")
    @SerializedName("FechaVencimiento")
    public String expirationDate;
}
