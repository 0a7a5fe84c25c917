/*
 * Binds one partial-payment option from JSON. The percent and the amount stay strings, and the
 * option carries its own PaGo and Wompi parameters.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One partial-payment option: the percent of the total and the amount it gives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPercent {

    @JsonProperty("IDPorcentajeAbono")
    public String id;

    @JsonProperty("Porcentaje")
    public String percentValue;

    @JsonProperty("ValorPagar")
    public String valuePay;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse paGoResponse;

    @JsonProperty("ParametrosWompi")
    public PayWompiConfig wompiConfig;
}
