package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesScheduleCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesStatusRequest;
import clubs.zerotwo.com.miclubapp.wrappers.poll.PollHistory;
import clubs.zerotwo.com.miclubapp.wrappers.poll.VotingHistory;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleDate;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElement;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleElementsResponse;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the caddie, poll and raffle server actions. Each method follows the same sequence:
 * read the club context, fetch a token, call the proxy, and decode the ClubServerResponse envelope
 * with Jackson. A null context, an empty reply or a missing mapper each give null instead of an
 * exception.
 */
public class ClubServiceClient
{
    ClubServiceRestPort proxy;
    Context             gContext;
    /**
     * These are added in front of server messages in the raffle methods. Poll and voting use
     * serverErrorData as the whole message when data is null. Both start out empty, so the text
     * then comes only from the server.
     */
    String              serverErrorResponse = "";
    String              serverErrorData     = "";
    /**
     * These are action names the server dispatches on. Each is sent as the first argument of a
     * proxy call, so the spelling must match the server exactly.
     */
    String serverActionGetDatesRequestCaddies = "getfechasdisponiblesserviciocaddies";
    String serverActionGetHourElementsRequestCaddies = "getdisponibilidadelementoserviciocaddie";
    String serverActionGetCaddiesRequestCaddies = "getcaddiesdisponiblescaddies";
    String serverActionGetStatusRequestCaddies = "getestadosolicitudcaddierappi";
    String serverActionGetMemberRequestCaddies = "getmisreservascaddiessocio";
    String serverActionGetEmployeeRequestCaddies = "getmisreservascaddiesempleado";
    String serverActionGetScheduleCaddies = "getmiagendacaddie";
    String serverActionRaffleServices = "getserviciossorteoturnos";
    String serverActionRaffleDates = "getfechassorteoturnos";
    String serverActionRaffleMembers = "getsociossorteosclub";
    String serverActionRaffleElements = "getelementofechasorteoturnos";
    String serverActionGetUserRaffleServices = "getmisreservasorteoturnos";

    /**
     * This is the device value passed on every call, next to the literal "75".
     */
    String serverDeviceValue  = "Android";



    private ObjectMapper mMapper;

    /**
     * Thrown in place of any exception the catch chains do not rethrow by type, so it covers more
     * than network timeouts. It is a non-static inner class, so each instance is tied to a
     * ClubServiceClient.
     */
    public class TimeOutException extends Exception{};


    /**
     * Returns the dates that can be booked for caddies in the given month and year. On a false
     * status it throws ServerDataException with the server message. On empty or unparsable JSON it
     * returns null.
     */
    public List<CaddiesRequestDates> getDatesCaddies(String currentMonth, String currentYear)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestDates> datesCaddies = null;
        // With no context there is no club or member to send, so the method returns before any
        // network work.
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        // This runs outside the try, so anything thrown while reading member info reaches the
        // caller as it is and is not turned into TimeOutException.
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getDatesCaddie(serverActionGetDatesRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentMonth,
                    currentYear,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),token);
            // The null test comes first. TextUtils.isEmpty also accepts null, so either check
            // alone would cover both cases.
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return datesCaddies;

            if(this.mMapper == null)
                return datesCaddies;

            // The anonymous TypeReference keeps the generic List element type, which Jackson needs
            // in order to build CaddiesRequestDates objects instead of maps.
            ClubServerResponse<List<CaddiesRequestDates>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestDates>>>(){});

            // A false status becomes an exception, so callers can tell a server refusal apart from
            // a null "no data" result.
            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                datesCaddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return datesCaddies;
    }

    /**
     * Returns availability by hour for a date. firstHour and numberHours are passed through as
     * strings without any checks. Errors are handled the same way as in getDatesCaddies.
     */
    public List<CaddiesRequestHourElement> getHourElementsCaddies(String currentDate, String firstHour, String numberHours)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestHourElement> hourCaddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getHoursElementCaddies(serverActionGetHourElementsRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentDate,
                    firstHour,
                    numberHours,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return hourCaddies;

            if(this.mMapper == null)
                return hourCaddies;

            ClubServerResponse<List<CaddiesRequestHourElement>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestHourElement>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                hourCaddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return hourCaddies;
    }

    /**
     * Returns the caddies free for the chosen date, hour window, course, hole and service time.
     * All filters are forwarded unchanged.
     */
    public List<CaddiesRequestCaddies> getCaddiesRequest(String currentDate, String firstHour, String numberHours, String idCourse, String idHole, String idServiceTime)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesRequestCaddies> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getCaddiesRequest(serverActionGetCaddiesRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    currentDate,
                    firstHour,
                    numberHours,
                    idCourse,
                    idHole,
                    idServiceTime,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<List<CaddiesRequestCaddies>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesRequestCaddies>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Get the state of the caddie requests
     */

    public ClubServerResponse<List<CaddiesStatusRequest>> getStateCaddiesRequest()
            throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse<List<CaddiesStatusRequest>> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetStatusRequestCaddies,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            // The parsed envelope is kept even though status is checked afterward. On a false
            // status the exception is thrown instead of returning it.
            caddies =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesStatusRequest>>>(){});

            if(!caddies.status) {
                throw new ServerDataException(caddies.message);
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Returns the reservations for the month, as a member or as an employee.
     */
    public List<CaddiesReservationRequest> getCaddiesMemberReservation(String currentMonth)
            throws IOException, TimeOutException,ServerDataException {
        List<CaddiesReservationRequest> caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            String serviceId = serverActionGetMemberRequestCaddies;
            // A user type equal to "Empleado", ignoring case, switches to the employee action. Any
            // other value, including other casing variants of other types, uses the member action.
            // A null user type would throw here and surface as TimeOutException.
            if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                serviceId = serverActionGetEmployeeRequestCaddies;
            jsonResponse = this.proxy.getCaddiesMemberRequest(serviceId,
                    clubContext.getCurrentIdClub(),
                    currentMonth,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<List<CaddiesReservationRequest>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<CaddiesReservationRequest>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Returns a single schedule object, not a list. It is null when data is missing.
     */
    public CaddiesScheduleCaddie getCaddiesSchedule()
            throws IOException, TimeOutException,ServerDataException {
        CaddiesScheduleCaddie caddies = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetScheduleCaddies,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return caddies;

            if(this.mMapper == null)
                return caddies;

            ClubServerResponse<CaddiesScheduleCaddie> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<CaddiesScheduleCaddie>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if(serverResponse.data != null){
                caddies = serverResponse.data;
            }

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return caddies;
    }

    /**
     * Get polls history
     */

    public List<PollHistory> getPollsHistory(final String actionUserLogged, final String DATE, final String clubId)
            throws IOException, TimeOutException, ServerDataException {
        List<PollHistory> pollHistories = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            // DATE is forwarded unchanged. Its format is whatever the server expects.
            jsonResponse = this.proxy.getServerPollsDateMemberAction(actionUserLogged,
                    clubContext.getCurrentIdClub(),
                    clubId,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    DATE,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return pollHistories;

            if (this.mMapper == null)
                return pollHistories;

            ClubServerResponse<List<PollHistory>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<PollHistory>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            // Null data is treated as an error here, while the caddie methods return null instead.
            if (serverResponse.data != null) {
                pollHistories = serverResponse.data;
            } else {
                throw new ServerDataException(serverErrorData);
            }

        } catch (JsonProcessingException e) {
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return pollHistories;
    }

    /**
     * Get voting history
     *
     * @param votingDate
     */
    public List<VotingHistory> getVotingHistory(final String serviceName, final String votingDate)
            throws IOException, TimeOutException, ServerDataException {
        List<VotingHistory> votingHistories = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerDateMemberAction(serviceName,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    votingDate,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return votingHistories;

            if (this.mMapper == null)
                return votingHistories;

            ClubServerResponse<List<VotingHistory>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<VotingHistory>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverResponse.message);
            }

            if (serverResponse.data != null) {
                votingHistories = serverResponse.data;
            } else {
                throw new ServerDataException(serverErrorData);
            }

        } catch (JsonProcessingException e) {
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return votingHistories;
    }

    /**
     * Get raffle services
     */

    public List<ClubRaffleService> getRaffleServices()
            throws IOException, TimeOutException, ServerDataException {
        List<ClubRaffleService> clubRaffleServices = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionRaffleServices,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return clubRaffleServices;

            if (this.mMapper == null)
                return clubRaffleServices;

            ClubServerResponse<List<ClubRaffleService>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleService>>>() {
            });

            if (!serverResponse.status) {
                // The message is the prefix, a space, and the server text. With an empty prefix it
                // begins with a single space.
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            clubRaffleServices = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return clubRaffleServices;
    }

    /**
     * Returns the raffle dates for idService. Null data gives a null result, not an error.
     */
    public List<ClubRaffleDate> getDatesRaffle(String idService)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubRaffleDate> dates = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getDateRaffle(serverActionRaffleDates,
                    clubContext.getCurrentIdClub(),
                    idService,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return dates;

            if(this.mMapper == null)
                return dates;

            ClubServerResponse<List<ClubRaffleDate>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleDate>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            dates = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return dates;
    }

    /**
     * Searches club members for a raffle by filterText, restricted to the given service and date.
     */
    public List<ClubMember> getClubMembersRaffleFilter(String filterText, String idService, String idDate)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubMember> members = null;
        // Returns the still-null list, which is the same as returning null directly.
        if(this.gContext == null)
            return members;

        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {

            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getSearchMemberRaffleQuery(serverActionRaffleMembers,
                    clubContext.getCurrentIdClub(),
                    filterText,
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    idService,
                    idDate,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);

            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return members;

            if(this.mMapper == null)
                return members;

            ClubServerResponse<List<ClubMember>> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubMember>>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            // Missing data is an error here. The message repeats the server text, even though
            // status was true.
            if(serverResponse.data == null){
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            members = serverResponse.data;


        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return members;

    }

    /**
     * The server wraps the list in a ClubRaffleElementsResponse. Only its elements field is
     * returned.
     */
    public List<ClubRaffleElement> getElementsRaffle(String idDate, String idService)
            throws IOException, TimeOutException,ServerDataException {
        List<ClubRaffleElement> elements = null;
        if(this.gContext==null)
            return null;
        ClubContext clubContext = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            // The argument order differs from getDatesRaffle: here the date and service ids come
            // after the user id.
            jsonResponse = this.proxy.getRaffleElements(serverActionRaffleElements,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    idDate,
                    idService,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return elements;

            if(this.mMapper == null)
                return elements;

            ClubServerResponse<ClubRaffleElementsResponse> serverResponse =this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<ClubRaffleElementsResponse>>(){});

            if(!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            // Both a missing wrapper and a missing list are errors, so a successful return is
            // never null.
            if(serverResponse.data == null || serverResponse.data.elements==null){
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            elements = serverResponse.data.elements;


        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch(IOException e){
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return elements;
    }

    /**
     * Returns the current user's raffle reservations. Null data with status true is passed through
     * as null.
     */
    public List<ClubRaffleMyReservation> getRaffleReservationsUser()
            throws IOException, TimeOutException, ServerDataException {
        List<ClubRaffleMyReservation> clubRaffleMyReservations = null;
        if (this.gContext == null)
            return null;
        ClubContext clubContext = ((ClubApplication) this.gContext.getApplicationContext()).getContext();
        String userId = clubContext.getMemberInfo(null).idMember;
        String jsonResponse;
        try {
            String token = TokenHelper.getToken(this);
            jsonResponse = this.proxy.getServerMemberUserAction(serverActionGetUserRaffleServices,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    userId,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    token);
            if (jsonResponse == null || TextUtils.isEmpty(jsonResponse))
                return clubRaffleMyReservations;

            if (this.mMapper == null)
                return clubRaffleMyReservations;

            ClubServerResponse<List<ClubRaffleMyReservation>> serverResponse = this.mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubRaffleMyReservation>>>() {
            });

            if (!serverResponse.status) {
                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
            }

            clubRaffleMyReservations = serverResponse.data;

        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }


        return clubRaffleMyReservations;
    }
}
