package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A filter for the vacation requests waiting for approval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFilter {

    /**
     * Both are the server's text. A missing key leaves its field null.
     */
    @JsonProperty("IDFiltro") public String id;
    @JsonProperty("Nombre") public String name;
}
