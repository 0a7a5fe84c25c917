/*
 * Holds one club service's reservation settings together with the user's in-progress choices:
 * element, date, hours, guests, assistants, mode, beneficiary, bags and partners. It turns that
 * state into Spring form maps for the server and into a readable multi-line summary. The large
 * constructor copies the server settings and parses numeric strings with fallbacks.
 * getGenericDataReservation builds the main request, and the two turn builders build smaller
 * per-guest requests for holding or releasing a turn. getLongDescriptor reads the same fields
 * through Android string resources. The guest lists are created lazily by the add methods and set
 * back to null by clean, so every reader checks them for null first.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.content.res.Resources;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.bags.ReservationBagRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Every field is public and mutable, and nothing here copies or checks values when they are
 * assigned. Each request builder and getLongDescriptor therefore sees exactly the values set when
 * it is called, so selections must be written before the builders run.
 */
public class ClubReservation {
    public String id;
    public String name;
    public List<ClubResField> fields;
    /**
     * Kept as the raw string. getMembersNumber parses it on every call and returns 0 when it does
     * not parse, and that 0 cap makes addGuestMemberReservation refuse every member.
     */
    public String membersNumber;
    /**
     * Read only through getMembersNumberrMin, which hands this string to Utils.getIntValue.
     */
    public String membersNumberMin;
    /**
     * Parsed on demand by getGuestsNumber, which falls back to 0 when the text is not a number.
     */
    public String guestNumber;
    public String guestNumberMin;
    /**
     * getServerDataReservation sends this value as the "action" form field.
     */
    public String serverAction;
    /*http url del logotipo de la reserva*/
    public String logoReservation;
    public String labelGuess;//label para nombrar a los invitdos en el club
    /*
       recoge el mensaje que se debe mostrar al usuario cuando
       la reservaciòn sea creada con exito
    */
    public String legacyText;
    public String GMT;
    public List<ClubResTurnType> turnTypes;
    /**
     * Its id is sent as IDElemento and its tee as Tee, but only when each is non-empty. Its
     * summary also appears in the descriptor, and clean() sets it back to null.
     */
    public ClubResElement elementSelected;
    public ClubGeoInfo geoInfo;
    /**
     * Set by the constructor from text; a value that does not parse becomes 0 here and in maxDays.
     */
    public int minDays;
    public int maxDays;
    /**
     * The fallback is 2, not 0, when the text does not parse; for example, "15" gives 15 and "abc"
     * gives 2.
     */
    public int turnMinutes;
    /**
     * Always sent as Fecha, as an empty string when unset, so the key is present in every main
     * request.
     */
    public String dateSelected;
    /**
     * Always sent as Hora, like Fecha, with "" when there is no hour or the hour text is empty.
     */
    public ClubResHour hourSelected;
    /**
     * Unlike Hora, HoraFinal is added only when this is set and has text.
     */
    public ClubResHour hourEndSelected;
    /**
     * Read only by getLongDescriptor. If both this and hourEndSelected are set, the summary prints
     * two end-hour lines.
     */
    public String endHour;
    /**
     * Its id goes out as IDTipoReserva, and its name follows the reservation_type label in the
     * summary.
     */
    public ClubResTurnType mTurnTypeSelected;
    public int maxNumberOfTurns;
    /**
     * Null until the first add and set back to null by clean(). Entries are matched by idMember,
     * and addGuestMemberReservation refuses duplicates and anything past the member cap.
     */
    public List<ClubReservationMember> guestMemberList;//lista de invitados socio
    /**
     * Printed after the guested_by label only when non-empty.
     */
    public String guestedBy;
    /**
     * Each entry adds its element name, date and hour to the associated-elements section of the
     * summary.
     */
    public List<ClubMyReservation> associatedReservations;
    public boolean hideEditGuestButton;
    public boolean allowBeneficiaries;//permitira seleccionar beneficiarios
    public String labelBeneficiaries;//etiquieta poara beneficiarios
    /**
     * When the logged-in user type is "Empleado", this member's idMember is sent as IDSocio.
     * initServicesForOwnerReservation also builds the owner's service record from it.
     */
    public ClubMember memberReservation;//socio que hace la reservación
    /**
     * Both id and type are sent, each made into text with "" + value, and the summary shows the
     * name followed by the type.
     */
    public ClubReservationBeneficiary beneficiarySelected;
    public boolean allowEditReservationFields;
    public String labelEditReservationFields;
    public String typeEditGuestAction;//accion que deberia usarse para realizar el servicio de la edicion del invitado
    public String labelGuestEdit;//etiqueta para colocar al boton de edicion de invitados
    public boolean allowEditAssistant;
    public String labelEditAssistants;
    public String assistantLabel;
    public boolean isAllowButtonSearchDate;
    public String hourPreselected;//precarga la hora con esta valor ejemplo 07:00
    public ClubReservationMember currentGuestExternalReservationFieldsEdit;//invitado en edicion del campo externo actual
    /**
     * Set and read only through setCurrentGuestToEditServices and getCurrentGuestToEditServices.
     */
    private ClubReservationMember currentGuestReservationEditService;
    public boolean isInGroup;//campo para saber si esta reservación es dentro de un grupo
    public boolean isAllowWaitingList;//habilitara boton de lista de espera, permite tener el estado espera.
    public int maxCountGuestPlace;//cantidad maxima de invitados que pueden asistir al lugar
    /**
     * Sent as CantidadInvitadoSalon and shown in the summary only when greater than zero.
     */
    public int maxCountGuestPlaceSelected;//cantidad seleccionada por el usuario
    public boolean isAllowMultipleAssistant;//renderizara layout para seleccionar multiple profesores
    /**
     * Sent as ListaAuxiliar, a JSON array joined from each assistant's toJson() output.
     * removeAssistant and findReservationAssistant match entries by id.
     */
    public List<ClubReservationAssistant> mSelectedAssistant;//Asistente seleccionado
    /**
     * Its id becomes IDTipoModalidad in both the main request and the make-turn request.
     */
    public ClubReservationMode mSelectedMode;
    public boolean isAllowPay;
    public String messagePay;
    public List<PayType> payTypes;
    public boolean isAllowAddGroup;
    public String hourInitFilter;//solicita el servicio con horra inicial mas grande que la suministrada
    public String hourEndFilter;//solicita el servicio con horra final mas pequeña que la suministrada
    /**
     * When non-empty, getLongDescriptor prepends a newline to the whole summary before appending
     * the status_pay line.
     */
    public String transactionMessage;
    /**
     * Formatted with Utils.FORMAT_DATE_HOUR in the summary, unlike dateSelected, which uses
     * FORMAT_DATE.
     */
    public String dateTransactionPay;
    public boolean isAllowOpenExpandList;
    /**
     * Sent as NumeroTurnos, and shown under reservation_turns_group, only when positive, so 0
     * means nothing is sent.
     */
    public int userSetMaxTurns;//cantidad de turnos solicitada por el usuario
    public String hourTextColor;
    public String hourBgColor;
    public boolean allowHourTextBold;
    public String turnTypesLabel;//etiqueta que se muestra en la seleccion de tee
    public boolean allowWaitinglistAssistans;//Permite que los asistentes unan a la lista de espera del servicio
    public String labelMemberGuestRes;//Etiqueta para personas ya registradas que pueden asistir a una reserva
    public String labelExternalGuestRes;//Etiqueta para asistentes en compañia
    public String labelGuestHeader;//encabezado de la sección de invitados
    public String labelBenefitHeader;//encabezado de la sección de beneficiarios
    public boolean bAllowShowMapImage;//permitira cargar la imagen del mapa para una reservación
    public String imageSrcHeader;//imagen del encabezado de Venta
    public String textMapOpen;//texto para abrir el mapa
    //permit agregar multiples fechas de la misma hora o para todo el día
    public boolean bAllowSelectDateMultiple;
    public String labelMultipleText;
    public boolean bAllowSelectServicesGuest;//permite seleccionar caracteristicas a invitados o socios
    public boolean bAllowShowDecimal;//muestra el decimal en el precio del servicio
    public boolean mandatoryFillServicesGuest;//si los servicio deben seleccionarse de forma mandatoria
    public String labelGoDelivery;//etiqueta para ir a delivery
    public int idDeliveryModule;//numero del modulo a donde dirigir el usuario al ir a delivery
    public boolean allowGoDelivery;//mostrará o no opción de ir a delivery
    public boolean allowExternalGuestId;
    public boolean allowExternalGuestEmail;
    public boolean allowExternalGuestPay;
    public boolean allowExternalGuestBirthdate;
    public String labelExternalGuestPay;
    public String payExternalGuestValue;
    public String aditionalsLabel;
    public String headerAditionals;
    /**
     * Copied into serviceMemberReservation.caddieSelected each time
     * initServicesForOwnerReservation runs.
     */
    public ServiceCaddie caddieSelectedMember;
    /**
     * Passed into the owner's ClubReservationMember constructor inside
     * initServicesForOwnerReservation.
     */
    public List<ServiceUserCharacteristics> serviceValuesPreSelected;//representa las opciones preseleccionadas
    public String aditionalsSelectLabel;
    public String aditionalsMandatoryMessage;
    public boolean allowSearchDateByText;
    public boolean allowSearchDateByButton;
    public String labelSearchDateByText;
    public String labelSearchDateByButton;
    public boolean allowActivatePartners;
    public boolean allowSaveInDeviceCalendar;
    public ClubAdResponse ads;
    public boolean allowDeleteReservationForMe;//habilitar para borrar la reservacion para pedir mi cancelacion en otra fuente
    public String labelDeleteForMe;//etiqueta para mi en el boton eliminar
    public String labelDeleteForOthers;//etiqueta para otros en el boton eliminar
    public String buttonDeleteReservation;
    public String messageDeleteReservationForMe;
    public boolean allowReconfirmationButton;
    public String labelReConfirmButton;
    public boolean bAllowSelectCaddie;//permite seleccionar caddie para los socios
    public boolean mandatorySelectCaddie;
    public String labelSelectCaddie;
    public String caddieMandatoryMessage;
    public boolean allowPayLater;
    public String labelAllowPayLater;
    /**
     * Created lazily by the add methods and set back to null by clean(). Entries are compared by
     * idMember with equals, so each entry's idMember must be non-null for the removal and lookup
     * helpers.
     */
    public List<ClubReservationMember> guestExternList;//lista de invitados externos
    public String idGuestReservation;//identificador del invitado que se usa para borrar su reservaciòn
    public String idReservation;//id de la reserva que puede presentar el socio
    /**
     * Sent as IDClubAsociado by all three request builders, even when null.
     */
    public String idClubAssociatedReservation;
    /**
     * Printed as its own summary line when non-empty.
     */
    public String nameClubAssociated;
    public boolean bIsDoubleElement;
    public boolean allowThirdButtonAssistanDialog;//habilitará la visualizacion de un tercer boton en el dialogo de asistentes
    public boolean allowFilterHourInDate;
    public String bgPreselectedHourColor;
    public boolean allowDiscountTickets;
    public String labelDiscountTickets;
    /**
     * Used as the header line above each external guest's ticket name in the summary.
     */
    public String headerDiscountTickets;
    public boolean allowExpandList;
    public boolean allowEditAditionals;
    public String buttonEditAdditionals;
    public String idRepeatReservation;//reserva que se quiere repetir para tener los mismos datos que la misma
    /**
     * Read through repeatReservation(), which returns false for null or empty text and otherwise
     * compares with "S" ignoring case.
     */
    public String repeatReservation;//indica con "S" si la reserva es repetida
    public String idMemberDetailEdition;//id del usuario que va a editar en evento repetido
    /**
     * Passed into every GuestParam of the main request and sent as IDReservaPadre by both turn
     * builders.
     */
    public String idParentReservation;//id de la reserva padre cuando existen eventos repetidos
    public String idServiceTypeSeleted;//id gral del servicio que esta utilizandose
    public boolean allowTurnsButtonsView;//habilitar botones en vista de turnos
    public boolean allowDynamicGuestExternalFields;//permite cargar campos dinamicos para invitados externos
    public boolean allowShowWaitingListAll;//Habilitar vista de todos los miembros en la vista de lista de espera
    public String labelShowWaitingListAll;
    /**
     * When true, getLongDescriptor skips every hour line: start, end-selected and endHour.
     */
    public boolean hideHourInDetails;
    public boolean allowFilterHourInitialAndEndInDate;
    public String typeTurnsButtonsView;
    public String labelDocumentGuestExternal;
    public boolean allowSearchPrevExternalGuest;
    public String labelSearchPrevExternalGuest;
    public boolean allowGiftCode;
    public String labelGiftCodeButton;
    /**
     * Held only by reference through the caddie-edition setter and getter, and set back to null by
     * clean().
     */
    private ArrayList<ClubReservationMember> guestServicesCaddiesList;
    public boolean allowSelectElementsInMap;
    public String avalaibleMapElementImage;
    public String unavalaibleMapElementImage;
    public String introTextMap;
    /**
     * Substituted into the reservation_max_count_place text through Utils.getStringText before the
     * selected count is appended.
     */
    public String labelGuestCount;
    public boolean allowBagsEdition;
    public String labelButtonBagsEdition;
    /**
     * Every request carries an indexModule. getGenericDataReservation splits the list by the
     * values 126 and 160 into two separate JSON arrays.
     */
    public List<ReservationBagRequest> bagsRequest;
    public boolean allowShowDetailEventScreen;
    public boolean allowBagsEdition2;
    public String labelButtonBagsEdition2;
    //informacion requerida en la solicitud de partners
    PartnersInfo partnersInfo;
    /**
     * Sent as HabilitarSolicitudPartner, "S" when true and "N" when false.
     */
    public boolean usePartner;
    public int partnersNumberAdded;
    /**
     * Starts as "" so CamposSolicitudPartner is sent as an empty string rather than null.
     * cleanParnersInfo puts this default back.
     */
    public String partnersJsonFields = "";
    public String labelPartnerReservationFinish = "";
    public boolean allowAssignElementByGuest;//asignara al invitado el mismo elemento del socio
    public boolean assignElementByGuestMandatory;
    public String labelAssignElementByGuestButton;
    public String moneySimbol;//Simbolo de moneda
    /**
     * Built by initServicesForOwnerReservation. Its characteristics JSON goes out as
     * AdicionalesSocio and its caddie id as IDCaddieSocio.
     */
    public ClubReservationMember serviceMemberReservation;//servicios adicionales y caddie del socio que hace la reserva

    /**
     * Leaves every field at its Java default (null, 0 or false), except partnersJsonFields and
     * labelPartnerReservationFinish, which start as "".
     */
    public ClubReservation(){

    }

    /**
     * Copies the server settings into fields. Day limits, turn minutes, turn count and guest-place
     * count arrive as strings and are parsed here with fallbacks. The member and guest counts stay
     * as strings for the getters. Selection fields such as elementSelected and dateSelected are
     * left null.
     */
    public ClubReservation(String id, String name, List<ClubResField> fields, String membersNumber, String guestNumber, String serverAction, String logoReservation, String maxDays, String minDays, String labelGuess, String legacyText, String turnMinutes, String GMT, List<ClubResTurnType> turnTypes, String maxNumberOfTurns,
    boolean allowBeneficiaries , String labelBeneficiaries, ClubGeoInfo geoInfo, boolean isAllowButtonSearchDate, String maxCountGuestPlace, boolean isAllowMultipleAssistant, boolean isAllowWaitingList, boolean isAllowPay, String messagePay, List<PayType> payTypes, boolean isAllowAddGroup, ClubMember memberReservation, boolean isAllowOpenExpandList,
    String hourTextColor, String hourBgColor, boolean allowHourTextBold, String turnTypesLabel , boolean allowWaitinglistAssistans , String labelMemberGuestRes , String labelExternalGuestRes , String labelGuestHeader , String labelBenefitHeader ,boolean bAllowShowMapImage,String imageSrcHeader, String textMapOpen, boolean disallowMultipleDate, String labelMultipleText,
    boolean bAllowSelectServicesGuest, boolean mandatoryFillServicesGuest, boolean bAllowShowDecimal, String labelGoDelivery, int idDeliveryModule, boolean allowGoDelivery, boolean allowExternalGuestId, boolean allowExternalGuestEmail , boolean allowExternalGuestPay ,
    boolean allowExternalGuestBirthdate , String labelExternalGuestPay , String payExternalGuestValue , String aditionalsLabel , String headerAditionals ,  String aditionalsSelectLabel , String aditionalsMandatoryMessage , boolean allowSearchDateByText , boolean allowSearchDateByButton ,
    String labelSearchDateByText, String labelSearchDateByButton, boolean allowSaveInDeviceCalendar, ClubAdResponse ads , boolean bAllowSelectCaddie, boolean mandatorySelectCaddie, String labelSelectCaddie, String caddieMandatoryMessage , String idClubAssociatedReservation, String nameClubAssociated,
    boolean allowThirdButtonAssistanDialog, String membersNumberMin, String guestNumberMin, boolean allowFilterHourInDate, String bgPreselectedHourColor, boolean allowDiscountTickets , String labelDiscountTickets , String headerDiscountTickets, boolean allowTurnsButtonsView,
    boolean allowDynamicGuestExternalFields, boolean allowShowWaitingListAll, String labelShowWaitingListAll, boolean hideHourInDetails, boolean allowFilterHourInitialAndEndInDate, String typeTurnsButtonsView, String labelDocumentGuestExternal, boolean allowSearchPrevExternalGuest,
    String labelSearchPrevExternalGuest, boolean allowGiftCode, String labelGiftCodeButton, boolean allowSelectElementsInMap, String avalaibleMapElementImage, String unavalaibleMapElementImage, String introTextMap, String labelGuestCount, boolean allowBagsEdition, String labelButtonBagsEdition,
    boolean allowAssignElementByGuest, boolean assignElementByGuestMandatory, String labelAssignElementByGuestButton, boolean allowShowDetailEventScreen, boolean allowBagsEdition2, String labelButtonBagsEdition2, String moneySimbol){
        this.name = name;
        this.fields = fields;
        this.id = id;
        this.membersNumber = membersNumber;
        this.guestNumber = guestNumber;
        this.membersNumberMin = membersNumberMin;
        this.guestNumberMin =  guestNumberMin;
        this.serverAction = serverAction;
        this.logoReservation = logoReservation;
        this.labelGuess = labelGuess;
        this.legacyText = legacyText;
        this.GMT = GMT;
        this.turnTypes = turnTypes;
        this.geoInfo = geoInfo;
        // Integer.parseInt throws for null, empty or non-numeric text, and each catch keeps
        // construction going with a default; for example, minDays "3" gives 3 and null gives 0.
        try {
            this.minDays = Integer.parseInt(minDays);
        }catch (Exception e){
            this.minDays = 0;
        }

        try{
            this.maxDays = Integer.parseInt(maxDays);
        }catch (Exception e){
            this.maxDays = 0;
        }

        // The fallback for turnMinutes is 2, unlike the 0 used by the other parsed counts.
        try {
            this.turnMinutes = Integer.parseInt(turnMinutes);
        }catch (Exception e){
            this.turnMinutes = 2;
        }

        try {
            this.maxNumberOfTurns = Integer.parseInt(maxNumberOfTurns);
        }catch (Exception e){
            this.maxNumberOfTurns = 0;
        }

        this.allowBeneficiaries = allowBeneficiaries;
        this.labelBeneficiaries = labelBeneficiaries;
        this.isAllowButtonSearchDate = isAllowButtonSearchDate;
        try {
            this.maxCountGuestPlace = Integer.parseInt(maxCountGuestPlace);
        }catch (Exception e){
            this.maxCountGuestPlace = 0;
        }

        this.isAllowMultipleAssistant = isAllowMultipleAssistant;
        this.isAllowWaitingList = isAllowWaitingList;
        this.isAllowPay = isAllowPay;
        this.messagePay = messagePay;
        this.payTypes = payTypes;
        this.isAllowAddGroup = isAllowAddGroup;
        this.memberReservation = memberReservation;
        this.isAllowOpenExpandList = isAllowOpenExpandList;
        this.hourTextColor = hourTextColor;
        this.hourBgColor = hourBgColor;
        this.allowHourTextBold = allowHourTextBold;
        this.turnTypesLabel = turnTypesLabel;
        this.allowWaitinglistAssistans = allowWaitinglistAssistans;
        this.labelMemberGuestRes = labelMemberGuestRes;
        this.labelExternalGuestRes  = labelExternalGuestRes;
        this.labelGuestHeader = labelGuestHeader;
        this.labelBenefitHeader = labelBenefitHeader;
        this.bAllowShowMapImage = bAllowShowMapImage;
        this.imageSrcHeader = imageSrcHeader;
        this.textMapOpen = textMapOpen;
        // The flag is inverted, so passing disallowMultipleDate = true stores false.
        this.bAllowSelectDateMultiple = !disallowMultipleDate;
        this.labelMultipleText = labelMultipleText;
        this.bAllowSelectServicesGuest = bAllowSelectServicesGuest;
        this.bAllowShowDecimal = bAllowShowDecimal;
        this.mandatoryFillServicesGuest = mandatoryFillServicesGuest;
        this.labelGoDelivery = labelGoDelivery;
        this.idDeliveryModule = idDeliveryModule;
        this.allowGoDelivery = allowGoDelivery;
        this.allowExternalGuestId = allowExternalGuestId;
        this.allowExternalGuestEmail = allowExternalGuestEmail;
        this.allowExternalGuestPay = allowExternalGuestPay;
        this.allowExternalGuestBirthdate = allowExternalGuestBirthdate;
        this.labelExternalGuestPay = labelExternalGuestPay;
        this.payExternalGuestValue = payExternalGuestValue;
        this.aditionalsLabel = aditionalsLabel;
        this.headerAditionals = headerAditionals;
        this.aditionalsSelectLabel = aditionalsSelectLabel;
        this.aditionalsMandatoryMessage = aditionalsMandatoryMessage;
        this.allowSearchDateByText = allowSearchDateByText;
        this.allowSearchDateByButton = allowSearchDateByButton;
        this.labelSearchDateByText = labelSearchDateByText;
        this.labelSearchDateByButton = labelSearchDateByButton;
        this.allowSaveInDeviceCalendar = allowSaveInDeviceCalendar;
        this.ads = ads;
        this.bAllowSelectCaddie = bAllowSelectCaddie;
        this.mandatorySelectCaddie =  mandatorySelectCaddie;
        this.labelSelectCaddie =  labelSelectCaddie;
        this.caddieMandatoryMessage = caddieMandatoryMessage;
        this.idClubAssociatedReservation = idClubAssociatedReservation;
        this.nameClubAssociated = nameClubAssociated;
        this.allowThirdButtonAssistanDialog = allowThirdButtonAssistanDialog;
        this.allowFilterHourInDate = allowFilterHourInDate;
        this.bgPreselectedHourColor = bgPreselectedHourColor;
        this.allowDiscountTickets = allowDiscountTickets;
        this.labelDiscountTickets = labelDiscountTickets;
        this.headerDiscountTickets = headerDiscountTickets;
        this.allowTurnsButtonsView = allowTurnsButtonsView;
        this.allowDynamicGuestExternalFields = allowDynamicGuestExternalFields;
        this.allowShowWaitingListAll = allowShowWaitingListAll;
        this.labelShowWaitingListAll = labelShowWaitingListAll;
        this.hideHourInDetails = hideHourInDetails;
        this.allowFilterHourInitialAndEndInDate =  allowFilterHourInitialAndEndInDate;
        this.typeTurnsButtonsView = typeTurnsButtonsView;
        this.labelDocumentGuestExternal = labelDocumentGuestExternal;
        this.allowSearchPrevExternalGuest = allowSearchPrevExternalGuest;
        this.labelSearchPrevExternalGuest = labelSearchPrevExternalGuest;
        this.allowGiftCode = allowGiftCode;
        this.labelGiftCodeButton = labelGiftCodeButton;
        this.allowSelectElementsInMap = allowSelectElementsInMap;
        this.avalaibleMapElementImage = avalaibleMapElementImage;
        this.unavalaibleMapElementImage = unavalaibleMapElementImage;
        this.introTextMap = introTextMap;
        this.labelGuestCount = labelGuestCount;
        this.allowBagsEdition = allowBagsEdition;
        this.labelButtonBagsEdition = labelButtonBagsEdition;
        this.allowBagsEdition2 = allowBagsEdition2;
        this.labelButtonBagsEdition2 = labelButtonBagsEdition2;
        this.allowAssignElementByGuest = allowAssignElementByGuest;
        this.assignElementByGuestMandatory = assignElementByGuestMandatory;
        this.labelAssignElementByGuestButton = labelAssignElementByGuestButton;
        this.allowShowDetailEventScreen = allowShowDetailEventScreen;
        this.moneySimbol = moneySimbol;
    }

    /**
     * Builds the main request using this reservation's own serverAction.
     */
    public MultiValueMap<String,Object> getServerDataReservation(ClubContext clubContext){
        return getGenericDataReservation(serverAction,clubContext);
    }

    /**
     * Builds the main reservation form from the current selections under the given action. When
     * the context has no member info, it returns an empty map, not null. IDServicio, Fecha, Hora,
     * Campos and Invitados are always present, and the partner keys and IDClubAsociado are always
     * added. The remaining keys appear only when their value is set.
     */
    public MultiValueMap getGenericDataReservation(String serverAction, ClubContext clubContext){
        MultiValueMap<String,Object> data = new LinkedMultiValueMap<String,Object>();
        // getMemberInfo(null) is called again at each later use, and only this first call is
        // checked for null.
        if(clubContext.getMemberInfo(null) == null)
            return data;
        data.add("action",serverAction);
        // Compared ignoring case. For "Empleado", IDSocio comes from memberReservation and the
        // logged-in user goes as IDUsuario; otherwise the logged-in user is IDSocio and IDUsuario
        // is not sent.
        if(clubContext.getUserType().equalsIgnoreCase("Empleado")){
            if(memberReservation !=null && !TextUtils.isEmpty(memberReservation.idMember))
                data.add("IDSocio",memberReservation.idMember);
            data.add("IDUsuario",clubContext.getMemberInfo(null).idMember);
        }else {
            data.add("IDSocio", clubContext.getMemberInfo(null).idMember);
        }
        // IDServicio is always sent, as "" when the id is empty.
        if(!TextUtils.isEmpty(this.id)) {
            data.add("IDServicio", this.id);
        }else {
            data.add("IDServicio", "");
        }
        if(elementSelected !=null && !TextUtils.isEmpty(elementSelected.id))
            data.add("IDElemento",elementSelected.id);
        if(!TextUtils.isEmpty(dateSelected))
            data.add("Fecha",dateSelected);
        else
            data.add("Fecha","");

        if(hourSelected != null && !TextUtils.isEmpty(hourSelected.hour))
            data.add("Hora",hourSelected.hour);
        else
            data.add("Hora","");
        if(hourEndSelected != null  && !TextUtils.isEmpty(hourEndSelected.hour))
            data.add("HoraFinal",hourEndSelected.hour);

        // Campos is the ArrayList's toString, meaning each FieldParam's toString joined by ", "
        // inside brackets. With two fields it looks like "[p1, p2]", a non-null empty list gives
        // "[]", and a null list also sends "[]".
        List<FieldParam> fieldParams = new ArrayList<FieldParam>();
        if(fields !=null) {
            for (int i = 0; i < fields.size(); i++) {
                ClubResField clubResField = fields.get(i);
                fieldParams.add(new FieldParam(clubResField.id, clubResField.name, clubResField.valueSelected));
            }
            data.add("Campos", fieldParams.toString());
        }else
            data.add("Campos", "[]");

        // External guests are added first with an empty id and their document, email, birth date,
        // gift code, ticket and dynamic fields. Member guests follow with their idMember. Both
        // kinds carry their held element, turn id and idParentReservation.
        List<GuestParam> guestParams = new ArrayList<GuestParam>();
        if(guestExternList !=null) {
            for (int i = 0; i < guestExternList.size(); i++) {
                ClubReservationMember clubReservationMember = guestExternList.get(i);
                guestParams.add(new GuestParam("", clubReservationMember.memberName, clubReservationMember.cc,clubReservationMember.email,clubReservationMember.birthDate,clubReservationMember.giftCode,clubReservationMember.getCharacteristicsToPaint(),clubReservationMember.caddieSelected, clubReservationMember.ticketSelected,clubReservationMember.dinamicFields,clubReservationMember.elementSelected,clubReservationMember.idTurnReservationSeparated,idParentReservation));
            }
        }
        if(guestMemberList !=null) {
            for (int i = 0; i < guestMemberList.size(); i++) {
                ClubReservationMember clubReservationMember = guestMemberList.get(i);
                guestParams.add(new GuestParam(clubReservationMember.idMember, clubReservationMember.memberName,clubReservationMember.getCharacteristicsToPaint(),clubReservationMember.caddieSelected,clubReservationMember.elementSelected,clubReservationMember.idTurnReservationSeparated,idParentReservation));
            }
        }
        // Uses the list's toString, so two guests become "[g1, g2]", and "[]" is sent when both
        // lists are null or empty.
        if(guestParams.size() >0)
            data.add("Invitados", guestParams.toString());
        else
            data.add("Invitados", "[]");

        if(elementSelected !=null && !TextUtils.isEmpty(elementSelected.tee))
            data.add("Tee", elementSelected.tee);

        // Joined by hand with no space after commas, unlike Campos; assistants A and B give
        // "[A,B]". Nothing is sent when the list is null or empty.
        if(mSelectedAssistant !=null && mSelectedAssistant.size() >0){
            String jsonAssistants = "[";
            for(int i=0;i < mSelectedAssistant.size();i++) {
                jsonAssistants += mSelectedAssistant.get(i).toJson();
                if(i !=mSelectedAssistant.size()-1 )
                    jsonAssistants += ",";
            }
            jsonAssistants += "]";
            data.add("ListaAuxiliar",jsonAssistants);
        }

        if(mSelectedMode !=null && !TextUtils.isEmpty(mSelectedMode.id))
            data.add("IDTipoModalidad",mSelectedMode.id);

        if(mTurnTypeSelected !=null && !TextUtils.isEmpty(mTurnTypeSelected.id))
            data.add("IDTipoReserva",mTurnTypeSelected.id);
        if(userSetMaxTurns > 0)
            data.add("NumeroTurnos",""+userSetMaxTurns);

        if(beneficiarySelected !=null){
            data.add("IDBeneficiario","" + beneficiarySelected.id);
            data.add("TipoBeneficiario",""+beneficiarySelected.type);
        }

        if(maxCountGuestPlaceSelected > 0)
            data.add("CantidadInvitadoSalon",""+maxCountGuestPlaceSelected);

        // Coordinates are sent only when both are non-zero, so a reading with either value exactly
        // 0 is dropped. The latitude goes under the key Altitud.
        if(geoInfo !=null && geoInfo.userLatitude != 0 && geoInfo.userLongitude !=0){
            data.add("Altitud",""+geoInfo.userLatitude);
            data.add("Longitud",""+geoInfo.userLongitude);
        }


        // The caddie id is read only when caddieSelected is non-null, and the characteristics only
        // when serviceCharacteristics is non-null.
        if(serviceMemberReservation != null){
            if(serviceMemberReservation.serviceCharacteristics !=null)
                data.add("AdicionalesSocio", serviceMemberReservation.getJsonFormatCharacterists());
            if(serviceMemberReservation.caddieSelected !=null)
                data.add("IDCaddieSocio", serviceMemberReservation.caddieSelected.id);
        }

        data.add("IDClubAsociado",idClubAssociatedReservation);
        data.add("HabilitarSolicitudPartner",usePartner?"S":"N");
        data.add("CantidadSolicitudPartner",""+partnersNumberAdded);
        data.add("CamposSolicitudPartner",partnersJsonFields);
        // Both keys are sent whenever the list exists, each as a JSON array that becomes "[]" when
        // no request matches its module.
        if(bagsRequest != null){
            data.add("TalegasSolicitadas",getJsonBags(126));
            data.add("TalegasSolicitadas2",getJsonBags(160));
        }
        return data;
    }

    //arma el arreglo JSON con las talegas solicitadas del modulo indicado
    private String getJsonBags(int indexModule){
        // Only requests whose indexModule matches are kept, and empty JSON fragments are skipped.
        // Commas go only between kept fragments, so "{a}", "" and "{b}" give "[{a},{b}]". Callers
        // must ensure bagsRequest is non-null, which the main builder checks first.
        String jsonFormat = "";
        for(ReservationBagRequest bagRequest : bagsRequest){
            if(bagRequest.indexModule ==indexModule){
                String json = bagRequest.toJsonFormat();
                if(TextUtils.isEmpty(json))
                    continue;
                if(!TextUtils.isEmpty(jsonFormat))
                    jsonFormat +=",";
                jsonFormat += json;
            }
        }
        return "["+jsonFormat+"]";
    }

    /**
     * Builds the form that holds a turn for one guest under action "setseparareservavarios". It
     * returns null when the guest yields no GuestParam or when any exception occurs, such as a
     * null member. The element and tee come from dateElement, not elementSelected, and the guest
     * goes as a single Invitado value.
     */
    public MultiValueMap getDataGuestMakeTurnReservation(ClubContext clubContext,boolean bAlreadyExist,ClubReservationMember clubReservationMember,ClubResDateElement dateElement){
        try{
            GuestParam guestParam = clubReservationMember.getMakeTurnParam(bAlreadyExist,dateElement);
            if(guestParam == null)
                return null;
            MultiValueMap<String,Object> data = new LinkedMultiValueMap<String,Object>();
            // This returns an empty map when member info is missing, which differs from the null
            // returned when there is no guest parameter.
            if(clubContext.getMemberInfo(null) == null)
                return data;
            data.add("action","setseparareservavarios");
            if(clubContext.getUserType().equalsIgnoreCase("Empleado")){
                if(memberReservation !=null && !TextUtils.isEmpty(memberReservation.idMember))
                    data.add("IDSocio",memberReservation.idMember);
                data.add("IDUsuario",clubContext.getMemberInfo(null).idMember);
            }else {
                data.add("IDSocio", clubContext.getMemberInfo(null).idMember);
            }
            if(!TextUtils.isEmpty(this.id)) {
                data.add("IDServicio", this.id);
            }else {
                data.add("IDServicio", "");
            }
            // The held element comes from the dateElement argument, so each guest can hold a
            // different element than the owner's.
            if(dateElement !=null && !TextUtils.isEmpty(dateElement.id))
                data.add("IDElemento",dateElement.id);
            if(!TextUtils.isEmpty(dateSelected))
                data.add("Fecha",dateSelected);
            else
                data.add("Fecha","");

            if(hourSelected != null && !TextUtils.isEmpty(hourSelected.hour))
                data.add("Hora",hourSelected.hour);
            else
                data.add("Hora","");
            if(dateElement !=null && !TextUtils.isEmpty(dateElement.tee))
                data.add("Tee", dateElement.tee);

            if(mSelectedMode !=null && !TextUtils.isEmpty(mSelectedMode.id))
                data.add("IDTipoModalidad",mSelectedMode.id);

            if(mTurnTypeSelected !=null && !TextUtils.isEmpty(mTurnTypeSelected.id))
                data.add("IDTipoReserva",mTurnTypeSelected.id);
            if(userSetMaxTurns > 0)
                data.add("NumeroTurnos",""+userSetMaxTurns);

            if(maxCountGuestPlaceSelected > 0)
                data.add("CantidadInvitadoSalon",""+maxCountGuestPlaceSelected);

            // The guest is sent as one object's text, not inside a list, unlike the main request's
            // Invitados.
            data.add("Invitado", guestParam.toString());
            data.add("IDClubAsociado",idClubAssociatedReservation);
            data.add("IDReservaPadre",idParentReservation);
            return data;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Builds the form that releases held turns under action "setliberareservavarios". It returns
     * null unless at least one non-null member has an element. Once that check passes, every
     * member in the list is serialized, including those without an element. A null list, or a null
     * entry reaching the second loop, throws and is caught, returning null.
     */
    public MultiValueMap getDataGuestReleaseTurnReservation(ClubContext clubContext,List<ClubReservationMember> clubReservationMembers){
        try{
            boolean bisValid = false;
            for(ClubReservationMember member : clubReservationMembers){
                if(member != null && member.elementSelected != null){
                    bisValid = true;
                    break;
                }
            }
            if(!bisValid)
                return null;
            MultiValueMap<String,Object> data = new LinkedMultiValueMap<String,Object>();
            if(clubContext.getMemberInfo(null) == null)
                return data;
            data.add("action","setliberareservavarios");
            if(clubContext.getUserType().equalsIgnoreCase("Empleado")){
                if(memberReservation !=null && !TextUtils.isEmpty(memberReservation.idMember))
                    data.add("IDSocio",memberReservation.idMember);
                data.add("IDUsuario",clubContext.getMemberInfo(null).idMember);
            }else {
                data.add("IDSocio", clubContext.getMemberInfo(null).idMember);
            }
            if(!TextUtils.isEmpty(this.id)) {
                data.add("IDServicio", this.id);
            }else {
                data.add("IDServicio", "");
            }

            // The release params are joined with plain commas and wrapped in brackets; for
            // example, two members giving P1 and P2 produce "[P1,P2]".
            String jsonMembers = "";
            for(ClubReservationMember member : clubReservationMembers){
                if(!TextUtils.isEmpty(jsonMembers))
                    jsonMembers +=",";
                jsonMembers += member.getReleaseTurnParam();
            }
            data.add("Invitados", "["+jsonMembers+ "]");
            data.add("IDClubAsociado",idClubAssociatedReservation);
            data.add("IDReservaPadre",idParentReservation);
            return data;

        }catch (Exception e){
            return null;
        }

    }

    /**
     * Passes an empty label, so the member and service line is built by formatting the stringResID
     * resource.
     */
    public String getLongDescriptor(ClubContext clubContext,Resources resources,int stringResID){
        return getLongDescriptor(clubContext,resources,stringResID,"");
    }

    /**
     * Builds the summary text in a fixed order: legacy text, member and service, type, associated
     * club, date, hours, element, owner services and caddie, guested-by, associated reservations,
     * assistants, mode, external guests, member guests, fields, turns, beneficiary, guest count
     * and payment. The external-guest, member-guest, beneficiary and transaction sections reassign
     * the text with a leading "\n" added to all earlier content.
     */
    public   String getLongDescriptor(ClubContext clubContext,Resources resources,int stringResID,String labelText){
        String mensaje = "";

        if(!TextUtils.isEmpty(legacyText))
            mensaje += legacyText + "\n\n";

        // With no label, the resource at stringResID is formatted with the member name and then
        // the service name. With a label, the three values go on separate lines instead. The whole
        // line is skipped when either name is empty.
        if(memberReservation != null && !TextUtils.isEmpty(memberReservation.memberName) && !TextUtils.isEmpty(name)){
            if(TextUtils.isEmpty(labelText))
                mensaje += String.format(resources.getString(stringResID),
                        memberReservation.memberName,
                        name) +  "\n";
            else
                mensaje +=  memberReservation.memberName + "\n" + labelText + "\n" + name + "\n";
        }
        if(mTurnTypeSelected != null )
            mensaje +=  resources.getString(R.string.reservation_type) + mTurnTypeSelected.name + "\n";

        if(!TextUtils.isEmpty(nameClubAssociated))
            mensaje += nameClubAssociated + "\n";
        if(!TextUtils.isEmpty(dateSelected))
            mensaje +=  resources.getString(R.string.reservation_date) + Utils.getvisualFormatDate(dateSelected,Utils.FORMAT_DATE) + "\n";
        // The start-hour, end-hour and endHour lines are each formatted with Utils.FORMAT_HOUR and
        // depend on hideHourInDetails being false.
        if(!hideHourInDetails) {
            if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour))
                mensaje += resources.getString(R.string.reservation_hour) + Utils.getvisualFormatDate(hourSelected.hour, Utils.FORMAT_HOUR) + "\n";
            if (hourEndSelected != null && !TextUtils.isEmpty(hourEndSelected.hour))
                mensaje += resources.getString(R.string.reservation_end_hour) + Utils.getvisualFormatDate(hourEndSelected.hour, Utils.FORMAT_HOUR) + "\n";
            if(!TextUtils.isEmpty(endHour))
                mensaje += resources.getString(R.string.reservation_end_hour) + Utils.getvisualFormatDate(endHour, Utils.FORMAT_HOUR) + "\n";

        }
        if(elementSelected != null )
            mensaje += resources.getString(R.string.reservation_name) + elementSelected.getSummaryDescrition() + "\n";

        // The owner's services header is printed whenever getCharacteristicsToPaint is non-null,
        // even when that list is empty.
        if(serviceMemberReservation != null) {
            if(serviceMemberReservation.getCharacteristicsToPaint() != null){
                String serviceCeertence = resources.getString(R.string.reservation_member_services) + "\n";
                for(ServiceCharacteristics serviceCharacteristics : serviceMemberReservation.getCharacteristicsToPaint()){
                    serviceCeertence += serviceCharacteristics.name + ":"+serviceCharacteristics.getCharacteristicsDesc() + "\n";
                }
                mensaje +=  serviceCeertence;
            }

            if(serviceMemberReservation.caddieSelected != null )
                mensaje +=  resources.getString(R.string.caddie_name)
                        + " "
                        + serviceMemberReservation.caddieSelected.name + "\n";
        }


        if(!TextUtils.isEmpty(guestedBy))
            mensaje += resources.getString(R.string.guested_by) + guestedBy+"\n";
        // Each entry's lines are appended one after another with no separator between one entry's
        // last value and the next entry's name. The header line comes before the collected text.
        if(associatedReservations !=null && associatedReservations.size() >0){
            String associatedRes = "";
            for(ClubMyReservation clubMyReservation : associatedReservations){
                if(!TextUtils.isEmpty(clubMyReservation.nameElement))
                    associatedRes += resources.getString(R.string.reservation_name) + clubMyReservation.nameElement;

                if(!TextUtils.isEmpty(clubMyReservation.date))
                    associatedRes += "\n" + resources.getString(R.string.reservation_date) + Utils.getvisualFormatDate(clubMyReservation.date, Utils.FORMAT_DATE);
                if(!TextUtils.isEmpty(clubMyReservation.hour))
                    associatedRes += "\n" + resources.getString(R.string.reservation_hour) + Utils.getvisualFormatDate(clubMyReservation.hour, Utils.FORMAT_HOUR);
            }
            mensaje += resources.getString(R.string.reservation_associated_elements) + "\n" + associatedRes + "\n";
        }
        if(mSelectedAssistant !=null && mSelectedAssistant.size() >0){
            for(ClubReservationAssistant assistant : mSelectedAssistant){
                mensaje += resources.getString(R.string.reservation_assistant) + assistant.name + "\n";
            }

        }

        if(mSelectedMode != null)
            mensaje += resources.getString(R.string.reservation_mode) + mSelectedMode.name + "\n";

        // Each external guest shows its external description, then services, caddie, ticket (under
        // headerDiscountTickets) and element, followed by a blank line.
        if(guestExternList != null && guestExternList.size() > 0){
            String guestData = "";
            for(ClubReservationMember clubReservationMember : guestExternList) {
                guestData += clubReservationMember.getExternalTextDesc() + "\n";
                // Services are listed only when both the raw characteristics and the paint list
                // are non-null.
                if (clubReservationMember.serviceCharacteristics != null && clubReservationMember.getCharacteristicsToPaint()!=null) {
                    guestData += resources.getString(R.string.reservation_guests_services) + "\n";
                    for (ServiceCharacteristics serviceCharacteristics : clubReservationMember.getCharacteristicsToPaint()) {
                        guestData += serviceCharacteristics.name + ":" + serviceCharacteristics.getCharacteristicsDesc() + "\n";
                    }
                }
                if(clubReservationMember.caddieSelected != null)
                    guestData += resources.getString(R.string.caddie_name) + " " + clubReservationMember.caddieSelected.name + "\n";
                if(clubReservationMember.ticketSelected != null)
                    guestData += headerDiscountTickets + "\n" + clubReservationMember.ticketSelected.name + "\n";

                if(clubReservationMember.elementSelected !=null)
                    guestData += clubReservationMember.elementSelected.getSummaryDescrition()+"\n";
                guestData += "\n";
            }

            // The external-guest section is placed after a newline that follows the earlier text,
            // and a newline is also put before the whole summary.
            mensaje = "\n" + mensaje + "\n" + resources.getString(R.string.reservation_guests_extern) + "\n" + guestData;
        }

        // Member guests show their plain memberName, and there is no ticket line, unlike the
        // external guests.
        if(guestMemberList != null && guestMemberList.size() > 0){
            String guestData = "";
            for(ClubReservationMember clubReservationMember : guestMemberList) {
                guestData += clubReservationMember.memberName + "\n";
                if (clubReservationMember.serviceCharacteristics != null && clubReservationMember.getCharacteristicsToPaint()!=null) {
                    guestData += resources.getString(R.string.reservation_guests_services) + "\n";
                    for (ServiceCharacteristics serviceCharacteristics : clubReservationMember.getCharacteristicsToPaint()) {
                        guestData += serviceCharacteristics.name + ":" + serviceCharacteristics.getCharacteristicsDesc() + "\n";
                    }
                }
                if(clubReservationMember.caddieSelected != null)
                    guestData += resources.getString(R.string.caddie_name) + " " + clubReservationMember.caddieSelected.name + "\n";
                if(clubReservationMember.elementSelected !=null)
                    guestData += clubReservationMember.elementSelected.getSummaryDescrition()+"\n";
                guestData += "\n";
            }
            // Unlike the external section, no newline is inserted between the earlier text and the
            // reservation_guests_club header.
            mensaje = "\n" + mensaje + resources.getString(R.string.reservation_guests_club) + "\n" + guestData;
        }

        // Each field is shown as "name:" followed by the value from getStringToShowUser; the
        // reservation_fields label is placed directly before the first field.
        if(fields != null && fields.size() > 0){
            String containerText = "";
            for(ClubResField clubResField : fields) {
                containerText += clubResField.name + ":" + clubResField.getStringToShowUser(resources)+"\n";
            }
            mensaje +=  resources.getString(R.string.reservation_fields) + containerText +"\n";
        }

        if(userSetMaxTurns > 0)
            mensaje += resources.getString(R.string.reservation_turns_group) + userSetMaxTurns + "\n";

        // Like the guest sections, this prepends a newline to everything built so far.
        if(beneficiarySelected !=null)
            mensaje = "\n" + mensaje + resources.getString(R.string.beneficiary_text) + beneficiarySelected.name + " " + beneficiarySelected.type + "\n";
        if(maxCountGuestPlaceSelected > 0) {
            String txtGuestCount = Utils.getStringText(resources.getString(R.string.reservation_max_count_place),labelGuestCount) + ":";
            mensaje += txtGuestCount + maxCountGuestPlaceSelected + "\n";
        }

        if(!TextUtils.isEmpty(transactionMessage))
            mensaje = "\n" + mensaje + resources.getString(R.string.status_pay) + transactionMessage + "\n";
        if(!TextUtils.isEmpty(dateTransactionPay))
            mensaje += resources.getString(R.string.date_transaction_pay) + Utils.getvisualFormatDate(dateTransactionPay, Utils.FORMAT_DATE_HOUR) + "\n";
        return mensaje;
    }

    /**
     * Counts only the external guests, and returns 0 when that list is null.
     */
    public int getGuessNumberRegistered(){
        if(guestExternList != null)
            return guestExternList.size();
        else
            return 0;
    }

    /**
     * Counts only the member guests, and returns 0 when that list is null.
     */
    public int getMembersNumberRegistered(){
        if(guestMemberList != null)
            return guestMemberList.size();
        else
            return 0;
    }

    /**
     * Appends without any cap or duplicate check, unlike addGuestMemberReservation.
     */
    public void addGuestExternReservationFromFields(ClubReservationMember clubMember){
        if(guestExternList == null)
            guestExternList = new ArrayList<ClubReservationMember>();

        guestExternList.add(clubMember);
    }

    /**
     * Wraps the four values in a new ClubReservationMember and appends it, again without a cap or
     * duplicate check.
     */
    public void addGuestExternReservation(String id,String name, String cc,String email){
        if(guestExternList == null)
            guestExternList = new ArrayList<ClubReservationMember>();

        ClubReservationMember clubMember = new ClubReservationMember(id,name,cc,email);

        guestExternList.add(clubMember);
    }
    /**
     * Appends to the same list the request reads, with no cap or duplicate check.
     */
    public void addGuestMemberForDescription(ClubReservationMember clubMember){
        if(guestMemberList == null)
            guestMemberList = new ArrayList<ClubReservationMember>();

        guestMemberList.add(clubMember);
    }

    /**
     * Appends to the external list the request reads, with no cap or duplicate check.
     */
    public void addGuestExternalForDescription(ClubReservationMember clubMember){
        if(guestExternList == null)
            guestExternList = new ArrayList<ClubReservationMember>();
        guestExternList.add(clubMember);
    }

    /**
     * Adds a member only while under the cap and when their id is not already listed; it returns
     * true only when added. For example, with membersNumber "4" and 4 registered it returns false.
     * An unparsable cap counts as 0 and always refuses.
     */
    public boolean  addGuestMemberReservation(ClubMember clubMember){
        if(getMembersNumberRegistered() >= getMembersNumber())
            return false;

        if(guestMemberList == null)
            guestMemberList = new ArrayList<ClubReservationMember>();

        // Only the id and name are copied into the new entry, and the caller's ClubMember is not
        // stored.
        if(findMemberGuessid(clubMember.idMember) == null){
            ClubReservationMember clubMember1 = new ClubReservationMember(clubMember.idMember,clubMember.memberName);
            guestMemberList.add(clubMember1);
            return true;
        }
        return false;
    }
    /**
     * findMemberGuessid returns null when the list is null, so the list is never touched in that
     * case. Only the first entry with a matching idMember is removed.
     */
    public boolean removeGuesMemberReservation(ClubMember clubMember){
        ClubReservationMember clubMember1 = null;
        if((clubMember1 = findMemberGuessid(clubMember.idMember)) != null){
            guestMemberList.remove(clubMember1);
            return true;
        }else
            return false;
    }

    /**
     * The assistant is found by id, so the object removed is the stored instance, not necessarily
     * the argument itself.
     */
    public boolean removeAssistant(ClubReservationAssistant assistant){
        ClubReservationAssistant assistant1 = null;
        if((assistant1=findReservationAssistant(assistant.id)) != null){
            mSelectedAssistant.remove(assistant1);
            return true;
        }
        return false;
    }

    /**
     * Returns the first assistant whose id equals idGuess. idGuess must be non-null when the list
     * has entries, because equals is called on it.
     */
    public ClubReservationAssistant findReservationAssistant(String idGuess){
        if(mSelectedAssistant != null) {
            for (int i = 0; i < mSelectedAssistant.size(); i++) {
                if (idGuess.equals(mSelectedAssistant.get(i).id)) {
                    return mSelectedAssistant.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Returns the first member guest whose idMember equals guessid. guessid must be non-null when
     * the list has entries.
     */
    public ClubReservationMember findMemberGuessid(String guessid){
        if(guestMemberList !=null) {
            for (int i = 0; i < guestMemberList.size(); i++) {
                if (guessid.equals(guestMemberList.get(i).idMember)) {
                    return guestMemberList.get(i);
                }
            }
        }
        return null;

    }

    /**
     * Clears the hours, element, date, both guest lists and the caddie-edition list. Assistants,
     * mode, turn type, beneficiary, owner services, bags and partner values are kept.
     */
    public void clean(){
        hourSelected = null;
        hourEndSelected = null;
        guestExternList = null;
        elementSelected = null;
        guestMemberList = null;
        dateSelected = null;
        guestServicesCaddiesList = null;
    }

    /**
     * Parses on every call. Integer.parseInt(null) also throws NumberFormatException, so null and
     * non-numeric text both give 0.
     */
    public int getGuestsNumber(){
        try{
            return Integer.parseInt(guestNumber);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Serves as the cap in addGuestMemberReservation, and null or bad text gives 0.
     */
    public int getMembersNumber(){
        try{
            return Integer.parseInt(membersNumber);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    public int getGuestNumberMin(){
        return Utils.getIntValue(guestNumberMin);
    }

    public int getMembersNumberrMin(){
        return Utils.getIntValue(membersNumberMin);
    }

    /**
     * True only for "S" in any case, and false for null, empty or any other text.
     */
    public boolean repeatReservation(){
        if(TextUtils.isEmpty(repeatReservation))
            return false;
        else
            return repeatReservation.equalsIgnoreCase("S");
    }

    //invitado con el que se esta editando sus servicios desde el editor global de la reserva
    public void setCurrentGuestToEditServices(ClubReservationMember clubReservationMember){
        // Keeps the reference, and the getter returns this same instance.
        currentGuestReservationEditService = clubReservationMember;
    }

    /*
        retorna  el invitado seleccionado para la edicion de la carateristica
    */
    public ClubReservationMember getCurrentGuestToEditServices(){
        return currentGuestReservationEditService;
    }


    /**
     * Returns null when there is no memberReservation. Otherwise it discards any previous owner
     * record and builds a new one from the preselected values. It then initializes that record's
     * characteristics from the given list and attaches caddieSelectedMember, so earlier owner
     * choices are lost on each call.
     */
    public ClubReservationMember initServicesForOwnerReservation(List<ServiceCharacteristics> serviceCharacteristicses){
        ClubReservationMember clubReservationMember = null;
        if(memberReservation ==null)
            return clubReservationMember;

        if(serviceMemberReservation !=null)
            serviceMemberReservation = null;

        serviceMemberReservation = new ClubReservationMember(memberReservation.idMember, memberReservation.memberName ,serviceValuesPreSelected,false);
        serviceMemberReservation.initCharacteristicsToGuest(serviceCharacteristicses);
        serviceMemberReservation.caddieSelected = this.caddieSelectedMember;
        return serviceMemberReservation;
    }

    /**
     * Stores the list by reference for the caddie editor, and clean() sets it to null.
     */
    public void setCurrentListGuestToEditionCaddies(ArrayList<ClubReservationMember> clubReservationMembers){
        guestServicesCaddiesList = clubReservationMembers;
    }

    public ArrayList<ClubReservationMember> getCurrentListGuestToEditionCaddies(){
        return guestServicesCaddiesList;
    }

    //limpia todos los tikets de tipo invitado externo
    public void cleanTicketsExternalGuest(){
        // Clears the ticket on each external guest only, keeping the guests themselves; member
        // guests are not touched.
        if(guestExternList !=null){
            for(ClubReservationMember member : guestExternList)
                member.ticketSelected = null;
        }
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasExternalGuest(){
        return guestExternList != null && guestExternList.size() > 0;
    }

    /**
     * Removes only the first external guest whose idMember equals the argument. Nothing happens
     * when the list is null or no guest matches.
     */
    public void removeExternalMemberReservation(String idMember){
        ClubReservationMember member = null;
        if(guestExternList !=null){
            for(ClubReservationMember guestMember : guestExternList){
                if(guestMember.idMember.equals(idMember)){
                    member = guestMember;
                    break;
                }
            }

            if(member !=null)
                guestExternList.remove(member);
        }
    }

    /**
     * Matches the same way as removeExternalMemberReservation, so each guest's idMember must be
     * non-null.
     */
    public boolean isInExternalFromList(String idTemGuest){
        boolean bIsinList = false;
        if(guestExternList !=null){
            for(ClubReservationMember guestMember : guestExternList){
                if(guestMember.idMember.equals(idTemGuest)){
                    bIsinList = true;
                    break;
                }
            }
        }
        return bIsinList;
    }

    /**
     * Out-of-range or negative positions are caught and give null, as does a null list.
     */
    public ClubReservationMember findExternalByPositionInList(int position){
        ClubReservationMember member = null;
        try {
            if (guestExternList != null)
                member = guestExternList.get(position);
        } catch (Exception e){
            member = null;
        }

        return member;
    }

    /**
     * Behaves like findExternalByPositionInList but on the member-guest list.
     */
    public ClubReservationMember findMemberGuestByPositionInList(int position){
        ClubReservationMember member = null;
        try {
            if (guestMemberList != null)
                member = guestMemberList.get(position);
        } catch (Exception e){
            member = null;
        }

        return member;
    }

    /**
     * Appends without a duplicate check, so adding the same request twice makes getJsonBags
     * serialize it twice.
     */
    public void setInfoBags(ReservationBagRequest bagRequest){
        if(bagsRequest == null)
            bagsRequest = new ArrayList<>();
        bagsRequest.add(bagRequest);
    }

    /**
     * List.remove(Object) uses equals and removes only the first matching request.
     */
    public void removeBag(ReservationBagRequest bag){
       if(bagsRequest != null)
            bagsRequest.remove(bag);
    }

    /**
     * Links the guest to the held element and turn id. The main request's GuestParam and the
     * summary later read these two values. A null member is ignored.
     */
    public void saveGuestReservationElementTurn(String idCurrentTurnReservation,ClubReservationMember member,ClubResDateElement elementReservationSeparated){
        if(member != null){
            try {
                member.elementSelected = elementReservationSeparated;
                member.idTurnReservationSeparated = idCurrentTurnReservation;
            }catch (Exception e){

            }
        }
    }

    /**
     * Returns a new list with member guests first and then external guests. This is the opposite
     * order to the Invitados payload, which lists external guests first.
     */
    public List<ClubReservationMember> getAllGuests(){
        List<ClubReservationMember> guestList = new ArrayList<>();
        if(guestMemberList != null)
            guestList.addAll(guestMemberList);
        if(guestExternList != null)
            guestList.addAll(guestExternList);
        return guestList;
    }

    /**
     * Clears both turn values on each member. A null entry throws inside the loop, and the catch
     * stops it there, leaving later members unchanged.
     */
    public void releaseGuestReservationElementTurn(List<ClubReservationMember> members){
        if(members != null){
            try {
                for(ClubReservationMember member : members) {
                    member.elementSelected = null;
                    member.idTurnReservationSeparated = null;
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * True only when every guest in both lists has an element, so it is also true when both lists
     * are null or empty. A null entry throws, and the catch makes the result false.
     */
    public boolean isFillGuestMandatoryElementsTurn(){
        boolean bIsFill = false;
        try {
            if (guestMemberList != null) {
                for (ClubReservationMember member : guestMemberList) {
                    if (member.elementSelected == null) {
                        return false;
                    }
                }
            }

            if (guestExternList != null) {
                for (ClubReservationMember member : guestExternList) {
                    if (member.elementSelected == null) {
                        return false;
                    }
                }
            }
            bIsFill = true;
        }catch (Exception e){

        }

        return bIsFill;
    }

    /**
     * Stores the reference; cleanParnersInfo does not clear it.
     */
    public void setParnetsInfo(PartnersInfo partnersInfo){
        this.partnersInfo = partnersInfo;
    }

    public PartnersInfo getPartnersInfo(){
        return partnersInfo;
    }

    /**
     * Puts back the three values sent in the partner request keys ("N", "0" and ""), while
     * partnersInfo is kept.
     */
    public void cleanParnersInfo(){
        usePartner = false;
        partnersNumberAdded = 0;
        partnersJsonFields = "";
    }
}
