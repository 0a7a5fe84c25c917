/*
 * Holds the voting module's settings, read by Jackson: whether a verification code is asked for,
 * the results URL with its labels, and two raw flags for showing results and history. The two
 * is-methods turn those flags into booleans through Utils.checkShowServiceField. urlResults and
 * the labels are used as sent.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVotingConfig {

    @JsonProperty("SolicitarCodigoVerificacion")
    public String requestVerificationCode;

    @JsonProperty("URLResultados")
    public String urlResults;

    @JsonProperty("LabelResultados")
    public String labelResults;

    @JsonProperty("LabelActualizar")
    public String labelRefresh;

    @JsonProperty("LabelVerHistorial")
    public String labelShowHistory;

    @JsonProperty("PermiteVerResultados")
    public String allowShowResults;

    @JsonProperty("PermiteVerHistorial")
    public String allowShowHistory;

    public boolean isAllowShowResults() {
        return Utils.checkShowServiceField(allowShowResults);
    }

    public boolean isAllowShowHistory() {
        return Utils.checkShowServiceField(allowShowHistory);
    }
}
