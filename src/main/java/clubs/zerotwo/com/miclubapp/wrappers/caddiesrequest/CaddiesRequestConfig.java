package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Caddie request module settings: texts and image of each step, how many caddies a request may
 * hold, and the week days (0 Sunday to 6 Saturday) a caddie can put in his schedule.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesRequestConfig {

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("TextoBuscarCaddie")
    public String headerTextSearhCaddie;

    @JsonProperty("ImagenEspera")
    public String waitingImage;

    @JsonProperty("TextoEspera")
    public String waitingText;

    /**
     * Sent as text; allowAddCaddies parses it and treats a missing or non-numeric value as 1.
     */
    @JsonProperty("MaximoCaddies")
    public String maxCaddies;

    @JsonProperty("IntroAgendaCaddie")
    public String introScheduleCaddie;

    @JsonProperty("DiasDisponibles")
    public List<String> daysAvalaibles;
}
