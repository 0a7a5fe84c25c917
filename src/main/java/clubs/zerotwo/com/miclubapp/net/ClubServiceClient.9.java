package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ConfigGuestV1;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollOtpConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club server. Each call fetches a token through TokenHelper, sends one action,
 * then unwraps a ClubServerResponse envelope. A status of false becomes a ServerDataException
 * carrying the server's message.
 */
public class ClubServiceClient {
	ClubServiceRestPort proxy;
	private ObjectMapper mMapper;
	Context gContext;
	// Constants

	String serverAppVersion = "AppVersion";
	String serverDevice = "Dispositivo";
	String serverTypeApp = "TipoApp";
	String serverDeviceValue = "Android";
	String serverActionMemberReservations = "getreservasocio";
	String serverActionVerifyDocument = "getinvitadodocumento";
	String serverActionGetPQRStates = "getestadopqr";
	String serverActionSchedule = "getagenda";
	String serverGetMail = "getcorrespondencia";
	String serverGetMailTypes = "gettipocorrespondencia";
	String userToken = "TOKEN_USER_PLACEHOLDER";
	String pwdToken = "TOKEN_PASSWORD_PLACEHOLDER";
	String actionGetToken = "gettoken";
	String serverGetMailConfig = "getconfiguracioncorrespondencia";
	String serverActionGetNewsConfig = "getconfiguracionnoticias";
	String serverClassifiedConfig = "getconfiguracionclasificado";
	String serverActionSearchTag = "getpresalida";
	String serverGetGuestDynamic = "getcamposinvitados";
	String serverGetCofigGuest = "getconfiguracioninvitadosv1";

	/**
	 * This is a non-static inner class, so it can only be created with an enclosing client
	 * instance, as it is in the catch-all blocks below. It carries no message or cause.
	 */
	public class TimeOutException extends Exception {}

	// Employee Modulo
	public ClubAccessResponse verifyDocument(Activity act, String docNumber) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// The literal "75" fills the same argument slot in every call here. getToken sends
				// it under the AppVersion key.
				String response = proxy.getGuestDocument(serverActionVerifyDocument,docNumber, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						// The anonymous TypeReference keeps the generic type at runtime, so
						// Jackson builds the inner data as the listed type instead of as maps.
						ClubServerResponse<ClubAccessResponse> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
						});
						if (wrappedResponse.status) {
							return (ClubAccessResponse)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	/**
	 * Same envelope and error handling as verifyDocument. The list is returned as sent and may be
	 * null when status is true.
	 */
	public List<ClubPQRState> getPQRStates(Activity act) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverActionGetPQRStates, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubPQRState>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {
						});
						if (wrappedResponse.status) {
							return (List<ClubPQRState>)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Forwards startDate and endDate as given, with no parsing or ordering check.
	 */
	public List<ClubSchedule> getSchedule(Activity act, String startDate, String endDate) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerDateMemberAction(serverActionSchedule, context.getCurrentIdClub(), context.getKeyParamWSUserId(), startDate, endDate, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubSchedule>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSchedule>>>() {
						});
						if (wrappedResponse.status) {
							return (List<ClubSchedule>)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The server returns a list, and only its first entry is used. A true status with a null or
	 * empty list is reported as a ServerDataException with the server's message.
	 */
	public ClubMyReservation getReservationEmployeeById(Activity act, String idMember, String memberName, String idReservation) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerEmployeeMemberActionIdReservation(serverActionMemberReservations,context.getCurrentIdClub(),  idMember, memberName, "75", serverDeviceValue, idReservation, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMyReservation>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return (ClubMyReservation)wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * getMails picks one of two queries.
	 */
	public ClubMailResponse getMails(Activity activity, String userName, String idMail) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// This starts empty so that a null from either proxy call leads to the null
				// return.
				String response = "";
				// A non-empty idMail fetches that single mail by id. Otherwise the mails are
				// looked up by the member key and userName.
				if (!TextUtils.isEmpty(idMail)) {
					response = proxy.getServerQueryAction(serverGetMail, context.getCurrentIdClub(), idMail, "75", serverDeviceValue, context.getUserType(), token);
				} else {
					response = proxy.getServerMemberUserAction(serverGetMail, context.getCurrentIdClub(), context.getKeyParamWSUserId(), userName, "75", serverDeviceValue, context.getUserType(), token);
				}

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailResponse>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return (ClubMailResponse)wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	public List<ClubMailType> getMailTypes(Activity act) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetMailTypes, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailType>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailType>>>() {
						});
						if (wrappedResponse.status) {
							return (List<ClubMailType>)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The caller supplies the action, so this method and getPollOtpConfig share one proxy call and
	 * differ only in the type they decode.
	 */
	public List<ClubPollResponse> getPollsUser(Activity activity, String userName, String campus, String action) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getPollsVotings(action, context.getKeyParamWSUserId(), userName, campus, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubPollResponse>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPollResponse>>>() {
						});
						if (wrappedResponse.status) {
							return (List<ClubPollResponse>)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Decodes data as a single object rather than a list, unlike getPollsUser with the same
	 * request shape.
	 */
	public ClubPollOtpConfig getPollOtpConfig(Activity activity, String userName, String campus, String action) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getPollsVotings(action, context.getKeyParamWSUserId(), userName, campus, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ClubPollOtpConfig> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubPollOtpConfig>>() {
						});
						if (wrappedResponse.status) {
							return (ClubPollOtpConfig)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * Gets a session token with fixed credentials posted as form fields. It uses the ClubContext
	 * passed in rather than an Activity and takes no token itself.
	 */
	public ClubToken getToken(ClubContext context) throws IOException, ServerDataException, TimeOutException {
		try {
			// LinkedMultiValueMap keeps insertion order, so the fields are posted in the order
			// added.
			MultiValueMap<String, Object> values = new LinkedMultiValueMap<>();
			values.add("Usuario", userToken);
			values.add("Clave", pwdToken);
			values.add("action", actionGetToken);
			values.add("IDClub",context.getCurrentIdClub());
			values.add(serverAppVersion, "75");
			values.add(serverDevice, serverDeviceValue);
			values.add(serverTypeApp, context.getUserType());
			values.add("LANG", context.getCurrentLocaleLanguage());
			String response = proxy.setServerPost(values);

			// Unlike the other calls, there is no separate null check here; TextUtils.isEmpty
			// already treats null as empty.
			if (!TextUtils.isEmpty(response)) {
				if (mMapper != null) {
					ClubServerResponse<List<ClubToken>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubToken>>>() {
					});
					// Only the first token is used. An empty data list makes get(0) throw, which
					// the catch-all turns into TimeOutException rather than ServerDataException.
					if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.get(0) != null) {
						return (ClubToken)wrappedResponse.data.get(0);
					} else {
						// A fixed message is used here instead of the server's message, whatever
						// the server returned.
						throw new ServerDataException("Unathorized");
					}
				}
			}
		} catch (JsonProcessingException e){
			Log.d("json_Error",e.toString());
		} catch(ServerDataException e) {
			throw e;
		} catch (IOException ex) {
			throw ex;
		} catch(Exception e) {
			throw new TimeOutException();
		}

		return null;
	}

	// Mails

	public ClubMailConfig getMailConfig(Activity activity) throws IOException, ServerDataException, TimeOutException {
		if (activity != null) {
			ClubApplication clubApp = (ClubApplication) activity.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetMailConfig, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubMailConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return (ClubMailConfig)wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	// Configuracion de las noticias
	public ClubNewsConfig getConfigNews(String idClub) throws IOException, ServerDataException, TimeOutException {
		return getConfigNews(idClub, "", "");
	}

	public ClubNewsConfig getConfigNews(String idClub, String action, String idMuroAviso) throws IOException, ServerDataException, TimeOutException {
		// This and the methods below read the club context from gContext rather than from an
		// Activity. They return null when gContext is not set.
		if (gContext != null) {
			// This assumes the application context is a ClubApplication; any other type throws
			// ClassCastException.
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				// An empty or null action falls back to the news configuration action, so callers
				// can reuse this method for other actions.
				if (TextUtils.isEmpty(action))
					action = serverActionGetNewsConfig;

				String token = TokenHelper.getToken(this);
				// idClub fills the slot that other module calls use for the member id.
				String response = proxy.getServerMemberUserActionModuleID(action, idMuroAviso, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubNewsConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {
						});
						if (wrappedResponse.status && wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
							return (ClubNewsConfig)wrappedResponse.data.get(0);
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	public ClassifiedConfig getClasifiedConfiguration(String moduleId) throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();
			// This is resolved outside the try block, so any exception from getMemberInfo reaches
			// the caller unwrapped instead of as TimeOutException.
			String idMember = context.getMemberInfo(null).idMember;

			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerMemberUserActionModuleID(serverClassifiedConfig, moduleId, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);
				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClassifiedConfig>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {
						});
						// A true status with no entries falls through to return null, not to
						// ServerDataException as in getMailConfig.
						if (wrappedResponse.status) {
							if (wrappedResponse.data != null && wrappedResponse.data.size() > 0) {
								return (ClassifiedConfig)wrappedResponse.data.get(0);
							}
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}

	/**
	 * The fixed search action is sent first and the caller's action goes in a separate parameter.
	 */
	public ClubAccessResponse searchGuest(Activity act, String tagId, String action) throws IOException, ServerDataException, TimeOutException {
		if (act != null) {
			ClubApplication clubApp = (ClubApplication) act.getApplication();
			ClubContext context = clubApp.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerQueryActionUser(serverActionSearchTag, context.getCurrentIdClub(), tagId, action, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ClubAccessResponse> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
						});
						if (wrappedResponse.status) {
							return (ClubAccessResponse)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}
		return null;
	}



	/**
	 * Decodes data as a single object; it may be null when status is true.
	 */
	public ConfigGuestV1 getConfigGuestV1() throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String response = proxy.getServerAction(serverGetCofigGuest, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<ConfigGuestV1> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ConfigGuestV1>>() {});
						if(wrappedResponse.status) {
							return (ConfigGuestV1)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}

	public List<ClubField> getGuestDynamicFields() throws IOException, ServerDataException, TimeOutException {
		if (gContext != null) {
			ClubApplication clubApp = (ClubApplication) gContext.getApplicationContext();
			ClubContext context = clubApp.getContext();

			try {
				// Inside the try block, unlike getClasifiedConfiguration, so a failure in
				// getMemberInfo is reported as TimeOutException.
				String idMember = context.getMemberInfo(null).idMember;
				String token = TokenHelper.getToken(this);
				// The member id is sent in the user slot of this member-user action.
				String response = proxy.getServerMemberUserAction(serverGetGuestDynamic, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

				if (response != null && !TextUtils.isEmpty(response)) {
					if (mMapper != null) {
						ClubServerResponse<List<ClubField>> wrappedResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubField>>>() {});
						if(wrappedResponse.status) {
							return (List<ClubField>)wrappedResponse.data;
						} else {
							throw new ServerDataException(wrappedResponse.message);
						}
					}
				}
			} catch (JsonProcessingException e){
				Log.d("json_Error",e.toString());
			} catch (IOException e) {
				throw e;
			} catch(ServerDataException e) {
				throw e;
			} catch(Exception e) {
				throw new TimeOutException();
			}
		}

		return null;
	}
}
