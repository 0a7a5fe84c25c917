package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One module of the app's home grid or drawer, as sent by the server and stored in app_module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAppModule {

    @JsonProperty("IDModulo") public String id;
    @JsonProperty("NombreModulo") public String name;
    @JsonProperty("Icono") public String icon;
    @JsonProperty("Orden") public String position;
    @JsonProperty("TieneSubmodulos") public String allowSubModules;
    @JsonProperty("TipoModulo") public String typeModule;
    @JsonProperty("MostrarBadge") public String showBadgeNotification;
    @JsonProperty("TagAnalytics") public String analitycsGooTag;

    /** 1 drawer, 2 center; set when stored, not sent by the server. */
    public int typeSection;
    /** Unread notifications shown on the cell; set by the home screen. */
    public int countNotReaded;
}
