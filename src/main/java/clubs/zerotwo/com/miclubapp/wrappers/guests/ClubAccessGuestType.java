package clubs.zerotwo.com.miclubapp.wrappers.guests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of authorization a previous guest can be changed to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessGuestType {

    /**
     * Both are the server's text. A missing key leaves its field null.
     */
    @JsonProperty("IDTipo") public String idType;
    @JsonProperty("Nombre") public String nameType;
}
