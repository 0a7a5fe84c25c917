/*
 * Maps one member notification from JSON, naming the module, submodule, section and detail it
 * opens, and whether it was read.
 */
package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A notification of the member and the screen it opens (module, submodule, section, element).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNotification {

    @JsonProperty("IDModulo") public String idModule;
    @JsonProperty("IDSubmodulo") public String idSubModule;
    @JsonProperty("IDSeccion") public String idSection;
    @JsonProperty("IDDetalle") public String idDetail;
    @JsonProperty("Leida") public String read;

    public ClubNotification() {
    }

    /**
     * Leaves idSubModule and read null, so an object built this way reports isRead() as false.
     */
    public ClubNotification(String idModule, String idSection, String idDetail) {
        this.idModule = idModule;
        this.idSection = idSection;
        this.idDetail = idDetail;
    }

    /**
     * Compares from the literal side, so a null read value yields false instead of throwing.
     */
    public boolean isRead() {
        return "S".equalsIgnoreCase(read);
    }
}
