package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagHistory;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborConfig;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingMember;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCategoryCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceBuyTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubServiceTicket;
import clubs.zerotwo.com.miclubapp.wrappers.reservationtickets.ClubTicketsReservationsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.securitymovility.ClubSecurityMovilityFormsResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Each public method makes one call to the club web service and turns the JSON envelope into a
 * typed result. A null result means one of four things: no context, an empty reply, a parse
 * failure, or a missing payload. ServerDataException carries a status=false message from the
 * server. Any unexpected exception is reported as TimeOutException.
 */
public class ClubServiceClient {

    Context gContext;

    private ObjectMapper mMapper;

    ClubServiceRestPort proxy;

    String serverDeviceValue = "Android";

    String serverActionGetSecurityMovilityConfig = "getconfiguracionseguridadvial";
    String serverActionGetSecurityMovility = "getseguridadvial";
    String serverActionGetSecurityMovilityHistory = "gethistorialseguridadvial";


    String serverActionGetConfigFedegolf = "getconfiguracionfedegolf";

    String serverActionGetConfigServicesTickets = "getconfiguraciontaloneras";
    String serverActionGetServicesTickets = "gettalonerasrevicios";
    String serverActionGetStateAccountTickets = "getestadocuentataloneras";
    String serverActionValidateTicketBuy = "validapagotalonera";

    String servergetActionCaddiesReservation = "getcaddiesdisponibles";
    String servergetActionCategoryCaddiesReservation = "getcategoriascaddies";

    String serverActionGetConfigCheckinLabor = "getconfiguracioncheckinglaboral";
    String serverActionGetMyCheckingLabor = "getmicheckinglaboral";

    /**
     * Inner, non-static class, so only code that holds a ClubServiceClient instance can create it.
     * It is thrown for every exception the methods do not otherwise classify, not only for
     * timeouts.
     */
    public class TimeOutException extends Exception {}

    // region Security Vial

    public ClubSecurityMovilityConfig getSecurityVialConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubSecurityMovilityConfig> response;
        // With no context there is no club, member or user to send, so the method returns null
        // without any network call.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            // This dereferences the member info directly, so a call before a member is known fails
            // here. That happens outside the try block and is not turned into TimeOutException.
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                // The token is fetched inside the try block, so any non-IO failure while getting
                // it is reported as TimeOutException.
                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetSecurityMovilityConfig,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                // An empty reply is treated like a missing payload and ends in a null return, not
                // an error.
                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        // The anonymous TypeReference subclass keeps the full generic type at
                        // runtime. Without it, Jackson could not build ClubSecurityMovilityConfig
                        // inside the envelope.
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubSecurityMovilityConfig>>() {
                        });
                        // The status flag is checked before data. A false status always becomes
                        // ServerDataException, even if data was sent.
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Network and IO failures are rethrown unchanged, so callers can tell them apart
                // from the TimeOutException produced below.
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                // The catch-all wraps every remaining exception, including runtime ones, and drops
                // the original cause.
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * The plate is passed through to the request as given, with no check here for null or empty
     * values.
     */
    public ClubSecurityMovilityFormsResponse getSecurityVialForms(String plate) throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubSecurityMovilityFormsResponse> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getFormCarSecurityMovility(serverActionGetSecurityMovility, plate,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubSecurityMovilityFormsResponse>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    /**
     * A null list means no data. An empty list is returned as is, so callers should handle both
     * cases.
     */
    public List<ClubSecurityHistory> getSecurityHistory() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubSecurityHistory>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetSecurityMovilityHistory,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubSecurityHistory>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    // endregion

    // region Fedegolf

    public ClubFedegolfConfiguration getConfigFedegolf() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubFedegolfConfiguration>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigFedegolf,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubFedegolfConfiguration>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            // The size check prevents get(0) from throwing on an empty list. Such
                            // an exception would otherwise reach the catch-all and appear as
                            // TimeOutException.
                            if (response.data != null && response.data.size() > 0) {
                                return response.data.get(0);
                            }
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
        return null;
    }

    // endregion

    // region Tickets Services Reservation

    public ClubTicketsReservationsConfig getConfigServicesTickets() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubTicketsReservationsConfig>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigServicesTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubTicketsReservationsConfig>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null && response.data.size() > 0) {
                                return response.data.get(0);
                            }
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
        return null;
    }

    /**
     * Returns the ticket services list exactly as parsed, with no filtering or ordering.
     */
    public List<ClubServiceTicket> getServicesTickets() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubServiceTicket>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetServicesTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubServiceTicket>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    /**
     * Uses the same envelope and null rules as getServicesTickets, but with the state-account
     * action.
     */
    public List<ClubServiceBuyTicket> getServicesTicketsStateAccount() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<List<ClubServiceBuyTicket>> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetStateAccountTickets,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ClubServiceBuyTicket>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    /**
     * Unlike the other methods, this one returns the whole envelope without checking status. The
     * caller must read status and message itself. ServerDataException is not declared because it
     * is never thrown here.
     */
    public ClubServerResponse validateTicketBuy(String clubTicketBuyId) throws IOException, TimeOutException {
        String clubEmployeeId = "75";
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.validateTicketBuy(serverActionValidateTicketBuy,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubTicketBuyId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        // The raw ClubServerResponse type leaves data untyped, so Jackson fills it
                        // with generic maps or lists.
                        return mMapper.readValue(response_str, new TypeReference<ClubServerResponse>() {
                        });
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }
        return null;
    }

    /**
     * This request carries no member id. The caddie query is keyed by club, site, date, time
     * range, course, hole, reserved caddie and category, and all of these are passed through
     * unchanged.
     */
    public List<ServiceCaddie> getCadiesServiceReservation(String reservationDate, String startTime, String endTime, String idCourse,
                                                           String idHole, String idCaddieReserved, String category, String siteId)
            throws IOException, TimeOutException, ServerDataException {

        String clubEmployeeId = "75";
        ClubServerResponse<List<ServiceCaddie>> response;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);

                // The order of arguments must match the proxy method's parameter order exactly.
                // Swapping two of the String arguments would still compile but would send the
                // wrong values.
                String response_str = proxy.getCaddieServiceAction(servergetActionCaddiesReservation,
                        cContext.getCurrentIdClub(), siteId, reservationDate, startTime, endTime,
                        idCourse, idHole, idCaddieReserved,
                        clubEmployeeId, serverDeviceValue, cContext.getUserType(),
                        token, cContext.getKeyParamWSUserId(), category);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {

                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ServiceCaddie>>>() {
                        });
                        // The message is prefixed with serverErrorResponse and a space, so the
                        // caller sees that field followed by the server text.
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(serverErrorResponse + " " + response.message);

                        } else {
                            if (response.data != null) {
                                return response.data;
                            } else {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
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
        return null;
    }


    /**
     * The argument order differs from this method's own parameters: the date comes before course
     * and hole, and the category comes after the user key.
     */
    public List<ServiceCategoryCaddie> getCategoriesCadies(String courseId, String holeId, String categoryId, String reservationDate)
            throws IOException, TimeOutException, ServerDataException {

        String clubEmployeeId = "75";
        ClubServerResponse<List<ServiceCategoryCaddie>> response;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);

                // As with the caddie list, no member id is sent for this request.
                String response_str = proxy.getCategoryCaddieServiceAction(servergetActionCategoryCaddiesReservation,
                        cContext.getCurrentIdClub(), reservationDate, courseId, holeId, clubEmployeeId, serverDeviceValue, cContext.getUserType(),
                        token, cContext.getKeyParamWSUserId(), categoryId);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {

                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<ServiceCategoryCaddie>>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    // endregion

    // region Bags
    String serverErrorResponse = "";
    /**
     * This field is used as the exception message when a bag history reply has status true but no
     * data.
     */
    String serverErrorData = "";

    /**
     * The caller chooses the server action, so one method serves any date-scoped member query that
     * returns a BagHistory list.
     */
    public List<BagHistory> getBagHistory(String action, String date) throws IOException, TimeOutException, ServerDataException {

        // This uses an early return instead of wrapping the body, but the outcome with no context
        // is the same null.
        if (gContext == null) {
            return null;
        }
        ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
        ClubContext cContext = clubApplication.getContext();

        String memberId = cContext.getMemberInfo(null).idMember;
        ClubServerResponse<List<BagHistory>> response;
        String clubEmployeeId = "75";
        String response_str;

        try {
            String token = TokenHelper.getToken(this);
            String currentIdClub = cContext.getCurrentIdClub();
            response_str = proxy.getServerDateMemberAction(action, currentIdClub, cContext.getKeyParamWSUserId(),
                    memberId, date, clubEmployeeId, serverDeviceValue, cContext.getUserType(), token);
            // TextUtils.isEmpty already covers null, so no separate null check is needed here.
            if (!TextUtils.isEmpty(response_str)) {
                if (mMapper != null) {
                    response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<List<BagHistory>>>() {
                    });
                    if (!response.status) {
                        // Server error:
                        throw new ServerDataException(response.message);
                    } else {
                        // A missing payload raises ServerDataException instead of returning null,
                        // so callers see that case as a server error.
                        if (response.data != null) {
                            return response.data;
                        } else {
                            throw new ServerDataException(serverErrorData);
                        }
                    }
                }
            }
        } catch (JsonProcessingException e) {

        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    // endregion

    // region CheckingLabor

    public ClubCheckingLaborConfig getCheckingLaborConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubCheckingLaborConfig> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigCheckinLabor,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubCheckingLaborConfig>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    /**
     * Returns the current member's checking-labor record, using the member id taken from the
     * context.
     */
    public ClubCheckingMember getCheckingLaborUser() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubCheckingMember> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetMyCheckingLabor,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubCheckingMember>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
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
        return null;
    }

    // endregion

    // region PQR
    String serverActionGetConfigPQR = "getconfiguracionpqr";

    public ClubPQRConfig getPQRConfig() throws IOException, TimeOutException, ServerDataException {
        String clubEmployeeId = "75";
        ClubServerResponse<ClubPQRConfig> response;
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = clubApplication.getContext();
            String memberId = cContext.getMemberInfo(null).idMember;
            try {

                String token = TokenHelper.getToken(this);

                String response_str = proxy.getServerMemberUserAction(serverActionGetConfigPQR,
                        cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), memberId, clubEmployeeId, serverDeviceValue,
                        cContext.getUserType(), token);

                if (response_str != null && !TextUtils.isEmpty(response_str)) {
                    // Get the response:
                    if (mMapper != null) {
                        response = mMapper.readValue(response_str, new TypeReference<ClubServerResponse<ClubPQRConfig>>() {
                        });
                        if (!response.status) {
                            // Server error:
                            throw new ServerDataException(response.message);
                        } else {
                            if (response.data != null) {
                                return response.data;
                            }
                        }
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



    // endregion
}
