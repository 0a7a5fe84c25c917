/*
 * Wraps the JSON response for a page of bills; the list lives under the key Facturas.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of the member's bills.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingResponse {

    @JsonProperty("Facturas")
    public List<ClubBilling> billings;
}
