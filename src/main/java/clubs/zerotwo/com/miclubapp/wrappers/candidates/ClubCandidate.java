/*
 * Binds a candidate's name, description and photo from the server's JSON with Jackson, each kept
 * as text; other keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A candidate listed in the candidates module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidate {

    @JsonProperty("Nombre") public String name;
    @JsonProperty("Descripcion") public String description;
    @JsonProperty("Foto") public String photo;
}
