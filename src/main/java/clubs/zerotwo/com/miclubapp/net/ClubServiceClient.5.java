package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSCategory;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the club server. Every call gets a token from TokenHelper and sends the current club
 * id, "75", the device value and the user type. It then unwraps a ClubServerResponse envelope.
 * Empty responses give null or false, a false status gives ServerDataException, and I/O failures
 * are rethrown.
 */
public class ClubServiceClient {

    /**
     * The proxy must be set before any call. Otherwise the call fails with a NullPointerException,
     * which is reported as TimeOutException.
     */
    ClubServiceRestPort proxy;

    Context gContext;
    private ObjectMapper mMapper;
    String serverDeviceValue = "Android";
    /**
     * This is the prefix for every ServerDataException message built from a failed status.
     */
    String serverErrorResponse = "";
    String serverErrorData = "";


    String serverActionClubPQRServices = "getserviciopqr";
    String serverActionClubEmployeePQRService = "getserviciopqrfuncionario";
    String serverActionClubPQRCategories = "getcategoriapqr";
    String serverActionClubEmployeePQRCategories = "getcategoriapqrfuncionario";
    String serverActionIsUserChangedPhoto = "getactualizarfotosocio";
    String serverActionIsEmployeeChangedPhoto = "getactualizarfotoempleado";
    String serverActionAssistants = "getauxiliares";
    String serverActionModes = "getmodalidades";
    String serverActionAccessParameters = "getparametroacceso";
    String serverActionAccessEmployeeParameters = "getparametrosempleados";
    String serverActionBeneficiaries = "getbeneficiarios";
    String serverActionHandicapUserCode = "getusuariocodigofedegolf";
    String serverActionHandicapUserName = "getusuarionombrefedegolf";
    String serverActionFedeClub = "getclubfedegolf";
    String serverActionFedeField = "getcanchafedegolf";



    //------------ Checks time out
    public class TimeOutException extends Exception{}



    /*
    * obtener la lista de servicios PQRS
    *
    * param: actividad del usuario logeado
    * output: lista de servicios PQRS
      */
    public List<ClubPQRService> getClubPQRServices(Activity activity) throws IOException, TimeOutException, ServerDataException{
        // With no activity there is no session context, so the method returns null without making
        // a request.
        if(activity == null)
            return null;

        // The cast and context lookup sit outside the try, so a ClassCastException here reaches
        // the caller as is and is not turned into TimeOutException.
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionClubPQRServices;

            // Employee sessions use a separate server action. The check is case-insensitive, and
            // it throws a NullPointerException (then reported as TimeOutException) if the user
            // type is null.
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionClubEmployeePQRService;

            String response = proxy.getServerAction(serverAction, clubContext.getCurrentIdClub(), "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            // The mapper is checked only after the request has been made, so the server call still
            // happens when no mapper is set.
            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubPQRService>> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRService>>>() {});
            // A false status becomes ServerDataException, with serverErrorResponse placed before
            // the server's message. The data field is not checked, so a true status with null data
            // returns null.
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            return pqrsResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        // Reached only after a JSON parse failure, since every other path returns or throws.
        return null;
    }
    /*
  * obtener en un array en categoria pqrs de acuerdo al servicio publico seleccionado
  *
  * param: id servicio publico seleccionado
  * output: lista de categoria pqrs
  */
    public List<ClubPQRSCategory> getClubPQRCategories(Activity activity, String idServicePQRS) throws IOException, TimeOutException, ServerDataException{
        if(activity == null)
            return null;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionClubPQRCategories;
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionClubEmployeePQRCategories;

            // The selected PQRS service id is sent as the extra id parameter. The other arguments
            // follow the same order as in getClubPQRServices.
            String response = proxy.getServerActionIDType(serverAction, clubContext.getCurrentIdClub(), "75", serverDeviceValue, clubContext.getUserType(), serverToken, idServicePQRS);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubPQRSCategory>> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubPQRSCategory>>>() {});
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            return pqrsResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener el estado del socio (foto actualizada o no)
    *
    * param: id del socio
    * output: true si el servidor confirma el estado de la foto
    */
    public boolean isUserChangedPhoto(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException{
        // Returns false, not null, when there is no activity, keeping the boolean result.
        if(activity == null)
            return false;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionIsUserChangedPhoto;

            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = serverActionIsEmployeeChangedPhoto;

            String response = proxy.getServerMemberUserAction(serverAction, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return false;

            if(mMapper == null)
                return false;

            // The list type is raw because only the status flag is read. The payload's element
            // type does not matter here.
            ClubServerResponse<List> pqrsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List>>() {});
            if(!pqrsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +pqrsResponse.message);

            // By this point status is always true, because false has already thrown. The method
            // therefore returns false only on a null activity, an empty response, a missing mapper
            // or a parse failure.
            return pqrsResponse.status;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return false;
    }
    /*
     * obtener todas los auxiliares registrados para la fecha y hora seleccionados
     *
     * param: fecha y hora de la reserva
     * output: lista de auxiliares
     */
    public List<ClubReservationAssistant> getAssistantsService(String date, String hour, String action, boolean waitingList, String idGroup, String idClub, String typeService) throws IOException, TimeOutException, ServerDataException{
        // Unlike the Activity-based calls, this one reads the session from gContext, so it returns
        // null until gContext has been set.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionAssistants;

            // The waiting-list flag is sent as "S" or "N", never as a boolean literal.
            String response = proxy.getActionDateHourActionWL(serverAction, clubContext.getCurrentIdClub(), idGroup, date, hour, action, "75", serverDeviceValue, clubContext.getUserType(), serverToken, waitingList?"S":"N", idClub, typeService);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubReservationAssistantResponse>> assistantsResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {});
            if(!assistantsResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +assistantsResponse.message);
            // Null data is treated as a server error even when status is true. The error reuses
            // the server message.
            if(assistantsResponse.data == null)
                throw new ServerDataException(serverErrorResponse + " " +assistantsResponse.message);

            // Only the first wrapper's inner list is returned. An empty data list makes get(0)
            // throw IndexOutOfBoundsException, which the generic catch turns into
            // TimeOutException.
            return assistantsResponse.data.get(0).response;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * cargar todas las modalidades de acuerdo a la cancha seleccionada y el tipo de deporte
     *
     * param:  cancha seleccionada y el tipo de deporte
     * output: lista de modalidades
     */
    public List<ClubReservationMode> getModes(String server_service_id, String server_type_id) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionModes;

            // The type id is passed before the service id, the reverse of this method's own
            // parameter order.
            String response = proxy.getServerActionIDElement(serverAction, clubContext.getCurrentIdClub(), server_type_id, server_service_id, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubReservationMode>> modesResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {});
            if(!modesResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +modesResponse.message);

            return modesResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * obtener access paramenters de la club
     *
     * param:  ninguno, se toman de la sesion
     * output: objeto de datos
     */
    public ClubAccessParameters getAccessParameters() throws IOException, TimeOutException, ServerDataException{
        // Returns null without a request when gContext is unset.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        // This runs outside the try. If getMemberInfo fails or returns null, the exception reaches
        // the caller unwrapped instead of as TimeOutException.
        String idMember = clubContext.getMemberInfo(null).idMember;
        ClubAccessParameters accessParameters = null;

        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionAccessParameters;

            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serverAction = serverActionAccessEmployeeParameters;

            String response = proxy.getServerMemberUserAction(serverAction, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return accessParameters;

            if(mMapper == null)
                return accessParameters;

            ClubServerResponse<List<ClubAccessParameters>> clubServerResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {});
            if(!clubServerResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +clubServerResponse.message);
            // Missing data throws with serverErrorData alone, without the server message.
            if(clubServerResponse.data == null)
                throw new ServerDataException(serverErrorData);

            // Only the first element is used. An empty list ends up as TimeOutException through
            // the generic catch.
            return clubServerResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return accessParameters;
    }
    /*
    * obtener los datos de los invitados y beneficiarios registrados por el usuario
    *
    * param: usuario logeado seleccionado
    * output: lista de invitados y beneficiarios
    */
    public List<ClubAccessGuest> getGuestAccessForMember(String server_idMember, String action_guest_access_list, String keyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);

            // The server action comes from the caller rather than a field, so the same request
            // shape serves any guest-list action.
            String response = proxy.getServerQueryActionUser(action_guest_access_list, clubContext.getCurrentIdClub(), keyParamWSUserId, server_idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubAccessGuest>> accessResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {});
            if(!accessResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +accessResponse.message);

            return accessResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener los datos de los contratistas registrados por el usuario
    *
    * param: usuario logeado seleccionado
    * output: lista de contratistas
    */
    public List<ClubAccessContractor> getContractorAccessForMember(Activity activity, String server_idMember, String action_contractor_allowed, String keyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
        if(activity == null)
            return null;

        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);

            // Same request shape as the guest list, with the contractor action supplied by the
            // caller.
            String response = proxy.getServerQueryActionUser(action_contractor_allowed, clubContext.getCurrentIdClub(), keyParamWSUserId, server_idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubAccessContractor>> accessResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {});
            if(!accessResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +accessResponse.message);

            return accessResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
      * obtener los beneficiarios de un socio
      *
      * param: id de socio y accion correspondiente
      * output: lista de beneficiarios
      */
    public ClubReservationMember getBeneficiaries(String idMember, String idActiveGroup) throws IOException, TimeOutException, ServerDataException{
        try {
            // Delegates with empty first name, last name and document filters. The delegate
            // already converts its own failures, so these catches only rethrow what it throws. The
            // JsonProcessingException branch is never reached, because the delegate logs those
            // itself.
            return getBeneficiaries(idMember, idActiveGroup, "", "", "");
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*
     * obtener los beneficiarios de un socio
     *
     * param: id de socio y accion correspondiente
     * output: lista de beneficiarios
     */
    public ClubReservationMember getBeneficiaries(String idMember, String idActiveGroup, String firstName, String lastName, String documentID) throws IOException, TimeOutException, ServerDataException{
        // The five-argument form performs the request. Empty strings mean no name or document
        // filter.
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String serverToken = TokenHelper.getToken(this);
            String serverAction = serverActionBeneficiaries;

            String response = proxy.getBeneficiaries(serverAction, idActiveGroup, firstName, lastName, clubContext.getCurrentIdClub(), documentID, idMember, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            // The payload is a single object, not a list as in the other calls.
            ClubServerResponse<ClubReservationMember>  beneficiaryResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubReservationMember>>() {});
            if(!beneficiaryResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +beneficiaryResponse.message);

            return beneficiaryResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
    * obtener el detalle de una factura
    */
    public ClubBilling getBillingDetail(String actionType, String idBilling, String idClubPlace, String clientID, String idMember) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);

            // The action type comes from the caller. The member id is sent before the club id
            // here, unlike the other requests.
            String response = proxy.getServerBillingDetailAction(actionType, idMember, clubContext.getCurrentIdClub(), idBilling, idClubPlace, clubContext.getKeyParamWSUserId(), clientID, "75", serverDeviceValue, clubContext.getUserType(), serverToken);
            if(response == null || TextUtils.isEmpty(response))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubBilling>> billingResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);
            // With a true status and null data, the method falls through to return null. An empty
            // list still fails in get(0).
            if(billingResponse.data != null)
                return billingResponse.data.get(0);

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
     * obtener la información de un usuario por código de hc
     *
     * param: código de hc
     * output: datos del usuario
     */
    public List<ClubFedegolfUser> getHandicapUserCode(String code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            // The lookup uses the same proxy call as getFedegolfClub, with a different action.
            String fedegolfResponse = proxy.getFedegolfActionCode(serverActionHandicapUserCode, clubContext.getCurrentIdClub(), code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfUser>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            // A null payload falls through to the final return null, so callers get null for both
            // "no data" and a parse failure.
            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    /*
       * obtener la información de un usuario por nombre
       *
       * param: nombre del usuario
       * output: datos del usuario
       */
    public List<ClubFedegolfUser> getHandicapUserName(String name) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            // The name is passed to the proxy unchanged. Any encoding is left to the proxy.
            String fedegolfResponse = proxy.getHandicapUserByName(serverActionHandicapUserName, clubContext.getCurrentIdClub(), name, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfUser>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    public List<ClubFedegolfClub> getFedegolfClub(String club_code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            String  serverAction = serverActionFedeClub;

            // The club code goes in the code slot of the shared handicap-code request.
            String fedegolfResponse = proxy.getFedegolfActionCode(serverAction, clubContext.getCurrentIdClub(), club_code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfClub>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
    public List<ClubFedegolfField> getFedegolfField(String field_code, String club_code) throws IOException, TimeOutException, ServerDataException{
        if(gContext == null)
            return null;

        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try {
            String serverToken = TokenHelper.getToken(this);
            String  serverAction = serverActionFedeField;

            // The club code is sent before the field code, the reverse of this method's parameter
            // order.
            String fedegolfResponse = proxy.getFieldFedeGolf(serverAction, clubContext.getCurrentIdClub(), club_code, field_code, "75", serverDeviceValue, clubContext.getUserType(), serverToken);

            if(fedegolfResponse == null || TextUtils.isEmpty(fedegolfResponse))
                return null;

            if(mMapper == null)
                return null;

            ClubServerResponse<List<ClubFedegolfField>> billingResponse = mMapper.readValue(fedegolfResponse, new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {});
            if(!billingResponse.status)
                throw new ServerDataException(serverErrorResponse + " " +billingResponse.message);

            if(billingResponse.data != null)
                return billingResponse.data;

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e){
            throw e;
        }catch (Exception e) {
            throw new TimeOutException();
        }

        return null;
    }
}
