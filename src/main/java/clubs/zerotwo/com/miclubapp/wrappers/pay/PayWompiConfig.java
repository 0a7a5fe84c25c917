package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * What a Wompi payment needs: the merchant key and mode, the amount in cents, the reference and
 * its integrity signature, as the club server prepared them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayWompiConfig {

    @JsonProperty("LlavePublica")
    public String merchantPublicKey;

    /** "sandbox" or "production". */
    @JsonProperty("Modo")
    public String mode;

    /**
     * This is the amount in cents: 125.50 is sent as 12550. It is an Integer, so it is null when
     * absent.
     */
    @JsonProperty("ValorCentavos")
    public Integer totalInCents;

    @JsonProperty("Moneda")
    public String currency;

    @JsonProperty("Referencia")
    public String reference;

    /**
     * The signature is computed by the server over the reference, amount in cents and currency.
     * Changing any of them here breaks it.
     */
    @JsonProperty("Firma")
    public String signature;

    @JsonProperty("Descripcion")
    public String description;

    /**
     * This is null when the server sends no limit.
     */
    @JsonProperty("CuotasMaximas")
    public Integer duesMax;

    @JsonProperty("Imagenes")
    public PayWompiImages images;

    @JsonProperty("Textos")
    public PayWompiText labels;

    @JsonProperty("ParametrosExtra")
    public List<PayWompiExtraParams> extraParams;
}
