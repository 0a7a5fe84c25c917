package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An hour of the date with the element (tee, court) it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestHourElement {

    /**
     * Hour as the server's text; nothing in this class parses it.
     */
    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("IDElemento")
    public String idElement;

    @JsonProperty("NombreElemento")
    public String nameElement;
}
