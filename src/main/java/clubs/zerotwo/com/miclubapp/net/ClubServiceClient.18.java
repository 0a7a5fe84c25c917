package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborRejectType;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableElements;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableMyReservations;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the club server's REST proxy. Every call follows one pattern: return null when there is no
 * context, fetch a token, call the proxy, parse the JSON envelope into ClubServerResponse, then
 * map failures onto TimeOutException, ServerDataException or IOException.
 */
public class ClubServiceClient {
    ClubServiceRestPort proxy;
    /**
     * Thrown in place of any unexpected exception raised inside a request. Callers cannot tell a
     * real timeout from any other runtime failure.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * When this is null, every request method returns null without touching the network.
     */
    Context gContext;

    String serverDeviceValue ="Android";
    /**
     * Some methods put this text, plus a space, in front of the server message in the
     * ServerDataException they throw.
     */
    String serverErrorResponse = "";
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
    /**
     * When this is null, every request method returns null after the proxy call has already been
     * made.
     */
    private ObjectMapper mMapper;


    /**
     * Returns the labor reject types for the given accident option and labor id. Returns null on
     * empty JSON, a JSON parse error or a missing data field. Throws ServerDataException when the
     * server reports status false.
     */
    public List<LaborRejectType> getLaborRejectTypes(String accidentOption, String laborId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        // This runs outside the try block, so any exception from getMemberInfo reaches the caller
        // as is and is not wrapped in TimeOutException.
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getLaborRejectedTypesUserAction(accidentOption, context.getCurrentIdClub(),
                laborId, context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<LaborRejectType>> resp = null;
            // An empty or null body is treated as "no result" rather than as an error.
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            // The anonymous TypeReference subclass keeps the full generic type at runtime. A plain
            // class literal would lose the element type to erasure, and Jackson would build maps
            // instead of LaborRejectType objects.
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<LaborRejectType>>>() {
                });
            // A well-formed envelope with status false becomes a ServerDataException carrying the
            // server's message.
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (List<LaborRejectType>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Fetches the carpool configuration for the current club and member. Null and exception
     * behavior is the same as in getLaborRejectTypes.
     */
    public CarpoolConfig getCarpoolConfig()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetConfigCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<CarpoolConfig> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<CarpoolConfig>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /**
     * Lists available carpool trips between the two locations. Both locations are passed to the
     * proxy unchanged, with no check here.
     */
    public List<CarpoolResponse> getCarpoolAvalaibles(String startLocation, String endLocation)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getCarpoolAvalaiblesAction(serverActionGetCarpoolAvalaibles, startLocation, endLocation,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<CarpoolResponse>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolResponse>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (List<CarpoolResponse>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }


    /*PROMESA SERVER IMPLEMENTACIÓN PARA EL TIPO DE ver mis transportes publicados**/
    public List<CarpoolResponse> getCarpoolMyPublications()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetMyPublicationsCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<List<CarpoolResponse>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolResponse>>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (List<CarpoolResponse>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /*PROMESA SERVER IMPLEMENTACIÓN PARA VER LOS transportes QUE YO HE SOLICITADO**/
    public List<CarpoolMyRequest> getCarpoolMyRequests()
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserAction(
                serverActionGetMyRequestCarpool, context.getCurrentIdClub(),
                context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token);
            ClubServerResponse<List<CarpoolMyRequest>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<CarpoolMyRequest>>>() {});
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (List<CarpoolMyRequest>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET ENTIDAD PARA LAS RESERVAS EN HORARIO*/
    public ReservationsTimeTableConfig getReservationsTimeTableConfig(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableConfig,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<ReservationsTimeTableConfig> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<ReservationsTimeTableConfig>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (ReservationsTimeTableConfig)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ClubReservationsTimeTableService> getReservationsTimeTableServices(String idModule, String date)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationsTimeTableServices( serverActionReservationsTimeTableServices,date,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token, idModule );
            ClubServerResponse<List<ClubReservationsTimeTableService>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ClubReservationsTimeTableService>>>() {
                });
            // The message is prefixed with serverErrorResponse, so the text differs from the other
            // methods that pass resp.message alone.
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return (List<ClubReservationsTimeTableService>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA DE HIJOS DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ReservationsTimeTableChild> getReservationsTimeTableChild(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableChildList,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<ReservationsTimeTableChild>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableChild>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return (List< ReservationsTimeTableChild>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA METODO GET LISTA MY RESERVATIONS DE SERVICIOS DE RESERVA EN HORARIO*/
    public List<ReservationsTimeTableMyReservations> getReservationsTimeTableMyReservations(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerMemberUserActionModuleID( serverActionReservationsTimeTableMyReservations,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<ReservationsTimeTableMyReservations>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableMyReservations>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return (List<ReservationsTimeTableMyReservations>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO HORAS ELEMENTOS RESERVA EN HORARIO*/
    public List<ReservationsTimeTableElements> getReservationsTimeTableElements(String idModule, String idActivityGroup, String startDate)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationsTimeTableElements( serverActionReservationsTimeTableElements,startDate,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token, idModule, idActivityGroup);
            ClubServerResponse<List<ReservationsTimeTableElements>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<ReservationsTimeTableElements>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return (List<ReservationsTimeTableElements>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO INVITADO RESERVA EN HORARIO*/
    public ArrayList<ReservationsTimeTableGuest> getReservationsTimeTableGuestList(String idModule, String dateReservation)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerReservationTimeTableGuest( serverActionReservationsTimeTableGuestList,dateReservation,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token  );
            ClubServerResponse<ArrayList<ReservationsTimeTableGuest>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<ArrayList<ReservationsTimeTableGuest>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return (ArrayList<ReservationsTimeTableGuest>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO DE PARAMETROS DE CONFIGURACIÓN BENEFITS**/
    public BenefitConfiguration getConfigBenefit(String action, String idModule, String userId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerUserActionModuleID( action,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), userId, "75",
                serverDeviceValue, context.getUserType(), token  );
            ClubServerResponse<BenefitConfiguration> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<BenefitConfiguration>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(resp.message);
            if (resp.data != null)
                return  resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /*PROMESA GET METODO PARAMETROS DE PAGO EN LA RESERVA*/
    public ClubServerResponse<PayReservationLaterReservation> getDataPayReservation(String idModule)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        String idMember = context.getMemberInfo(null).idMember;
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getReservationPayParams( serverActionPayReservationParameters,idModule,
                context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "75",
                serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<PayReservationLaterReservation> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<PayReservationLaterReservation>>() {
                });
            return  resp;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    /***** promesa obtención de tikets descuento*/
    public List<TicketDiscount> getTicketsServiceReservation(String idmember, String movementCode, String serviceId)
            throws TimeOutException, ServerDataException, IOException {
        if (null == gContext) return null;
        ClubContext context = ((ClubApplication)gContext
                .getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String json = proxy.getServerServiceMemberAction( servergetActionTicketDiscountReservation,context.getCurrentIdClub(),serviceId,movementCode,
                idmember, "75", serverDeviceValue, context.getUserType(), token );
            ClubServerResponse<List<TicketDiscount>> resp = null;
            if (json == null || TextUtils.isEmpty(json) || mMapper == null)
                return null;
            resp = mMapper.readValue(json,
                new TypeReference<ClubServerResponse<List<TicketDiscount>>>() {
                });
            if (resp.status == false)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            // Unlike the other list methods, a missing data field here raises ServerDataException
            // with the server message instead of returning null. A non-null result is guaranteed
            // on success.
            if(resp.data == null)
                throw new ServerDataException(serverErrorResponse + " " +resp.message);
            return (List<TicketDiscount>)resp.data;
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        }catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
}
