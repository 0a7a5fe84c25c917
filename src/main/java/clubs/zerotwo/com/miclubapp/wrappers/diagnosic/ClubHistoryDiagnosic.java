package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the member's health diagnosis history, kept in diagnosic_history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryDiagnosic {

    @JsonProperty("IDDiagnostico") public String id;
    /**
     * Date and hour come as separate strings; nothing here parses, combines or validates them.
     */
    @JsonProperty("Fecha") public String date;
    @JsonProperty("Hora") public String hour;
    @JsonProperty("Texto") public String text;
    @JsonProperty("Descripcion") public String description;
}
