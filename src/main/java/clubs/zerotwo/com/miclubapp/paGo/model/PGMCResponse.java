package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the club server prepared for a PaGo payment. IDObject is the id of the object being paid,
 * set by the app before the PaGo screens open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGMCResponse {

    @JsonProperty("Correo")
    public String email;

    @JsonProperty("Valor")
    public String amount;

    @JsonProperty("Moneda")
    public String currency;

    @JsonProperty("Referencia")
    public String reference;

    @JsonProperty("Descripcion")
    public String description;

    /**
     * Integer, so a missing value stays null rather than becoming 0.
     */
    @JsonProperty("CuotasMaximas")
    public Integer maxDues;

    /**
     * Never read from JSON. pay sends it as objectId, so it is null there if the app did not set
     * it.
     */
    @JsonIgnore
    public String IDObject;
}
