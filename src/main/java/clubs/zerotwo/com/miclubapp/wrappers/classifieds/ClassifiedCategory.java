/*
 * Holds a classified category's id and name, bound by Jackson.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra JSON keys are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedCategory {

    @JsonProperty("IDCategoria")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
