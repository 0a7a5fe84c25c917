/*
 * Jackson reads a PQR category choice from IDCategoriaPqr and Nombre; this is a plain holder with
 * no behaviour.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRSCategory {

    @JsonProperty("IDCategoriaPqr")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
