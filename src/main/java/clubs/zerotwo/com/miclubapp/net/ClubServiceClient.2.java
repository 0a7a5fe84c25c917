package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Wraps the club web service behind `proxy`. Every call fetches a token, sends the current club
 * id, device value and user type, and decodes a `ClubServerResponse` envelope with `mMapper`. A
 * false `status` becomes a `ServerDataException`. When the context or activity is null, or the
 * body is null or empty, or `mMapper` is null, the method returns null without calling or
 * decoding.
 */
public class ClubServiceClient {

    /**
     * Performs the HTTP calls. Each method passes its arguments positionally, so the order of
     * arguments must match the port's parameter order.
     */
    ClubServiceRestPort proxy;
    /**
     * Sent as the device value on every request.
     */
    String serverDeviceValue = "Android";
    String serverActionRecoverPassword = "getrecuperarclave";
    String serverActionRecoverEmployeePassword = "getrecuperarclaveempleado";
    /**
     * When this is null, a response is never decoded and every method returns null even after a
     * successful call.
     */
    private ObjectMapper mMapper;
    String serverActionServices = "getservicios";
    /**
     * Used as the prefix of every server error message. Because it is empty, a server message "X"
     * becomes " X", with a leading space.
     */
    String serverErrorResponse = "";
    /**
     * Most methods do nothing and return null while this is null. Its application context must be
     * a `ClubApplication`.
     */
    Context gContext;
    String serverActionGuestMember = "getinvitado";
    String serverActionPreviousGuestMember = "getmisinvitados";

    /**
     * Inner, non-static class, so each instance is tied to a client. Methods throw it for any
     * exception that is not an `IOException` or a `ServerDataException`, including runtime errors
     * such as a failed cast or a null user type.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Selects the employee recovery action when the user type equals "Empleado", ignoring case;
     * otherwise it uses the member action. It returns the whole decoded envelope rather than only
     * its data, and returns null when the activity is null.
     */
    public ClubServerResponse recoverPassword(Activity gActivity, String username, String email) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<ClubMember> retval = null;
        if (gActivity != null) {
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // Unlike the methods that use `gContext`, this cast sits inside the try. A failed
                // cast is therefore reported as a `TimeOutException`.
                ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
                String action = serverActionRecoverPassword;
                // If the user type is null, this call throws. The last catch turns that into a
                // `TimeOutException`.
                if (mClubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    action = serverActionRecoverEmployeePassword;
                }

                String json = proxy.recoverPassword(action, username, email, mClubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, mClubContext.getUserType(), val);
                if (json != null && !TextUtils.isEmpty(json)) {
                    if (mMapper != null) {
                        retval = mMapper.readValue(json, new TypeReference<ClubServerResponse<ClubMember>>() {
                        });
                        // The envelope is returned only when the status is true. A false status
                        // throws with the server message alone, without the `serverErrorResponse`
                        // prefix.
                        if (retval.status == false) {
                            throw new ServerDataException(retval.message);

                        }
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same as the three-argument form with an empty submodule id.
     */
    public List<ClubSection> getSectionContent(String serverMemberAction, String methodName) throws IOException, TimeOutException, ServerDataException {
       return getSectionContent(serverMemberAction, methodName, "");
    }

    /**
     * Returns the section list from `data` when the status is true. It may be null if the server
     * omits `data`.
     */
    public List<ClubSection> getSectionContent(String serverMemberAction, String methodName, String keyParamServerSubModuleId) throws IOException, TimeOutException, ServerDataException {
        List<ClubSection> retval = null;
        if (gContext != null) {
            // This cast is outside the try. A `ClassCastException` here propagates as-is and is
            // not turned into a `TimeOutException`.
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(serverMemberAction, keyParamServerSubModuleId,
                                mClubContext.getCurrentIdClub(),
                                mClubContext.getKeyParamWSUserId(),
                                methodName,
                                "75",
                                serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubSection>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            // The message is `serverErrorResponse`, a space, then the server
                            // message.
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    public List<ClubNews> getNews(String keyParamServerNewsListId, String keyParamServerNewsNewItemsListAction, String newsIdSection, String serverMemberWSActionModuleId, String lastId) throws IOException, TimeOutException, ServerDataException {
        List<ClubNews> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The user's own section placeholder is sent as an empty section id
                if (!TextUtils.isEmpty(newsIdSection) && newsIdSection.equals("SECTION_USER_ID")) {
                   newsIdSection = "";
                }
                String json = proxy.getNews(
                        keyParamServerNewsListId,
                        serverMemberWSActionModuleId,
                        newsIdSection,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerNewsNewItemsListAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val,
                        lastId);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubNews>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubNews>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    public List<ClubCommentNews> getCommentNews(String keyParamServerNewsListId, String keyParamServerNewsNewItemsListAction, String newItemID, String lastId) throws IOException, TimeOutException, ServerDataException {
        List<ClubCommentNews> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The comments page is requested with `lastId` as the paging position and
                // `newItemID` as the item whose comments are listed, in the port's argument order.
                String json = proxy.getServerPageAction(
                        keyParamServerNewsListId,
                        lastId,
                        newItemID,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerNewsNewItemsListAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubCommentNews>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCommentNews>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException | ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same request shape as `getSectionContent`, decoded as restaurants.
     */
    public List<ClubRestaurant> getRestaurants(String serverMemberAction, String methodName, String keyParamServerSubModuleId) throws IOException, TimeOutException, ServerDataException {
        List<ClubRestaurant> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(serverMemberAction, keyParamServerSubModuleId,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        methodName,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubRestaurant>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubRestaurant>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * The event section list action is sent in the submodule id position. The result is null when
     * the status is true but `data` is absent.
     */
    public EventConfig getEventConfig(String keyParamServerEventsMethodId, String keyParamServerEventsListMethodAction, String keyParamServerEventSectionListAction) throws IOException, TimeOutException, ServerDataException {
        EventConfig retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberUserActionModuleID(keyParamServerEventsMethodId, keyParamServerEventSectionListAction,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerEventsListMethodAction,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<EventConfig> jsonConfig = mMapper.readValue(json, new TypeReference<ClubServerResponse<EventConfig>>() {});
                        if(jsonConfig.status == true){
                            // This guard only keeps `retval` null. Assigning a null `data` would
                            // give the same result.
                            if(jsonConfig.data != null) {
                                retval = jsonConfig.data;
                            }
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonConfig.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Filters events by category, type, section, period and action. A null `action` is sent as an
     * empty string. The `SECTION_USER_ID` placeholder for the section is sent as empty.
     */
    public List<ClubEvents> getEvents(String keyParamServerEventcategory, String keyParamServerEventFilteredListAction, String serverEventSectionDateFilterAction, String periodo, String action, String eventType) throws IOException, TimeOutException, ServerDataException {
        List<ClubEvents> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The user's own section placeholder is sent as an empty section id
                if (!TextUtils.isEmpty(serverEventSectionDateFilterAction) && serverEventSectionDateFilterAction.equals("SECTION_USER_ID")) {
                    serverEventSectionDateFilterAction = "";
                }

                // Normalised so the request never carries a null action parameter.
                if (action == null) {
                    action = "";
                }

                String json = proxy.getServerEventSectionDateFilterAction(
                        keyParamServerEventcategory,
                        eventType,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        keyParamServerEventFilteredListAction,
                        serverEventSectionDateFilterAction,
                        "75",
                        serverDeviceValue,
                        mClubContext.getUserType(),
                        val,
                        periodo,
                        action);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubEvents>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubEvents>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Employees, whose user type equals "Empleado" ignoring case, use `methodName` as the action.
     * All other user types use `serverMemberAction`.
     */
    public List<ClubGallery> getGalleries(String serverMemberAction, String methodName, String serverGalleryId, String sectionUserId) throws IOException, TimeOutException, ServerDataException {
        List<ClubGallery> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // The `SECTION_USER_ID` placeholder is sent as an empty section user id.
                if (!TextUtils.isEmpty(sectionUserId) && sectionUserId.equals("SECTION_USER_ID")) {
                    sectionUserId = "";
                }
                String action = serverMemberAction;
                // If the user type is null, this throws and surfaces as a `TimeOutException`.
                if (mClubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    action = methodName;
                }

                String json = proxy.getServerSectionAction(action,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        serverGalleryId,
                        sectionUserId,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGallery>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGallery>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Looks up contacts with both a call action and a list action. `contactId` and
     * `keyParamServerContactsId` are passed in that order, after the user id.
     */
    public List<ClubContact> getContacts(String serverSectionAction, String keyParamServerContactsAction, String keyParamServerContactsId, String contactId, String keyParamServerContactsCallAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubContact> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerSectionActionWithQueryModuleId(serverSectionAction, keyParamServerContactsCallAction, keyParamServerContactsAction,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        contactId,
                        keyParamServerContactsId,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubContact>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubContact>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Uses the activity's application, not `gContext`. It returns null when the activity is null.
     * `socio` is sent in place of the context's user id.
     */
    public List<ClubGuestMember> getMemberGuests(Activity gActivity, String socio) throws IOException, TimeOutException, ServerDataException {
        List<ClubGuestMember> retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String action = serverActionGuestMember;
                String json = proxy.getServerMemberAction(action,
                        mClubContext.getCurrentIdClub(),
                        socio,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same as `getMemberGuests`, but it uses the previous-guests action.
     */
    public List<ClubGuestMember> getPreviousGuestMember(Activity gActivity, String socio) throws IOException, TimeOutException, ServerDataException {
        List<ClubGuestMember> retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getServerMemberAction(serverActionPreviousGuestMember,
                        mClubContext.getCurrentIdClub(),
                        socio,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Returns the whole envelope when the status is true, not its data.
     */
    public ClubServerResponse cancelGuestInvitation(String invitadoID, String motivo, String documento) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.cancelGuestInvitationAction(documento,
                        mClubContext.getCurrentIdClub(),
                        invitadoID,
                        motivo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        // The raw `TypeReference` means `data` is not decoded as a
                        // `ClubGuestMember`. Callers should rely only on `status` and `message`.
                        ClubServerResponse<ClubGuestMember> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Same flow as `cancelGuestInvitation`, but it cancels by permission id and takes its context
     * from the activity.
     */
    public ClubServerResponse cancelAutorization(Activity gActivity, String permisoID, String motivo, String documento) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse retval = null;
        if (gActivity != null) {
            ClubContext mClubContext = (((ClubApplication) gActivity.getApplication()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.cancelAutorizationAction(documento,
                        mClubContext.getCurrentIdClub(),
                        permisoID,
                        motivo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val);
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        // As with guest cancellation, `data` is decoded untyped and should not be
                        // treated as a `ClubGuestMember`.
                        ClubServerResponse<ClubGuestMember> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Sends both the context's web-service user id and the member id taken from the stored member
     * info.
     */
    public List<ClubResService> getServices(String serverIdService, String dateFilter) throws IOException, TimeOutException, ServerDataException {
        List<ClubResService> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            // This runs outside the try. If the member info is null, or the lookup fails, the
            // exception propagates as-is rather than as a `TimeOutException`.
            String idUser = mClubContext.getMemberInfo(null).idMember;
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                String json = proxy.getReservationsUserAction(serverActionServices,
                        mClubContext.getCurrentIdClub(),
                        serverIdService,
                        dateFilter,
                        mClubContext.getKeyParamWSUserId(),
                        idUser,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val
                        );
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubResService>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

    /**
     * Lists files filtered by document type, month and submodule, under the action the caller
     * provides.
     */
    public List<ClubFile> getTypeDocuments(String tipoDocumento,
                              String mesDocumento,
                              String action,
                              String subModulo) throws IOException, TimeOutException, ServerDataException {
        List<ClubFile> retval = null;
        if (gContext != null) {
            ClubContext mClubContext = (((ClubApplication) gContext.getApplicationContext()).getContext());
            String val = "";
            try {
                val = TokenHelper.getToken(this);
                // Arguments follow the port's order: action, club, user, type, month, submodule,
                // then the common trailing fields.
                String json = proxy.getServerMemberUserSubModuleAction(
                        action,
                        mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(),
                        tipoDocumento,
                        mesDocumento,
                        subModulo,
                        "75",
                        serverDeviceValue, mClubContext.getUserType(), val
                        );
                if(json !=null && !TextUtils.isEmpty(json))
                {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubFile>> jsonSections = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubFile>>>() {});
                        if(jsonSections.status == true){
                            retval = jsonSections.data;
                        }
                        else
                        {
                            throw new ServerDataException(serverErrorResponse + " " + jsonSections.message);
                        }
                    }
                }
            }catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }catch (IOException e) {
                throw e;
            }catch (ServerDataException ex) {
                throw ex;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }
        return retval;
    }

}
