/*
 * Holds the configuration of one bookable service as it arrives in JSON, binding each key to a
 * public field through Jackson, and lets the object travel between Android components as a
 * Parcelable. Most switches arrive as strings and are read through boolean helpers that treat a
 * case-insensitive "S" as on, and null, empty or any other value as off. writeToParcel and
 * readFromParcel walk the same fields in the same order, and only part of the fields goes through
 * the parcel. The ClubListable methods show the icon and name in a generic list, and
 * createFromRaffleService copies selected fields into a ClubRaffleService.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys in the JSON that have no matching field are skipped, so the server can add keys without
 * breaking deserialization of this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService implements ClubListable, Parcelable {

    // ------------------------------------------------------------------------------------
    //                                     VARIABLES

    @JsonProperty("IDServicio")
    public String id;
    /**
     * Display name, returned as the first text line by getText1.
     */
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("General")
    public String type; //Opcional en el JSON. Si existe y es "N", es un servicio comun
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("PrimerServicio")
    public String threeNavigation;
    @JsonProperty("DiasMaximoReserva")
    public String maxDaysReservation;
    @JsonProperty("DiasAnticipacion")
    public String minDaysReservation;
    @JsonProperty("LabelElemento")
    public String labelGuest;
    @JsonProperty("TextoLegal")
    public String legacyText;
    /**
     * Kept as a string and turned into a number only by getOrder, which gives 0 for null or
     * non-numeric values.
     */
    @JsonProperty("Orden")
    public String order;
    /**
     * Not read by a flag helper; getAvalaibleText returns it unchanged to the list code.
     */
    @JsonProperty("SoloIcono")
    public String onlyIcon;
    @JsonProperty("LabelAuxiliar")
    public String assistantText;
    @JsonProperty("GMT")
    public String GMT;
    @JsonProperty("ColorLetraHora")
    public String hourTextColor;
    /**
     * Turned into a boolean by isAllowExpandList; only "S" in any case counts as enabled.
     */
    @JsonProperty(value = "HorarioAcordeon")
    public String allowExpandlist;
    /**
     * Dynamic booking fields; on the parcel path they are written and read as a typed list with
     * ClubResField.CREATOR.
     */
    @JsonProperty("CamposReserva")
    public List<ClubResField> fields;
    @JsonProperty("TipoReserva")
    public List<ClubResTurnType> turnTypes;
    @JsonProperty("LabelTipoReserva")
    public String turnTypesLabel;
    /**
     * Primitive int, so a missing JSON key leaves it at 0; it is copied into the raffle service
     * but does not go through the parcel.
     */
    @JsonProperty(value = "MinimoInvitadosSeleccionSorteo")
    public int minGuestSelection;
    @JsonProperty(value = "MinutosReserva")
    public String turnMinutes;
    /**
     * Also a primitive int that defaults to 0 when the key is absent; used only when building a
     * ClubRaffleService.
     */
    @JsonProperty("CantidadTurnosSorteo")
    public int turnsNum;
    @JsonProperty(value = "TurnosMaximo")
    public String maxTurns;
    @JsonProperty("PermiteBeneficiario")
    public String  allowBeneficiaries;
    @JsonProperty("LabelBeneficiario")
    public String  labelBeneficiaries;
    /**
     * Read by isGeoReferenced together with latitude, longitude and range below; each of these
     * travels as a raw string.
     */
    @JsonProperty(value = "Georeferenciacion")
    public String hasGeo;
    @JsonProperty(value = "Latitud")
    public String latitude;
    @JsonProperty(value = "Longitud")
    public String longitude;
    @JsonProperty("Rango")
    public String range;
    @JsonProperty("MensajeFueraRango")
    public String rangeMessage;
    @JsonProperty("MostrarBotonBuscar")
    public String showSearchButton;
    @JsonProperty("MaximoInvitadosSalon")
    public String maxCountGuestPlaces;
    @JsonProperty("LabelOpcionInvitadosSalon")
    public String labelGuestCount;
    @JsonProperty("MultipleAuxiliar")
    public String multipleAssistant;
    @JsonProperty("PermiteListaEspera")
    public String allowWaitingList;
    @JsonProperty("PagoReserva")
    public String allowPay;
    @JsonProperty("MensajePagoReserva")
    public String messagePay;
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    @JsonProperty("PermiteAgregarGrupo")
    public String allowAddGroup;
    /**
     * Written to and read from the parcel, so it survives being passed between screens.
     */
    @JsonProperty("IDSocio")
    public String idMemberReservation;
    @JsonProperty("AcordeonAbiertoPrimeraOpcion")
    public String allowOpenExpandList;
    @JsonProperty("ColorFondoHora")
    public String hourBgColor;
    @JsonProperty("NegrillaLetraHora")
    public String allowHourTextBold;
    @JsonProperty("PermiteListaEsperaAuxiliar")
    public String allowWaitingListAssistans;
    @JsonProperty("LabelElementoSocio")
    public String labelMemberGuestRes;
    @JsonProperty("LabelElementoExterno")
    public String labelExternalGuestRes;
    @JsonProperty("LabelEncabezadoInvitados")
    public String labelGuestHeader;
    @JsonProperty("LabelEncabezadoBeneficiarios")
    public String labelBenefitHeader;
    @JsonProperty("MostrarImagenEncabezado")
    public String showHeaderImage;
    @JsonProperty("ImagenEncabezado")
    public String imageSrcHeader;
    @JsonProperty("TextoAbrirMapa")
    public String textHeader;
    @JsonProperty("SoloFechaSeleccionada")
    public String multipleOnlyDate;
    @JsonProperty("MostrarInformacionServicioEnReserva")
    public String allowShowDetailEventScreen;
    @JsonProperty("OcultarHora")
    public String hideHourInDetails;
    @JsonProperty("PermiteFiltroElementoFechaPorBoton")
    public String allowSearchDateByButton;
    @JsonProperty("LabelFiltroElementoFechaPorBoton")
    public String labelSearchDateByButton;
    @JsonProperty("PermiteFiltroElementoFechaPorTexto")
    public String allowSearchDateByText;
    @JsonProperty("LabelFiltroElementoFechaPorTexto")
    public String labelSearchDateByText;
    @JsonProperty("PermiteGuardarCalendarioDispositivo")
    public String allowSaveInDeviceCalendar;
    @JsonProperty("LabelReservaMultiple")
    public String labelMultiple;
    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;
    @JsonProperty("PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;
    @JsonProperty("PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;
    @JsonProperty("LabelDocumentoInvitadoExterno")
    public String labelDocumentGuestExternal;
    @JsonProperty("EncabezadoAdicionales")
    public String headerAditionals;
    @JsonProperty("LabelSeleccioneAdicionales")
    public String aditionalsSelectLabel;
    @JsonProperty("LabelAdicionales")
    public String aditionalsLabel;
    @JsonProperty("MensajeAdicionalesObligatorio")
    public String aditionalsMandatoryMessage;
    @JsonProperty("PermiteSolicitarTalega")
    public String allowBagsEdition;
    @JsonProperty("TextoBotonSolicitarTalega")
    public String labelButtonBagsEdition;
    @JsonProperty("PermiteSolicitarTalega2")
    public String allowBagsEdition2;
    @JsonProperty("TextoBotonSolicitarTalega2")
    public String labelButtonBagsEdition2;
    @JsonProperty("PermiteTicketsDescuento")
    public String allowDiscountTickets;
    @JsonProperty("LabelTicketsDescuento")
    public String labelDiscountTickets;
    @JsonProperty("TextoIntroTicketsDescuento")
    public String introDiscountTickets;
    @JsonProperty("MostrarPreguntaListaEsperaTodos")
    public String allowShowWaitingListAll;
    @JsonProperty("LabelPreguntaListaEsperaTodos")
    public String labelShowWaitingListAll;
    @JsonProperty("PermiteIrDomicilio")
    public String  allowGoDelivery;
    @JsonProperty("LabelPermiteIrDomicilio")
    public String  labelGoDelivery;
    @JsonProperty("RequiereHoraFinal")
    public String  allowFilterHourInitialAndEndInDate;
    @JsonProperty("IntroSeleccionFechaSorteo")
    public String  introSelectDate;
    @JsonProperty("LabelBotonAgregarInvitadoSorteo")
    public String  labelAddGuest;
    @JsonProperty("IntroAgregarInvitadoSorteo")
    public String  introAddGuest;
    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;
    @JsonProperty("PermiteFechaHoraPreseleccion")
    public String allowHourFilterDate;
    @JsonProperty("ColorHoraPreseleccionada")
    public String bgPreselectedHourColor;
    @JsonProperty("CamposDinamicosInvitadoExternoHabilitado")
    public String allowDynamicGuestExternalFields;
    /**
     * Parsed by getIdModuleDelivery, which falls back to 33 when the value is missing or not an
     * integer.
     */
    @JsonProperty("IDModuloDomicilio")
    public String  idModuleDelivery;
    @JsonProperty("Fechas")
    public List<ClubResDate> dates;
    @JsonProperty("PermiteCodigoCortesiaInvitadoExterno")
    public String allowGiftCode;
    @JsonProperty("LabelBotonCodigoCortesiaInvitadoExterno")
    public String labelGiftCodeButton;
    /**
     * A list of lists, one inner list per group of availability entries, filled only from JSON; it
     * does not go through the parcel.
     */
    @JsonProperty("Disponibilidad")
    public List<List<ClubResDateElement>> dateElements;
    @JsonProperty("SimboloMoneda")
    public String moneySimbol;
    @JsonProperty("PermiteInvitadoExternoBuscador")
    public String allowSearchPrevExternalGuest;
    @JsonProperty("InvitadoExternoBuscadorHeaderLabel")
    public String labelSearchPrevExternalGuest;
    @JsonProperty("PermiteSeleccionarElementoMapa")
    public String allowSelectElementsInMap;
    @JsonProperty("ImagenElementoMapaDisponible")
    public String avalaibleMapElementImage;
    @JsonProperty("ImagenElementoMapaNoDisponible")
    public String unavalaibleMapElementImage;
    @JsonProperty("TextoIntroduccionSeleccionElementoMapa")
    public String introTextMap;
    @JsonProperty("ConfirmarSelfloops")
    public String confirmSelfLoops;
    @JsonProperty("InvitadoExternoValor")
    public String payExternalGuestValue;
    @JsonProperty("PermiteInvitadoExternoFechaNacimiento")
    public String allowExternalGuestBirthDate;
    @JsonProperty("LabelInvitadoExternoPago")
    public String labelExternalGuestPay;
    @JsonProperty("InvitadoExternoPago")
    public String allowExternalGuestPay;
    @JsonProperty("PermiteAsignarElementoPorInvitado")
    public String allowAssignElementByGuest;
    @JsonProperty("AsignarElementoPorInvitadoTextBoton")
    public String labelAssignElementByGuestButton;
    @JsonProperty("AsignarElementoPorInvitadoObligatorio")
    public String allowAssignElementByGuestMandatory;
    /**
     * Also checked by isAllowAddServicesForGuest, so enabling caddies alone is enough for that
     * helper to return true.
     */
    @JsonProperty("PermiteAdicionarCaddies")
    public String allowAddCaddiesForGuest;
    @JsonProperty("LabelAdicionarCaddies")
    public String caddiesLabel;
    @JsonProperty("AdicionalesObligatorio")
    public String mandatoryFillAllServicesGuest;
    @JsonProperty("ObligatorioSeleccionarCaddie")
    public String mandatoryFillCadiesGuest;
    @JsonProperty("MensajeCaddiesObligatorio")
    public String mandatoryCaddiesMessage;
    @JsonProperty("PermiteAdicionarServicios")
    public String allowAddServicesForGuest;
    @JsonProperty("PermiteInterfazAuxiliaresInvitadosBotones")
    public String allowThirdButtonAssistanAndGuests;
    @JsonProperty("LinkExterno")
    public String externalLink;
    @JsonProperty("TipoVistaTurno")
    public String typeTurnsButtonsView;
    @JsonProperty("PermiteTurnoVistaBotones")
    public String allowTurnsButtonsView;
    /**
     * Written to the parcel just before labelMultiple; the read side restores it at the same
     * position.
     */
    @JsonProperty("ServicioAsociado")
    public List<ClubResAssociatedService> multipleAssociatedServices;


    /**
     * Nested ad data filled from the "PublicidadInfo" object; it is not part of the parcel.
     */
    @JsonProperty("PublicidadInfo")
    public ClubAdResponse ads;


    /**
     * Needed because the Parcel constructor below stops Java from generating an implicit no-arg
     * constructor, and Jackson builds instances through this one before setting fields.
     */
    public ClubResService() {

    }

    // ------------------------------------------------------------------------------------
    //                                     PARCELABLE
    public static final Creator CREATOR = new Creator() {
        // Lets Android rebuild instances from a Parcel by calling the Parcel constructor, which
        // fills the fields in write order.
        @Override
        public ClubResService createFromParcel(Parcel source) {
            return new ClubResService(source);
        }

        @Override
        public ClubResService[] newArray(int size) {
            // Returns an array whose slots are all null, sized for the platform to fill.
            return new ClubResService[size];
        }
    };

    /**
     * Fields missing from writeToParcel keep their Java defaults here, for example null strings
     * and 0 ints.
     */
    public ClubResService(Parcel source) {
        readFromParcel(source);
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is positional with no keys, so each write here must match the read at the same
     * position in readFromParcel; a field added, removed or moved on only one side shifts every
     * later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(type);
        dest.writeString(membersNumber);
        dest.writeString(guestNumber);
        dest.writeString(threeNavigation);
        dest.writeString(maxDaysReservation);
        dest.writeString(minDaysReservation);
        dest.writeString(labelGuest);
        dest.writeString(legacyText);
        dest.writeString(order);
        dest.writeString(assistantText);
        dest.writeString(GMT);
        dest.writeString(allowExpandlist);
        // writeTypedList writes a count followed by each element, and the read side needs the same
        // element CREATOR to decode them.
        dest.writeTypedList(fields);
        dest.writeTypedList(turnTypes);
        dest.writeString(maxTurns);
        dest.writeString(allowBeneficiaries);
        dest.writeString(labelBeneficiaries);
        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(rangeMessage);
        dest.writeString(showSearchButton);
        dest.writeString(maxCountGuestPlaces);
        dest.writeString(multipleAssistant);
        dest.writeString(allowWaitingList);
        dest.writeString(allowPay);
        dest.writeString(messagePay);
        dest.writeTypedList(payTypes);
        dest.writeString(allowAddGroup);
        dest.writeString(idMemberReservation);
        dest.writeString(allowOpenExpandList);
        dest.writeString(hourTextColor);
        dest.writeString(hourBgColor);
        dest.writeString(allowHourTextBold);
        dest.writeString(allowWaitingListAssistans);
        dest.writeString(labelMemberGuestRes);
        dest.writeString(labelExternalGuestRes);
        dest.writeString(labelGuestHeader);
        dest.writeString(labelBenefitHeader);
        dest.writeString(showHeaderImage);
        dest.writeString(imageSrcHeader);
        dest.writeString(textHeader);
        dest.writeString(multipleOnlyDate);
        dest.writeTypedList(multipleAssociatedServices);

        // Last value in the stream; readFromParcel reads it last as well.
        dest.writeString(labelMultiple);
    }

    /**
     * Reads in exactly the order writeToParcel writes, one readString per writeString and one
     * readTypedList per writeTypedList.
     */
    private void readFromParcel(Parcel source) {
        id = source.readString();
        name = source.readString();
        icon = source.readString();
        type = source.readString();
        membersNumber = source.readString();
        guestNumber = source.readString();
        threeNavigation = source.readString();
        maxDaysReservation = source.readString();
        minDaysReservation = source.readString();
        labelGuest = source.readString();
        legacyText = source.readString();
        order = source.readString();
        assistantText = source.readString();
        GMT = source.readString();
        allowExpandlist = source.readString();
        // A new ArrayList is assigned before filling, so after unparceling this list is never
        // null, even if it was null when written.
        source.readTypedList(fields = new ArrayList<>(), ClubResField.CREATOR);
        source.readTypedList(turnTypes = new ArrayList<>(), ClubResTurnType.CREATOR);
        maxTurns = source.readString();
        allowBeneficiaries = source.readString();
        labelBeneficiaries = source.readString();
        hasGeo = source.readString();
        latitude = source.readString();
        longitude = source.readString();
        range = source.readString();
        rangeMessage = source.readString();
        showSearchButton = source.readString();
        maxCountGuestPlaces = source.readString();
        multipleAssistant = source.readString();
        allowWaitingList = source.readString();
        allowPay = source.readString();
        messagePay = source.readString();
        // Same pattern as the lists above: a fresh list filled through PayType.CREATOR, so
        // payTypes is non-null after reading.
        source.readTypedList(payTypes = new ArrayList<>(), PayType.CREATOR);
        allowAddGroup = source.readString();
        idMemberReservation = source.readString();
        allowOpenExpandList = source.readString();
        hourTextColor = source.readString();
        hourBgColor = source.readString();
        allowHourTextBold = source.readString();
        allowWaitingListAssistans = source.readString();
        labelMemberGuestRes = source.readString();
        labelExternalGuestRes = source.readString();
        labelGuestHeader = source.readString();
        labelBenefitHeader = source.readString();
        showHeaderImage = source.readString();
        imageSrcHeader = source.readString();
        textHeader = source.readString();
        multipleOnlyDate = source.readString();
        // Read before labelMultiple to mirror the write order, where this list comes just before
        // that label.
        source.readTypedList(multipleAssociatedServices = new ArrayList<>(), ClubResAssociatedService.CREATOR);
        labelMultiple = source.readString();
    }


    // ------------------------------------------------------------------------------------
    //                                     CLUBLISTABLE

    @Override
    public String getImage() {
        // The list cell image is the service icon.
        return icon;
    }

    @Override
    public String getText1() {
        // The service name is the only text line this class provides; getText2, getText3 and
        // getText4 return null.
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignores the value, so getText3 keeps returning null.
     */
    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Every service is reported as available to the list, whatever the server flags say.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    /**
     * Ignores the value, so isListableAvailable keeps returning true.
     */
    @Override
    public void setListableAvailable(boolean isListableAvailable) {

    }

    @Override
    public String getAvalaibleText() {
        // The raw onlyIcon string is passed through unchanged, not turned into a boolean.
        return onlyIcon;
    }

    @Override
    public boolean isButton2Available() {
        // Always true, while the button text getter returns null and its setter ignores input.
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public int getListCellType() {
        // Always cell type 0, and the setter leaves it unchanged.
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {

    }

    // ------------------------------------------------------------------------------------
    //                                     METODOS
    public int getOrder() {
        // parseInt throws NumberFormatException for null as well as for text such as "abc", so
        // both return 0, while "3" returns 3.
        try {
            return  Integer.parseInt(order);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isGeneral() {
        // A missing or empty flag makes the service not general.
        if ( TextUtils.isEmpty(type)) {
            return false;
        } else {
            // Any non-empty value other than "N" in any case counts as general, so "S" and "X"
            // both give true.
            return !type.equalsIgnoreCase("N");
        }
    }

    public boolean isGeoReferenced() {
        // Null or empty means no geo check.
        if ( TextUtils.isEmpty(hasGeo)) {
            return false;
        } else {
            // Only "S" or "s" enables geo-referencing; "N" and any other text fall through to
            // false.
            if ( hasGeo.equalsIgnoreCase("S")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as the flag helpers below: null or empty gives false, otherwise a
     * case-insensitive match with "S".
     */
    public boolean isAllowAddGroup() {
        if ( TextUtils.isEmpty(allowAddGroup)) {
            return false;
        } else {
            return allowAddGroup.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowExpandList() {
        if ( TextUtils.isEmpty(allowExpandlist)) {
            return false;
        } else {
            return allowExpandlist.equalsIgnoreCase("S");
        }
    }

    /**
     * Reads the PermiteBeneficiario flag; "s" gives true and "N" gives false.
     */
    public boolean isAllowBeneficiariesList() {
        if ( TextUtils.isEmpty(allowBeneficiaries)) {
            return false;
        } else {
            return allowBeneficiaries.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowShowSearchButton() {
        if ( TextUtils.isEmpty(showSearchButton)) {
            return false;
        } else {
            return showSearchButton.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowMultipleAssistant() {
        if ( TextUtils.isEmpty(multipleAssistant)) {
            return false;
        } else {
            return multipleAssistant.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowWaitinglist() {
        if ( TextUtils.isEmpty(allowWaitingList)) {
            return false;
        } else {
            return allowWaitingList.equalsIgnoreCase("S");
        }
    }

    /**
     * Tells whether paying for the booking is enabled; messagePay and payTypes hold the text and
     * options that go with it.
     */
    public boolean isAllowPay() {
        if ( TextUtils.isEmpty(allowPay)) {
            return false;
        } else {
            return allowPay.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowOpenExpandList() {
        if ( TextUtils.isEmpty(allowOpenExpandList)) {
            return false;
        } else {
            return allowOpenExpandList.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowBoldTextHour() {
        if ( TextUtils.isEmpty(allowHourTextBold)) {
            return false;
        } else {
            return allowHourTextBold.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowWaitinglistAssistants() {
        if ( TextUtils.isEmpty(allowWaitingListAssistans)) {
            return false;
        } else {
            return allowWaitingListAssistans.equalsIgnoreCase("S");
        }
    }

    /**
     * Reads the MostrarImagenEncabezado flag that goes with imageSrcHeader.
     */
    public boolean isShowHeaderImageMap() {
        if ( TextUtils.isEmpty(showHeaderImage)) {
            return false;
        } else {
            return showHeaderImage.equalsIgnoreCase("S");
        }
    }

    public boolean isAllowDateForMultiple() {
        if ( TextUtils.isEmpty(multipleOnlyDate)) {
            return false;
        } else {
            return multipleOnlyDate.equalsIgnoreCase("S");
        }
    }

    /**
     * Reads MostrarDecimal; unlike most flags it is not written to the parcel, so it is false
     * after unparceling.
     */
    public boolean isAllowDecimal() {
        if ( TextUtils.isEmpty(showDecimalValue)) {
            return false;
        } else {
            return showDecimalValue.equalsIgnoreCase("S");
        }
    }

    /**
     * Same "S" rule, using the PermiteIrDomicilio flag that sits next to idModuleDelivery.
     */
    public boolean isAllowGoDelivery(){
        if ( TextUtils.isEmpty(allowGoDelivery))
            return false;
        else
            return allowGoDelivery.equalsIgnoreCase("S");
    }

    /**
     * Any exception, including the NumberFormatException from a null value, is swallowed and the
     * default 33 is kept; "12" gives 12.
     */
    public int getIdModuleDelivery() {
        int module = 33;
        try{
            module = Integer.parseInt(idModuleDelivery);
        }catch(Exception e){

        }
        return module;
    }

    public boolean isAllowAddServicesForGuest(){
        // Both flags being null or empty returns false straight away.
        if ( (TextUtils.isEmpty(allowAddServicesForGuest)) && (TextUtils.isEmpty(allowAddCaddiesForGuest)) )
            return false;
        else{
            // Either flag alone is enough: services "N" and caddies "s" give true; the
            // constant-first equalsIgnoreCase calls are null-safe when only one flag is set.
            return ("S".equalsIgnoreCase(allowAddServicesForGuest)) || ("S".equalsIgnoreCase(allowAddCaddiesForGuest));
        }
    }

    /**
     * Reads only the caddies flag, unlike isAllowAddServicesForGuest, which also accepts the
     * services flag.
     */
    public boolean isAllowAddCaddiesForGuest(){
        if ( TextUtils.isEmpty(allowAddCaddiesForGuest))
            return false;
        else
            return allowAddCaddiesForGuest.equalsIgnoreCase("S");
    }

    /**
     * Read together with mandatoryCaddiesMessage, the text that goes with this rule.
     */
    public boolean isMandatoryFillCaddiesForGuest(){
        if ( TextUtils.isEmpty(mandatoryFillCadiesGuest))
            return false;
        else
            return mandatoryFillCadiesGuest.equalsIgnoreCase("S");
    }

    /**
     * Read together with aditionalsMandatoryMessage, the text that goes with this rule.
     */
    public boolean isMandatoryFillServicesForGuest(){
        if ( TextUtils.isEmpty(mandatoryFillAllServicesGuest))
            return false;
        else
            return mandatoryFillAllServicesGuest.equalsIgnoreCase("S");
    }

    //Crea un servicio del tipo ClubRaffleService a partir del actual tipo de servicio
    public ClubRaffleService createFromRaffleService() {

        // Starts from an empty ClubRaffleService and copies only the fields listed below; all
        // other fields of the new object keep their defaults.
        ClubRaffleService service = new ClubRaffleService();

        service.id = id;
        service.name = name;
        service.icon = icon;
        // turnsNum and minGuestSelection are copied as ints, so a missing JSON key arrives here as
        // 0.
        service.turnsNum = turnsNum;
        service.turnMinutes = turnMinutes;
        service.order = order;
        service.introSelectDate = introSelectDate;
        service.labelAddGuest = labelAddGuest;
        // The member and external guest labels go to fields with different names on the raffle
        // side, labelAddGuestMember and labelAddGuestExtern.
        service.labelAddGuestMember = labelMemberGuestRes;
        service.labelAddGuestExtern = labelExternalGuestRes;
        service.introAddGuest = introAddGuest;
        service.allowExternalGuestBirthDate = allowExternalGuestBirthDate;
        service.allowExternalGuestEmail = allowExternalGuestEmail;
        service.allowExternalGuestId = allowExternalGuestId;
        service.minGuestSelection = minGuestSelection;

        // Strings and other references are shared with this object, not copied, so a later change
        // to this service's fields does not change the returned one.
        return service;
    }
}
