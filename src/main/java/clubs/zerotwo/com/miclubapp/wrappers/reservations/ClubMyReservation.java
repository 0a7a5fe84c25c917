/*
 * Maps one reservation entry from the server's reservation list through Jackson, unknown keys
 * ignored. Nested lists bind recursively: guests, assistants, dynamic fields, additionals, bags,
 * and further reservations of this same type. Nearly all settings stay raw strings; a few are
 * turned into booleans by is-methods that all delegate to Utils.checkShowServiceField. As a
 * Sectionable it can sit in a sectioned list, and typeReservation is the only field the list sets
 * rather than the JSON.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A reservation of the member (own, as a guest of a group, or a raffle turn) as the server lists
 * it, with the service settings that its detail and edit screens need.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservation implements Sectionable {

    /**
     * Ids, dates and hours stay strings exactly as sent; nothing here parses or checks them.
     */
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("IDServicioTipoReserva")
    public String idServiceTypeSeleted;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraFin")
    public String endHour;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("IDClubAsociado")
    public String idClubReservationAssociated;
    /**
     * The same JSON key is bound on ClubMyReservationGuest, so a reservation and its guest entries
     * carry the same id.
     */
    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;
    @JsonProperty("InvitadoPor")
    public String guestedBy;
    @JsonProperty("TextoLegal")
    public String legacyText;
    @JsonProperty("Modalidad")
    public String mode;
    @JsonProperty("Beneficiario")
    public String beneficiary;
    @JsonProperty("CantidadInvitadoSalon")
    public String guestNumPlace;
    /**
     * Left null, not empty, when the key is absent, as are the other nested lists below.
     */
    @JsonProperty("Invitados")
    public List<ClubMyReservationGuest> guests;
    @JsonProperty("ListaAuxiliar")
    public List<ClubReservationAssistant> listAssistant;
    /**
     * Entries of the same type, bound recursively, so each can carry its own guests and its own
     * nested reservations.
     */
    @JsonProperty("ReservaAsociada")
    public List<ClubMyReservation> associatedReservations;
    /**
     * Each ClubResField holds the stored answer in currentValue; edits go to valueSelected, set by
     * the copy methods of that class.
     */
    @JsonProperty("CamposReserva")
    public List<ClubResField> fieldsReservations;
    @JsonProperty("Adicionales")
    public List<ServiceUserCharacteristics> memberServicesAditionals;
    /**
     * A single object, null when the reservation has no caddie.
     */
    @JsonProperty("CaddieSocio")
    public ServiceCaddie caddieSelected;
    @JsonProperty("TalegasSolicitadas")
    public List<ReservationBagRequest> bags;
    /**
     * Guest limits and minimums arrive as strings. Anything comparing counts has to parse them and
     * deal with null when a key is missing.
     */
    @JsonProperty("NumeroInvitadoClub")
    public String numMaxClubGuest;
    @JsonProperty("NumeroInvitadoExterno")
    public String numMaxExternalGuest;
    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;
    @JsonProperty("MensajeTransaccion")
    public String transactionMessage;
    @JsonProperty("FechaTransaccion")
    public String dateTransactionPay;
    @JsonProperty("LabelElemento")
    public String labelGuest;
    @JsonProperty("LabelElementoSocio")
    public String labelMemberGuestRes;
    @JsonProperty("LabelElementoExterno")
    public String labelExternalGuestRes;
    @JsonProperty("LabelEncabezadoInvitados")
    public String labelGuestHeader;
    @JsonProperty("LabelOpcionInvitadosSalon")
    public String labelGuestCount;
    @JsonProperty("LabelAuxiliar")
    public String assistantText;
    /**
     * Only six flags get boolean accessors below. Every other flag string here is handed to
     * callers raw.
     */
    @JsonProperty("PermiteEditarAuxiliar")
    public String allowEditAssistants;
    @JsonProperty("LabelEditarAuxiliar")
    public String labelEditAssistants;
    @JsonProperty("MultipleAuxiliar")
    public String multipleAssistant;
    @JsonProperty("PermiteListaEsperaAuxiliar")
    public String allowWaitingListAssistants;
    @JsonProperty("PermiteEditarAdicionales")
    public String allowEditAditionals;
    @JsonProperty("BotonEditarAdicionales")
    public String buttonEditAdditionals;
    @JsonProperty("LabelAdicionales")
    public String aditionalsLabel;
    @JsonProperty("EncabezadoAdicionales")
    public String headerAditionals;
    @JsonProperty("LabelSeleccioneAdicionales")
    public String aditionalsSelectLabel;
    @JsonProperty("MensajeAdicionalesObligatorio")
    public String aditionalsMandatoryMessage;
    @JsonProperty("AdicionalesObligatorio")
    public String mandatoryFillAllServicesGuest;
    @JsonProperty("PermiteAdicionarCaddies")
    public String allowAddCaddiesForGuest;
    @JsonProperty("LabelAdicionarCaddies")
    public String caddiesLabel;
    @JsonProperty("ObligatorioSeleccionarCaddie")
    public String mandatoryFillCadiesGuest;
    @JsonProperty("MensajeCaddiesObligatorio")
    public String mandatoryCaddiesMessage;
    @JsonProperty("TipoBotonInvitacion")
    public String typeEditGuestAction;
    @JsonProperty("LabelInvitados")
    public String labelGuestEdit;
    @JsonProperty("OcultarBotonEditarInvitados")
    public String hideEditGuestButton;
    @JsonProperty("PermiteReconfirmar")
    public String allowReconfirmationButton;
    @JsonProperty("LabelReconfimarBoton")
    public String labelReConfirmButton;
    @JsonProperty("PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;
    @JsonProperty("PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;
    @JsonProperty("PermiteInvitadoExternoFechaNacimiento")
    public String allowExternalGuestBirthDate;
    @JsonProperty("LabelDocumentoInvitadoExterno")
    public String labelDocumentGuestExternal;
    @JsonProperty("CamposDinamicosInvitadoExternoHabilitado")
    public String allowDynamicGuestExternalFields;
    @JsonProperty("PermiteInvitadoExternoBuscador")
    public String allowSearchPrevExternalGuest;
    @JsonProperty("InvitadoExternoBuscadorHeaderLabel")
    public String labelSearchPrevExternalGuest;
    @JsonProperty("EliminarParaTodosOParaMi")
    public String allowDeleteReservationForMe;
    @JsonProperty("MensajeEliminarParaTodosOParaMi")
    public String messageDeleteReservationForMe;
    @JsonProperty("BotonEliminarReserva")
    public String buttonDeleteReservation;
    @JsonProperty("LabelEliminarParaMi")
    public String labelDeleteForMe;
    @JsonProperty("LabelEliminarParaTodos")
    public String labelDeleteForOthers;
    @JsonProperty("PermitePago")
    public String allowPayLater;
    @JsonProperty("LabelBotonPago")
    public String labelAllowPayLater;
    @JsonProperty("LabelTicketsDescuento")
    public String labelHeaderTicketDiscount;
    @JsonProperty("OcultarHora")
    public String hideHourInDetails;
    @JsonProperty("PermiteEditarCamposReserva")
    public String allowEditDynamicFields;
    @JsonProperty("LabelBotonEditarCamposReserva")
    public String labelEditDynamicFields;
    @JsonProperty("SimboloMoneda")
    public String moneySimbol;
    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;
    @JsonProperty("PermiteSolicitudPartner")
    public String allowPartnerRequests;

    /**
     * 0 for an own reservation, 1 for one where the member is a guest of a group; set by the list.
     */
    public int typeReservation;

    /**
     * Each is-method passes its raw flag to Utils.checkShowServiceField, so null or unexpected
     * text gets whatever that helper returns.
     */
    public boolean isAllowEditAditionals() {
        return Utils.checkShowServiceField(allowEditAditionals);
    }

    public boolean isAllowEditAssistants() {
        return Utils.checkShowServiceField(allowEditAssistants);
    }

    public boolean isAllowMultipleAssistant() {
        return Utils.checkShowServiceField(multipleAssistant);
    }

    public boolean isAllowWaitinglistAssistants() {
        return Utils.checkShowServiceField(allowWaitingListAssistants);
    }

    public boolean isAllowReconfirmationButton() {
        return Utils.checkShowServiceField(allowReconfirmationButton);
    }

    /**
     * Reads AdicionalesObligatorio, the string bound to mandatoryFillAllServicesGuest, not the
     * mandatory-message field.
     */
    public boolean isMandatoryFillServicesForGuest() {
        return Utils.checkShowServiceField(mandatoryFillAllServicesGuest);
    }

    /**
     * Returns a new list holding the same ReservationBagRequest objects: adding or removing
     * entries leaves bags intact, but changes to an entry are shared. A null bags stays null.
     */
    public List<ReservationBagRequest> toBagRequest() {
        return bags == null ? null : new ArrayList<>(bags);
    }

    /**
     * Constant 1 for every instance; ClubMyReservationWaitingList returns the same value.
     */
    @Override
    public int getType() {
        return 1;
    }
}
