package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiePreReservationResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ExcelGroupGuestResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationWaitingList;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client for the club web service. Every call adds the club, app version, device, user type and
 * token fields, posts or gets through proxy, and maps the JSON reply into a ClubServerResponse
 * whose data type is chosen per call.
 */
public class ClubServiceClient {


    Context gContext;
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;


    String serverAppVersion = "AppVersion";
    String serverDevice = "Dispositivo";
    String serverTypeApp = "TipoApp";
    String serverDeviceValue = "Android";
    String serverErrorResponse = "";
    String serverActionMemberReservations = "getreservasocio";
    String serverActionmMemberReservationsWaitingList = "getlistaesperareservasocio";
    String serverActionInGroupMemberReservations = "getreservasocioinvitado";
    String serverActionClubAreas = "getareaclub";
    String serverActionClubEmployeeAreas = "getareaclubfuncionario";
    String serverActionGetPQRTypes = "gettipopqr";
    String serverActionGetPQREmployeeTypes = "gettipopqrfuncionario";
    String serverActionAssociatedReservations = "getreservaasociada";

    /**
     * Checked exception thrown for any failure not caught as IOException or ServerDataException,
     * including runtime errors such as casts or nulls. It is an inner class, so instances are only
     * created from inside a client.
     */
    public class TimeOutException extends Exception {}

    /**
     * Posts a guest list. Unlike the other post methods it never checks the reply's status flag,
     * so a failed reply comes back as a normal response. It returns null when gContext is null,
     * the reply is empty or mMapper is null.
     */
    public ClubServerResponse sendPostGuestList(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{
        try {

            // The token is fetched before the null check on gContext, so a token failure raises
            // TimeOutException or IOException even when nothing would be sent.
            String mToken = TokenHelper.getToken(this);

            if (gContext != null) {

                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();

                ClubContext myClubContext = app.getContext();

                // add appends to any values already in params, so if the caller set a key such as
                // LANG, both values are sent.
                params.add("IDClub", myClubContext.getCurrentIdClub());
                // The same version literal is hard-coded in every request of this class. Change
                // all of them together.
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, myClubContext.getUserType());
                params.add("TokenID", mToken);
                params.add("LANG", myClubContext.getCurrentLocaleLanguage());
                params.add("TokenSesion", myClubContext.getSessionToken());

                String myResponse = proxy.setServerPost(params);

                if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                    // The anonymous TypeReference keeps the generic data type at runtime, so data
                    // is mapped to ExcelGroupGuestResponse and not to a plain map.
                    return mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<ExcelGroupGuestResponse>>() {
                    });
                }
            }

        }catch (JsonProcessingException e) {
            // JsonProcessingException is a subclass of IOException, so this catch must stay before
            // the IOException catch. A malformed reply is only logged and the method returns null
            // instead of throwing.
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            // Every other exception, including NullPointerException from an unset proxy or
            // context, is reported to callers as a timeout.
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Same request as sendPostGuestList but with the context given by the caller. A reply whose
     * status is false becomes a ServerDataException carrying the server message.
     */
    public ClubServerResponse sendPostPayEventAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            String mToken = TokenHelper.getToken(this);

            // The cast assumes the application object is a ClubApplication. Otherwise the
            // ClassCastException surfaces as TimeOutException.
            final ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            params.add("IDClub", myClubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, myClubContext.getUserType());
            params.add("TokenID", mToken);
            params.add("LANG", myClubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", myClubContext.getSessionToken());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<PayResponse>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Takes the shared fields from getPostGeneralParams. An empty or malformed reply gives null,
     * and a false status throws ServerDataException.
     */
    public ClubServerResponse<CaddiePreReservationResponse> sendPostPayCaddieAction(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            // putAll replaces the whole value list for each key, so the general fields overwrite
            // any caller values with the same key instead of adding to them.
            params.putAll(getPostGeneralParams());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<CaddiePreReservationResponse>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Builds the fields that every request carries. When gContext is null, or when fetching the
     * token fails, it returns an empty or partial map instead of throwing. The request is still
     * sent without those fields.
     */
    private MultiValueMap getPostGeneralParams(){

        MultiValueMap params = new LinkedMultiValueMap();

        try {

            if (gContext != null) {

                // The token is taken first, so if it fails no field is added and the map stays
                // empty.
                String mToken = TokenHelper.getToken(this);

                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();
                ClubContext myClubContext = app.getContext();

                params.add("IDClub", myClubContext.getCurrentIdClub());
                params.add(serverAppVersion, "75");
                params.add(serverDevice, serverDeviceValue);
                params.add(serverTypeApp, myClubContext.getUserType());
                params.add("TokenID", mToken);
                params.add("LANG", myClubContext.getCurrentLocaleLanguage());
                params.add("TokenSesion", myClubContext.getSessionToken());
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (TimeOutException e){
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Adds the user id under the key name given by the club context to the general fields. Any
     * failure, including a null member, is only logged and the map returned may be empty.
     */
    private MultiValueMap getPostGeneralUserParams(){
        MultiValueMap params = new LinkedMultiValueMap();

        try {

            if (gContext != null) {
                final ClubApplication app = (ClubApplication)gContext.getApplicationContext();
                ClubContext myClubContext = app.getContext();

                // getMemberInfo is called with null. If that returns null, the resulting exception
                // is logged by the catch below and no fields are added.
                String idUser = myClubContext.getMemberInfo(null).idMember;

                // The general fields go in first, then the user id, so a clash on the user id key
                // leaves two values.
                params.putAll(getPostGeneralParams());
                params.add(myClubContext.getKeyParamWSUserId(), idUser);
            }

        }catch (Exception e) {
            Log.d("json_Error", e.toString());
        }

        return params;
    }

    /**
     * Posts the caller's params together with the general and user fields. It maps data as a plain
     * Object, so callers get whatever Jackson builds for the data node.
     */
    public ClubServerResponse sendPostActionUserGeneralparams(MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            // putAll overwrites caller values that use any of the general or user keys.
            params.putAll(getPostGeneralUserParams());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * General post for an action named in params, using the caller's context instead of gContext.
     * The reply data is untyped and a false status throws ServerDataException.
     */
    public ClubServerResponse sendPostAction(Context context, MultiValueMap params) throws IOException, JsonProcessingException, TimeOutException, ServerDataException{

        try {

            String mToken = TokenHelper.getToken(this);

            final ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            params.add("IDClub", myClubContext.getCurrentIdClub());
            params.add(serverAppVersion, "75");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, myClubContext.getUserType());
            params.add("TokenID", mToken);
            params.add("LANG", myClubContext.getCurrentLocaleLanguage());
            params.add("TokenSesion", myClubContext.getSessionToken());

            String myResponse = proxy.setServerPost(params);

            if (!TextUtils.isEmpty(myResponse) && mMapper != null) {
                ClubServerResponse ServerResponse = mMapper.readValue(myResponse, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (!ServerResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                else
                    return ServerResponse;
            }

        }catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        }catch (ServerDataException e) {
            throw e;
        }catch (IOException e){
            throw e;
        }catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    // Método para lanzar los eventos del usuario
    public List<ClubMyEvent> getUserEvents(String idEvent, String idMember, String serverAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                // idEvent is passed as the module id and serverAction selects the endpoint, so one
                // method serves several event lists.
                String userEventResponse = proxy.getServerMemberActionModuleID(idEvent, serverAction, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userEventResponse != null && !TextUtils.isEmpty(userEventResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userEventResponse, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        // This unchecked cast holds because the TypeReference above already mapped
                        // data to List<ClubMyEvent>. It may still be null if the reply had no
                        // data.
                        List<ClubMyEvent> myEvent = (List<ClubMyEvent>) ServerResponse.data;
                        return myEvent;
                    }
                }
            }catch (JsonProcessingException e) {
                // A malformed reply is swallowed and null is returned, which callers cannot tell
                // apart from a skipped call.
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Uses the Activity's application instead of gContext. A null activity returns null without
     * calling the server.
     */
    public List<ClubMyReservationWaitingList> getReservationsWaitingList(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsWaitingListResponse = proxy.getServerMemberAction(serverActionmMemberReservationsWaitingList, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsWaitingListResponse != null && !TextUtils.isEmpty(userReservationsWaitingListResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsWaitingListResponse, new TypeReference<ClubServerResponse<List<ClubMyReservationWaitingList>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubMyReservationWaitingList> myReservationWaitingList = (List<ClubMyReservationWaitingList>) ServerResponse.data;
                        return myReservationWaitingList;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Metodo para lanzar todas las reservas del usuario
    public List<ClubMyReservation> getReservations(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsResponse = proxy.getServerMemberAction(serverActionMemberReservations, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsResponse != null && !TextUtils.isEmpty(userReservationsResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubMyReservation> myReservation = (List<ClubMyReservation>) ServerResponse.data;
                        return myReservation;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Metodo para lanzar todas las reservas en grupo del usuario
    public List<ClubMyReservation> getReservationsInGroup(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsInGroupResponse = proxy.getServerMemberAction(serverActionInGroupMemberReservations, myClubContext.getCurrentIdClub(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsInGroupResponse != null && !TextUtils.isEmpty(userReservationsInGroupResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsInGroupResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubMyReservation> myReservation = (List<ClubMyReservation>) ServerResponse.data;
                        return myReservation;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Método para lanzar las reservas por id
    public List<ClubMyReservation> getReservationById(Activity activity, String idMember, String idReservation) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userReservationsResponse = proxy.getServerMemberActionIdReservation(serverActionMemberReservations, myClubContext.getCurrentIdClub(), idMember, idReservation, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userReservationsResponse != null && !TextUtils.isEmpty(userReservationsResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userReservationsResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubMyReservation> myReservation = (List<ClubMyReservation>) ServerResponse.data;
                        return myReservation;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Metodo para lanzar las reservas asociadas
    public List<ClubMyReservation> getAssociatedReservations(String idReservation, String idReservationMember, String idMember) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String userAssociatedReservationsInGroupResponse = proxy.getServerServiceAssociateReservationsAction(serverActionAssociatedReservations, myClubContext.getCurrentIdClub(), idMember, idReservationMember, idReservation, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (userAssociatedReservationsInGroupResponse != null && !TextUtils.isEmpty(userAssociatedReservationsInGroupResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(userAssociatedReservationsInGroupResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubMyReservation> myReservation = (List<ClubMyReservation>) ServerResponse.data;
                        return myReservation;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Método para lanzar los tipos de PQRS
    public List<ClubPQRSType> getPQRsTypes(Activity activity) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                //Obtenemos el tipo de PQRs
                String pqrsTypesAction = serverActionGetPQRTypes;

                // The match ignores case, so any casing of the employee type picks the employee
                // action.
                if (myClubContext.getUserType().equalsIgnoreCase("Empleado"))
                    pqrsTypesAction = serverActionGetPQREmployeeTypes;

                String pqrsTypes = proxy.getServerAction(pqrsTypesAction,myClubContext.getCurrentIdClub(), "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrsTypes != null && !TextUtils.isEmpty(pqrsTypes) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrsTypes, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubPQRSType> myPQRsTypes = (List<ClubPQRSType>) ServerResponse.data;
                        return myPQRsTypes;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * pqrAction is supplied by the caller. The user id key name comes from the club context, so
     * members and employees can use different parameter names.
     */
    public List<ClubPQR> getPQRs(String idMember, String pqrAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (gContext != null) {
            app = (ClubApplication)gContext.getApplicationContext();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String pqrResponse = proxy.getServerMemberUserAction(pqrAction, myClubContext.getCurrentIdClub(),  myClubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrResponse != null && !TextUtils.isEmpty(pqrResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubPQR> myPQRs = (List<ClubPQR>) ServerResponse.data;
                        return myPQRs;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }

    //Método para obtener una PQR con el idPQR
    public ClubPQR getPQRById(Activity activity, String idCInvolentMember, String idPQR, String pqrAction) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                String pqrResponse = proxy.getServerPQRAction(pqrAction, myClubContext.getCurrentIdClub(), myClubContext.getKeyParamWSUserId(), idCInvolentMember, idPQR, "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (pqrResponse != null && !TextUtils.isEmpty(pqrResponse) && mMapper != null) {

                    ClubServerResponse ServerResponse = mMapper.readValue(pqrResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>(){});

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else{
                        List<ClubPQR> myPQRs = (List<ClubPQR>) ServerResponse.data;
                        return myPQRs.get(0);
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }


    //Método para obtener las áreas del club
    public List<ClubArea> getClubAreas(Activity activity) throws IOException, TimeOutException, ServerDataException{

        final ClubApplication app;
        if (activity != null) {
            app = (ClubApplication)activity.getApplication();
            ClubContext myClubContext = app.getContext();

            try {

                String mToken = TokenHelper.getToken(this);

                //Seteamos el tipo de action dependiendo del tipo de usuario
                String clubAreasAction = serverActionClubAreas;

                if (myClubContext.getUserType().equalsIgnoreCase("Empleado"))
                    clubAreasAction = serverActionClubEmployeeAreas;

                String clubAreas = proxy.getServerAction(clubAreasAction,myClubContext.getCurrentIdClub(), "75", serverDeviceValue, myClubContext.getUserType(), mToken);

                if (clubAreas != null && !TextUtils.isEmpty(clubAreas) && mMapper != null) {
                    // A false status throws ServerDataException. An empty reply returns null.
                    ClubServerResponse ServerResponse = mMapper.readValue(clubAreas, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });

                    if (!ServerResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + ServerResponse.message);
                    else {
                        List<ClubArea> myAreas = (List<ClubArea>) ServerResponse.data;
                        return myAreas;
                    }
                }
            }catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            }catch (IOException e){
                throw e;
            }catch (ServerDataException e) {
                throw e;
            }catch (Exception e){
                throw new TimeOutException();
            }
        }

        return null;
    }



}
