/*
 * Holds the module-wide job vacancy settings Jackson reads from the server: whether publishing is
 * offered and its label, the labels for applying and recommending, and the industry and contract
 * type lists offered as choices when publishing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Texts of the job vacancies module and the options offered when publishing a vacancy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancyConfig {

    @JsonProperty("PermitePublicar")
    public String allowPublish;

    @JsonProperty("LabelPublicar")
    public String labelPublish;

    @JsonProperty("LabelPostularme")
    public String labelApplyForMe;

    @JsonProperty("LabelRecomendar")
    public String labelApplyForOther;

    @JsonProperty("Sectores")
    public List<String> industries;

    @JsonProperty("TiposContrato")
    public List<String> contractTypes;
}
