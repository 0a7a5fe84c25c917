package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.maps.ClubResDateMapElement;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the club reservation web service. Every public call follows the same pattern: fetch a
 * token, call the proxy with an action name, parse the JSON envelope, then return its data or
 * throw.
 */
public class ClubServiceClient {

    /**
     * Every request goes through this proxy. Each method picks the proxy call that matches its
     * action.
     */
    ClubServiceRestPort proxy;

    /**
     * Action names sent as the first argument of each proxy call. The server chooses its operation
     * from this value, so these strings must match the server's action names exactly.
     */
    String serverDeviceValue = "Android",
            serverActionElementsService = "getelementos",
            serverActionDatesService = "getfechasdisponiblesservicio",
            serverActionElementsDateService = "getdisponiblidadelementoservicio",
            serverActionGolfCourses = "getcampos",
            serverActionHoursService = "gethoras",
            serverActionHoursElementService = "getdisponiblidadelemento",
            serverActionHoursWithoutElementService = "gethoradisponible",
            serverActionElementsHourService = "getdisponiblidadfechahora",
            serverActionMembers = "getsociosclub",
            serverErrorResponse = "",
            serverActionGolfTeeService = "getdisponibilidadcampo",
            serverActionCanUserBeAdded = "verificarsociogrupo",
            serverActionGetFilterTextElements = "getfiltroelementoportexto",
            serverActionGetFilterListElements = "getfiltroelementoporboton";

    /**
     * If this is null, every method skips the request and returns null, or false for
     * isUserValidableForAdd.
     */
    Context gContext;

    /**
     * If this is null, the request is still sent but its response is not parsed, so the method
     * returns null or false.
     */
    private ObjectMapper mMapper;

    /**
     * Thrown for any failure that is not an IOException or a ServerDataException. This includes
     * runtime errors while parsing or reading the response.
     */
    public class TimeOutException extends Exception {}

    /**
     * Busca la lista de tipos de elementos dentro del servicio
     */
    public List<ClubResElement> getElements(final String date, final String resService) throws IOException, TimeOutException, ServerDataException {
        // Stays null if the context or mapper is missing, the body is empty, or the JSON cannot be
        // parsed.
        List<ClubResElement> response = null;

        if (gContext != null) {
            // The club id and user type come from the application-wide context, so the application
            // context must be a ClubApplication.
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The fixed "75" and serverDeviceValue are sent with every request in this class.
                String JSONResponse = proxy.getServerServiceAction(serverActionElementsService, singContext.getCurrentIdClub(), resService, date, "75", serverDeviceValue,singContext.getUserType(), token);

                // An empty or null body is treated like "no data": nothing is thrown and the
                // method returns null.
                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResElement>>>(){});
                        // With status true, data is returned as it is and may be null. A false
                        // status becomes a ServerDataException carrying the server message.
                        if (resp.status) {
                            response = resp.data;
                        } else {
                            // serverErrorResponse is prepended to the server message in every
                            // thrown ServerDataException.
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }

                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Network and I/O errors reach the caller unchanged.
                throw e;
            } catch (ServerDataException e) {
                // This rethrow keeps the server's error message from being turned into a
                // TimeOutException by the catch below.
                throw e;
            } catch (Exception e) {
                // Any other exception, including a NullPointerException while reading the
                // response, reaches the caller as a TimeOutException.
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Busca un a lista de rangos de fechas de un servicio
     */
    public ClubServerResponse<List<ClubResService>> getDates(String fecha_fin, String dateResService, String fecha_inicial, String resElement, ClubResFilterElementDate dateHighLight, String tHourWA, String bookableWA) throws IOException, TimeOutException, ServerDataException {
        // Returns the whole envelope rather than just the data, so the caller can read its other
        // fields as well.
        ClubServerResponse<List<ClubResService>> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // A null dateHighLight sends empty strings for both the id and the search type, so
                // the highlight filter is optional.
                String JSONResponse = proxy.getServerDateServiceAction(serverActionDatesService, bookableWA, dateResService, singContext.getCurrentIdClub(), tHourWA, fecha_fin, fecha_inicial , "75", serverDeviceValue,singContext.getUserType(), token, singContext.getKeyParamWSUserId(), resElement, (dateHighLight == null ? "" : dateHighLight.id), (dateHighLight == null ? "" : dateHighLight.typeSearch));

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResService>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResService>>>(){});
                        if (resp.status) {
                            // Here, unlike getElements, a successful status with null data is also
                            // reported as a ServerDataException.
                            if(resp.data != null){
                                response = resp;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return response;
    }

    /**
     * Shared by the by-text and by-list filters. The filter kind is chosen only by methodName.
     */
    private ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesReservation (String methodName, String sectionWA, String monthWA, String marketingFlagWA, String publicReadableWA) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<List<ClubResFilterElementDate>> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Note the order in which the proxy receives the arguments: publicReadableWA,
                // sectionWA, marketingFlagWA, then monthWA last.
                String JSONResponse = proxy.getFilterElementInDatesReservation(methodName ,singContext.getCurrentIdClub(), publicReadableWA ,sectionWA ,marketingFlagWA, "75", serverDeviceValue, singContext.getUserType(), token, singContext.getKeyParamWSUserId(), monthWA);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResFilterElementDate>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResFilterElementDate>>>(){});
                        if (resp.status) {
                            // Successful responses must carry non-null data, or a
                            // ServerDataException is thrown.
                            if(resp.data != null){
                                response = resp;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return response;
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByTextReservation (String monthWA, String searchWA, String publicReadableWA, String sectionWA) throws IOException, TimeOutException, ServerDataException {
        // The arguments are passed by position, so they land in the helper's parameters in this
        // order.
        return getFilterElementInDatesReservation(serverActionGetFilterTextElements, monthWA, searchWA, publicReadableWA, sectionWA);
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation (String monthWA, String marketingFlagWA, String sectionWA) throws IOException, TimeOutException, ServerDataException {
        // The by-list filter sends an empty string in the helper's marketingFlagWA position.
        return getFilterElementInDatesReservation(serverActionGetFilterListElements, monthWA, marketingFlagWA, "", sectionWA);
    }

    /**
     * Returns only the first date-element group of the first service in the response. The rest of
     * the payload is dropped.
     */
    public List<ClubResDateElement> getElementsDate(final String date, final String dayTotal, int numberTurn, final String startDateUTC, final String endDateUTC, String marketingFlagWA, String publicReadableWA, final String resService, final String extraParam) throws IOException, TimeOutException, ServerDataException {
        List<ClubResDateElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The turn count is an int sent as a string. For example, 3 becomes "3".
                String JSONResponse = proxy.getServerServiceDateTurnsAction(
                        serverActionElementsDateService,
                        singContext.getCurrentIdClub(),
                        publicReadableWA,
                        date,
                        dayTotal,
                        numberTurn+"",
                        startDateUTC,
                        endDateUTC,
                        singContext.getKeyParamWSUserId(),
                        marketingFlagWA,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token,
                        resService,
                        extraParam);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        // The body is parsed as a list of services even though the method returns
                        // date elements.
                        ClubServerResponse<List<ClubResService>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResService>>>(){});
                        if (resp.status) {
                            // If data is null or empty, this call throws a runtime exception,
                            // which the caller sees as a TimeOutException, not a
                            // ServerDataException.
                            if(resp.data.get(0) != null){
                                // Also relies on the first service having a non-empty dateElements
                                // list. Otherwise it fails in the same way.
                                response = resp.data.get(0).dateElements.get(0);
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Same request as getElementsDate, with the same action and arguments, but the response is
     * parsed into map elements and the first one is returned whole.
     */
    public ClubResDateMapElement getMapElementsDate(final String date, final String dayTotal, int numberTurn, final String startDateUTC, final String endDateUTC, String marketingFlagWA, String publicReadableWA, final String resService, final String extraParam) throws IOException, TimeOutException, ServerDataException {
        ClubResDateMapElement response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateTurnsAction(
                        serverActionElementsDateService,
                        singContext.getCurrentIdClub(),
                        publicReadableWA,
                        date,
                        dayTotal,
                        numberTurn+"",
                        startDateUTC,
                        endDateUTC,
                        singContext.getKeyParamWSUserId(),
                        marketingFlagWA,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token,
                        resService,
                        extraParam);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResDateMapElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResDateMapElement>>>(){});
                        if (resp.status) {
                            // As in getElementsDate, a null or empty data list surfaces as a
                            // TimeOutException.
                            if(resp.data.get(0) != null){
                                response = resp.data.get(0);
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Same proxy call as getHoursService; only the action name differs.
     */
    public List<ClubGolfCourseResElement> getGolfCourses(final String resService, final String startDateUTC, final String resAction) throws IOException, TimeOutException,  ServerDataException{
        List<ClubGolfCourseResElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateAction(serverActionGolfCourses ,singContext.getCurrentIdClub(), resAction ,resService, startDateUTC, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>(){});
                        if (resp.status) {
                            // Data is returned without a null check, so a successful response may
                            // still yield null.
                            response = resp.data;
                        } else {
                            throw new ServerDataException(
                                    serverErrorResponse + " " + resp.message
                            );
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Hours come wrapped in a response object. Only the first wrapper's list is used.
     */
    public List<ClubResHour> getHoursElementService(final String resService, final String startDateUTC, final String dayTotal, final String bookableWS, final String tHourWS) throws IOException, TimeOutException, ServerDataException{
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // bookableWS is sent last and the user id second to last, after the token.
                String JSONResponse = proxy.getHourElementAction(serverActionHoursElementService, singContext.getCurrentIdClub(), tHourWS ,resService, startDateUTC, dayTotal, "75", serverDeviceValue, singContext.getUserType(), token, singContext.getKeyParamWSUserId(), bookableWS);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>(){});
                        if (resp.status) {
                            // The null check covers the list but not an empty one. An empty list
                            // leads to a TimeOutException at get(0).
                            if(resp.data != null){
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * dayTotal is an int here, converted to a string for the request. For example, 7 becomes "7".
     */
    public List<ClubResHour> getHoursWithoutElementService(final String resService, final String date, final int dayTotal, final String tHourWA, final String publicReadableWA) throws IOException, TimeOutException, ServerDataException{
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, singContext.getCurrentIdClub(), publicReadableWA, resService, date, ""+dayTotal, tHourWA, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resp =  mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                // Only the first wrapper's hour list is returned. An empty data
                                // list surfaces as a TimeOutException.
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Here the hours are the data list itself, not a wrapper as in the other hour queries.
     */
    public List<ClubResHour> getHoursService(final String resService, final String date, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerServiceDateAction(serverActionHoursService, singContext.getCurrentIdClub(), resAction ,resService, date, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper!= null) {
                        ClubServerResponse<List<ClubResHour>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResHour>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                response = resp.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Returns the elements free at one date and hour, taken from the first response wrapper.
     */
    public List<ClubResElement> getElementsHourService(final String resService, final String startDateUTC, final String startHourUTC, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubResElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getActionDateHourAction(serverActionElementsHourService, singContext.getCurrentIdClub(), resAction ,resService, startDateUTC, startHourUTC, "75", serverDeviceValue,singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElementResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>(){});
                        if (resp.status) {
                            if(resp.data != null){
                                // An empty data list leads to a TimeOutException at get(0).
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Golf tee times for one date and hour. Only the first wrapper's list is returned.
     */
    public List<ClubGolResHourTeeElement> getElementsGolfService(final String resService, final String startDateUTC, final String startHourUTC, final String resAction) throws IOException, TimeOutException, ServerDataException {
        List<ClubGolResHourTeeElement> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getGolfElements(
                        serverActionGolfTeeService,
                        singContext.getCurrentIdClub(),
                        resAction ,
                        resService,
                        startDateUTC,
                        startHourUTC,
                        "75",
                        serverDeviceValue,
                        singContext.getUserType(),
                        token
                );

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper!= null) {

                        ClubServerResponse<List<ClubResGolfElementResponse>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>(){});

                        if (resp.status) {
                            if(resp.data != null){
                                // An empty data list leads to a TimeOutException at get(0).
                                response = resp.data.get(0).response;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Searches club members by any of the given fields. Which ones may be empty depends on the
     * server.
     */
    public List<ClubMember> getClubMembersFilter(final String name, final String surname, final String contactUsWA, final String companyWA, final String textWA, final String resService) throws IOException, TimeOutException, ServerDataException {
        List<ClubMember> response = null;

        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The company and text filters are sent before name and surname.
                String JSONResponse = proxy.getSearchMemberServiceQuery(serverActionMembers, singContext.getCurrentIdClub(), companyWA, textWA, name, surname, contactUsWA, resService, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMember>> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<List<ClubMember>>>() {});
                        if (resp.status) {
                            if(resp.data != null){
                                response = resp.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse+" "+resp.message);
                            }
                        } else {
                            throw new ServerDataException(serverErrorResponse+" " + resp.message);
                        }
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

    /**
     * Returns true only when the server reports success. A false status throws rather than
     * returning false.
     */
    public boolean isUserValidableForAdd(final String resService, final String date, final String contactUsWA, final String tHourWA) throws IOException, TimeOutException, ServerDataException {
        // False is also the result when the context or mapper is missing, the body is empty, or
        // the JSON cannot be parsed.
        boolean response = false;
        if (gContext != null) {
            ClubContext singContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String JSONResponse = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, singContext.getCurrentIdClub(), tHourWA, singContext.getKeyParamWSUserId(), resService, date, contactUsWA, "75", serverDeviceValue, singContext.getUserType(), token);

                if (JSONResponse != null && !TextUtils.isEmpty(JSONResponse)) {

                    if (mMapper != null) {
                        // The payload is read as Object because only the status flag matters.
                        ClubServerResponse<Object> resp = mMapper.readValue(JSONResponse, new TypeReference<ClubServerResponse<Object>>(){});
                        if (resp.status) {
                            // Always true here, since this branch runs only when status is true.
                            response = resp.status;
                        } else {
                            throw new ServerDataException(serverErrorResponse+" "+resp.message);
                        }
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return response;
    }

}
