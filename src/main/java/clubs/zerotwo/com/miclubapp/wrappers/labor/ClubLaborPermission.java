package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One of the member's labor requests. type is the state group it is listed under ("Pendientes"
 * while waiting); typeData tells what was asked: 1 vacations, 2 compensatory days or 3 a
 * permission (text1 holds the days) or 4 a certificate (text1 holds whom it is addressed to).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPermission {

    @JsonProperty("IDSolicitud") public String id;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Tipo") public String type;
    /**
     * A primitive int, so a missing TipoDato binds as 0, which matches none of the kinds 1 to 4.
     */
    @JsonProperty("TipoDato") public int typeData;
    @JsonProperty("Estado") public String status;
    @JsonProperty("FechaInicio") public String date;
    @JsonProperty("FechaFin") public String dateEnd;
    /**
     * What this text means depends on typeData, as described above the class.
     */
    @JsonProperty("Texto1") public String text1;
    @JsonProperty("Comentario") public String comment;
    @JsonProperty("FechaAprobacion") public String dateApproved;
    @JsonProperty("ComentarioAprobacion") public String commentApproved;
    @JsonProperty("Archivo") public String file;
}
