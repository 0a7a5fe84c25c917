package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An extra filter option offered by the server for a member search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeneralFilter {

    @JsonProperty("IDFiltro")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
