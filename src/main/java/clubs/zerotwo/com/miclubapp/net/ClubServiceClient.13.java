package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMenConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the club web service actions. Every request method follows the same pattern: it needs
 * gContext, reads the current club from the application context, fetches a token, calls one proxy
 * action, then maps the JSON envelope (ClubServerResponse) into wrapper objects. If gContext is
 * null, no request is made and the method returns null, or does nothing in the void method.
 */
public class ClubServiceClient {
    /**
     * Device label sent with every request, always as the argument just after the fixed "75"
     * value.
     */
    String serverDeviceValue = "Android";
    /**
     * Prefix for some ServerDataException messages. With the empty default, the message becomes "
     * " + server message, so it starts with a space.
     */
    String serverErrorResponse = "";
    String serverErrorData = "";
    Context gContext;
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;

    /**
     * Thrown for any failure that is not an IOException or a ServerDataException, including
     * runtime exceptions raised by the token lookup, the proxy or the mapping. The original
     * exception is not attached, so its cause is lost.
     */
    public class TimeOutException extends Exception {
    }

    //Getting service reservation characteristics
    String servergetActionServicesReservation = "getserviciosadicionales";

    /**
     * Returns the additional services for a reservation. A null return means there was no
     * gContext, the response was empty or the JSON was malformed. A status of false, or a true
     * status with null data, throws ServerDataException, so a successful call never returns null
     * because of missing data.
     */
    public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String guestReservation, String fullDate,
                                                                             String currentDayParam, String additionalParam, String currentServiceCode,
                                                                             String currentReservationDateValue) throws IOException, TimeOutException, ServerDataException {
        List<ServiceCharacteristics> characteristicsList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServiceElementAction(servergetActionServicesReservation, currentClub.getCurrentIdClub(),
                                currentServiceCode, guestReservation, fullDate, currentDayParam, currentReservationDateValue, "75", serverDeviceValue, currentClub.getUserType(),
                                token, currentClub.getKeyParamWSUserId(), additionalParam);
                // An empty or null response, or a missing mapper, skips parsing and leaves the
                // result null without throwing.
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    // The TypeReference subclass keeps the generic type so Jackson builds
                    // ServiceCharacteristics elements instead of plain maps.
                    ClubServerResponse<List<ServiceCharacteristics>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            characteristicsList = serverResponse.data;
                        } else
                            throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                characteristicsList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return characteristicsList;
    }

    //Getting candidates configuration
    String serverActionCandidatesConfig = "getconfiguracionpostulados";

    /**
     * The server returns the configuration as a list. Only the first element is used, and an empty
     * or null list yields null rather than an error.
     */
    public CandidateConfig getCandidatesConfig() throws IOException, ClubServiceClient.TimeOutException, ServerDataException {
        CandidateConfig candidatetConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverActionCandidatesConfig, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<CandidateConfig>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CandidateConfig>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            candidatetConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                candidatetConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return candidatetConfig;
    }

    //Getting candidates to current district
    String serverActionGetCandidates = "getpostulados";

    /**
     * Unlike the characteristics call, the ServerDataException thrown here carries only the server
     * message, with no serverErrorResponse prefix. A true status with null data also throws.
     */
    public List<ClubCandidate> getCandidates(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        List<ClubCandidate> candidatesList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The member-user variant of the proxy call also sends the WS user id key and the
                // caller's user model.
                String response = proxy.getServerMemberUserAction(serverActionGetCandidates, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubCandidate>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubCandidate>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            candidatesList = serverResponse.data;
                        } else
                            throw new ServerDataException(serverResponse.message);
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                candidatesList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return candidatesList;
    }

    //Getting contacts register history and storing it in the club context.
    String serverActionGetContactsRegisterHistory = "getmisregistroscontactos";

    /**
     * Returns nothing. On success, the fetched history is stored through
     * currentClub.writeContactsRegister, so callers read it from the club context afterwards. An
     * empty response or a malformed JSON body leaves the stored history untouched.
     */
    public void getContactsRegisterHistory(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        List<ClubHistoryContactRegister> contactsRegisterCollection;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetContactsRegisterHistory, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                // Only TextUtils.isEmpty is checked here, which covers both null and "".
                if (!TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubHistoryContactRegister>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            contactsRegisterCollection = serverResponse.data;
                            // This write happens only when status is true and data is non-null. An
                            // empty list is still written, which replaces the earlier contents.
                            currentClub.writeContactsRegister(contactsRegisterCollection);
                        } else
                            throw new ServerDataException(this.serverErrorData);
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                // Malformed response is ignored.
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new TimeOutException();
            }
        }
    }

    //Vaccine module
    String serverActionGetConfigVaccine = "getconfiguracionvacunacionv2";

    /**
     * Returns the first configuration entry, or null when the list is null or empty. Only a false
     * status throws.
     */
    public ClubVaccineConfiguration getConfigVaccine(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubVaccineConfiguration vaccineConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigVaccine, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineConfiguration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineConfig;
    }

    String serverActionGetVaccines = "getvacunasv2";

    /**
     * An empty list from the server is returned as null, not as an empty list, so callers must
     * handle null even when the call succeeds.
     */
    public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException {
        List<ClubVaccineBrand> vaccineBrands = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // This uses the club-level action without user parameters, so the brands do not
                // depend on the current user.
                String response = proxy.getServerAction(serverActionGetVaccines, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineBrand>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineBrands = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineBrands = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineBrands;
    }

    String serverActionGetInfoUserVaccine = "getinformacionvacunacionv2";

    /**
     * Returns the first vaccination-information entry for the user, or null when there is none.
     */
    public ClubVaccineUserInformation getInfoUserVaccine(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubVaccineUserInformation vaccineUserInformation = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetInfoUserVaccine, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubVaccineUserInformation>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            vaccineUserInformation = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vaccineUserInformation = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vaccineUserInformation;
    }

    //Labor module.
    String serverActionGetConfigLabor = "getconfiguracionlaboral";

    /**
     * Returns the first labor configuration entry, or null when the list is null or empty.
     */
    public ClubLaborConfiguration getConfigLabor(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubLaborConfiguration laborConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubLaborConfiguration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            laborConfig = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                laborConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return laborConfig;
    }

    //Getting labor vacation end date.
    String serverActionGetEndDateLabor = "getlaboralcalculafechafin";

    /**
     * The server computes the end date from the start date, day count, type and hour range, and
     * all of these are sent as strings exactly as given. The response data is a single
     * VacationDate, not a list.
     */
    public VacationDate getLaborEndDate(String laborStartDate, String laborDays, String laborType,
                                        String laborHourStart, String laborHourEnd) throws IOException, TimeOutException, ServerDataException {
        VacationDate vacationDate = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getLaborEndDate(serverActionGetEndDateLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), laborStartDate, laborDays, laborType, laborHourStart,
                        laborHourEnd, "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    // This is mapped as a single object, so a JSON array in data would fail
                    // parsing and lead to a null return.
                    ClubServerResponse<VacationDate> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<VacationDate>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            vacationDate = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                vacationDate = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return vacationDate;
    }

    String serverActionGetMyPermissionsLabor = "getmissolicitudeslaborales";

    /**
     * Only the first element of the returned list is used. A true status with an empty list yields
     * null.
     */
    public ClubLaborMyPermissions getLaborMyPermissions(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        ClubLaborMyPermissions clubLaborMyPermissions = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetMyPermissionsLabor, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubLaborMyPermissions>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            clubLaborMyPermissions = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                clubLaborMyPermissions = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return clubLaborMyPermissions;
    }

    //Delivery men module.
    String serverActionGetConfigDeliveryMen = "getconfiguraciondomiciliarios";

    /**
     * The data is mapped as a single object, unlike most configuration calls here, which expect a
     * one-element list.
     */
    public DeliveryMenConfiguration getDeliveryMenConfiguration(String currentUserModel) throws IOException, TimeOutException, ServerDataException {
        DeliveryMenConfiguration deliveryMenConfig = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigDeliveryMen, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<DeliveryMenConfiguration> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<DeliveryMenConfiguration>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            deliveryMenConfig = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                deliveryMenConfig = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return deliveryMenConfig;
    }

    /**
     * The server action is supplied by the caller, so this one method serves several delivery-men
     * listings. pendingOpers is sent as the extra tag parameter.
     */
    public List<DeliveryMen> getDeliveryMenList(String serverAction,
                                                String currentUserModel, String pendingOpers) throws IOException, TimeOutException, ServerDataException {
        List<DeliveryMen> deliveryMenList = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The Tag variant adds pendingOpers between the user model and the fixed "75"
                // argument.
                String response = proxy.getServerMemberUserActionTag(serverAction, currentClub.getCurrentIdClub(),
                        currentClub.getKeyParamWSUserId(), currentUserModel, pendingOpers, "75",
                        serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<DeliveryMen>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DeliveryMen>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            // An empty list is reported as null, just as in getVaccineBrands.
                            deliveryMenList = serverResponse.data;
                        }
                    } else
                        throw new ServerDataException(this.serverErrorResponse + " " + serverResponse.message);
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                deliveryMenList = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return deliveryMenList;
    }

    //ACCESS2 MODULE
    String serverActionGetConfigAccess2 = "getconfiguracionautorizaciones";

    /**
     * Club-level action: returns the first authorization configuration, or null when the list is
     * null or empty.
     */
    public ClubAccess2Configuration getConfigAccess2() throws IOException, TimeOutException, ServerDataException {
        ClubAccess2Configuration access2Config = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverActionGetConfigAccess2, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<List<ClubAccess2Configuration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccess2Configuration>>>() {
                    });
                    if (serverResponse.status) {
                        if (serverResponse.data != null && serverResponse.data.size() > 0) {
                            access2Config = serverResponse.data.get(0);
                        }
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                access2Config = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return access2Config;
    }

    String serverActionVerifyDocument2 = "getinvitadodocumento2";

    /**
     * Looks up a guest by document number and type. A null documentType, or one with a null id, is
     * sent as an empty type string rather than being rejected.
     */
    public ClubAccess2Guest verifyDocumentAccess2(String documentNumber,
                                                  ClubAccess2FilterType documentType) throws IOException, TimeOutException, ServerDataException {
        ClubAccess2Guest clubAccess2Guest = null;
        if (this.gContext != null) {
            ClubApplication clubApplication = (ClubApplication) this.gContext.getApplicationContext();
            ClubContext currentClub = clubApplication.getContext();
            // The document type is resolved before the try block, so this null handling cannot
            // raise TimeOutException.
            String docType = "";
            if (documentType != null && documentType.id != null) {
                docType = documentType.id;
            }
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getGuestDocumentAcces2(serverActionVerifyDocument2, documentNumber, docType, currentClub.getCurrentIdClub(),
                        "75", serverDeviceValue, currentClub.getUserType(), token);
                if (response != null && response != "" && !TextUtils.isEmpty(response) && mMapper != null) {
                    ClubServerResponse<ClubAccess2Guest> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccess2Guest>>() {
                    });
                    if (serverResponse.status) {
                        // With a true status, the data is returned as-is, so a null here means the
                        // server found no guest and no exception is thrown.
                        clubAccess2Guest = serverResponse.data;
                    } else
                        throw new ServerDataException(serverResponse.message);
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
                clubAccess2Guest = null;
            } catch (IOException ioexception) {
                throw ioexception;
            } catch (ServerDataException serverException) {
                throw serverException;
            } catch (Exception timeoutException) {
                throw new ClubServiceClient.TimeOutException();
            }
        }
        return clubAccess2Guest;
    }
}
