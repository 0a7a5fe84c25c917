package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.dingo.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

	public class TimeOutException extends Exception {};

	Context gContext;
	ClubServiceRestPort proxy;

	private static final int CONNECTION_TIME_OUT = 90000;
	private static final int READ_TIME_OUT = 90000;

	String baseUrl = "https://api.backend.example/services/club.php";
	String serverAppVersion = "AppVersion";
	String serverDevice = "Dispositivo";
	String serverTypeApp = "TipoApp";
	String serverDeviceValue = "Android";
	String serverActionSplash = "siteoption";
	String serverActionLogin = "getsocio";
	String serverActionInfoMember = "getinfosocio";
	String serverActionRecoverPassword = "getrecuperarclave";
	String serverActionRecoverEmployeePassword = "getrecuperarclaveempleado";
	String serverActionRestaurants = "getrestaurante";
	String serverActionEmployeeGalleries = "getgaleriaempleados";
	String serverActionServices = "getservicios";
	String serverActionElementsService = "getelementos";
	String serverActionDatesService = "getfechasdisponiblesservicio";
	String serverActionElementsDateService = "getdisponiblidadelementoservicio";
	String serverActionGolfCourses = "getcampos";
	String serverActionHoursService = "gethoras";		
	String serverActionHoursElementService = "getdisponiblidadelemento";		
	String serverActionHoursWithoutElementService = "gethoradisponible";	
	String serverActionElementsHourService = "getdisponiblidadfechahora";
	String serverActionMembers = "getsociosclub";
	String serverErrorResponse = "";
	String serverActionGolfTeeService = "getdisponibilidadcampo";
	String serverErrorData = "";
	String serverErrorLoginData;
	String serverActionMemberReservations = "getreservasocio";
	String serverActionmMemberReservationsWaitingList = "getlistaesperareservasocio";
	String serverActionInGroupMemberReservations = "getreservasocioinvitado";
	String serverActionGuestMember = "getinvitado";
	String serverActionMemberPQRS = "getpqrsocio"; 
	String serverActionClubAreas = "getareaclub";
	String serverActionClubEmployeeAreas = "getareaclubfuncionario";
	String serverActionGetPQRTypes = "gettipopqr";
	String serverActionGetPQREmployeeTypes = "gettipopqrfuncionario";
	String serverActionGetConfigPQR = "getconfiguracionpqr";
	String serverActionClubPQRServices = "getserviciopqr";
	String serverActionClubEmployeePQRService = "getserviciopqrfuncionario";
	String serverActionClubPQRCategories = "getcategoriapqr";
	String serverActionClubEmployeePQRCategories = "getcategoriapqrfuncionario";
	String serverActionIsUserChangedPhoto = "getactualizarfotosocio";
	String serverActionIsEmployeeChangedPhoto = "getactualizarfotoempleado";
	String serverActionCanUserBeAdded = "verificarsociogrupo";
	String serverActionAssistants = "getauxiliares";
	String serverActionModes = "getmodalidades";
	String serverActionAssociatedReservations = "getreservaasociada";
	String serverActionPreviousGuestMember = "getmisinvitados";
	String serverActionAccessParameters = "getparametroacceso";
	String serverActionAccessEmployeeParameters = "getparametrosempleados";
	String serverActionBeneficiaries = "getbeneficiarios";
	String serverActionHandicapUserCode = "getusuariocodigofedegolf";
	String serverActionHandicapUserName = "getusuarionombrefedegolf";
	String serverActionFedeClub = "getclubfedegolf";
	String serverActionFedeField = "getcanchafedegolf";
	String serverActionFedeBrand = "getmarcafedegolf";
	String serverActionFedegolfCardUser = "carnefedegolf";
	String serverActionFedeHandicap = "gethandicapfedegolf";
	String serverActionFedeGamesHandicap = "getgamesjugador";
	String serverActionFedeDetailHandicap = "getgamesfedegolf";
	String serverActionAds = "getpublicidad";
	String serverActionClubExchange = "getlistaclubes";
	String serverActionExchangeMember = "getsolicitudcanje";
	String serverActionSchoolStudents = "getestudiantes";
	String serverActionSchoolValidate = "validasegundaclave";
	String serverActionAuthsMember = "getmisautorizacionessalida";
	String serverActionSchoolDelete = "cancelaautorizacionsalida";
	String serverActionRoomsHotel = "getvalidafecha";
	String serverActionGuestHotel = "getmisinvitadoshotel";
	String serverActionHotelResMember = "getmisreservashotel";
	String serverActionConfHotel = "getconfiguracionhotel";
	String serverActionAvailableDatesHotel = "getfechasdisponibleshotel";
	String serverActionMemberNotification = "getnotificaciones";
	String serverActionCategoryClassifieds = "getcatagoriaclasificado";
	String serverActionClassifieds = "getclasificado";
	String serverActionCloseSession = "setcerrarsesion";
	String serverActionValidatePayRes = "validapagoreserva";
	String serverActionValidatePayHotel = "validapagoreservahotel";
	String serverGetSubmodules = "getsubmodulo";
	String serverActionWebModule = "getmodulowebview";
	String serverActionHistoryGuestV1 = "getingresosalidainvitadov1";
	String serverActionGetAccessGuestTypeListV1 = "gettipoinvitacioninvitadosv1";
	String serverActionHistoryGuestV2 = "getingresosalidaautorizacionesinvitados";
	String serverActionHistoryContractors = "getingresosalidaautorizacionescontratista";
	String serverActionContractorsGuestTypeList = "gettipoinvitacioninvitadoscontratista";
	String serverActionVerifyDocument = "getinvitadodocumento";
	String serverActionGetPQRStates = "getestadopqr";
	String serverActionSchedule = "getagenda";
	String serverGetMail = "getcorrespondencia";
	String serverGetMailTypes = "gettipocorrespondencia";
	String userToken = "api_user";
	String pwdToken = "YOUR_TOKEN_PASSWORD"; 
	String actionGetToken = "gettoken";
	String serverGetMailConfig = "getconfiguracioncorrespondencia";
	String serverActionGetNewsConfig = "getconfiguracionnoticias";
	String serverClassifiedConfig = "getconfiguracionclasificado";
	String serverActionSearchTag = "getpresalida";
	String serverGetGuestDynamic = "getcamposinvitados";
	String serverGetCofigGuest = "getconfiguracioninvitadosv1";
	String serverGetContractorDynamic = "getcamposcontratista";
	String serverMissingObjConfig = "getconfiguracionobjetosperdidos";
	String serverActionCategoryMissing = "getcategoriaobjetosperdidos";
	String serverActionMissingObj = "getobjetosperdidos";
	String serverActionMissingUserObj = "getmissolictudesobjetosperdidos";
	String serverActionPersonalDocumentsV2 = "getdocumentopersonalv2";
	String serverRemoveHotelGuest = "seteliminainvitadohotel";
	String serverActionDoors = "getpuertas";
	String serverActionGetReqVehicles = "getsolicitudentrega";
	String serverGetParkingConfig = "getconfiguracionvalet";
	String serverGetVehicles = "getvehiculoregistradosocio";
	String serverActionVotingConfig = "getconfiguracionvotacion";
	String serverActionPollConfig = "getconfiguracionencuesta";
	String serverActionFieldsAccess = "getcampoacceso";
	String serverActionGetDiagnosicFields = "getdiagnostico";
	String serverActionGetContactRegConfig = "getconfiguracionregistrocontacto";
	String actionWorkingTools = "getdotacion";
	String serverActionGetConfigScorePoll = "getconfiguracionencuestacalificacion";
	String serverActionGetScorePoll = "getencuestacalificacion";
	String serverActionGetRoutes= "getrutas";
	String serverActionGetUsersRoute = "getpersonasruta";
	String setFlagsAction = "getverificaaccion";
	String serverActionGetLocalNotification = "getnoticacionlocal";
	String serverActionLabels = "getlabels";
	String serverActionGetFaqConfig = "getconfiguracionfaq";
	String serverActionCategoryFaq = "getcategoriasfaq";
	String serverActionGetQuestionsFaq = "getpreguntasfaq";
	String serverActionGetMovilityFields = "getmovilidad";
	String serverActionGetMovilityConfig = "getconfiguracionmovilidad";
	String serverActionGetMovilityHistory = "getmovilidadhistorial";
	String serverGetAknowledge = "getconfiguracionreconocimiento";
	String serverGetCategoryAknowledge = "getcategoriareconocimiento";
	String serverGetAknowledgeGroup = "getgruporeconocimiento";
	String serverActionAcknowledgeHistory = "getreconocimientoenviado";
	String serverActionGetReservationsTurnTypes = "gettiporeserva";
	String serverActionGetDiagnosicHistory = "getmisdiagnosticos";
	String serverActionGetPasalapaginaInfo = "getconfiguracionpasalapagina";
	String servergetActionServicesReservation = "getserviciosadicionales";
	String serverActionGetPaGoConfig = "getconfiguracionpago";
	String serverActionCandidatesConfig = "getconfiguracionpostulados";
	String serverActionGetCandidates = "getpostulados";
	String serverActionGetContactsRegisterHistory = "getmisregistroscontactos";
	String serverActionGetConfigVaccine = "getconfiguracionvacunacionv2";
	String serverActionGetVaccines = "getvacunasv2";
	String serverActionGetInfoUserVaccine = "getinformacionvacunacionv2";
	String serverActionGetConfigLabor = "getconfiguracionlaboral";
	String serverActionGetEndDateLabor = "getlaboralcalculafechafin";
	String serverActionGetMyPermissionsLabor = "getmissolicitudeslaborales";
	String serverActionGetVacationsApproval = "getsolicitudeslaboralesporaprobar";
	String serverActionGetVacationsApprovalFilter = "getfiltrosolicitudeslaboralesporaprobar";
	String serverActionGetFilterTextElements = "getfiltroelementoportexto";
	String serverActionGetFilterListElements = "getfiltroelementoporboton";
	String serverActionGetConfigAccess2 = "getconfiguracionautorizaciones";
	String serverActionGetConfigAccess = "getconfiguracionautorizacionesv1";
	String serverActionVerifyDocument2 = "getinvitadodocumento2";
	String serverActionGetStoryAccess2 = "gethistorialaccesosinvitado";
	String serverActionGetObjectsAccess2 = "getobjetossugeridosinvitado";
	String serverActionGetSecurityMovilityConfig = "getconfiguracionseguridadvial";
	String serverActionGetSecurityMovility = "getseguridadvial";
	String serverActionGetSecurityCars = "getcarrosseguridadvial";
	String serverActionGetSecurityMovilityHistory = "gethistorialseguridadvial";
	String serverActionGetConfigFedegolf = "getconfiguracionfedegolf";
	String serverActionGetConfigServicesTickets = "getconfiguraciontaloneras";
	String serverActionGetServicesTickets = "gettalonerasrevicios";
	String serverActionGetStateAccountTickets = "getestadocuentataloneras";
	String serverActionValidateTicketBuy = "validapagotalonera";
	String servergetActionCaddiesReservation = "getcaddiesdisponibles";
	String servergetActionCategoryCaddiesReservation = "getcategoriascaddies";
	String serverActionGetConfigCheckinLabor = "getconfiguracioncheckinglaboral";
	String serverActionGetMyCheckingLabor = "getmicheckinglaboral";
	String serverActionGetMyExtraHoursChekingLabor = "getmishorasextras";
	String serverActionValidateFillDiagnosic = "validarautodiagnosticousuario";
	String serverActionGetReservationConfig = "getconfiguracionreservas";
	String serverActionGetReservationsCategories = "getcategoriasreservas";
	String serverActionGetClubesAsociatedReservations = "getclubesasociadosreserva";
	String serverActionGetConfigRequestCaddies = "getconfiguracioncaddies";
	String serverActionGetClubesRequestCaddies = "getclubescaddies";
	String serverActionGetServicesRequestCaddies = "getservicioscaddies";
	String serverActionGetDatesRequestCaddies = "getfechasdisponiblesserviciocaddies";
	String serverActionGetHourElementsRequestCaddies = "getdisponibilidadelementoserviciocaddie"; 
	String serverActionGetCaddiesRequestCaddies = "getcaddiesdisponiblescaddies";
	String serverActionGetStatusRequestCaddies = "getestadosolicitudcaddierappi";
	String serverActionGetMemberRequestCaddies = "getmisreservascaddiessocio";
	String serverActionGetEmployeeRequestCaddies = "getmisreservascaddiesempleado";
	String serverActionGetScheduleCaddies = "getmiagendacaddie";
	String serverActionGetEmployeeClubesRequestCaddies = "getclubesagendacaddies";
	String serverActionRaffleServices = "getserviciossorteoturnos";
	String serverActionRaffleDates = "getfechassorteoturnos";
	String serverActionRaffleMembers = "getsociossorteosclub";
	String serverActionRaffleElements = "getelementofechasorteoturnos";
	String serverActionGetUserRaffleServices = "getmisreservasorteoturnos";
	String serverActionGetConfigCarpool = "getconfiguracioncarpool";
	String serverActionGetCarpoolAvalaibles = "getviajescarpooldisponibles";
	String serverActionGetMyPublicationsCarpool = "getmisviajespublicadoscarpool";
	String serverActionGetMyRequestCarpool = "getmisviajessolicitadoscarpool";
	String serverActionReservationsTimeTableConfig = "getconfiguracionreservahorario";
	String serverActionReservationsTimeTableServices = "getserviciosreservahorario";
	String serverActionReservationsTimeTableChildList = "gethijosreservahorario";
	String serverActionReservationsTimeTableMyReservations = "getmisreservashorario";
	String serverActionReservationsTimeTableElements = "gethoraselementosreservahorario";
	String serverActionReservationsTimeTableGuestList = "getinvitadosreservahorario";
	String serverActionPayReservationParameters = "getparametrospagoreserva";
	String servergetActionTicketDiscountReservation = "getticketsdescuentoservicio";
	String servergetActionExternalGuestReservation = "getcamposinvitadoexterno";
	String servergetActionPublicConfigNews = "getconfiguracionnoticiaspublicas";
	String servergetActionPublicNews = "getnoticiaspublicas";
	String serverActionValidateChangePhoto = "validarcambiofotoperfilusuario";
	String serverActionGetReservationRecords = "gethistorialmisreservas";
	String serverActionGetConfigBilling = "getconfiguracionfactura";
	String servergetActionPrevExternalGuest = "getinvitadosexternosreservas";
	String serverActionGetConfigDeliveryMen = "getconfiguraciondomiciliarios";
	String serverActionGetValidateExternalCode = "verificarcodigocortesiareservas";
	
	private ObjectMapper mMapper;

	/**
	 * Must run once before any request: it sets the root URL, the request factory, the timeouts
	 * and the session interceptor, and creates the mapper. The request methods skip parsing while
	 * mMapper is null.
	 */
	public void init() {
		mMapper = new ObjectMapper();
		// Response property names are matched to wrapper fields regardless of letter case.
		mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);  
		proxy.setRootUrl(baseUrl);

		// The factory is built from gContext, so gContext and proxy must be set before init() is
		// called.
		DingoHttpComponentsClientHttpRequestFactory factory =
				new DingoHttpComponentsClientHttpRequestFactory(gContext);
		proxy.getRestTemplate().setRequestFactory(factory);
		((SimpleClientHttpRequestFactory)proxy.getRestTemplate().getRequestFactory()).setReadTimeout(CONNECTION_TIME_OUT);
		((SimpleClientHttpRequestFactory)proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(READ_TIME_OUT);

		// Interceptors are appended, so calling init() more than once adds another
		// SessionInterceptor to the same template.
		SessionInterceptor mSessionInterceptor = new SessionInterceptor(gContext);
		proxy.getRestTemplate().getInterceptors().add(mSessionInterceptor);
	}

	/**
	 * An empty or null idMember asks for the club options without a member, using getServerAction.
	 * Otherwise the member id goes through getServerMemberUserAction. Returns null when there is
	 * no context, the response is empty, or the JSON cannot be parsed.
	 */
	public ClubInformation getSystemParameters(String idMember) throws IOException, TimeOutException, ServerDataException{

		ClubInformation clubInfo = null;
		if (gContext == null)
			return clubInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		String response = null;
		try {	
			// The security token is fetched inside the try, so a failure here is handled by the
			// catch blocks below.
			String mTokenSecurity = TokenHelper.getToken(this);
			if (TextUtils.isEmpty(idMember)) {
				// "75" is the app version value sent with every request in this class.
				response = proxy.getServerAction(serverActionSplash,
							context.getCurrentIdClub(),
							"75", serverDeviceValue,
							context.getUserType(), mTokenSecurity);
			} else {
				response = proxy.getServerMemberUserAction(serverActionSplash,
								context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember,
								"75", serverDeviceValue, context.getUserType(),
								mTokenSecurity);
			}
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {

				ClubServerResponse<List<ClubInformation>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubInformation>>>(){});
				// status false carries the server's own message in the exception.
				if (!serverResponse.status) {

					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {

					// Only the first club of the list is used.
					List<ClubInformation> clubInfo1 = null;
					clubInfo1 = serverResponse.data;
					// An empty data list makes get(0) throw. The generic catch below reports that
					// as TimeOutException.
					clubInfo = clubInfo1.get(0);
					// The club info is stored in the context before the module DB listener is
					// notified, so listeners read the new modules.
					context.writeSplash(clubInfo.splashes);
					context.writeGeoGeneral(clubInfo.geoInfo);
					context.writeInfoClub(clubInfo);
					context.writeLabelsLoginHandicap(clubInfo);
					context.writeAppModules(clubInfo.appDrawerModules, clubInfo.appCenterModules);

					ModulesWriteDBManager modulesWriteDBManager = ModulesWriteDBManager.getInstance();
					// getInstance() may return null here, in which case no notification is sent.
					if (modulesWriteDBManager != null) {
						modulesWriteDBManager.notifyWriteDB();
					}

				} else {
					// serverErrorData is an empty string, so this exception carries no message.
					throw new ServerDataException(serverErrorData);
				}
			}

		} catch (JsonProcessingException e) {
			Log.d("info:json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			Log.d("info:ioexception_Error", e.toString());
			// I/O errors are rethrown unchanged after logging.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			Log.d("info:exception_Error", e.toString());
			// Any other failure, including runtime exceptions, is reported to the caller as
			// TimeOutException.
			throw new TimeOutException();
		}
		return clubInfo;
	} 

	/**
	 * Fetches the member's profile by encoded id and stores it in the context. Returns null when
	 * gContext is null, the response is empty, the data is null, or the JSON fails to parse.
	 */
	public ClubMember getInfoMember(String memberId) throws IOException, TimeOutException, ServerDataException {

		ClubMember memberInfo = null;
		if (gContext == null)
			return memberInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		SCManager mObjSCManager = SCManager.getInstance();
		// The member id is sent encoded; the answer comes back encoded as well.
	    String encodedMsg =  mObjSCManager.ednc(memberId);
		String response = null;
		try {
			String mTokenSecurity = TokenHelper.getToken(this);
			// A LinkedMultiValueMap keeps insertion order, so the form fields are posted in this
			// order.
			MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
			form.add("action", serverActionInfoMember );
			form.add("data", encodedMsg);
			form.add(serverAppVersion, "75");
			form.add(serverDevice, serverDeviceValue);
			form.add(serverTypeApp, context.getUserType());
			form.add("TokenID", mTokenSecurity);
			form.add("IDClub", context.getCurrentIdClub());
			form.add("LANG", context.getCurrentLocaleLanguage());
			// The session token stored at login is sent so the server can tie this request to the
			// session.
			form.add("TokenSesion", context.getSessionToken());

			response = proxy.setServerPost(form);
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {

				// The envelope is read as a raw ClubServerResponse. data is used as the encoded
				// string that decnc turns back into member JSON.
				ClubServerResponse<String> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>(){});
				if (!serverResponse.status) {
					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {
					// The decoded text is parsed a second time, this time as a ClubMember.
					String messageDecoded = mObjSCManager.decnc(serverResponse.data);
					ClubMember decodedMember = mMapper.readValue(messageDecoded, new TypeReference<ClubMember>(){});
					context.writeMemberInfo(decodedMember);
					memberInfo = decodedMember;
				}
			}
		} catch (JsonProcessingException e) {
			// A parse failure of either the envelope or the decoded member is only logged, and the
			// method returns null.
			Log.d("json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			throw e;
		} catch (ServerDataException e) {
			// Rethrown explicitly so that the generic catch below does not turn server errors into
			// TimeOutException.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			throw new TimeOutException();
		}

		return memberInfo;
	}

	/**
	 * data is sent as given in the "data" field and is also passed to logaxz after a successful
	 * login. action, when non-empty, is sent as AccionClub. Returns null when there is no
	 * application context, the response is empty, or the JSON cannot be parsed.
	 */
	public ClubMember login(String data, String action) throws IOException, TimeOutException, ServerDataException{

		ClubMember memberInfo = null;
		if (gContext == null)
			return memberInfo;

		ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
		// A null ClubContext ends the call before any request is made.
		if (context == null) return memberInfo;
		String response = null;
		try {
			String mTokenSecurity = TokenHelper.getToken(this);
			MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
			form.add("action", serverActionLogin );
			form.add("data", data);
			form.add(serverAppVersion,"75");
			form.add(serverDevice, serverDeviceValue);	
			form.add(serverTypeApp, context.getUserType());
			form.add("TokenID", mTokenSecurity);
			form.add("IDClub", context.getCurrentIdClub());
			// The device model and the instance id go with the login so the server receives the
			// device that opened the session.
			form.add("Modelo", Build.MODEL);
			form.add("Identificador", context.getInstanceId());
			form.add("LANG", context.getCurrentLocaleLanguage());
			// An empty action leaves AccionClub out of the form entirely rather than sending an
			// empty value.
			if (action != null && !TextUtils.isEmpty(action)) form.add("AccionClub", action);

			response = proxy.setServerPost(form);
			if ( !TextUtils.isEmpty( response ) && (mMapper != null) ) {
				ClubServerResponse<String> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>(){});
				if (!serverResponse.status) {
					throw new ServerDataException(serverResponse.message);
				}
				else if (serverResponse.data != null) {
					String messageDecoded = SCManager.getInstance().decnc(serverResponse.data);
					ClubMember decodedMember = mMapper.readValue(messageDecoded, new TypeReference<ClubMember>(){});
					// The session token is written first, so later requests such as getInfoMember
					// send the token from this login.
					context.writeSessionToken(decodedMember);
					context.writeMemberInfo(decodedMember);
					// Uses the idClub from the decoded member, not the current club id from the
					// context.
					context.logaxz(gContext, data, decodedMember.idClub );
					memberInfo = decodedMember;
				}
			}

		} catch (JsonProcessingException e) {
			// Parse errors are swallowed here. The caller sees a null member, the same result as
			// an empty response.
			Log.d("json_Error", e.toString());
		} catch (IOException e) {
			// Network error or invalid response.
			throw e;
		} catch (ServerDataException e) {
			// Server-reported failures keep their message instead of being reported as
			// TimeOutException.
			throw e;
		} catch (Exception e) {
			// Unexpected Exception.
			throw new TimeOutException();
		}

		return memberInfo;
	}
}
