package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field of a guest's authorization shown at the gate: its name and the value given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Values {

    /**
     * Both are kept exactly as received. A missing key leaves the field null.
     */
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Valor") public String value;
}
