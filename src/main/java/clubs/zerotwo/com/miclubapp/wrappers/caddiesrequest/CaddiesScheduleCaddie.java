package clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A caddie's saved schedule: week days (0 Sunday to 6 Saturday), hour blocks, club and whether he
 * takes turbo requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaddiesScheduleCaddie {

    /**
     * Day numbers as text, so "1" is Monday.
     */
    @JsonProperty("DiasSeleccionados")
    public List<String> days;

    @JsonProperty("HorasSeleccionadas")
    public List<CaddiesScheduleHour> hour;

    @JsonProperty("IDClubSeleccionado")
    public String idClubSelected;

    @JsonProperty("NombreClubSeleccionado")
    public String nameClubSelected;

    /**
     * A text flag, not a boolean; this class does not interpret it.
     */
    @JsonProperty("TurboCaddieActivado")
    public String turboCaddieEnabled;
}
