/*
 * Jackson fills one answered poll, and toString builds the two-line text that the history list
 * shows for it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A poll the member answered; the history list shows its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollHistory {

    @JsonProperty("IDEncuesta")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("FechaRespuesta")
    public String date;

    /**
     * The name goes on the first line and the answer date on the second, reformatted by
     * Utils.getvisualFormatDate with FORMAT_DATE; a null name prints as "null".
     */
    @Override
    public String toString() {
        return name + "\n" + Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }
}
