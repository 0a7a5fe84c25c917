package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An object a guest brings in and must take out again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Object {

    /**
     * Only id and name map to JSON. selected is excluded, so every freshly parsed object starts
     * unticked.
     */
    @JsonProperty("IDObjeto") public String id;
    @JsonProperty("Nombre") public String name;

    /** Ticked in the list of objects to register. */
    @JsonIgnore
    public boolean selected;
}
