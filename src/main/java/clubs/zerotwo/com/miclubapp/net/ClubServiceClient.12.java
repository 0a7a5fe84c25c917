package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityHistory;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    Context gContext;
    ClubServiceRestPort proxy;

    /**
     * Sent as the device field on every request.
     */
    String serverDeviceValue = "Android";
    String serverErrorData = "";

    /**
     * Action names identify the server operation for each request. They must match the server's
     * names exactly.
     */
    String serverActionGetFaqConfig = "getconfiguracionfaq";
    String serverActionCategoryFaq = "getcategoriasfaq";
    String serverActionGetQuestionsFaq = "getpreguntasfaq";
    String serverActionGetMovilityFields = "getmovilidad";
    String serverActionGetMovilityConfig = "getconfiguracionmovilidad";
    String serverActionGetMovilityHistory = "getmovilidadhistorial";
    String serverGetAknowledge = "getconfiguracionreconocimiento";
    String serverGetCategoryAknowledge = "getcategoriareconocimiento";
    String serverGetAknowledgeGroup = "getgruporeconocimiento";
    String serverActionAcknowledgeHistory = "getreconocimientoenviado";

    String serverActionGetReservationsTurnTypes = "gettiporeserva";

    String serverActionGetDiagnosicHistory = "getmisdiagnosticos";
    String serverActionGetPasalapaginaInfo = "getconfiguracionpasalapagina";
    String serverActionGetPaGoConfig = "getconfiguracionpago";

    private ObjectMapper mMapper;

    /**
     * Checked exception that every method here throws for any failure that is not an IOException
     * or a ServerDataException, so it covers more than timeouts, such as a runtime exception
     * raised inside a try block.
     */
    public class TimeOutException extends Exception {}

    /**
     * Returns the first configuration the server lists. Returns null when there is no context, the
     * body is empty, no mapper is set or the body cannot be parsed. Throws ServerDataException
     * with the server message when status is false or the list is null or empty.
     */
    public ClubFaqConfig getConfigFaqs(String idClub)
        throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        // The application context is cast to ClubApplication to reach the shared ClubContext. The
        // request fields and the token come from that state on every call.
        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqConfig>> content;
        try	{

            // The token is fetched on every call, so each request carries the value current at
            // that moment.
            String cookie = TokenHelper.getToken(this);
            // "75" and serverDeviceValue are sent unchanged on every request in this class.
            String result = proxy.getServerMemberUserAction( serverActionGetFaqConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            // An empty body skips parsing and falls through to the null return, not to an
            // exception.
            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>(){});
                // A successful response with no items counts as a server error here. For example,
                // status true with data [] throws with whatever message came back.
                if(content.status && content.data != null && content.data.size() > 0){
                    return content.data.get(0);
                }
                else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

return null;
    }

    /**
     * Unlike getConfigFaqs, an empty list is returned as-is. Only a false status or a null list
     * raises ServerDataException.
     */
    public List<ClubFaqCategory> getCategoriesFaq(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqCategory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionCategoryFaq, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {});
                if(content.status){
                    if(content.data != null)
                        return content.data;
                    else
                        throw new ServerDataException(content.message);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Same contract as getCategoriesFaq. The proxy takes the category and configuration ids in its
     * own argument order, which differs from this method's parameter order.
     */
    public List<ClubFaqQuestion> getFaqQuestions(String idClub, String idFaqCategory, String idConfigFaq)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubFaqQuestion>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getFaqQuestion( serverActionGetQuestionsFaq, clubContext.getCurrentIdClub(), idFaqCategory, idClub, clubContext.getKeyParamWSUserId(), idConfigFaq, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {});
                if(content.status){
                    if(content.data != null)
                        return content.data;
                    else
                        throw new ServerDataException(content.message);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The member id is read outside the try block, so a failure while reading it reaches the
     * caller directly, not as TimeOutException.
     */
    public List<ClubMovility> getMovility(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<List<ClubMovility>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserActionModuleID( serverActionGetMovilityFields, idClub, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubMovility>>>() {});
                if(content.status){
                    // A null list is returned when status is true, so callers must handle both
                    // null and empty.
                    return content.data;
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The data is a single object, not a list. It may be null even when status is true.
     */
    public MovilityConfig getConfigMovility(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<MovilityConfig> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserActionModuleID( serverActionGetMovilityConfig, idClub, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<MovilityConfig>>() {});
                if(content.status){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The proxy receives the end date before the configuration id and the start date, which is the
     * reverse of this method's parameter order.
     */
    public List<MovilityHistory> getMovilityHistory(String idMovilidadConf, String startDate, String endDate)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();
        String idmember = clubContext.getMemberInfo(null).idMember;

        ClubServerResponse<List<MovilityHistory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            // Dates are passed through as given. Any format rules come from the server.
            String result = proxy.getHistoryMovility( serverActionGetMovilityHistory, endDate, idMovilidadConf, startDate, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MovilityHistory>>>() {});
                if(content.status){

                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Same contract as getConfigFaqs: only the first listed configuration is used, and an empty
     * list throws.
     */
    public ClubAcknowledgeConfig getAcknowledge(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeConfig>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverGetAknowledge, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {});
                if(content.status && content.data != null && content.data.size() > 0){
                    return content.data.get(0);
                }
                else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * An empty list is returned. A null list or a false status throws with the server message.
     */
    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String idClub, String idAcknowledge)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeCategory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberAknowledgeAction( serverGetCategoryAknowledge, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, idAcknowledge, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * The member id is read inside the try block here, so a runtime failure while reading it
     * becomes TimeOutException. The configuration id is sent through the tag-style proxy call.
     */
    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String idConfigAcknowledge)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeGroup>> content;

        try {

            String cookie = TokenHelper.getToken(this);

            String idmember = clubContext.getMemberInfo(null).idMember;
            String result = proxy.getServerMemberUserActionTag(serverGetAknowledgeGroup, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idmember, idConfigAcknowledge, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else {
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Returns the sent history. An empty list passes through, and a null list or a false status
     * throws.
     */
    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubAcknowledgeHistory>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionAcknowledgeHistory, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {});
                if(content.status && content.data != null){
                    return content.data;
                }else{
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * status true with null data returns null rather than throwing.
     */
    public List<ClubResTurnType> getReservationsTurn(String idClub, String resDate, String idStore, String idConfigReserve)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubResTurnType>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            // The configuration id goes right after the current club id in the proxy call, ahead
            // of the user key and idClub.
            String result = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes, clubContext.getCurrentIdClub(), idConfigReserve, clubContext.getKeyParamWSUserId(), idClub, resDate, idStore, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {});
                if(content.status){
                    return content.data;
                }else{
                    throw new ServerDataException(content.message);
                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Returns nothing. On success the list is stored through clubContext.writeDiagnosic, and
     * callers read it from there.
     */
    public void getDiagnosicHistory(String idClub)
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<ClubHistoryDiagnosic>> content;
        try {

            String cookie = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction( serverActionGetDiagnosicHistory, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, "75", serverDeviceValue, clubContext.getUserType(), cookie );

            // TextUtils.isEmpty is true for null, so this single check also covers a null body.
            if(!TextUtils.isEmpty(result)  && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>() {});
                if(content.status) {
                    if (content.data != null) {
                        // Only a non-null list is written. An empty list still overwrites what was
                        // stored before.
                        clubContext.writeDiagnosic(content.data);
                    }else
                        throw new ServerDataException(serverErrorData);
                }else
                    throw new ServerDataException(content.message);

            }

        } catch (JsonProcessingException e) {
            // an unparseable response is ignored
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

    }

    /**
     * Uses only the current club id, with no user key, and returns the first configuration listed.
     */
    public PayPaGoConfig getPGConfig()
            throws IOException, ServerDataException, TimeOutException
    {
        if(gContext == null)
            return null;

        ClubApplication app = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<PayPaGoConfig>> content;

        try
        {
            String cookie = TokenHelper.getToken(this);
            String idClub = clubContext.getCurrentIdClub();
            String result = proxy.getServerAction( serverActionGetPaGoConfig,
                    idClub,
                    "75",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    cookie);

            if(!TextUtils.isEmpty(result)  && mMapper != null){
                content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>() {});

                if(content.status) {
                    // An empty list is treated like a missing one and throws with serverErrorData.
                    if (content.data != null && content.data.size() != 0) {
                        return content.data.get(0);
                    }else
                        throw new ServerDataException(serverErrorData);
                }else
                    throw new ServerDataException(content.message);
            }

        } catch (JsonProcessingException e) {
            // an unparseable response is ignored
        }catch (IOException ioexception){
            throw ioexception;
        }catch (ServerDataException sdexception){
            throw sdexception;
        }catch (Exception gexception){
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Declares no ServerDataException. The status flag is never checked, so an unsuccessful
     * response that still carries data returns its first item, and one without data returns null.
     */
    public PasalapaginaInfo getPasalapaginaIngo(String idClub)
            throws IOException, TimeOutException
    {
        // Without a context the method returns null, the same as every other method in this class.
        if(gContext != null) {
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();

            ClubServerResponse<List<PasalapaginaInfo>> content;
            try {

                String cookie = TokenHelper.getToken(this);
                String currentidclub = clubContext.getCurrentIdClub();
                String result = proxy.getServerMemberUserAction( serverActionGetPasalapaginaInfo,
                        currentidclub,
                        clubContext.getKeyParamWSUserId(),
                        idClub,
                        "75",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        cookie );

                if(result != null && !TextUtils.isEmpty(result) && mMapper != null){
                    content = mMapper.readValue(result, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>() {});
                    // A null or empty list returns null, not an exception.
                    if(content.data != null && content.data.size() > 0){
                        return content.data.get(0);
                    }
                }

            } catch (JsonProcessingException e) {
                Log.d("json_Error",e.toString());
            }catch (IOException ioexception){
                throw ioexception;
            }catch (Exception gexception){
                throw new TimeOutException();
            }
        }

        return null;
    }

}//class
