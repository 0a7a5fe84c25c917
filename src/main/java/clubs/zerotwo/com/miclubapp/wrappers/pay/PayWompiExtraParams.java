package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * A key/value pair added to every club server request about Wompi.
 * Read with Jackson, and with Gson inside the Kotlin pay answers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiExtraParams {

    /**
     * The Jackson and Gson names must stay equal. Renaming only one breaks the other parser.
     */
    @JsonProperty("Clave")
    @SerializedName("Clave")
    public String key;

    @JsonProperty("Valor")
    @SerializedName("Valor")
    public String value;
}
