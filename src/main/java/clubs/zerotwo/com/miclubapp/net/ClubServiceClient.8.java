package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

/**
 * <p>
 * Client for the calls to the club web service
 * </p>
 *
 */
public class ClubServiceClient {

    // exception definition, TimeOutException significa que es un problema con el timeout e internet
    public class TimeOutException extends Exception {

    }

    /**
     * All requests go through this proxy. It is not set in this class, so calls fail when it is
     * unset, and the failure surfaces as TimeOutException.
     */
    ClubServiceRestPort proxy;
    Context gContext;

    /**
     * When this is null, every method returns null after the request has already been sent.
     */
    private ObjectMapper mMapper;

    /**
     * Sent with every request as the device value.
     */
    String serverDeviceValue = "Android";
    /**
     * Prefix for some ServerDataException messages. It stays empty unless something assigns it.
     */
    String serverErrorResponse = "";

    //Clasificados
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

    /**
     * Fetches the classified categories of the given type for the current member. The member id
     * comes from the club context, not from the caller. Returns null when there is no context, the
     * reply is empty, the mapper is unset or the JSON cannot be parsed. Throws ServerDataException
     * when the server reports failure or sends no data.
     */
    public List<ClassifiedCategory> getCategoriesClassified(String type_category) throws IOException, TimeOutException, ServerDataException {

        List<ClassifiedCategory> categories = null;

        // Nothing is sent when gContext is null and the method returns null. The caller cannot
        // tell this apart from an unparsable reply.
        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // getMemberInfo is called with null, so the member must already be known to the
            // context. Otherwise the field access fails and surfaces as TimeOutException.
            String id_user = clubContext.getMemberInfo(null).idMember;

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getServerMemberUserActionModuleID(serverActionCategoryClassifieds, type_category, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), id_user, "75", serverDeviceValue, clubContext.getUserType(),token);

                // An empty or null reply leaves categories as null rather than raising an error.
                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // Without a mapper the reply is dropped and null is returned.
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClassifiedCategory>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClassifiedCategory>>>() {});
                        if (result.status) {
                            if (result.data != null) {
                                categories = result.data;
                            } else {
                                // there are no results
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            }
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return categories;
    }

    /**
     * Lists the classifieds that match the sector, category, subcategory, search term and order.
     * The null and exception rules are the same as in getCategoriesClassified. Failure messages
     * carry only the server text, with no prefix.
     */
    public List<Classified> getClassifieds(String id_sector, String id_category, String id_subcategory, String search_term, String id_order) throws IOException, TimeOutException, ServerDataException {

        List<Classified> classifieds = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getClassified(serverActionClassifieds, id_order, clubContext.getCurrentIdClub(),
                        id_category, id_sector, id_subcategory,
                        clubContext.getKeyParamWSUserId(), search_term, "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<Classified>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<Classified>>>() {});

                        if (result.status) {

                            if (result.data != null) {

                                classifieds = result.data;
                            } else {
                                // there are no results
                                throw new ServerDataException(result.message);
                            }
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return classifieds;
    }

    /**
     * Closes the session on the server for the club and user held by the activity's application
     * context. A null activity skips the call and returns null. A successful reply is returned
     * whole. A reply with a false status becomes ServerDataException.
     */
    public ClubServerResponse closeSession(Activity activity, String value) throws IOException, TimeOutException, ServerDataException {

        ClubServerResponse closeSession = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getServerMemberUserAction(serverActionCloseSession, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), value, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                        if(result.status)
                            closeSession = result;
                        else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return closeSession;
    }

    /**
     * Sends the reservation payment check. value2 goes first and value1 fourth, so the two strings
     * must not be swapped. The parsed reply is returned whatever its status, so the caller must
     * read status itself. This method never throws ServerDataException.
     */
    public ClubServerResponse validatePayReservation(Activity activity, String value1, String value2) throws IOException, TimeOutException {

        ClubServerResponse reservationPay = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.validatePayReservation(value2, serverActionValidatePayRes, context.getCurrentIdClub(),
                        value1, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                            // There is no status check here. A failed validation reaches the
                            // caller as a normal response.
                            reservationPay = result;

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return reservationPay;
    }

    /**
     * Validates a delivery payment for the given order. The argument order passed to the proxy
     * differs from this method's parameter order. The reply is returned without a status check,
     * and null is returned when gContext is null.
     */
    public ClubServerResponse validatePayDelivery(String order_number_pay, String mem_number, String time_delivery, String order) throws IOException, TimeOutException {

        ClubServerResponse deliveryPay = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.validatePayDelivery(time_delivery, order_number_pay, order, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), mem_number, "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null){
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() {});
                        deliveryPay = result;
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return deliveryPay;
    }

    /** para los eventos**/
    public ClubServerResponse validatePayEvent(String id_user, String id_event_category, String id_event, String qty_asistants, String qty, String total_pay) throws IOException, TimeOutException {

        ClubServerResponse eventPay = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.validatePayEvent(id_event, id_user, qty_asistants, qty, total_pay,
                        clubContext.getCurrentIdClub(),
                        id_event_category, "75", serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null){
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() {});
                        eventPay = result;
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return eventPay;
    }

    /**
     * This is the same flow as validatePayReservation, but against the hotel action. value2 is
     * sent first and value1 fourth. The caller must check the status of the returned response.
     */
    public ClubServerResponse validatePayHotel(Activity activity, String value1, String value2) throws IOException, TimeOutException {

        ClubServerResponse reservationPay = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.validatePayHotel(value2, serverActionValidatePayHotel, context.getCurrentIdClub(),
                        value1, "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse>() { });
                        reservationPay = result;

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return reservationPay;
    }

    /**
     * Fetches the comments for a contact. When the status is true, data is returned as is and may
     * be null. Unlike the classifieds calls, a missing list does not raise ServerDataException.
     */
    public List<ClubContactComment> getContactComments(String idCategory, String idSection, String contactId, String actionType) throws IOException, TimeOutException, ServerDataException {
        List<ClubContactComment> contacts = null;


        if(gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getContactComments(contactId, actionType, idCategory, idSection,clubContext.getCurrentIdClub(), "75",
                        serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubContactComment>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubContactComment>>>() {});
                        if (result.status) {
                            contacts = result.data;
                        } else
                            throw new ServerDataException(result.message);
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return contacts;
    }

    /**
     * Fetches the submodules of a module for the given member. A true status with null data
     * returns null, with no exception.
     */
    public List<ClubSubmodule> getSubModules(String member_id, String module_id) throws IOException, TimeOutException, ServerDataException {

        List<ClubSubmodule> submodules = null;

        if(gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);

                String serverReturn = proxy.getSubmodules(member_id, clubContext.getKeyParamWSUserId(), module_id, serverGetSubmodules, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubSubmodule>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubSubmodule>>>() {});

                        if (result.status) {
                            submodules = result.data;
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;

            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return submodules;
    }

    /**
     * Returns only the first web view entry of the reply. An empty or missing list gives null. The
     * status flag is ignored, and this method never throws ServerDataException.
     */
    public ClubWebView getWebViewModuleInfo(Activity activity, String member_id, String module_id) throws IOException, TimeOutException {

        ClubWebView webViewModuleMemberInfo = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try
            {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getModuleMemberInfo(module_id, serverActionWebModule, member_id, context.getCurrentIdClub(), "75", serverDeviceValue,context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubWebView>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubWebView>>>() { });

                        // Entries after index 0 are discarded.
                        if((result.data != null) && (result.data.size() > 0))
                            webViewModuleMemberInfo = result.data.get(0);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return webViewModuleMemberInfo;
    }

    /**
     * Fetches guest entry and exit history through the V1 action. Both a false status and a true
     * status with null data raise ServerDataException. That way an empty result is reported with
     * the server's message rather than as null.
     */
    public List<ClubHistoryGuest> getHistoryGuestV1(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryGuestv1(idMember, serverActionHistoryGuestV1, mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {
                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else
                            //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return historyGuest;
    }

    /**
     * Fetches the guest invitation types through the V1 action. It follows the same rules as
     * getHistoryGuestV1: missing data counts as a server error.
     */
    public List<ClubAccessGuestType> getGuestTypeListV1(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getAccessGuestTypeListV1(idMember, serverActionGetAccessGuestTypeListV1,
                        mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                        if(result.status){
                            if(result.data != null)
                                types = result.data;
                            else // result is invalid
                                throw new ServerDataException(result.message);
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return types;
    }

    /**
     * V2 APIS services for retrieving in-outs history guest and access types
     */

    public List<ClubHistoryGuest> getHistoryGuestV2(Activity activity, String mem_user, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {


                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryGuestv2(idMember, serverActionHistoryGuestV2, mem_user, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {
                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return historyGuest;
    }

    /**
     * Posts the caller's request map after adding the general parameters to it. The map passed in
     * is changed by putAll, so it should not be reused as an untouched request. The activity
     * parameter is not read and no context check is made. A null map fails inside the try block
     * and surfaces as TimeOutException.
     */
    public List<ClubAccessGuestType> getGuestTypeListAccessV2(Activity activity, MultiValueMap req) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        try {

            // The general parameters are added after the caller's entries. With a MultiValueMap, a
            // key present in both ends up with several values rather than being replaced.
            req.putAll(getPostGeneralParams());
            // No token is fetched here. Any authentication must come from the general parameters
            // or from the map itself.
            String serverReturn = proxy.setServerPost(req);

            if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                // mapper from JSON to object
                if (this.mMapper != null) {
                    ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                    if(result.status){
                        if(result.data != null)
                            types = result.data;
                        else // result is invalid
                            throw new ServerDataException(result.message);
                    } else
                        throw new ServerDataException(serverErrorResponse + " " + result.message);

                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return types;
    }


    /**
     * Fetches contractor entry and exit history. It returns ClubHistoryGuest items and follows the
     * same rules as the guest history calls.
     */
    public List<ClubHistoryGuest> getHistoryContractor(Activity activity, String id_mem, String idMember) throws IOException, TimeOutException, ServerDataException{

        List<ClubHistoryGuest> historyGuest = null;
        if(activity != null){
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try{

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getHistoryContractors(idMember, serverActionHistoryContractors, id_mem, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubHistoryGuest>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() { });
                        if(result.status) {

                            if (result.data != null) {
                                historyGuest = result.data;
                            } else {
                                throw new ServerDataException(result.message);
                            }
                        } else //process error message received
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return historyGuest;
    }

    /**
     * Fetches the contractor invitation types. A false status or null data raises
     * ServerDataException with the server message.
     */
    public List<ClubAccessGuestType> getGuestTypeListContractor(Activity activity, String id_mem, String idMember) throws IOException, TimeOutException, ServerDataException {

        List<ClubAccessGuestType> types = null;

        if(activity != null) {
            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                String serverReturn = proxy.getAccessGuestTypeListContractor(idMember, serverActionContractorsGuestTypeList,
                        id_mem, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(),token);

                if(serverReturn != null && !TextUtils.isEmpty(serverReturn)) {

                    // mapper from JSON to object
                    if (this.mMapper != null) {
                        ClubServerResponse<List<ClubAccessGuestType>> result = mMapper.readValue(serverReturn, new TypeReference<ClubServerResponse<List<ClubAccessGuestType>>>() { });
                        if(result.status){
                            if(result.data != null)
                                types = result.data;
                            else // result is invalid
                                throw new ServerDataException(result.message);
                        } else
                            throw new ServerDataException(result.message);

                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return types;
    }

}
