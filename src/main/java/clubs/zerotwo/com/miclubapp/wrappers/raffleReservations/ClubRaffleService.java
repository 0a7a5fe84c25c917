/*
 * Holds one raffle service as the server's JSON describes it. Jackson binds each key to the field
 * of the same annotation and ignores unknown keys, so extra server keys don't stop parsing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A service whose turns are given by raffle: members apply for elements with their guests and
 * rank up to turnsNum of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleService {

    @JsonProperty("IDServicio")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Orden")
    public String order;
    /**
     * Caps how many distinct element-hour turns RaffleModuleContext.addElementTurnselected
     * accepts. A missing key leaves it 0, and then no new turn can be added once this service is
     * selected.
     */
    @JsonProperty("CantidadTurnosSorteo")
    public int turnsNum;
    @JsonProperty("MinutosReserva")
    public String turnMinutes;
    /**
     * Bound as an int like turnsNum; the other counts and settings of this class stay raw strings.
     */
    @JsonProperty("MinimoInvitadosSeleccionSorteo")
    public int minGuestSelection;
    @JsonProperty("IntroSeleccionFechaSorteo")
    public String introSelectDate;
    @JsonProperty("LabelBotonAgregarInvitadoSorteo")
    public String labelAddGuest;
    @JsonProperty("LabelElementoSocio")
    public String labelAddGuestMember;
    @JsonProperty("LabelElementoExterno")
    public String labelAddGuestExtern;
    @JsonProperty("IntroAgregarInvitadoSorteo")
    public String introAddGuest;
    @JsonProperty("PermiteInvitadoExternoFechaNacimiento")
    public String allowExternalGuestBirthDate;
    @JsonProperty("PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;
    @JsonProperty("PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;
}
