package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A suggested tip option: the percent as a number and the text shown for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingDetailPercentPay {

    /**
     * Numeric percent for the tip, for example "10"; percentText is only the label.
     */
    @JsonProperty("Porcentaje")
    public String percentNumber;

    @JsonProperty("Texto")
    public String percentText;
}
