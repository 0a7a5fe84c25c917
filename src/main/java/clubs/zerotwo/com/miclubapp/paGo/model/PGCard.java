/*
 * Holds one saved card as the payment service lists it: the id is sent to pay with it, and brand
 * and mask are joined for display; unknown JSON fields are ignored.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A card the member registered in PaGo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PGCard {

    @JsonProperty("id")
    public String id;

    @JsonProperty("brand")
    public String brand;

    @JsonProperty("mask")
    public String mask;
}
