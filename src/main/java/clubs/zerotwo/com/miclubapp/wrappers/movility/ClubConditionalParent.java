package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A condition of a field: it shows when the field id has the answer idOptionAnswer selected
 * (several answer ids separated by commas must all be selected).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalParent {

    @JsonProperty("IDPreguntaPadre")
    public String id;

    /**
     * May hold several ids separated by commas; split it before comparing with a single answer id.
     */
    @JsonProperty("IDRespuestaPadre")
    public String idOptionAnswer;
}
