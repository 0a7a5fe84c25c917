/*
 * Jackson fills one cast vote, and toString builds the text that the history list shows for it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vote the member cast; the history list shows its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VotingHistory {

    @JsonProperty("IDVotacion")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Voto")
    public String vote;

    /**
     * The same two lines as a poll history entry, plus a third line with the vote only when vote
     * is not null; an empty vote still adds an empty line.
     */
    @Override
    public String toString() {
        return name + "\n" + Utils.getvisualFormatDate(date, Utils.FORMAT_DATE) + (vote == null ? "" : "\n" + vote);
    }
}
