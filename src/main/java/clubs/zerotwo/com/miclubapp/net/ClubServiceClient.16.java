package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGeneralFilter;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosicValidation;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCity;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeCountry;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangesConfig;
import clubs.zerotwo.com.miclubapp.wrappers.galleries.GalleryConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Thin client over ClubServiceRestPort. Each call reads the current club, user and member from
 * ClubApplication's ClubContext, sends the request and unwraps the ClubServerResponse envelope.
 * Every public method returns null when gContext is null, when the response is null or empty, when
 * mMapper is null, or when Jackson cannot parse the body. A status of false is thrown as
 * ServerDataException carrying the server message. IOException is rethrown, and any other
 * exception becomes TimeOutException.
 */
public class ClubServiceClient
{
    ClubServiceRestPort proxy;
    Context gContext;
    private ObjectMapper mMapper;

    /**
     * Sent as the device parameter on every request, next to the fixed "75" argument that each
     * call also passes.
     */
    String serverDeviceValue = "Android";
    /**
     * Prefixed with a space to the server message in the list-returning methods. While it stays
     * empty, those messages start with a single leading space.
     */
    String serverErrorResponse = "";

    String serverActionValidateFillDiagnosic = "validarautodiagnosticousuario";
    String serverActionGetReservationConfig = "getconfiguracionreservas";
    String serverActionGetReservationsCategories = "getcategoriasreservas";
    String serverActionGetClubesAsociatedReservations = "getclubesasociadosreserva";
    String serverActionGetConfigRequestCaddies = "getconfiguracioncaddies";
    String serverActionGetClubesRequestCaddies = "getclubescaddies";
    String serverActionGetServicesRequestCaddies = "getservicioscaddies";
    String serverActionGetEmployeeClubesRequestCaddies = "getclubesagendacaddies";

    /**
     * Inner (non-static) class, so creating one needs an enclosing ClubServiceClient. Used as the
     * catch-all for failures that are not I/O or server-data errors, so it does not only mean a
     * real timeout.
     */
    public class TimeOutException extends Exception { }


    /**
     * Returns the self-diagnosis validation object for the current member. Returns null when the
     * server reports success but sends no data.
     */
    public ClubDiagnosicValidation validateUserFillDiagnosic() throws IOException, TimeOutException, ServerDataException
    {
       if (gContext != null)
        {
            // This cast holds only while the application object is a ClubApplication.
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
          // This lookup sits outside the try, so exceptions raised here reach the caller unchanged
          // and are not turned into TimeOutException.
          String memberId = context.getMemberInfo(null).idMember;
            try
            {
                // The token is fetched before the proxy call on every request. Any non-IO
                // exception thrown here surfaces as TimeOutException.
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionValidateFillDiagnosic, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                // TextUtils.isEmpty already covers null, so the explicit null check is redundant
                // but harmless. With a null mapper the method silently returns null rather than
                // failing.
                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    // The envelope's data here is a single object, not a list.
                    ClubServerResponse<ClubDiagnosicValidation> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubDiagnosicValidation>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null)
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                // Jackson's JsonProcessingException extends IOException. It must be caught before
                // IOException, both because the compiler requires it and so that a malformed body
                // is logged and yields null instead of being rethrown as an I/O error.
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                // Runtime failures such as a NullPointerException or a ClassCastException also end
                // up here.
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The server sends the directory configuration as a list, and only its first element is
     * returned. Status true with a null or empty list yields null.
     */
    public ClubContactsConfig getConfigDirectory(String serverAction, String moduleId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
           String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                // Unlike the other calls, this one also sends the module id, so the same action
                // can serve several directory modules.
                String response = proxy.getServerMemberUserActionModuleID(serverAction, moduleId, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubContactsConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubContactsConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }
    
    /**
     * Employees use actionEmployee, and everyone else uses action. The match on "Empleado" ignores
     * case. Only the first GalleryConfig in the list is returned.
     */
    public GalleryConfig getConfigGallery(String action, String actionEmployee) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String serverAction = action;
                // getUserType() must not return null, otherwise the resulting NullPointerException
                // is reported as TimeOutException.
                if (context.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = actionEmployee;

                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<GalleryConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<GalleryConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Stricter than the other single-config getters: status true with a missing or empty list
     * throws instead of returning null.
     */
    public ClubReservationConfig getReservationConfig() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
          String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetReservationConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubReservationConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubReservationConfig>>>() {});

                    // An empty configuration is reported as a server error
                    if (sr.status && sr.data != null && sr.data.size() > 0)
                        return sr.data.get(0);
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the list exactly as sent. With status true the list may be null or empty, so callers
     * must handle both as well as a null return.
     */
    public List<ClubSection> getSectionsReservations() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {    ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetReservationsCategories, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubSection>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubSection>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        // With the empty serverErrorResponse, a server message "x" becomes " x".
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same contract as getSectionsReservations: data passes through unchecked when status is true.
     */
    public List<ClubAssociatedReservation> getClubesAssociatedReservations() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
           String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetClubesAsociatedReservations, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubAssociatedReservation>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAssociatedReservation>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Generic filter fetch for any server action. Callers choose the action, and the result may be
     * null or empty.
     */
    public List<ClubGeneralFilter> getFilter(String serverAction) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubGeneralFilter>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubGeneralFilter>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the first ClubExchangesConfig. Null covers an empty list, no context and an
     * unparseable body alike.
     */
    public ClubExchangesConfig getExchangesConfig(String action) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(action, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangesConfig>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangesConfig>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null && sr.data.size() > 0)
                            return sr.data.get(0);
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Does not send the member id or the WS user id. With no country id it calls the plain member
     * action; with one it calls the cities endpoint using the same action name.
     */
    public List<ClubExchangeCountry> getCountriesClubExchanges(String action, String clubExchangeId, String countryId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();

            // Maps null to "" so that TextUtils.isEmpty can route null and empty country ids the
            // same way.
            String countryIdParam = (countryId == null) ? "" : countryId;

            try
            {
                String token = TokenHelper.getToken(this);
                String response = "";

                if (TextUtils.isEmpty(countryIdParam))
                    response = proxy.getServerMemberAction(action, context.getCurrentIdClub(), clubExchangeId, "75", serverDeviceValue, context.getUserType(), token);
                else
                    response = proxy.getServerExchangesCitiesAction(action, context.getCurrentIdClub(), clubExchangeId, countryIdParam, "75", serverDeviceValue, context.getUserType(), token);


                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangeCountry>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangeCountry>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same routing as getCountriesClubExchanges, only the element type differs. Callers pick the
     * action that matches the type, because the JSON is mapped to whatever the caller asks for.
     */
    public List<ClubExchangeCity> getCitiesClubExchanges(String action, String clubExchangeId, String countryId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();

            String countryIdParam = (countryId == null) ? "" : countryId;

            try
            {
                String token = TokenHelper.getToken(this);
                String response = "";

                if (TextUtils.isEmpty(countryIdParam))
                    response = proxy.getServerMemberAction(action, context.getCurrentIdClub(), clubExchangeId, "75", serverDeviceValue, context.getUserType(), token);
                else
                    response = proxy.getServerExchangesCitiesAction(action, context.getCurrentIdClub(), clubExchangeId, countryIdParam, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<ClubExchangeCity>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangeCity>>>() {});

                    if (sr.status)
                    {
                        return sr.data;
                    }
                    else
                    {
                        throw new ServerDataException(serverErrorResponse + " " + sr.message);
                    }
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The envelope data is one object here. Status true with no data returns null.
     */
    public CaddiesRequestConfig getCaddiesConfig() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
            try
            {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberUserAction(serverActionGetConfigRequestCaddies, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<CaddiesRequestConfig> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<CaddiesRequestConfig>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Employees get the agenda club list and other users get the request list. The choice is made
     * inside the try, so a null user type becomes TimeOutException.
     */
    public List<CaddiesRequestClubes> getClubesCaddies() throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
           try
            {
                String token = TokenHelper.getToken(this);
                String serverAction = serverActionGetClubesRequestCaddies;
                if (context.getUserType().equalsIgnoreCase("Empleado"))
                    serverAction = serverActionGetEmployeeClubesRequestCaddies;

                String response = proxy.getServerMemberUserAction(serverAction, context.getCurrentIdClub(), context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<CaddiesRequestClubes>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CaddiesRequestClubes>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * clubId is the target club and travels separately from getCurrentIdClub(), which is still
     * sent as the current club. A null data list returns null.
     */
    public List<CaddiesRequestServices> getServicesCaddies(String clubId) throws IOException, TimeOutException, ServerDataException
    {
        if (gContext != null)
        {
            ClubContext context = ((ClubApplication)gContext.getApplicationContext()).getContext();
            String memberId = context.getMemberInfo(null).idMember;
           try
            {
                String token = TokenHelper.getToken(this);
                // Goes through getServiceCaddie rather than getServerMemberUserAction, because
                // this endpoint also takes the target club id.
                String response = proxy.getServiceCaddie(serverActionGetServicesRequestCaddies, context.getCurrentIdClub(), clubId, context.getKeyParamWSUserId(), memberId, "75", serverDeviceValue, context.getUserType(), token);

                if (response != null && !TextUtils.isEmpty(response) && mMapper != null)
                {
                    ClubServerResponse<List<CaddiesRequestServices>> sr = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<CaddiesRequestServices>>>() {});

                    if (sr.status)
                    {
                        if (sr.data != null )
                            return sr.data;
                    }
                    else throw new ServerDataException(sr.message);
                }

            }
            catch (JsonProcessingException e)
            {
                Log.d("json_Error", e.toString());
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (ServerDataException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new TimeOutException();
            }
        }
        return null;
    }

}
