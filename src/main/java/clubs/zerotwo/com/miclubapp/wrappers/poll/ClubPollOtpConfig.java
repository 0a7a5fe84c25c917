package clubs.zerotwo.com.miclubapp.wrappers.poll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the member must confirm a one-time code before answering, and the texts to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollOtpConfig {

    /**
     * This is a text flag kept as sent; nothing here turns it into a boolean.
     */
    @JsonProperty("SolicitarOTP")
    public String requestOtp;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Introduccion")
    public String intro;

    @JsonProperty("DatoEnmascarado")
    public String maskedData;
}
