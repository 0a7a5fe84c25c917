package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubPersonalFileCategory;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

// Requests club data such as fields, benefits, missing objects, documents, jobs, doors,
// vehicles and parking settings from the server and parses the replies.
public class ClubServiceClient {
    ClubServiceRestPort proxy;
    Context gContext;
    private ObjectMapper mMapper;

    /**
     * The action names below are the server's endpoint identifiers and must match it exactly.
     */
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


    /**
     * Sent as the device value on every request.
     */
    String serverDeviceValue = "Android";

    /**
     * Fetches the dynamic contractor fields for the current club. Returns null when gContext is
     * null, when the reply is null or empty, when mMapper is null, or when the JSON cannot be
     * parsed. A successful status returns data as it is, which may be null.
     */
    public List<ClubField> getContractorDynamicFields() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The token is read before the request on every call, so each request carries the
                // value current at that moment.
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverGetContractorDynamic, gClubSession.getCurrentIdClub(), "75", serverDeviceValue, gClubSession.getUserType(), token);
                // TextUtils.isEmpty already treats null as empty, so both checks reject a null
                // reply and a zero-length one.
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubField>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    });
                    // A false status becomes a ServerDataException that carries the server's
                    // message.
                    if (serverRes.status)
                        return serverRes.data;
                    else
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so this catch has to come
                // before the IOException one. A reply that cannot be parsed is only logged, and
                // the method then returns null instead of throwing.
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Rethrown unchanged, so network failures stay separate from the generic
                // TimeOutException.
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // Any other exception, including runtime ones such as a ClassCastException from
                // the application cast, reaches the caller as a TimeOutException.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches benefit categories for a benefit area and member. A successful status with null data
     * is still reported as a ServerDataException, so a non-null return is always a list.
     */
    public List<BenefitCategory> getCategoriesBenefit(String action, String idBenefitArea, String idMember) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The session supplies the club id, user key and user type. The area, member and
                // action come from the caller.
                String response = proxy.getServerUserActionModuleID(action, idBenefitArea, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<BenefitCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<BenefitCategory>>>() {
                    });
                    if (serverRes.status) {
                        // A null list is treated as a failure even when status is true. An empty
                        // list is still returned.
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches benefits filtered by area, category, type, period and search text. The null and
     * failure rules match getCategoriesBenefit.
     */
    public List<Benefit> getBenefits(String action, String idBenefitArea, String idCategory, String idType, String idPeriod, String textToSearch) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Arguments are passed in the order getBenefit expects, which differs from this
                // method's own parameter order. Type comes before category here.
                String response = proxy.getBenefit(action, idBenefitArea, gClubSession.getCurrentIdClub(), idType, idCategory, idPeriod, gClubSession.getKeyParamWSUserId(), textToSearch, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<Benefit>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<Benefit>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the ad data for a benefit area and ad placement. A successful status with null data
     * throws rather than returning null.
     */
    public ClubAdResponse getBenefitsAds(String action, String idBenefitArea, String placeAd, String idPeriod) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getBenefitAds(action, idBenefitArea, gClubSession.getCurrentIdClub(), placeAd, gClubSession.getKeyParamWSUserId(), idPeriod, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<ClubAdResponse> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAdResponse>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Unlike the methods above, this one reads the session from the given Activity, so a null
     * Activity returns null without a request.
     */
    public MissingObjConfig getMissingObjConfiguration(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverMissingObjConfig, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    // The server sends a list, but only its first element is used as the
                    // configuration.
                    ClubServerResponse<List<MissingObjConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() {
                    });
                    if (serverRes.status) {
                        // A successful status with a null or empty list falls through and returns
                        // null, without throwing. getParkingConfig throws in the same case.
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches missing-object categories for the current club and user, filtered by filter. Null
     * data on a successful status throws.
     */
    public List<MissingObjCategory> getCategoriesMissingObj(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionCategoryMissing, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObjCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObjCategory>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Searches missing objects by category, name, status and filter. The proxy takes name before
     * category, the reverse of this method's parameters.
     */
    public List<MissingObj> getMissingObj(Activity activity, String category, String name, String statu, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getMissingObj(serverActionMissingObj, gClubSession.getCurrentIdClub(), name, category, statu, gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObj>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the current user's own missing-object requests. It uses the same request shape as
     * the configuration call but a different action.
     */
    public List<MissingObj> getMemberMissingRequests(Activity activity, String filter) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionMissingUserObj, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<MissingObj>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches personal document categories for idMember. The logged-in user's key is still sent
     * alongside the member id.
     */
    public List<ClubPersonalFileCategory> getPersonalDocuments(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionPersonalDocumentsV2, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubPersonalFileCategory>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPersonalFileCategory>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads job vacancy configuration for the action the caller supplies. As in
     * getMissingObjConfiguration, only the first list element is returned, and an empty list
     * yields null.
     */
    public JobVacancyConfig getJobObjConfiguration(String action, String filter) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The action is a parameter here, not one of the fixed action fields, so the
                // caller decides which endpoint is queried.
                String response = proxy.getServerMemberUserAction(action, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<JobVacancyConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the user's job vacancies. A successful status returns data as it is, so the result
     * may be null even without an error.
     */
    public List<JobVacancy> getJobsUser(String action, String filter) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext gClubSession = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(action, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<JobVacancy>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<JobVacancy>>>() {
                    });
                    if (serverRes.status) {
                        return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends the removal of a hotel guest from a reservation and returns the whole server response.
     * Only a true status returns it. A false status throws with the server's message.
     */
    public ClubServerResponse removeHotelGuest(Activity activity, String idHotel, String filter, String idRoom, String idReserve, String obs) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The hotel, room, reservation and observation values come before the session
                // values in the proxy's argument order.
                String response = proxy.removeHotelGuest(serverRemoveHotelGuest, idHotel, idRoom, idReserve, obs, gClubSession.getCurrentIdClub(), gClubSession.getKeyParamWSUserId(), filter, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    // The raw ClubServerResponse type is used, so only the status and message are
                    // read here.
                    ClubServerResponse serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {
                    });
                    if (serverRes.status) {
                        return serverRes;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the doors of a club section through the query-style proxy call. Null data on success
     * throws.
     */
    public List<ClubSectionDoor> getDoors(Activity activity, String idClubSection) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerQueryAction(serverActionDoors, gClubSession.getCurrentIdClub(), idClubSection, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubSectionDoor>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSectionDoor>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches vehicle delivery requests in the given status for the current club. The user key is
     * not sent, only the club and user type.
     */
    public List<ClubReqVehicle> getVehicles(Activity activity, String status) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerPlateAction(serverActionGetReqVehicles, gClubSession.getCurrentIdClub(), status, "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubReqVehicle>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data == null)
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                        else
                            return serverRes.data;
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads the valet parking configuration from the first list element. A null or empty list
     * throws a ServerDataException even when status is true, so a non-null result is guaranteed
     * unless the early-null cases apply.
     */
    public ClubParkingConfig getParkingConfig(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext gClubSession = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverGetParkingConfig, gClubSession.getCurrentIdClub(), "75", serverDeviceValue, gClubSession.getUserType(), token);
                if (!(response == null || TextUtils.isEmpty(response)) && mMapper != null) {
                    ClubServerResponse<List<ClubParkingConfig>> serverRes = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>() {
                    });
                    if (serverRes.status) {
                        if (serverRes.data != null && serverRes.data.size() > 0)
                            return serverRes.data.get(0);
                        else
                            throw new ClubServiceClient.ServerDataException(serverRes.message);
                    } else {
                        throw new ClubServiceClient.ServerDataException(serverRes.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ClubServiceClient.ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * This is a non-static inner class, so it can only be created with an enclosing
     * ClubServiceClient instance, as the methods here do. It carries no message or cause.
     */
    public class TimeOutException extends Exception {
    }
}
