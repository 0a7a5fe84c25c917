/*
 * Holds the whole labor module configuration that Jackson maps from one server answer, grouped
 * into vacations, compensatory days, permissions and request approval. Most flags and labels are
 * raw strings. compensatoryDays is the only int, and vacation periods, permission reasons and
 * payment types arrive as lists of their own wrapper types. getTitleModule picks one of the three
 * section labels by module id.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of the labor module: vacations ("1"), compensatory days ("2"), permissions ("3") and
 * the approval of requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborConfiguration {

    @JsonProperty("LabelVacaciones") public String labelVacations;
    @JsonProperty("LabelCompensatorios") public String labelCompensatories;
    @JsonProperty("LabelPermisos") public String labelPermissions;
    @JsonProperty("LabelMisPermisos") public String labelMyPermissions;

    /**
     * One entry per period with the days left in it; stays null if the server omits the key.
     */
    @JsonProperty("Vacaciones") public List<ClubLaborVacations> vacations;
    @JsonProperty("LabelEstadoPendienteVacaciones") public String labelPendingStatusVacations;
    @JsonProperty("LabelDiasVacaciones") public String labelDaysVacations;
    @JsonProperty("LabelDineroVacaciones") public String labelMoneyVacations;
    /**
     * Like every Permite and Obligatorio value here, these are raw strings whose meaning is
     * decided by the screens that read them.
     */
    @JsonProperty("PermiteVacacionesDiasDinero") public String allowVacationsDaysMoney;
    @JsonProperty("ArchivoObligatorioVacaciones") public String mandatorySendFileVacations;
    @JsonProperty("PermiteArchivoVacaciones") public String allowSendFileVacations;
    @JsonProperty("LabelArchivoVacaciones") public String labelSendFileVacations;

    /**
     * Being a primitive int, this stays 0 when the server omits DiasCompensatorios.
     */
    @JsonProperty("DiasCompensatorios") public int compensatoryDays;
    @JsonProperty("ArchivoObligatorioCompensatorio") public String mandatorySendFileCompensatory;
    @JsonProperty("PermiteArchivoCompensatorio") public String allowSendFileCompensatory;
    @JsonProperty("LabelArchivoCompensatorio") public String labelSendFileCompensatory;
    @JsonProperty("LabelEstadoPendienteCompensatorio") public String labelPendingStatusCompensatory;

    @JsonProperty("MotivosPermiso") public List<ClubPermissionType> permissionsType;
    @JsonProperty("LabelEstadoPendientePermiso") public String labelPendingStatusPermission;
    @JsonProperty("ArchivoObligatorioPermiso") public String mandatorySendFilePermission;
    @JsonProperty("PermiteArchivoPermiso") public String allowSendFilePermission;
    @JsonProperty("LabelArchivoPermiso") public String labelSendFilePermission;
    @JsonProperty("OcultarDiasLaboralesPermiso") public String hideWorkDaysPermission;
    /**
     * Payment kinds offered for a permission; mandatoryPaymentTypes and the two labels that follow
     * belong to this list.
     */
    @JsonProperty("TiposRemuneracion") public List<ClubLaborPaymentType> paymentTypes;
    @JsonProperty("TipoRemuneracionObligatorio") public String mandatoryPaymentTypes;
    @JsonProperty("LabelTiposRemuneracion") public String labelPaymentTypes;
    @JsonProperty("LabelBotonTiposRemuneracion") public String labelButtonPaymentTypes;

    /**
     * Approval group: labels for the approval list, its request detail and its filter, plus flags
     * saying whether the rejection reason and comments must be filled.
     */
    @JsonProperty("LabelAprobacionVacaciones") public String labelApprobalVacations;
    @JsonProperty("LabelDetalleSolicitudAprobacion") public String labelApprobalVacationsRequestDetail;
    @JsonProperty("LabelFiltroAprobacionVacaciones") public String labelFilterApprobalVacations;
    @JsonProperty("LabelMotivoRechazo") public String labelRejectionReason;
    @JsonProperty("MotivoRechazoObligatorio") public String mandatoryRejectField;
    @JsonProperty("ComentariosObligatorios") public String mandatoryCommentsField;

    /**
     * The title of a labor screen by its module id: "1" vacations, "2" compensatory days, "3"
     * permissions; null for any other id.
     */
    public String getTitleModule(String idModule) {
        // Matching is exact string equality with the literal first: getTitleModule("2") returns
        // labelCompensatories, while "02", "4" or null all fall through to null without throwing.
        if ("1".equals(idModule)) return labelVacations;
        if ("2".equals(idModule)) return labelCompensatories;
        if ("3".equals(idModule)) return labelPermissions;
        return null;
    }
}
