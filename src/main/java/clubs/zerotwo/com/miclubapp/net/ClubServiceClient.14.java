package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagPlace;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreConfig;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubFilter;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityCar;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAid;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidAppovalRequest;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidConfig;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.workingaid.WorkingAidsMyRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {


    /**
     * This is an inner, non-static class, so every instance is tied to a ClubServiceClient. It is
     * only created from inside this class.
     */
    public class TimeOutException extends Exception{}

    ClubServiceRestPort proxy;
    Context gContext;
    private ObjectMapper mMapper;

    /**
     * serverDeviceValue is sent as the device field in every request. The other three names are
     * used as form keys only in sendCreateObject.
     */
    String serverAppVersion = "AppVersion", serverDevice = "Dispositivo",
            serverTypeApp = "TipoApp", serverDeviceValue = "Android", serverErrorResponse = "";

    /**S O L I C I T U D E S   L A B O R A L E S**/
    String  serverActionGetVacationsApproval = "getsolicitudeslaboralesporaprobar",
            serverActionGetVacationsApprovalFilter = "getfiltrosolicitudeslaboralesporaprobar";

    /**I N V I T A D O *****/
    String serverActionGetStoryAccess2 =  "gethistorialaccesosinvitado",
            serverActionGetObjectsAccess2 = "getobjetossugeridosinvitado";

    String serverActionGetSecurityCars = "getcarrosseguridadvial";

    /**
     * Fetches the guest objects suggested for the current club, filtered by text and date range.
     * Returns null when no context is set, the body is empty, the mapper is missing or the JSON
     * cannot be parsed. A response with status false throws ServerDataException carrying the
     * server message.
     */
    public List<ClubAccess2Object> getObjectsAccess2Guest(String filter, String dateInit, String dateEnd ) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            try {

                String token = TokenHelper.getToken(this);

                // The same proxy call serves several guest actions. The action name picks the
                // endpoint, and the three positional filters are read differently for each action.
                String content = proxy.getGuestAccess2Action(serverActionGetObjectsAccess2,
                        filter, dateInit, dateEnd, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), token);
                // An empty body is not an error here; it falls through to the null return.
                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubAccess2Object>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubAccess2Object>>>() {
                            });

                    if (serverResponse.status) {

                        // With status true, data is returned as is and may be null.
                        List<ClubAccess2Object> objects = serverResponse.data;
                        return objects;
                    }

                    else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException extends IOException, so this handler must stay ahead of
                // the IOException one. A malformed body is only logged, and the method then
                // returns null instead of throwing.
                Log.d("json_Error", e.toString());
            } catch (ServerDataException exception) {
                throw exception;
            }catch (IOException ioException) {
                throw ioException;
            } catch (Exception exception) {
                // Any other exception, including runtime ones from the token lookup or the proxy,
                // reaches the caller as TimeOutException. Callers cannot tell a real timeout from
                // other failures.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches guest access history by name, last name and number. It follows the same null and
     * exception rules as getObjectsAccess2Guest.
     */
    public List<ClubLogGuest> getStoryGuest2(String name, String lastname, String number ) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            try {

                String token = TokenHelper.getToken(this);

                // Reuses getGuestAccess2Action; here the three filter slots carry name, last name
                // and number instead of filter and dates.
                String content = proxy.getGuestAccess2Action(serverActionGetStoryAccess2,
                        name, lastname, number, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), token);
                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubLogGuest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubLogGuest>>>() {
                            });

                    if (serverResponse.status) {

                        List<ClubLogGuest> logGuests = serverResponse.data;
                        return logGuests;
                    }

                    else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                // Logged and swallowed like the other parse errors, so the caller gets null.
                Log.d("json_Error", e.toString());
            } catch (ServerDataException exception) {
                throw exception;
            }catch (IOException ioException) {
                throw ioException;
            } catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Posts a form for creating an object. It uses the passed context, not gContext, so it works
     * even when gContext is null. The session and device fields are added to the caller's map, so
     * the map is changed after the call. Because MultiValueMap.add appends, reusing the same map
     * sends each of these keys twice.
     */
    public ClubServerResponse<ClubAccess2Object> sendCreateObject( Context context, MultiValueMap data) throws IOException,JsonProcessingException, TimeOutException,ServerDataException {
        try {

            String token = TokenHelper.getToken(this);
            ClubApplication clubApplication = (ClubApplication) context.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // These keys are appended after the caller's own entries. Any value the caller already
            // put under the same key stays first in the list.
            data.add("IDClub",clubContext.getCurrentIdClub());
            data.add(serverAppVersion,"75");
            data.add(serverDevice,serverDeviceValue);
            data.add(serverTypeApp,clubContext.getUserType());
            data.add("TokenID",token);
            data.add("LANG",clubContext.getCurrentLocaleLanguage());
            data.add("TokenSesion",clubContext.getSessionToken());

            // A null or empty reply leads to the null return, not an exception.
            String content = proxy.setServerPost(data);

            if(!TextUtils.isEmpty(content) && mMapper!=null)
            {

                ClubServerResponse<ClubAccess2Object> serverResponse = mMapper.readValue(content,
                        new TypeReference<ClubServerResponse<ClubAccess2Object>>() {
                        });

                if(serverResponse.status){

                    // Unlike the other methods, this returns the whole response wrapper, so the
                    // caller can read both message and data.
                    return serverResponse;

                }

                else{
                    // The message is prefixed with serverErrorResponse and a space before it
                    // reaches the exception.
                    throw new ServerDataException(serverErrorResponse+" "+serverResponse.message);

                }

            }

        } catch (JsonProcessingException e) {
            // The parse failure is logged only; the method then returns null even though the
            // signature declares JsonProcessingException.
            Log.d("json_Error", e.toString());
        }catch (ServerDataException ex){
            throw ex;
        } catch (IOException e) {
            throw e;
        }catch (Exception exception) {
            // Wraps any remaining runtime failure as TimeOutException, as the other calls do.
            throw new TimeOutException();
        }
        return null;
    }


    /**
     * Returns only the first entry of the config list. It returns null when the list is null or
     * empty, with no exception in that case.
     */
    public StoreConfig getConfigBag(String actionConfig) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // This lookup runs outside the try block. A failure here is not turned into
            // TimeOutException; it reaches the caller unchanged.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(actionConfig,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<StoreConfig>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<StoreConfig>>>() {
                            });

                    if (serverResponse.status) {
                        List<StoreConfig> configs = serverResponse.data;
                        // An empty list with status true counts the same as no config at all.
                        if(configs!=null && configs.size()>0){
                            return configs.get(0);
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the bag places list from the given action, or null if data is missing. An empty list
     * is returned unchanged.
     */
    public List<BagPlace> getPlacesBag(String actionConfig) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // Runs before the try block, so it is not covered by the exception mapping below.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(actionConfig,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<BagPlace>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<BagPlace>>>() {
                            });

                    if (serverResponse.status) {
                        List<BagPlace> places = serverResponse.data;
                        if(places!=null ){
                            return places;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Looks up bags by number and last name. A null last name is sent as an empty string so the
     * proxy always gets a value in that slot.
     */
    public List<BagUser> getUserBags(String actionBag, String numberBag, String lastname) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            if(lastname==null)
                lastname = "";
            try {

                String token = TokenHelper.getToken(this);
                // The user id key comes from the club context, not from member info. This method
                // never reads idMember.
                String content = proxy.getServerBagsAction(actionBag,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        numberBag,
                        lastname,
                        "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<BagUser>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<BagUser>>>() {
                            });

                    if (serverResponse.status) {
                        List<BagUser> bagUsers = serverResponse.data;
                        if(bagUsers!=null ){
                            return bagUsers;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * The action argument is passed as an extra parameter. The endpoint itself is always
     * serverActionGetVacationsApproval.
     */
    public List<VacationAppovalRequest> getVacationsRequest(String action) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            // Member info is read before the try block, so a failure here bypasses the
            // TimeOutException mapping.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getLaborApprovalVacations(serverActionGetVacationsApproval,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, action,
                        "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<VacationAppovalRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<VacationAppovalRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<VacationAppovalRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    /**
     * Loads the filter options for the vacation approval list through the shared member-user
     * action call.
     */
    public List<ClubFilter> getVacationsFilters() throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(serverActionGetVacationsApprovalFilter,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubFilter>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubFilter>>>() {
                            });

                    if (serverResponse.status) {
                        List<ClubFilter> filter = serverResponse.data;
                        if(filter!=null){
                            return filter;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * The module id is sent alongside the action. Only the first config in the returned list is
     * used, and null is returned when the list is empty.
     */
    public WorkingAidConfig getConfigWorkingAid(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                // getServerMemberUserActionModuleID is shared by the working-aid methods. The
                // action and id supplied by the caller decide what comes back.
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidConfig>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidConfig>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidConfig> config = serverResponse.data;
                        // A status of true with no entries gives null, the same as a failed parse.
                        if(config!=null && config.size()>0){
                            return config.get(0);
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Returns the working aids list for the given action and module id, or null under the same
     * conditions as the other list calls.
     */
    public List<WorkingAid> getWorkingAids(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAid>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAid>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAid> workingAids = serverResponse.data;
                        if(workingAids!=null){
                            return workingAids;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Fetches the working-aid requests awaiting approval. The list is returned unchanged,
     * including when it is empty.
     */
    public List<WorkingAidAppovalRequest> getWorkingAidRequest(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidAppovalRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidAppovalRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidAppovalRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * value is sent in the slot right after the club id. It is passed through without being
     * checked.
     */
    public List<WorkingAidRejectType> getWorkingAidRejectTypes(String action, String id, String value) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                // Only this method uses the reject-types proxy call, so its argument order differs
                // from the shared module-id call.
                String content = proxy.getWorkAidRejectedTypesUserAction(action, id,
                        clubContext.getCurrentIdClub(), value,
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidRejectType>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidRejectType>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidRejectType> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    /**
     * Fetches the current member's own working-aid requests through the module-id call.
     */
    public List<WorkingAidsMyRequest> getMyWorkingAidsRequest(String action, String id) throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserActionModuleID(action, id,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<WorkingAidsMyRequest>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<WorkingAidsMyRequest>>>() {
                            });

                    if (serverResponse.status) {
                        List<WorkingAidsMyRequest> requests = serverResponse.data;
                        if(requests!=null){
                            return requests;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Fetches the road-safety cars through the fixed serverActionGetSecurityCars action. Its null
     * and exception rules match the other list calls.
     */
    public List<ClubSecurityCar> getSecurityCars() throws IOException, TimeOutException,ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);
                String content = proxy.getServerMemberUserAction(serverActionGetSecurityCars,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue,
                        clubContext.getUserType(), token);

                if (!TextUtils.isEmpty(content) && mMapper != null) {
                    ClubServerResponse<List<ClubSecurityCar>> serverResponse = mMapper.readValue(content,
                            new TypeReference<ClubServerResponse<List<ClubSecurityCar>>>() {
                            });

                    if (serverResponse.status) {
                        List<ClubSecurityCar> cars = serverResponse.data;
                        if(cars!=null ){
                            return cars;
                        }


                    } else
                        throw new ServerDataException(serverResponse.message);

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException){
                throw serverDataException;
            }catch (Exception exception) {
                throw new TimeOutException();
            }
        }
        return null;
    }

}
