package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Every request method follows the same pattern: read the club context, fetch a token, call the
 * proxy, parse the JSON envelope, and check its status flag. Each method returns null (or 0 for
 * the handicap) when there is no context or activity, the body is empty, or the mapper is unset.
 */
public class ClubServiceClient {

    /**
     * The proxy, context and mapper are not set in this class. Every method assumes the proxy is
     * non-null once the context check passes.
     */
    ClubServiceRestPort proxy;
    Context gContext;
    /**
     * If the mapper is null, every method skips parsing and returns its default value, even after
     * a successful network call.
     */
    private ObjectMapper mMapper;

    String serverDeviceValue = "Android";
    /**
     * This prefix is placed before the server's message in every ServerDataException built here.
     */
    String serverErrorResponse = "";
    String serverActionFedeBrand = "getmarcafedegolf";
    String serverActionFedegolfCardUser = "carnefedegolf";
    String serverActionFedeHandicap = "gethandicapfedegolf";
    String serverActionFedeGamesHandicap = "getgamesjugador";
    String serverActionFedeDetailHandicap = "getgamesfedegolf";
    String serverActionAds = "getpublicidad";
    String serverActionClubExchange = "getlistaclubes";
    String serverActionExchangeMember = "getsolicitudcanje";

    /**
     * This is a non-static inner class, so each instance is tied to this client. Callers outside
     * the class need an enclosing instance to create one. Any unexpected exception inside a
     * request is reported as this type, so it covers more than timeouts.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Returns the brand list from the envelope's data. The result is null when there is no
     * context, the body is empty, the JSON cannot be parsed, or data is absent.
     */
    public List<ClubFedegolfBrand> getFedegolfBrand(String idClub, String starrItem, String cont) throws IOException, TimeOutException, ServerDataException {

        List<ClubFedegolfBrand> fedegolfBrandList = null;

        if (gContext != null) {

            // This cast requires the application context to be a ClubApplication. A different
            // Application subclass fails here, before the try block, so the exception is not
            // wrapped.
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Token retrieval runs inside the try, so a failure there is also converted by the
                // catch clauses below.
                String response = proxy.getBrandFedeGolf(serverActionFedeBrand, clubContext.getCurrentIdClub(), cont, idClub, starrItem,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        // The anonymous TypeReference keeps the generic list type at runtime.
                        // Without it, Jackson would produce maps instead of ClubFedegolfBrand
                        // objects.
                        ClubServerResponse<List<ClubFedegolfBrand>> fedegolfBrandResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {
                        });

                        // A status of false is turned into an exception carrying the server
                        // message, so callers never see a failed envelope as an empty result.
                        if (!fedegolfBrandResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfBrandResponse.message);
                        }

                        if (fedegolfBrandResponse.data != null) {
                            fedegolfBrandList = fedegolfBrandResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return fedegolfBrandList;
    }

    /**
     * Returns the handicap as an int. Zero is returned both when the server sends zero and when
     * there is no data, no context, an empty body, or unparseable JSON, so callers cannot tell
     * these cases apart.
     */
    public int getHandicap(String albo, String idClub, String idMarca, String bage, String score) throws IOException, TimeOutException, ServerDataException {

        int handicap = 0;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getHandicapFedeGolf(serverActionFedeHandicap, clubContext.getCurrentIdClub(), idClub, idMarca, albo, bage, score,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<Integer> fedegolfBrandResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<Integer>>() {
                        });

                        if (!fedegolfBrandResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfBrandResponse.message);
                        }

                        if (fedegolfBrandResponse.data != null) {
                            // Auto-unboxing is safe here only because data was checked for null
                            // just above.
                            handicap = fedegolfBrandResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return handicap;
    }

    /**
     * Only the first card of the returned list is used. An empty or missing list yields null.
     */
    public ClubFedegolfUser getFedegolfCard(String login) throws IOException, TimeOutException, ServerDataException {

        ClubFedegolfUser userCard = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Here login is passed in the position that other callers of getServerMemberAction
                // use for a limit.
                String response = proxy.getServerMemberAction(serverActionFedegolfCardUser, clubContext.getCurrentIdClub(), login,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>> fedegolfUserResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                        });

                        if (!fedegolfUserResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + fedegolfUserResponse.message);
                        }

                        if (fedegolfUserResponse.data != null && fedegolfUserResponse.data.size() > 0) {
                            userCard = fedegolfUserResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return userCard;
    }

    /**
     * Unlike the other list methods, a successful status with no data is treated as a server error
     * rather than returned as null.
     */
    public List<ClubFedegolfHandicapGame> getHandicapGames(String login, String carta) throws IOException, TimeOutException, ServerDataException {

        List<ClubFedegolfHandicapGame> gameList = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getListHandicapsAction(serverActionFedeGamesHandicap, clubContext.getCurrentIdClub(), login, carta,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapGame>> gamesResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {
                        });

                        if (!gamesResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + gamesResponse.message);
                        }

                        if (gamesResponse.data != null) {

                            gameList = gamesResponse.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + gamesResponse.message);
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return gameList;
    }

    /**
     * Only the first detail entry is kept. For example, a response with three entries returns the
     * entry at index 0, and an empty list returns null.
     */
    public ClubFedegolfHandicapDetail getHandicapDetail(String login, String carta, String idGame) throws IOException, TimeOutException, ServerDataException {

        ClubFedegolfHandicapDetail handicapDetail = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String response = proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, clubContext.getCurrentIdClub(), login, carta, idGame,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (response != null && !TextUtils.isEmpty(response)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapDetail>> detailResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {
                        });

                        if (!detailResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + detailResponse.message);
                        }

                        if (detailResponse.data != null && detailResponse.data.size() > 0) {
                            handicapDetail = detailResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return handicapDetail;
    }

    /*** Start Deliveries ***/
    public List<ProductCategory> getProducts(String action, String limit, String offset) throws IOException, TimeOutException, ServerDataException {

        List<ProductCategory> fedegolfProductsDeliveries = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerActionDelivery(action, clubContext.getKeyParamWSUserId(), limit,
                        offset, clubContext.getCurrentIdClub(), "75",
                        serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ProductCategory>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ProductCategory>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        // Data is assigned without a null check, so a successful status with no
                        // data returns null, the same as an empty body.
                        fedegolfProductsDeliveries = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return fedegolfProductsDeliveries;
    }

    /**
     * This method shares its proxy call shape with getAdsClub, with a caller-supplied action
     * instead of the fixed ads action.
     */
    public List<DeliveryRestaurant> getRestaurantsDeliveries(String action, String limit) throws IOException, TimeOutException, ServerDataException {

        List<DeliveryRestaurant> restaurantItems = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerMemberUserAction(action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",
                        serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DeliveryRestaurant>> restaurantsResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                                });

                        if (!restaurantsResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + restaurantsResponse.message);
                        }

                        restaurantItems = restaurantsResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return restaurantItems;
    }

    /**
     * serverAction names the endpoint action, while action is sent as a separate parameter. The
     * proxy receives them in that order: serverAction first, then action.
     */
    public List<OrderUser> getUserOrders(String serverAction, String limit, String action) throws IOException, TimeOutException, ServerDataException {

        List<OrderUser> userOrders = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerDeliveryMemberAction(serverAction, action, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<OrderUser>> restaurantsResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<OrderUser>>>() {
                                });

                        if (!restaurantsResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + restaurantsResponse.message);
                        }

                        userOrders = restaurantsResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException ioException) {
                throw ioException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return userOrders;
    }

    /*** Search any product from a restaurant ***/
    public List<Product> getProductsDeliverySearchTag(String serverAction, String limit, String searchTag, String exec) throws IOException, TimeOutException, ServerDataException {

        List<Product> searchTagProductItems = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerDeliverySearchMemberAction(serverAction, searchTag, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, exec, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<Product>> searchTagResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<Product>>>() {});

                        if (!searchTagResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + searchTagResponse.message);
                        }

                        searchTagProductItems = searchTagResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException ioException) {
                throw ioException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }
        return searchTagProductItems;
    }
    /*** End Deliveries ***/

    public List<DelDate> getDeliveryDates(String action, String limit, String offset) throws IOException, TimeOutException, ServerDataException {

        List<DelDate> deliveryDates = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerActionDelivery(action, clubContext.getKeyParamWSUserId(), limit, offset, clubContext.getCurrentIdClub(),
                        "75", serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelDate>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DelDate>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        deliveryDates = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return deliveryDates;
    }

    /**
     * idZone is passed before foodType, the reverse of this method's own parameter order.
     */
    public List<DelHour> getDeliveryHours(String action, String foodType, String idZone) throws IOException, TimeOutException, ServerDataException {

        List<DelHour> deliveryHours = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getDeliveryHoursAction(action, idZone, foodType, clubContext.getCurrentIdClub(),
                        "75",serverDeviceValue,clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelHour>> deliveryResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<DelHour>>>() {
                                });

                        if (!deliveryResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + deliveryResponse.message);
                        }

                        deliveryHours = deliveryResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return deliveryHours;
    }

    /*** Start QR Code ***/

    /*** QR Code Validation - Restaurants ***/
    public ClubServerResponse validateQRRestaurant(String action, String idRestaurant, String idOrder) throws IOException, TimeOutException, ServerDataException {

        ClubServerResponse dataResponse = null;

        if (gContext != null) {

            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            // The member info is read outside the try block, so any exception it raises propagates
            // as-is instead of becoming TimeOutException.
            String idMember = clubContext.getMemberInfo(null).idMember;

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String QRDataResponse = proxy.getServerActionDeliveryQR(action, clubContext.getKeyParamWSUserId(), idMember,
                        idRestaurant, idOrder, clubContext.getCurrentIdClub(), "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (QRDataResponse != null && !TextUtils.isEmpty(QRDataResponse)) {

                    if (mMapper != null) {

                        // The raw TypeReference leaves the envelope's data untyped, so Jackson
                        // fills it with generic maps or lists.
                        ClubServerResponse QRResponse = mMapper.readValue(QRDataResponse,
                                new TypeReference<ClubServerResponse>() {
                                });

                        if (!QRResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + QRResponse.message);
                        }

                        dataResponse = QRResponse;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return dataResponse;
    }
    /*** end QR Code Validation - Restaurants ***/

    /*** End QR Code ***/

    public ClubAdResponse getAdsClub(Activity activity, String limit) throws IOException, TimeOutException, ServerDataException {

        ClubAdResponse adsResponse = null;

        if (activity != null) {

            // The activity's Application must be a ClubApplication. This cast also runs outside
            // the try block.
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerMemberUserAction(serverActionAds, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        // The server sends the ad response wrapped in a list, and only its first
                        // element is returned.
                        ClubServerResponse<List<ClubAdResponse>> adsClubResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {});

                        if (!adsClubResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + adsClubResponse.message);
                        }

                        if (adsClubResponse.data != null && adsClubResponse.data.size() > 0) {
                            adsResponse = adsClubResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return adsResponse;
    }

    /*** Start Exchanges ***/
    /*** Exchanges with clubes ***/
    public List<ClubExchange> getClubesExchanges(Activity activity, String param, String param_1, String param_2) throws IOException, TimeOutException, ServerDataException {

        List<ClubExchange> clubExchanges = null;

        if (activity != null) {

            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            // null parameters are sent as empty strings
            param_1 = param_1 == null ? "" : param_1;
            param_2 = param_2 == null ? "" : param_2;

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                String dataResponse = proxy.getServerExchangesClubesAction(serverActionClubExchange, clubContext.getCurrentIdClub(), param, param_1, param_2,
                        "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubExchange>> clubesExchangesResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubExchange>>>() {
                                });

                        if (!clubesExchangesResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubesExchangesResponse.message);
                        }

                        clubExchanges = clubesExchangesResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return clubExchanges;
    }
    // End: clubes exchanges ***

    /*** Club exchanges for member ***/
    public List<ClubExchangeStory> getExchangesMember(Activity activity, String limit) throws IOException, TimeOutException, ServerDataException {

        List<ClubExchangeStory> memberExchanges = null;

        if (activity != null) {

            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();

            try {

                // get token from server
                String clubToken = TokenHelper.getToken(this);

                // Here limit fills the slot that getFedegolfCard uses for the login.
                String dataResponse = proxy.getServerMemberAction(serverActionExchangeMember, clubContext.getCurrentIdClub(),
                        limit, "75",serverDeviceValue, clubContext.getUserType(), clubToken);

                if (dataResponse != null && !TextUtils.isEmpty(dataResponse)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubExchangeStory>> clubesExchangesMemberResponse = mMapper.readValue(dataResponse,
                                new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>() {
                                });

                        if (!clubesExchangesMemberResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubesExchangesMemberResponse.message);
                        }

                        memberExchanges = clubesExchangesMemberResponse.data;
                    }
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception exx) {
                throw new TimeOutException();
            }
        }

        return memberExchanges;
    }
    /*** end club exchanges for member ***/
}
