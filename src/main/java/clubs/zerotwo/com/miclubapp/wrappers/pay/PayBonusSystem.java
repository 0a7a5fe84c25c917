package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The member's bonuses for the pay in progress: what they cover and, when they don't cover the
 * total, the pay parameters for the amount left.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBonusSystem {

    @JsonProperty("ValorTotalBonos")
    public String totalValueBonus;

    @JsonProperty("ValorRestante")
    public String leftValueBonus;

    /**
     * A flag kept as text, not a boolean.
     */
    @JsonProperty("CubreValorTotal")
    public String isCompleteTotalValue;

    @JsonProperty("MensajeBonos")
    public String labelMessage;

    @JsonProperty("Bonos")
    public List<PayBonus> bonus;

    /**
     * Pay parameters for the amount left; per the class comment, used when the bonuses don't cover
     * the total.
     */
    @JsonProperty("ParametrosPago")
    public PayResponse paramsPay;
}
