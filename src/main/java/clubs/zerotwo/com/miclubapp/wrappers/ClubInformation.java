/*
 * Holds a club's settings as a JSON body maps them: Jackson fills each public field from the key
 * named in its @JsonProperty. Keys with no matching field are skipped rather than failing the
 * parse. A key the server leaves out keeps its field null, including the lists and nested objects,
 * so readers must check for null before use. Flags, numbers and labels are all typed as String, so
 * callers compare or parse text rather than booleans or ints.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.dynamicRegister.DynamicRegister;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.phone.DynamicPhone;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPoll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Without ignoreUnknown, any key the server adds that has no field here would make Jackson throw
 * and the whole parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInformation {

    /**
     * Publish and subscribe keys for PubNub, copied as sent in the response.
     */
    @JsonProperty("PubNubPublishKey")
    public String pubnubpublishKey;
    @JsonProperty("PubNubSuscribeKey")
    public String pubnubsuscribekey;

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String logoClub;


    /**
     * Kept as text; Jackson turns a JSON number into its decimal string by default, so an id sent
     * as 12 arrives as "12".
     */
    @JsonProperty("IDClub")
    public String id;

    @JsonProperty("Color1")
    public String color;

    @JsonProperty("Direccion")
    public String address;

    @JsonProperty("versionURLAndroid")
    public String appUrl;

    @JsonProperty("Telefono")
    public String phoneClub;

    @JsonProperty("Email")
    public String email;

    /**
     * Format patterns arrive as plain text and nothing here checks them, so a malformed pattern
     * fails only where it is applied.
     */
    @JsonProperty("FormatoFecha")
    public String dateFormat;

    @JsonProperty("FormatoHora")
    public String hourFormat;

    @JsonProperty("FormatoFechaHora")
    public String dateHourFormat;

    @JsonProperty("ArchivoTerminos")
    public String fileTerms;

    @JsonProperty("Terminos")
    public String terms;

    @JsonProperty("TipoTerminos")
    public String termsType;

    /**
     * Lists stay null when their key is absent and are empty only when the server sends an empty
     * array.
     */
    @JsonProperty("Movilidad")
    public List<ClubMovility> movilityPoll;

    @JsonProperty("Banner")
    public List<ClubSplashApp> splashes;

    /**
     * Splash timing is a string, so any use as a duration needs a numeric parse, which fails on
     * blank or non-numeric text.
     */
    @JsonProperty("TiempoSplash")
    public String splashTime;

    @JsonProperty("MostrarSplashHome")
    public String showSplashSchemeModule;

    @JsonProperty("ImagenSplashHome")
    public String splashSchemeModuleImage;

    @JsonProperty("TipoImagenBanner")
    public String imageTypeSplash;

    /**
     * Modulos and ModulosLateral fill two separate lists of the same ClubAppModule type.
     */
    @JsonProperty("Modulos")
    public List<ClubAppModule> appCenterModules;

    @JsonProperty("ModulosLateral")
    public List<ClubAppModule> appDrawerModules;

    /**
     * Votacion, Encuesta and EncuestaCalificada each fill their own list, all of the ClubPoll
     * type.
     */
    @JsonProperty("Votacion")
    public List<ClubPoll> votings;

    @JsonProperty("Encuesta")
    public List<ClubPoll> polls;

    @JsonProperty("EncuestaCalificada")
    public List<ClubPoll> scorePolls;

    @JsonProperty("MostrarBotomMisReservasHome")
    public String showHomeReservationsIcon;

    @JsonProperty("IdentificadorUsuario")
    public String cardMemberIdentification;


    @JsonProperty("ColorFondoCarne")
    public String cardMemberTopBg;


    @JsonProperty("SolicitaCambioCorreo")
    public String isEmailRequiredChangePassword;

    @JsonProperty("SolicitaCambioContrasenaDocumento")
    public String isDocumentRequiredChangePassword;

    @JsonProperty("SolicitaEditarPerfil")
    public String editProfileRequest;

    @JsonProperty("SolicitaEditarPefilLabel")
    public String labelEditProfile;

    @JsonProperty("SolicitarCambioFotoPerfil")
    public String editPhotoProfileRequest;


    @JsonProperty("SolicitarCambioFotoPerfilLabel")
    public String labelEditPhotoProfile;

    @JsonProperty("PermiteEliminarCuenta")
    public String isDeleteAccountRequired;

    @JsonProperty("SolicitarRegistroDinamico")
    public String dynamicRegisterRequest;

    /**
     * Nested object read by the same mapper; its own annotations decide which keys it accepts.
     */
    @JsonProperty("RegistroDinamico")
    public DynamicRegister dynamicRegisterData;

    @JsonProperty("SolicitarRegistroDinamicoLabel")
    public String labelDynamicRegisterRequest;

    @JsonProperty("SolicitaAbrirNotificaciones")
    public String showNotificationsModule;

    @JsonProperty("LabelAbrirNotificaciones")
    public String labelShowNotificationsModule;


    @JsonProperty("SolicitarRegistroAutodiagnostico")
    public String diagnosicModuleRequest;

    @JsonProperty("SolicitarRegistroAutodiagnosticoLabel")
    public String labelDiagnosicModuleRequests;


    /**
     * Version fields stay strings, so comparing versionCode with an installed version number
     * requires parsing it first.
     */
    @JsonProperty("androidEsencial")
    public String isAppUpdateRequired;

    @JsonProperty("androidVersion")
    public String versionCode;

    @JsonProperty("androidversionMessage")
    public String versionMessage;

    @JsonProperty("PermitirLoginMicrosoft")
    public String allowLoginMicrosoft;

    @JsonProperty("TextoBotonLoginMicrosoft")
    public String labelLoginMicrosoft;

    @JsonProperty("TextoHeaderLoginMicrosoft")
    public String labelHeaderLoginMicrosoft;


    @JsonProperty("Presalida")
    public String allowPreExit;

    @JsonProperty("AutoRegistroAcceso")
    public String autoSetRegister;

    @JsonProperty("TiempoPublicidadHeader")
    public String homeHeaderTime;

    @JsonProperty("MostrarBotonBusquedaGeneral")
    public String showSearchModulesContentHome;

    @JsonProperty("OcultarOlvideMiUsuario")
    public String hideForgetUserAction;


    @JsonProperty("BotonCargarPasaporte")
    public String allowPassportMember;

    @JsonProperty("BotonCargarDiploma")
    public String allowDiplomaMember;

    @JsonProperty("PasaporteCarneLabel")
    public String passportLabel;

    @JsonProperty("DiplomaCarneLabel")
    public String diplomaLabel;


    @JsonProperty("MostrarInicioPublico")
    public String showPublicApp;

    @JsonProperty("OcultarLoginMiClub")
    public String hideLoginMiClub;

    @JsonProperty("MostrarBotonOjoContrasenaLogin")
    public String showEyePasswordInLogin;


    @JsonProperty("OcultarBotonParaCargarFotoPasaporte")
    public String hideButtonUploadPhotoPassport;

    @JsonProperty("OcultarBotonParaCargarFotoDiploma")
    public String hideButtonUploadPhotoDiploma;

    @JsonProperty("OcultarBotonParaCargarFotoSalud")
    public String hideButtonUploadPhotoSecurity;


    @JsonProperty("MostrarNumeroAccion")
    public String allowLoginActionNumber;

    @JsonProperty("LabelNumeroAccion")
    public String labelLoginActionNumber;

    @JsonProperty("LabelHintNumeroAccion")
    public String labelLoginActionNumberHint;

    @JsonProperty("ObligatorioNumeroAccion")
    public String mandatoryLoginActionNumber;


    @JsonProperty("MostrarMensajeCumpleanos")
    public String showBirthdayMessage;

    @JsonProperty("LabelBotonCumpleanos")
    public String birthdayLabel;

    @JsonProperty("ImagenCumpleanos")
    public String birthdayImage;



    @JsonProperty("OpcionesTipoIngreso")
    public String accessVehicleType;

    @JsonProperty("LabelPlaca")
    public String labelPlate;



    /**
     * Label fields carry display text from the server; a null here only means the key was absent.
     */
    @JsonProperty("LabelUsuario")
    public String userLoginLabel;

    @JsonProperty("LabelClave")
    public String passwordLoginLabel;

    @JsonProperty("LabelInvitacion")
    public String labelGuests;

    @JsonProperty("LabelVerMisReservas")
    public String myReservationsLabel;

    @JsonProperty("LabelEncuesta")
    public String pollLabel;

    @JsonProperty("LabelCalificacion")
    public String ratingTextLabel;

    @JsonProperty("LabelDigiteUsuario")
    public String labelUser;

    @JsonProperty("LabelDigiteClave")
    public String labelPassword;

    @JsonProperty("LabelAcercaDe")
    public String aboutUsLabel;

    @JsonProperty("LabelMovilidad")
    public String movilityLabel;

    @JsonProperty("LabelEncuestaCalificada")
    public String pollScoreLabel;


    @JsonProperty("LabelTerminos")
    public String termnsLabel;

    @JsonProperty("LabelSeguridadSocial")
    public String labelSocialSecurity;



    @JsonProperty("LabelPresalida")
    public String preExitLabel;



    @JsonProperty("LabelDiagnostico")
    public String diagnosicLabel;

    @JsonProperty("LabelRegistroUsuario")
    public String laberUserRegister;

    @JsonProperty("LabelOlvidoUsuario")
    public String forgetUserMessage;


    // URL de registro de usuario
    @JsonProperty("UrlRegistroUsuario")
    public String urlUserRegister;


    @JsonProperty("PermiteRegistroUsuario")
    public String allowUserRegister;


    @JsonProperty("MensajeAceptacionListaEsperaReservas")
    public String reservationsWaitingListAcceptMsg;


    @JsonProperty("BotonCargaSalud")
    public String avalaibleSecurityCard;

    @JsonProperty("TextoHeaderFormularioActivacionCarnetSeguridad")
    public String labelHeaderTextSecurityCard;


    @JsonProperty("LabelFotoError")
    public String photoErrorMessage;

    @JsonProperty("MensajeListaEsperaReservas")
    public String reservationWaitinglistMsg;

    @JsonProperty("MensajeAceptacionListaEsperaHotel")
    public String hotelWaitingListAcceptMsg;

    @JsonProperty("MensajeListaEsperaHotel")
    public String hotelWaitinglistMsg;

    @JsonProperty("InstruccionQr")
    public String qrInstructions;

    @JsonProperty("PorcentajeQrAndroid")
    public String qrSizePercent;


    /**
     * Nested location settings; the whole object is null when Georeferenciacion is missing.
     */
    @JsonProperty("Georeferenciacion")
    public ClubGeoServer geoInfo;

    @JsonProperty("CheckSeguridadSocial")
    public String allowSocialSecurityCheck;

    @JsonProperty("Diagnostico")
    public List<ClubDiagnosic> diagnosics;


    @JsonProperty("PermiteSMS")
    public String allowSMSWaitinglist;

    /**
     * Each element is built from its own JSON object using the DynamicPhone type's mappings.
     */
    @JsonProperty("TelefonosModulos")
    public List<DynamicPhone> emergencyDynamicPhoneList;


    @JsonProperty("CampoObservacionContratista")
    public String allowComentContracts;

    @JsonProperty("iOSBundleId")
    public String iosBundleId;

    @JsonProperty("IDModuloLinkSplashHome")
    public String idSplashSchemeModule;

    @JsonProperty("LinkSplashHome")
    public String linkSplashSchemeModule;

    @JsonProperty("LabelBotonSplashHome")
    public String splashSchemeModuleLabel;



    @JsonProperty("CrearSegundaClave")
    public String changeSecondPwdVoting;




    @JsonProperty("LabelBotonSaltarSplash")
    public String labelSkipButton;

    /**
     * Show and hide flags like this one are plain strings; the class fixes no set of values for
     * them, so each reader decides which text counts as on.
     */
    @JsonProperty("MostrarBotonSaltarSplash")
    public String showSkipButton;

    @JsonProperty("ObligatorioComentarioCalificar")
    public String mandatoryCommentDirLabel;

    @JsonProperty("LabelComentarioFelicitacion")
    public String commentTextDirLabel;

    @JsonProperty("LabelCambioSegundaClave")
    public String secondPwdLabel;

}
