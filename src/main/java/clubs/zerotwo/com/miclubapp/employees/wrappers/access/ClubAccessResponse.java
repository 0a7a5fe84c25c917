package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to a document check or guest search at the gate: the guest found, whether
 * the person is on the club's black list and the server's message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessResponse {

    @JsonProperty("Invitado") public ClubDocumentAccess guest;
    /**
     * Kept as the server's text, not turned into a boolean.
     */
    @JsonProperty("ListaNegra") public String blacklist;
    @JsonProperty("Mensaje") public String message;
}
