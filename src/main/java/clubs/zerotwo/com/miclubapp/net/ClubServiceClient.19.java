package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGalleryPhoto;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;
import clubs.zerotwo.com.miclubapp.wrappers.editprofile.ClubPhotoValidation;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiExtraParams;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayWompiFont;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews;
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Wraps calls on ClubServiceRestPort and turns each JSON reply into wrapper objects. Every public
 * method follows the same contract: it returns null when gContext is null, when the reply is null
 * or empty, or when mMapper is null. It also returns null when the reply cannot be parsed as JSON,
 * because that error is only logged. A reply whose status is false becomes a ServerDataException.
 */
public class ClubServiceClient {
    /**
     * Every request goes through this port, so a null proxy makes each call throw
     * NullPointerException. The catch-all in each method then reports that as TimeOutException.
     */
    ClubServiceRestPort proxy;
    Context gContext;

    /**
     * This and the next three fields are form keys and a device value, sent as-is in the Wompi
     * post body. If they change, the names the server reads change too.
     */
    String serverAppVersion = "AppVersion";
    String serverDevice = "Dispositivo";
    String serverTypeApp = "TipoApp";
    String serverDeviceValue = "Android";
    /**
     * This text is put in front of every ServerDataException message built with a separating
     * space.
     */
    String serverErrorResponse = "";
    String servergetActionExternalGuestReservation = "getcamposinvitadoexterno";
    String servergetActionPublicConfigNews = "getconfiguracionnoticiaspublicas";
    String servergetActionPublicNews = "getnoticiaspublicas";


    /**
     * When this is null, every method skips parsing and returns null without an error.
     */
    private ObjectMapper mMapper;


    /**
     * This is a non-static inner class, so it can only be created from an instance of
     * ClubServiceClient. Every method here throws it for any unexpected exception, not only for
     * timeouts.
     */
    public class TimeOutException extends Exception {
    }


    /**
     * Returns the form fields for an external guest. The proxy receives emailGuest, areaService
     * and dateSelected in the opposite order to this method's parameters. A successful reply with
     * no data throws ServerDataException rather than returning null.
     */
    public List<ClubField> getExternalGuestFieldsService(String dateSelected, String areaService, String emailGuest) throws IOException, TimeOutException, ServerDataException {


        String result = "";
        List<ClubField> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                // The same literal is assigned in every method and passed in the app-version slot
                // of each proxy call.
                String payMethod = "75";
                // Despite its name, this variable holds getUserType(), and the proxy receives it
                // as the user type.
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerServiceMemberAction(servergetActionExternalGuestReservation, idClub, emailGuest, areaService, dateSelected, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubField>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * Only the first element of the data list is returned. A successful reply whose list is null
     * or empty throws ServerDataException.
     */
    public ClubPublicNewsConfig getPublicNewsConfig() throws IOException, TimeOutException, ServerDataException {
        String result = "";
        ClubPublicNewsConfig responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerAction(servergetActionPublicConfigNews, idClub, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubPublicNewsConfig>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubPublicNewsConfig>>>() {
                    });
                    if (response.status) {
                        if (response.data != null && response.data.size() > 0) {
                            responseService = response.data.get(0);
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * A successful reply with null data throws ServerDataException. An empty list is returned as
     * it is.
     */
    public List<ClubPublicNews> getNewsPublic() throws IOException, TimeOutException, ServerDataException {

        String result = "";
        List<ClubPublicNews> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerAction(servergetActionPublicNews, idClub, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubPublicNews>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubPublicNews>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * Builds a form post instead of calling a named proxy action.
     */
    public List<PayWompiFont> getWompiPaysFonts(PayWompiConfig config) throws IOException, TimeOutException, ServerDataException {

        String result = "";
        List<PayWompiFont> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // This lookup sits outside the try block. If getMemberInfo fails, the exception
            // reaches the caller as it is, without being turned into TimeOutException. The value
            // read here is not used; the member id is read again below.
            String member_id = clubContext.getMemberInfo(null).idMember;
            try {


                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                // LinkedMultiValueMap keeps the order in which keys are added. If a key is added
                // twice, it keeps both values, so an extra param with the same name as a general
                // key is sent twice.
                MultiValueMap<String, Object> mvm = new LinkedMultiValueMap<String, Object>();
                mvm.add("action", "getfuentespagowompi");
                mvm.add(clubContext.getKeyParamWSUserId(), clubContext.getMemberInfo(null).idMember);
                // Extra params from the config go in before the general ones. A null config or a
                // null list adds nothing.
                if (config != null && config.extraParams != null) {
                    for (PayWompiExtraParams param : config.extraParams) {
                        mvm.add(param.key, param.value);
                    }
                }
                mvm.add("IDClub", clubContext.getCurrentIdClub());
                // The app-version key carries the same literal that the other methods pass as
                // payMethod.
                mvm.add(serverAppVersion, payMethod);
                mvm.add(serverDevice, serverDeviceValue);
                mvm.add(serverTypeApp, clubContext.getUserType());
                mvm.add("TokenID", token);
                mvm.add("LANG", clubContext.getCurrentLocaleLanguage());
                mvm.add("TokenSesion", clubContext.getSessionToken());

                result = proxy.setServerPost(mvm);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<PayWompiFont>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PayWompiFont>>>() {
                    });
                    if (response.status) {
                        // Unlike most methods here, a successful reply with null data is returned
                        // as null without throwing.
                        responseService = response.data;

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    String serverActionGetMyExtraHoursChekingLabor = "getmishorasextras";

    /**
     * dateFilter is passed in the value slot of getServerMemberUserAction, next to the user-id key
     * name. A successful reply with null data throws ServerDataException.
     */
    public List<ClubCheckingLaborExtraHour> getCheckingLaborExtraHours(String dateFilter) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        List<ClubCheckingLaborExtraHour> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionGetMyExtraHoursChekingLabor, idClub, clubContext.getKeyParamWSUserId(), dateFilter, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubCheckingLaborExtraHour>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubCheckingLaborExtraHour>>>() {
                    });
                    ;
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    String serverActionValidateChangePhoto = "validarcambiofotoperfilusuario";

    /**
     * The member id is read inside the try block here, so a failure in getMemberInfo becomes
     * TimeOutException. A successful reply with null data returns null.
     */
    public ClubPhotoValidation validateUserChangePhoto() throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubPhotoValidation responseService = null;
        if (gContext != null) {
            try {
                ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String member_id = clubContext.getMemberInfo(null).idMember;
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionValidateChangePhoto, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubPhotoValidation> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubPhotoValidation>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        }
                    } else {
                        // This message is the server text alone, without the serverErrorResponse
                        // prefix used in other methods.
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * elementId goes last in the proxy call even though it is the third parameter here. Only
     * data.hours is returned; a successful reply with a null body or null hours returns null.
     */
    public List<ClubResDateHours> getReservationDateHoursFilters(String serviceId, String dateSelected, String elementId, String filterType, String filterValue) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        List<ClubResDateHours> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getReservationHoursAction(serviceId, dateSelected, idClub, filterType, filterValue, payMethod, serverDeviceValue, member_login_email, token, elementId);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubResDateHour> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubResDateHour>>() {
                    });
                    if (response.status) {
                        if (response.data != null && response.data.hours != null) {
                            responseService = response.data.hours;
                        }
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    String serverActionGetReservationRecords = "gethistorialmisreservas";

    /**
     * A successful reply is returned as-is, so its data may be null.
     */
    public ClubMyResRecord getMyReservationRecords() throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubMyResRecord responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // This lookup is outside the try block, so an exception here is not turned into
            // TimeOutException.
            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserAction(serverActionGetReservationRecords, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubMyResRecord> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubMyResRecord>>() {
                    });


                    if (response.status) {
                        responseService = response.data;
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * action is supplied by the caller instead of a fixed field, so one method serves several
     * billing queries.
     */
    public ClubBillingResponse getUserBillings(String action, String dateInit, String dateEnd, String typeFilter, String valueFilter, String moduleId) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubBillingResponse responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getDateInitEndMemberAction(action, moduleId, idClub, clubContext.getKeyParamWSUserId(), member_id, dateInit, dateEnd, typeFilter, valueFilter, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubBillingResponse>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                    });


                    if (response.status) {
                        if (response.data != null) {
                            // Only the first list element is used. An empty list throws
                            // IndexOutOfBoundsException, which the catch-all reports as
                            // TimeOutException. A null first element throws ServerDataException,
                            // while a null list returns null.
                            responseService = response.data.get(0);
                            if (responseService == null) {
                                throw new ServerDataException(serverErrorResponse + " " + response.message);
                            }
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    String serverActionGetConfigBilling = "getconfiguracionfactura";

    /**
     * A successful reply is returned as-is, so its data may be null.
     */
    public ClubBillingConfig getConfigBilling(String moduleId) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubBillingConfig responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            // This lookup is outside the try block, so an exception here reaches the caller
            // without being turned into TimeOutException.
            String member_id = clubContext.getMemberInfo(null).idMember;

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServerMemberUserActionModuleID(serverActionGetConfigBilling, moduleId, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubBillingConfig> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubBillingConfig>>() {
                    });


                    if (response.status) {
                        responseService = response.data;
                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return responseService;
    }

    String servergetActionPrevExternalGuest = "getinvitadosexternosreservas";

    /**
     * The proxy receives dateSelected and idService after the token. A successful reply with null
     * data throws ServerDataException.
     */
    public List<ClubResGuestPrev> getPreviusExternalGuestReservation(String areaId, String dateSelected, String emailGuest, String idService) throws IOException, TimeOutException, ServerDataException {


        String result = "";
        List<ClubResGuestPrev> responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getServicePrevGuest(servergetActionPrevExternalGuest, idClub, emailGuest, areaId, payMethod, serverDeviceValue, member_login_email, token, dateSelected, idService);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<List<ClubResGuestPrev>> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubResGuestPrev>>>() {
                    });
                    if (response.status) {
                        if (response.data != null) {
                            responseService = response.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }

        return responseService;
    }

    /**
     * A successful reply may return null data. A failure in getMemberInfo is outside the try
     * block, so it is not turned into TimeOutException.
     */
    public ClubGalleryPhoto getInfoPhotoDetail(String idPhoto, String idGallery) throws IOException, TimeOutException, ServerDataException {
        //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubGalleryPhoto responseService = null;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            String member_id = clubContext.getMemberInfo(null).idMember;
            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.getGalleryDetailPhoto(idPhoto, idGallery, idClub, clubContext.getKeyParamWSUserId(), member_id, payMethod, serverDeviceValue, member_login_email, token);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    ClubServerResponse<ClubGalleryPhoto> response = mMapper.readValue(result, new TypeReference<ClubServerResponse<ClubGalleryPhoto>>() {
                    });
                    if (response.status) {
                        responseService = response.data;

                    } else {
                        throw new ServerDataException(response.message);
                    }
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {

                throw new TimeOutException();
            }
        }
        return responseService;
    }

    /**
     * This method does not check gContext. It adds the general user params to the caller's map, so
     * the caller's map is changed.
     */
    public ClubServerResponse sendAnalyticApp(MultiValueMap mvm) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        ClubServerResponse response;
        String result = "";
        try {
            // putAll replaces the whole value list for any key that also appears in the general
            // params. The caller's value for that key is lost.
            mvm.putAll(getPostGeneralUserParams());
            result = proxy.setServerPost(mvm);

            // A null result passes TextUtils.isEmpty as empty, so no separate null check is needed
            // here.
            if (!TextUtils.isEmpty(result) && mMapper != null) {
                response = mMapper.readValue(result, new TypeReference<ClubServerResponse<Object>>() {
                });

                if (response.status) {
                    return response;
                } else {
                    throw new ServerDataException(serverErrorResponse + " " + response.message);
                }
            }


        } catch (JsonProcessingException e) {

            Log.d("json_Error", e.toString());
        } catch (ServerDataException sde) {
            throw sde;
        } catch (IOException e) {

            throw e;
        } catch (Exception e2) {

            throw new TimeOutException();
        }
        return null;
    }

    String serverActionGetValidateExternalCode = "verificarcodigocortesiareservas";

    /**
     * Returns the parsed reply whatever its status, so the caller must check status and message
     * itself. ServerDataException is declared but is never thrown inside this method.
     */
    public ClubServerResponse validateCodeReservationExternalGuest(String codeValidate, String nombreInvi,
                                                                   String numdocInvi, String telfInvi, String email, String serviceId, String tipoinvi, String pickerIdInvitado) throws IOException, TimeOutException, ServerDataException {          //Variables de retorno del JSON para la configuracion de las consultas
        String result = "";
        ClubServerResponse response;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                //-----------Datos para el detalle del servicio (Generales)
                String idClub = clubContext.getCurrentIdClub();
                String payMethod = "75";
                String member_login_email = clubContext.getUserType();
                String token = TokenHelper.getToken(this);

                result = proxy.validateCodeReservationExternalGuest(serverActionGetValidateExternalCode, codeValidate, idClub, pickerIdInvitado, nombreInvi, numdocInvi, telfInvi, email, payMethod, serverDeviceValue, member_login_email, token, tipoinvi, serviceId);


                //Validacion si trae data el servicio
                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {

                    // The raw type means data is deserialized without a target type, so Jackson
                    // builds generic maps and lists.
                    response = mMapper.readValue(result, new TypeReference<ClubServerResponse>() {
                    });
                    return response;
                }


            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());
            } catch (IOException e) {

                throw e;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e2) {
                throw new TimeOutException();
            }
        }
        return null;
    }

}
