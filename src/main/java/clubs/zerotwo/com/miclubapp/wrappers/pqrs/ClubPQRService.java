/*
 * Jackson reads a service choice from IDServicio and Nombre; this is a plain holder with no
 * behaviour.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRService {

    @JsonProperty("IDServicio")
    public String idService;

    @JsonProperty("Nombre")
    public String name;
}
