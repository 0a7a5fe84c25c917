package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelDate;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResType;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

// Calls the club server for students, authorizations, deliveries, hotel data and notifications.
public class ClubServiceClient {

    Context gContext;

    ClubServiceRestPort proxy;


    private ObjectMapper mMapper;

    String serverAppVersion = "AppVersion";

    String serverDevice = "Dispositivo";

    String serverTypeApp = "TipoApp";

    String serverDeviceValue = "Android";

    String serverErrorResponse = "";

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

    /**
     * Inner (non-static) class, so an instance can only be created through a ClubServiceClient
     * instance.
     */
    public class TimeOutException extends Exception {
    }

    public List<SchoolStudent> getStudents(Activity activity, String club) throws IOException, TimeOutException, ServerDataException {

        // Stays null when the activity is null, the body is null or empty, the mapper is null, or
        // the JSON cannot be parsed.
        List<SchoolStudent> students = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                // The app version is sent as the literal "75" here and in every other request of
                // this class; changing it means changing every call.
                String schoolstudents = proxy.getServerMemberAction(serverActionSchoolStudents, context.getCurrentIdClub(), club, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolstudents != null) {
                    if (!TextUtils.isEmpty(schoolstudents)) {
                        if (mMapper != null) {
                            // The text is read as a status/message/data envelope; data is expected
                            // to be an object holding a students list, not the list itself.
                            ClubServerResponse<SchoolStudentResponse> responseSchoolStudets = mMapper.readValue(schoolstudents, new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {});
                            // A parsed envelope whose status is false becomes a
                            // ServerDataException carrying the server message, prefixed by
                            // serverErrorResponse and a space.
                            if (!responseSchoolStudets.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseSchoolStudets.message);
                            }else
                                students = responseSchoolStudets.data.students;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                // A body that is not valid JSON for the expected shape is only logged; the method
                // then returns null as if nothing came back, so callers must treat null as "no
                // data" rather than rely on an exception.
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                // IOException and ServerDataException are rethrown unchanged so they are not
                // swallowed by the catch-all below, which must stay last.
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                // Any other failure (including runtime errors such as a missing proxy or an
                // unexpected field type) is reported to callers as a TimeOutException, so callers
                // cannot tell a timeout from other faults.
                throw  new TimeOutException();
            }
        }
        return students;
    }

    /**
     * Returns the parsed envelope only when status is true; a false status throws instead of
     * returning it.
     */
    public ClubServerResponse validatePwd(Activity activity, String clubId, String pwd) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                // Sends the user id from the context, the entered password and the target club id
                // together with the current club id.
                String schoolvalidate = proxy.schoolValidatePwd(serverActionSchoolValidate,context.getKeyParamWSUserId(), pwd, clubId, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolvalidate != null) {
                    if (!TextUtils.isEmpty(schoolvalidate)) {
                        if (mMapper != null) {
                            // Parsed as a raw ClubServerResponse, so data is left in Jackson's
                            // default untyped form rather than a SchoolStudentResponse.
                            response = mMapper.readValue(schoolvalidate, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Returns the data list as the server sent it, which may itself be null when status is true
     * but data is absent.
     */
    public List<SchoolAuth> getAuthsSchoolMember(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<SchoolAuth> auths = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String memberAuths = proxy.getServerMemberAction(serverActionAuthsMember, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (memberAuths != null) {
                    if (!TextUtils.isEmpty(memberAuths)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<SchoolAuth>> responseAuths = mMapper.readValue(memberAuths, new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {});
                            if (!responseAuths.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseAuths.message);
                            }else
                                auths = responseAuths.data;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return auths;
    }

    /**
     * Same contract as validatePwd: null on no or unreadable body, exception on false status,
     * otherwise the raw envelope.
     */
    public ClubServerResponse deleteAuth(Activity activity, String idAuth, String pwd) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String schooldelauth = proxy.schoolDeletePwd(serverActionSchoolDelete, pwd, idAuth, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schooldelauth != null) {
                    if (!TextUtils.isEmpty(schooldelauth)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(schooldelauth, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Unlike the activity-based methods, this one depends on gContext having been set; with it
     * null the method returns null without contacting the server.
     */
    public DelConfig getDeliveryConfig(String action, String type, String member)throws IOException, TimeOutException,ServerDataException
    {
        DelConfig delconfig = null;
        if (gContext != null) {
            // The application context is expected to be a ClubApplication; any other type throws
            // ClassCastException, which the catch-all turns into TimeOutException.
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String delconfignfo = proxy.getServerDeliveryMemberAction(action, member, context.getCurrentIdClub(), context.getKeyParamWSUserId(),type, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (delconfignfo != null) {
                    if (!TextUtils.isEmpty(delconfignfo)) {
                        if (mMapper != null) {
                            // The server returns a list, but only its first entry is used; an
                            // empty or null list yields null.
                            ClubServerResponse<List<DelConfig>> response = mMapper.readValue(delconfignfo, new TypeReference<ClubServerResponse<List<DelConfig>>>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }else {
                                if (response.data != null) {
                                    if (response.data.size() > 0)
                                        delconfig = response.data.get(0);
                                }
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return delconfig;
    }

    /**
     * The club argument is passed as the first proxy argument, where the other calls pass an
     * action name.
     */
    public ClubServerResponse deleteDelivery(String club, String idClienteUnico, String member, String motivo) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<SchoolStudentResponse> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String deldelivery = proxy.deleteDelivery(club, motivo, context.getKeyParamWSUserId(), idClienteUnico, member, context.getCurrentIdClub(),  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (deldelivery != null) {
                    if (!TextUtils.isEmpty(deldelivery)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(deldelivery, new TypeReference<ClubServerResponse>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    public ClubHotelConfiguration getConfigHotel() throws IOException, TimeOutException,ServerDataException
    {
        ClubHotelConfiguration hotelConfig = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String action = proxy.getServerAction(serverActionConfHotel, context.getCurrentIdClub(), "75", serverDeviceValue, context.getUserType(), tokenID);

                if (action != null) {
                    if (!TextUtils.isEmpty(action)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelConfiguration>> response = mMapper.readValue(action, new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {});
                            if (!response.status) {
                                // Hotel errors are thrown with the bare server message, without
                                // the serverErrorResponse prefix used elsewhere.
                                throw new ServerDataException(response.message);
                            }else {
                                if (response.data != null)
                                    if (response.data.size() > 0)
                                    {
                                        // Only the first configuration entry is used; a null first
                                        // entry is treated as a server error with the same
                                        // message.
                                        hotelConfig = response.data.get(0);
                                        if (hotelConfig == null)
                                            throw new ServerDataException(response.message);
                                    }


                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return hotelConfig;
    }

    /**
     * Returns the whole envelope so callers can read status-true data; the date strings are passed
     * through unchanged in whatever format the server expects.
     */
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(Activity activity, String dateInit, String dateEnd, String idClass) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubHotelResponse>> response = null;
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String schoolValidateDate = proxy.getDateInitEndHotelValidateAction(serverActionRoomsHotel, context.getCurrentIdClub(), context.getKeyParamWSUserId() ,dateInit, dateEnd, idClass,  "75", serverDeviceValue, context.getUserType(), tokenID);

                if (schoolValidateDate != null) {
                    if (!TextUtils.isEmpty(schoolValidateDate)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(schoolValidateDate, new TypeReference<ClubServerResponse<List<ClubHotelResponse>>>() {});
                            if (!response.status) {
                                // The message is prefixed with a single space, matching the other
                                // methods when serverErrorResponse is empty.
                                throw new ServerDataException(" " + response.message);
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            }
            catch (IOException io)
            {
                throw io;
            }
            catch (ServerDataException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw  new TimeOutException();
            }
        }
        return response;
    }

    public List<ClubHotelGuess> getGuestHotel(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<ClubHotelGuess> response = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String guestHotel = proxy.getServerMemberAction(serverActionGuestHotel, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (guestHotel != null) {
                    if (!TextUtils.isEmpty(guestHotel)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelGuess>> responseGuestHotel = mMapper.readValue(guestHotel, new TypeReference<ClubServerResponse<List<ClubHotelGuess>>>() {});
                            if (!responseGuestHotel.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseGuestHotel.message);
                            }else {
                                response = responseGuestHotel.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Adds the common identification fields to the caller's map before posting, so the caller's
     * map is modified and must not already hold these keys if single values are wanted.
     */
    public ClubServerResponse sendPostHotelResAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<List<ClubHotelReservation>> response = null;

        // There is no null check here: a null context or params fails and is reported as
        // TimeOutException by the catch-all.
        try {

            String tokenID = TokenHelper.getToken(ClubServiceClient.this);

            ClubApplication appData = (ClubApplication) context.getApplicationContext();
            ClubContext model = appData.getContext();

            params.add("IDClub", model.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, model.getUserType());
            // The token from TokenHelper is sent along with the session token and language, which
            // only the POST requests include.
            params.add("TokenID", tokenID);
            params.add("LANG",model.getCurrentLocaleLanguage());
            params.add("TokenSesion",model.getSessionToken());

            String responseStr = proxy.setServerPost(params);

            if (responseStr != null) {
                if (!TextUtils.isEmpty(responseStr)) {
                    if (mMapper != null) {
                        response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<List<ClubHotelReservation>>>() {});

                        if (!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }

                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

    /**
     * Same POST flow as sendPostHotelResAction but uses gContext; with gContext null nothing is
     * sent and null is returned.
     */
    public ClubServerResponse<HotelOnlyDay> verifyOnlyDayResAction(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<HotelOnlyDay> response = null;

        try {

            if(gContext != null) {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                ClubApplication appData = (ClubApplication) gContext.getApplicationContext();
                ClubContext model = appData.getContext();

                params.add("IDClub", model.getCurrentIdClub());
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, model.getUserType());
                params.add("TokenID", tokenID);
                params.add("LANG", model.getCurrentLocaleLanguage());
                params.add("TokenSesion",model.getSessionToken());

                String responseStr = proxy.setServerPost(params);

                if (responseStr != null) {
                    if (!TextUtils.isEmpty(responseStr)) {
                        if (mMapper != null) {
                            response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<HotelOnlyDay>>() {});
                            if (!response.status) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);

                            }
                        }
                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

    /**
     * idHotelRes is passed along with the member so the server can narrow the list to one
     * reservation.
     */
    public List<ClubHotelMemReservation> getHotelMemberReservations(String member, String idHotelRes) throws IOException, TimeOutException, ServerDataException {
        List<ClubHotelMemReservation> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String resMemberHotel = proxy.getServerMemberActionIdReservation(serverActionHotelResMember, context.getCurrentIdClub(), member, idHotelRes, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (resMemberHotel != null) {
                    if (!TextUtils.isEmpty(resMemberHotel)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelMemReservation>> responseHotelMember = mMapper.readValue(resMemberHotel, new TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>>() {});
                            if (!responseHotelMember.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseHotelMember.message);
                            }else {
                                response = responseHotelMember.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Only "Estadia" and "Pasadia" (compared ignoring case) are forwarded, normalised to that
     * spelling; any other or missing type sends an empty string.
     */
    public List<ClubHotelDate> getAvailableHotelDates(ClubHotelResType type) throws IOException, TimeOutException, ServerDataException
    {
        List<ClubHotelDate> response = null;
        if (gContext != null) {
            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();
            // getMemberInfo is called with null and its idMember is read directly; if no member
            // info is returned this throws outside the try block, so it reaches the caller as a
            // NullPointerException rather than TimeOutException.
            String idMember = context.getMemberInfo(null).idMember;
            String typeValue = "";

            if (type != null && type.type != null)
                if(type.type.equalsIgnoreCase("Estadia"))
                    typeValue = "Estadia";
                else if(type.type.equalsIgnoreCase("Pasadia"))
                    typeValue = "Pasadia";

            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String hotelDatesStr = proxy.getHotelAvailableDates(serverActionAvailableDatesHotel, context.getCurrentIdClub(),typeValue,context.getKeyParamWSUserId() ,idMember, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (hotelDatesStr != null) {
                    if (!TextUtils.isEmpty(hotelDatesStr)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubHotelDate>> responseHotelDates = mMapper.readValue(hotelDatesStr, new TypeReference<ClubServerResponse<List<ClubHotelDate>>>() {});
                            if (!responseHotelDates.status) {
                                throw new ServerDataException(responseHotelDates.message);
                            }else {
                                // A null data list leaves the result null, the same as no response
                                // at all.
                                if(responseHotelDates.data != null)
                                    response = responseHotelDates.data;
                            }
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException io) {
                throw io;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Same flow as getStudents; a null activity returns null without a request.
     */
    public List<ClubNotification> getNotificationsUser(Activity activity, String member) throws IOException, TimeOutException, ServerDataException {
        List<ClubNotification> response = null;

        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String tokenID = TokenHelper.getToken(ClubServiceClient.this);

                String notificationsStr = proxy.getServerMemberAction(serverActionMemberNotification, context.getCurrentIdClub(), member, "75", serverDeviceValue, context.getUserType(), tokenID);

                if (notificationsStr != null) {
                    if (!TextUtils.isEmpty(notificationsStr)) {
                        if (mMapper != null) {
                            ClubServerResponse<List<ClubNotification>> responseNotifications = mMapper.readValue(notificationsStr, new TypeReference<ClubServerResponse<List<ClubNotification>>>() {});
                            if (!responseNotifications.status) {
                                throw new ServerDataException(serverErrorResponse + " " + responseNotifications.message);
                            }else
                                response = responseNotifications.data;
                        }
                    }
                }

            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException io) {
                throw io;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Same POST flow as sendPostHotelResAction, but the data part is read as a single
     * PayReservationRes rather than a list.
     */
    public ClubServerResponse sendPostPayAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException
    {
        ClubServerResponse<PayReservationRes> response = null;

        try {

            String tokenID = TokenHelper.getToken(ClubServiceClient.this);

            ClubApplication appData = (ClubApplication) context.getApplicationContext();
            ClubContext model = appData.getContext();

            // These fields are appended for every post, so reusing a params map across calls would
            // send each key more than once.
            params.add("IDClub", model.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, model.getUserType());
            params.add("TokenID", tokenID);
            params.add("LANG",model.getCurrentLocaleLanguage());
            params.add("TokenSesion",model.getSessionToken());

            String responseStr = proxy.setServerPost(params);

            if (responseStr != null) {
                if (!TextUtils.isEmpty(responseStr)) {
                    if (mMapper != null) {
                        response = mMapper.readValue(responseStr, new TypeReference<ClubServerResponse<PayReservationRes>>() {});

                        if (!response.status) {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }

                    }
                }
            }


        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }
        catch (ServerDataException ex)
        {
            throw ex;
        }
        catch (IOException io)
        {
            throw io;
        }
        catch (Exception ex)
        {
            throw  new TimeOutException();
        }

        return response;
    }

}
