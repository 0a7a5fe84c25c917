package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of document a guest is looked up by at the gate.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2FilterType {

    /**
     * The server's identifier of the document type, kept as the String received. Name is its
     * label.
     */
    @JsonProperty("IDTipoDocumento") public String id;
    @JsonProperty("Nombre") public String name;
}
