/*
 * Holds the poll module's settings, read by Jackson: whether a verification code is asked for, and
 * whether and under which label the answer history is shown. isAllowShowHistory turns the raw
 * history flag into a boolean through Utils.checkShowServiceField, while requestVerificationCode
 * has no such helper.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPollConfig {

    @JsonProperty("SolicitarCodigoVerificacion")
    public String requestVerificationCode;

    @JsonProperty("PermiteVerHistorial")
    public String allowShowHistory;

    @JsonProperty("LabelVerHistorial")
    public String labelShowHistory;

    public boolean isAllowShowHistory() {
        return Utils.checkShowServiceField(allowShowHistory);
    }
}
