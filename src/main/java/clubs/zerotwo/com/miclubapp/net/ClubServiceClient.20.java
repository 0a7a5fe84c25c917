package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingDetailPay;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubEditProfileValidation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBillingRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayEventLaterReservation;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.events.ReservationDetailEvent;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationRequest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationInfo;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubInfoSelfloop;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

/**
 * Client that sends requests to the club web service and parses its responses.
 */
public class ClubServiceClient {

    ClubServiceRestPort proxy;
    private ObjectMapper mMapper;
    Context gContext;

    String serverDeviceValue = "Android";
    String serverErrorResponse = "";
    String serverActionGetConfigAccess = "getconfiguracionautorizacionesv1";

    //Reservas
    public List<ClubResField> getFieldsEditionReservation(String idReservation, String fieldCode,
                                                          String keyValue) throws IOException,TimeOutException,ServerDataException {
        // Stays null when there is no context, no usable body, unparsable JSON or null data, so
        // callers must handle null as well as the declared exceptions.
        List<ClubResField> editReservationData = null;
        if (gContext != null) {
            // Assumes the application context is a ClubApplication; any other type causes a
            // ClassCastException outside the try, which propagates uncaught.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // Resolved inside the try, so a failure while reading the member id is reported as
                // a TimeOutException.
                String idMember = clubContext.getMemberInfo(null).idMember;
                String serverRes = proxy.getFieldsReservationForEdit("getcamposreservaparaeditar",
                        clubContext.getCurrentIdClub(), idReservation, fieldCode, keyValue,
                        clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor
                );

                // An empty or null body, or a missing mapper, is not an error here: the method
                // returns null without contacting the caller.
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<List<ClubResField>> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<List<ClubResField>>>() {
                    });
                    // A response with status false is turned into a ServerDataException carrying
                    // the server message, and a parsed body with null data still returns null.
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    if (responseData.data != null)
                        editReservationData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return editReservationData;
    }
    //Invoice payment
    public ClubServerResponse<PayBillingRes> sendBillingPay(MultiValueMap postParams) throws IOException, JsonProcessingException,TimeOutException,ServerDataException {
        ClubServerResponse<PayBillingRes> response = null;
        try {
            if (gContext != null) {
                postParams.putAll(getPostGeneralUserParams());
                String serverRes = proxy.setServerPost(postParams);
                if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PayBillingRes> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayBillingRes>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    response = responseData;
                }
            }
        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }
    //Invoice Detail
    public ClubBillingDetailPay getBillingDetailItems(String idInvoice, String keyParam1, String keyparam2) throws IOException,TimeOutException,ServerDataException {
        ClubBillingDetailPay invoiceDetailData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // Resolved before the try, so a failure here escapes as a raw runtime exception rather
            // than a TimeOutException.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String serverRes = proxy.getBillingDetailItems("getdetallefacturadetallado", keyParam1,keyparam2,idInvoice,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        idMember, "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubBillingDetailPay> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubBillingDetailPay>>() {
                    });
                    // Unlike most methods, the message is used alone without the
                    // serverErrorResponse prefix.
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    invoiceDetailData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return invoiceDetailData;
    }

    //PAYMENT METHODS ==============================================================================================
    public ClubServerResponse<PayResponse> setGuestPay(MultiValueMap postParams) throws IOException,TimeOutException,ServerDataException {
        ClubServerResponse<PayResponse> response = null;
        try {
            // The general parameters are added without a context check, and the caller's map is
            // modified in place.
            postParams.putAll(getPostGeneralParams());
            String serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                ClubServerResponse<PayResponse> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayResponse>>() {
                });
                if (!responseData.status)
                    throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                response = responseData;
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        } catch (ServerDataException e) {
            throw e;
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * Returns the raw response with its status unchecked, so the caller must inspect status and
     * message itself. A false status never throws here.
     */
    public ClubServerResponse validatePayGuest(MultiValueMap postParams) throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse response = null;
        String serverRes;
        try {
            postParams.putAll(getPostGeneralParams());
            serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                response = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse>() {
                });
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }

    public  ReservationDetailEvent getReservationEventDetail(String keyTypeCategory, String idElement) throws IOException, TimeOutException,ServerDataException {
        ReservationDetailEvent eventDetail = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String idMember = clubContext.getMemberInfo(null).idMember;
                String serverRes = proxy.getReservationEventDetail(
                        "getinformaciondetalleservicio",clubContext.getCurrentIdClub(), idElement
                        , keyTypeCategory, "75", serverDeviceValue
                        , clubContext.getUserType(), tokenInterceptor, clubContext.getKeyParamWSUserId(), idMember);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ReservationDetailEvent> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ReservationDetailEvent>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Null data is treated as a failure here, so a successful call always returns
                    // a non-null value or throws.
                    if (responseData.data != null)
                        eventDetail = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return eventDetail;
    }

    public PartnersInfo getPartnersInfoServiceReservation(String keyIdActionSearch, String keyIdSearch, String keyValue,
                                                          String idMemberSearch, String keyIdType, String keyNameSearch) throws IOException, TimeOutException,ServerDataException {
        PartnersInfo partnersInfoRes = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                String serverRes = proxy.getServiceElementAction(
                        "getinfohabilitarsolicitudpartner", clubContext.getCurrentIdClub(),
                        keyIdType, keyIdActionSearch,
                        keyIdSearch, keyValue, keyNameSearch,
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor,clubContext.getKeyParamWSUserId(), idMemberSearch);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PartnersInfo> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PartnersInfo>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Null data with a true status is still reported as a ServerDataException, so
                    // callers never receive null from a parsed response.
                    if (responseData.data != null)
                        partnersInfoRes = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersInfoRes;
    }

    public PartnersReservationInfo getPartnersInfoReservation(String keyParam1, String keyParam2,
                                                              String keyParam3, String keyParam4) throws IOException, TimeOutException,ServerDataException {
        PartnersReservationInfo partnersInfoRes = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // The key parameters are passed in a different order from the method's own
                // parameter order; the proxy signature fixes which argument goes where.
                String serverRes = proxy.getReservationPartnerInfo(
                        "getinfoelementoreservadosolicitudpartner", clubContext.getCurrentIdClub()
                        ,keyParam4, keyParam1,
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor,clubContext.getKeyParamWSUserId(), keyParam3, keyParam2);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<PartnersReservationInfo> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PartnersReservationInfo>>() {

                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);

                    // Same rule as the status check: a response without data is raised as a server
                    // error.
                    if (responseData.data != null)
                        partnersInfoRes = responseData.data;
                    else
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            }catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersInfoRes;
    }

    public List<PartnersReservationMember> getMyPartnerReservationApplications() throws IOException, TimeOutException,ServerDataException {
        String res;
        List<PartnersReservationMember> partnerReservationUserApplicationList = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getServerMemberUserAction("getpostulacionesreservasocio", clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<List<PartnersReservationMember>> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<List<PartnersReservationMember>>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    // Data is taken as is, so a successful response may still return a null list.
                    partnerReservationUserApplicationList = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnerReservationUserApplicationList;
    }

    public PartnersMyReservationRequest getMyReservationPartnerRequest(String idReservation) throws IOException, TimeOutException,ServerDataException {
        String res;
        PartnersMyReservationRequest partnersMyReservationRequest = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getReservationUserAction("getsolicitudespartnerreservasocio", idReservation, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<PartnersMyReservationRequest> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<PartnersMyReservationRequest>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(serverErrorResponse + " " + responseData.message);
                    // A true status with no data returns null rather than throwing.
                    partnersMyReservationRequest = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return partnersMyReservationRequest;
    }

    /**
     * The caller supplies the server action name. The whole response is returned and its status is
     * not checked, so a false status reaches the caller without an exception.
     */
    public ClubServerResponse<PayEventLaterReservation> getDataPayEvent(String typeKey, String action, String idParam) throws IOException, TimeOutException,
           ServerDataException {
        ClubServerResponse<PayEventLaterReservation> responseData = null;
        String serverRes;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                serverRes = proxy.getEventPayParams(action, typeKey, idParam, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                // A missing or empty body leaves the result null, the same outcome as having no
                // context.
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<PayEventLaterReservation>>() {
                    });
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return responseData;
    }

    //SYSTEM CONFIG ENDPOINT======================================================================================================================
    public ClubAccessConfiguration getConfigAccess() throws IOException,TimeOutException,ServerDataException {

        // Null data is accepted and returned as null, unlike the partner lookups, which throw on
        // null data.
        ClubAccessConfiguration accessData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // Uses the action name held in serverActionGetConfigAccess instead of a literal,
                // and sends neither the member nor the user key.
                String serverRes = proxy.getServerAction(serverActionGetConfigAccess, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(),
                        tokenInterceptor);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubAccessConfiguration> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubAccessConfiguration>>() {
                    });
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    if (responseData.data != null)
                        accessData = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return accessData;
    }

    /**
     * Returns the whole parsed response without checking its status, so verification failures are
     * read by the caller from status and message.
     */
    public ClubServerResponse<ClubResSelfloopVerification> verifiySelfLoops(String idSL, String typeKey, String dateRes,
                                                                            String dateEnd) throws IOException, TimeOutException,ServerDataException {

        ClubServerResponse<ClubResSelfloopVerification> selfLoopVerification = null;

        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            // Read here but not sent in the request; a failure to obtain it still escapes outside
            // the try.
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
               // The end date is passed before the start date; the proxy signature decides which
               // slot each value fills.
               String serverRes = proxy.getActionSelfLoopsReservation("verificainformacionselfloops", clubContext.getCurrentIdClub(),
                       typeKey, idSL, dateEnd, dateRes,
                       "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    selfLoopVerification = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubResSelfloopVerification>>() {
                    });
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return selfLoopVerification;
    }

    public ClubInfoSelfloop getSelfLoopData(String keyIdActionSearch, String typeKey,
                                            String idSelfloop, String dateSelfloop) throws IOException, TimeOutException,ServerDataException {

        ClubInfoSelfloop selfloopData = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                    getContext();
            String idMember = clubContext.getMemberInfo(null).idMember;
            try {
                String tokenInterceptor = TokenHelper.getToken(this);
                // The action key and selfloop id are passed in a different order from the method's
                // own parameters.
                String serverRes = proxy.getActionSelfLoopsReservation("getinformacionselfloops", clubContext.getCurrentIdClub(),
                        typeKey, keyIdActionSearch, dateSelfloop, idSelfloop,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);
                if (serverRes != null && !TextUtils.isEmpty(serverRes) && mMapper != null) {
                    ClubServerResponse<ClubInfoSelfloop> responseData = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse<ClubInfoSelfloop>>() {
                    });
                    // Status is not checked here: data is returned even when status is false, and
                    // may be null.
                    selfloopData = responseData.data;
                }
            }  catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return selfloopData;
    }

    public ClubEditProfileValidation validateUserEditProfile()  throws IOException,TimeOutException,ServerDataException {
        String res;
        ClubEditProfileValidation clubEditProfileValidation = null;
        if (gContext != null) {
            // The context lookup sits inside the try, so a failed cast or missing member is
            // reported as a TimeOutException here.
            try {
                ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).
                        getContext();
                String idMember = clubContext.getMemberInfo(null).idMember;
                String tokenInterceptor = TokenHelper.getToken(this);
                res = proxy.getServerMemberUserAction("validareditarperfilusuario", clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), idMember,
                        "75", serverDeviceValue, clubContext.getUserType(), tokenInterceptor);

                if (res != null && !TextUtils.isEmpty(res) && mMapper != null) {
                    ClubServerResponse<ClubEditProfileValidation> responseData = mMapper.readValue(res, new TypeReference<ClubServerResponse<ClubEditProfileValidation>>() {
                    });
                    // A false status raises the server message alone; a true status with null data
                    // returns null.
                    if (!responseData.status)
                        throw new ServerDataException(responseData.message);
                    if (responseData.data != null)
                        clubEditProfileValidation = responseData.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubEditProfileValidation;
    }

    /**
     * Same handling as validatePayGuest: status is not checked and any non-JSON failure becomes a
     * TimeOutException.
     */
    public ClubServerResponse validatePayDigitalWallet(MultiValueMap postParams) throws IOException, TimeOutException,ServerDataException {
        ClubServerResponse response = null;
        String serverRes;
        try {
            postParams.putAll(getPostGeneralParams());
            serverRes = proxy.setServerPost(postParams);
            if (!TextUtils.isEmpty(serverRes) && mMapper != null) {
                response = mMapper.readValue(serverRes, new TypeReference<ClubServerResponse>() {
                });
            }
        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }  catch (Exception e) {
            throw new TimeOutException();
        }
        return response;
    }

    /**
     * Inner, non-static class, so it can only be created through a ClubServiceClient instance. It
     * carries no message or cause.
     */
    public class TimeOutException extends Exception{}

    /**
     * Inner, non-static class whose message is the text shown for a failed server status.
     * Instances can only be created with an enclosing client.
     */
    public class ServerDataException extends Exception {

        public ServerDataException(String message) {
            super(message);
        }
    }
}
