/*
 * Jackson reads a PQR type choice from IDTipoPqr and Nombre; this is a plain holder with no
 * behaviour.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRSType {

    @JsonProperty("IDTipoPqr")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
