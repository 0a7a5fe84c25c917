package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a group of guests loaded from a spreadsheet: an HTML summary of what
 * was loaded and what failed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExcelGroupGuestResponse {

    /**
     * Holds HTML markup meant to be rendered, not plain text.
     */
    @JsonProperty("ResumenHtml") public String htmlResume;
}
