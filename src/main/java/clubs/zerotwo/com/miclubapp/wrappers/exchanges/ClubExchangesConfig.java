/*
 * Keeps the server's raw flag strings and labels, and exposes each flag as a boolean by passing
 * the raw text to Utils.checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangesConfig {

    @JsonProperty("PermitePais")
    public String allowCountry;

    @JsonProperty("PermiteCiudad")
    public String allowCity;

    @JsonProperty("PermiteComentarios")
    public String allowComments;

    @JsonProperty("LabelBotonPais")
    public String labelButtonCountry;

    @JsonProperty("LabelBotonCiudad")
    public String labelButtonCity;

    /**
     * Advertising block, read from "Publicidad".
     */
    @JsonProperty("Publicidad")
    public ClubAdResponse ads;

    /**
     * Each boolean is worked out on every call from the raw string, so updating the string field
     * changes the result.
     */
    public boolean isAllowCountry() {
        return Utils.checkShowServiceField(allowCountry);
    }

    public boolean isAllowCity() {
        return Utils.checkShowServiceField(allowCity);
    }

    public boolean showComments() {
        return Utils.checkShowServiceField(allowComments);
    }
}
