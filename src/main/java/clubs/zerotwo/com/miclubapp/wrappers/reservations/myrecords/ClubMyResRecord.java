package clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The history of the member's reservations, as an HTML text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyResRecord {

    /**
     * Holds HTML markup, meant to be rendered rather than shown as plain text.
     */
    @JsonProperty("Historial")
    public String htmlRecord;
}
