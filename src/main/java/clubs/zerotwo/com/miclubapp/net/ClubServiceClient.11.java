package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club web service. Each getter sends one action name with the current club, user
 * type and token, then parses a ClubServerResponse envelope. A null Activity or Context, a null or
 * empty response, or no mapper all give null and skip parsing. Callers must treat null as "nothing
 * received", separate from a ServerDataException.
 */
public class ClubServiceClient {

    Context gContext;
    /**
     * These three names are used as form-field keys by postLocalNotifications. The other calls
     * pass their values through the proxy method arguments instead.
     */
    String serverAppVersion = "AppVersion";
    String serverDevice= "Dispositivo";
    String serverTypeApp = "TipoApp";
    String serverDeviceValue = "Android";
    /**
     * This is prefixed, with a space, to the server message by some of the single-config getters.
     */
    String serverErrorResponse = "";


    //Endpoint Actions
    String serverGetVehicles = "getvehiculoregistradosocio";



    String serverActionVotingConfig = "getconfiguracionvotacion";
    String serverActionPollConfig = "getconfiguracionencuesta";
    String serverActionFieldsAccess = "getcampoacceso";
    String serverActionGetDiagnosicFields = "getdiagnostico";

    String serverActionGetContactRegConfig = "getconfiguracionregistrocontacto";

    String actionWorkingTools = "getdotacion";

    String serverActionGetConfigScorePoll = "getconfiguracionencuestacalificacion";
    String serverActionGetScorePoll = "getencuestacalificacion";

    String serverActionGetRoutes = "getrutas";
    String serverActionGetUsersRoute = "getpersonasruta";

    String serverActionGetLocalNotification = "getnoticacionlocal";

    String setFlagsAction = "getverificaaccion";
    String serverActionLabels = "getlabels";
    /**
     * The port that performs the HTTP calls. It is not checked for null in any method here. A null
     * proxy would surface as a NullPointerException, which the catch-all turns into
     * TimeOutException.
     */
    ClubServiceRestPort proxy;
    /**
     * The mapper is checked for null before every parse. Without it, a non-empty response is
     * dropped and the method returns null.
     */
    private ObjectMapper mMapper;

    /**
     * This is an inner, non-static class, so an instance needs an enclosing ServiceClient. The
     * methods here throw it for any failure that is not I/O, parsing or server-reported.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Returns the vehicles the server lists for idMember. It returns null when the activity is
     * null, the response is empty, the JSON cannot be parsed, or the server sends status true with
     * no data.
     */
    public List<ClubMemberVehicle> getVehiclesMember(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverGetVehicles, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMemberVehicle>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>() {
                                });

                        // A false status carries the server's own message up to the caller as
                        // ServerDataException.
                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Fetches the voting configuration. The server wraps it in a list, and only the first element
     * is returned.
     */
    public ClubVotingConfig getConfigVoting(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionVotingConfig, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubVotingConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>() {
                                });


                        // If the list is empty or null, or the status is false, the result is a
                        // ServerDataException rather than null. This way callers never get a
                        // missing config from a successful call.
                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Like getConfigVoting, but this goes through getPollsVotings, which also takes amId. Note the
     * argument order there: the action name comes after the member id.
     */
    public ClubPollConfig getConfigPoll(Activity activity, String idMember, String amId) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getPollsVotings(amId, context.getKeyParamWSUserId(), idMember, serverActionPollConfig,
                        context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubPollConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubPollConfig>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Needs no member id. getServerAction sends only the club, user type and token.
     */
    public List<ClubField> getFieldsEntryEmployee(Activity activity) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerAction(serverActionFieldsAccess, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubField>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubField>>>() {
                                });

                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the diagnosis fields for the member. A true status with null data returns null.
     */
    public List<ClubDiagnosic> getDiagnosic(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubDiagnosic>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Uses the gContext field instead of a parameter. It returns null until gContext has been set.
     */
    public ClubContactRegConfig getConfigContactRegister(String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(gContext != null) {
            // The application context is cast to ClubApplication. A different Application class
            // would throw ClassCastException, which is reported as TimeOutException.
            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetContactRegConfig, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubContactRegConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>() {
                                });


                        // Only the first contact-register config is used. An empty list counts as
                        // a server error.
                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubWorkingToolResponse> getWorkingTools(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(actionWorkingTools, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubWorkingToolResponse>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the first scoring-poll config. An empty or missing list throws, the same way as the
     * other single-config getters.
     */
    public ClubScorePollConfig getConfigScoringPoll(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubScorePollConfig>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null && serverResponse.data.size() > 0) {
                            return serverResponse.data.get(0);

                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);

                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Returns the scoring polls as sent. A true status with null data returns null.
     */
    public List<ClubScorePollResponse> getScorePoll(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetScorePoll, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubScorePollResponse>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);
                        }

                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The tag is passed through getServerMemberUserActionTag with no change.
     */
    public List<ClubRoute> getRoutes(Activity activity, String idMember, String tag) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserActionTag(serverActionGetRoutes, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, tag, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                });


                        // Unlike the plain list getters, null data here is treated as a server
                        // error even when the status is true. An empty list is still returned as
                        // is.
                        if (serverResponse.status && serverResponse.data != null) {
                            return serverResponse.data;

                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * The persons on a route are parsed into ClubRoute items, the same type getRoutes uses.
     */
    public List<ClubRoute> getPersonsRoute(Activity activity, String idMember, String idRoute) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), idMember, idRoute, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubRoute>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                                });


                        if (serverResponse.status && serverResponse.data != null) {
                            return serverResponse.data;

                        } else {
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Takes any Context and reads the club context through its application context. This means it
     * can also be called without an Activity.
     */
    public List<ClubLocalNotification> getLocalNotification(Context context, String idMember) throws IOException, TimeOutException, ServerDataException {
        String response;
        String token;
        if(context != null) {
            ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerMemberUserAction(serverActionGetLocalNotification, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubLocalNotification>> serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {
                                });


                        if (!serverResponse.status) {
                            throw new ServerDataException(serverResponse.message);

                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Sends the given notifications' values in one form POST and returns the flags the server
     * answers with. Unlike the getters, context is not null-checked. A null context or values list
     * ends as TimeOutException through the catch-all.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context context, List<ClubLocalNotification> values) throws IOException, TimeOutException, ServerDataException {
        try {
            String token = TokenHelper.getToken(this);
            ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();

            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            String response;
            params.add("action", setFlagsAction);
            // Builds a JSON-style array of the notification values
            String values_ = "[";
            // For values "3" and "7" this builds "[3,7]". An empty list gives "[]". Values are
            // joined raw, not quoted or escaped.
            for (ClubLocalNotification ln : values) {
                if (!values_.equals("[")) {
                    values_ += ",";
                }
                values_ +=ln.getNotificationValue();

            }
            values_ += "]";
            // The member id is posted under the key name that the club context supplies, not under
            // a fixed key.
            params.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
            params.add("IDNotificacion", values_);
            params.add("IDClub", clubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, clubContext.getUserType());
            params.add("TokenID", token);
            params.add("LANG", clubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", clubContext.getSessionToken());
            // The LinkedMultiValueMap keeps insertion order, so the fields are sent in the order
            // they were added.
            response = proxy.setServerPost(params);

           if(!TextUtils.isEmpty(response)) {
               if (mMapper != null) {
                   ClubServerResponse<ClubResponseFlagNotification> serverResponse = mMapper.readValue(response,
                           new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {
                           });

                   // A false status or null data does not throw here. It falls through to return
                   // null.
                   if (serverResponse.status && serverResponse.data != null) {
                       return serverResponse.data.respNot;
                   }
               }
           }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
            throw new ServerDataException("La respuesta est\u00e1 mal formateada");
        } catch (ServerDataException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Downloads the app labels and stores the raw response text through LabelManager. This method
     * declares no exceptions: every failure, including a false status, is caught and logged. It
     * returns null on every path.
     */
    public ClubServerResponse getLabelsApp(Activity activity) {
        String response;
        String token;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                token = TokenHelper.getToken(this);

                response = proxy.getServerAction(serverActionLabels, context.getCurrentIdClub(),
                        "75", serverDeviceValue, context.getUserType(), token);

                if (!TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        // The raw TypeReference parses data without a concrete type. Only status,
                        // data and message are checked before saving.
                        ClubServerResponse serverResponse = mMapper.readValue(response,
                                new TypeReference<ClubServerResponse>() {
                                });


                        if (serverResponse.status && serverResponse.data != null) {
                            // The unparsed response string is saved, not the parsed object, so
                            // LabelManager gets the full envelope.
                            LabelManager.getInstance().saveFile(activity, response);

                        } else {
                            // This is caught by the generic handler below and only logged. It
                            // never reaches the caller.
                            throw new ServerDataException(serverResponse.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ex) {

            } catch (Exception ex) {
                Log.d("EXCEPTION", ex.toString());
            }
        }

        return null;
    }






}
