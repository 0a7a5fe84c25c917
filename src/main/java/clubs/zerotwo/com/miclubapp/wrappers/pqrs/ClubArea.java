/*
 * Jackson reads an area choice from IDArea and Nombre; this is a plain holder with no behaviour.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubArea {

    @JsonProperty("IDArea")
    public String idArea;

    @JsonProperty("Nombre")
    public String name;
}
