/*
 * Maps one selectable option from JSON and builds its JSON form for posting.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An option (quality) the member can tick when acknowledging someone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeField {

    @JsonProperty("IDOpcion")
    public String id;

    @JsonProperty("Texto")
    public String text;

    public String getDataPost() {
        // Null text gives "", and each quote becomes \"; e.g. id 7 and text Say "hi" yield
        // {"IDOpcion":"7","Texto":"Say \"hi\""}.
        return "{\"IDOpcion\":\"" + id + "\",\"Texto\":\"" + (text == null ? "" : text.replace("\"", "\\\"")) + "\"}";
    }
}
