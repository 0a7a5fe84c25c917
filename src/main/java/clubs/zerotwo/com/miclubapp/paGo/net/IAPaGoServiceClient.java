/*
 * Every public method goes through call, which first gets the payment configuration from the club
 * server and caches it on this object, then sends one blocking JSON request over
 * HttpURLConnection. Because the requests block on the network, they must run off the main thread.
 * The session flow is requestCode, then authOtp for a token, then getCards and pay with the e-mail
 * and token, and logout with the e-mail alone.
 */
package clubs.zerotwo.com.miclubapp.paGo.net;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.model.PGCard;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucher;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Client of the PaGo payment service: the one-time code login, the member's cards, the payment
 * and the logout. The service address comes from the club server (getconfiguracionpago); the system
 * property pago.server.url replaces it (the stand-in gateway in tests).
 */
@EBean
public class IAPaGoServiceClient {

    /** PaGo refused the request; the message is PaGo's. */
    public static class IAPagoDataException extends Exception {
        public IAPagoDataException(String message) {
            super(message);
        }
    }

    /** PaGo could not be reached in time. */
    public static class IAPagoTimeOutException extends Exception {
    }

    /**
     * Thirty seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT_MS = 30000;

    protected Context gContext;

    @Bean
    protected ClubServiceClient service;

    /**
     * One mapper writes request bodies, reads answers and converts JSON trees into PGCard lists
     * and PGVoucher.
     */
    private final ObjectMapper mMapper = new ObjectMapper();
    /**
     * Set by the first getConfig call whose club-server request returns; later requests reuse it
     * without asking the club server again.
     */
    private PayPaGoConfig config;

    /** Asks PaGo to send a one-time code to the member's e-mail. */
    public void requestCode(String email) throws IOException, IAPagoDataException, IAPagoTimeOutException {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        // The answer body is not used; only an error status raises.
        call("POST", "/auth/otp", body, null, null);
    }

    /** Exchanges the code for a session token. */
    public String authOtp(String email, String code) throws IOException, IAPagoDataException, IAPagoTimeOutException {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("code", code);
        JsonNode answer = call("POST", "/auth/token", body, null, null);
        // A missing token field reads as empty and becomes a data error carrying the answer's
        // message, which may itself be empty.
        String token = answer.path("token").asText("");
        if (TextUtils.isEmpty(token))
            throw new IAPagoDataException(answer.path("message").asText(""));
        return token;
    }

    public List<PGCard> getCards(String email, String token) throws IOException, IAPagoDataException, IAPagoTimeOutException {
        JsonNode answer = call("GET", "/cards", null, email, token);
        // Only the cards array of the answer is mapped; each element becomes a PGCard, with
        // unknown fields ignored.
        return mMapper.convertValue(answer.path("cards"), new TypeReference<List<PGCard>>() {
        });
    }

    public PGVoucher pay(String email, String token, String cardId, int dues, PGMCResponse payInfo)
            throws IOException, IAPagoDataException, IAPagoTimeOutException {
        Map<String, Object> body = new HashMap<>();
        body.put("cardId", cardId);
        // dues goes out as a JSON number, while the amount and the other pay fields are passed as
        // the strings the club server sent.
        body.put("dues", dues);
        body.put("amount", payInfo.amount);
        body.put("currency", payInfo.currency);
        body.put("reference", payInfo.reference);
        body.put("description", payInfo.description);
        // IDObject is never read from JSON, so it carries only what the app set before paying; a
        // null value is written as JSON null.
        body.put("objectId", payInfo.IDObject);
        return mMapper.treeToValue(call("POST", "/payments", body, email, token), PGVoucher.class);
    }

    public void logout(String email) throws IOException, IAPagoDataException, IAPagoTimeOutException {
        // An empty map is still passed, so the POST carries a JSON {} body rather than none; no
        // token header is sent.
        call("POST", "/auth/logout", new HashMap<String, Object>(), email, null);
    }

    private PayPaGoConfig getConfig() throws IOException, IAPagoDataException, IAPagoTimeOutException {
        if (config == null) {
            try {
                // Club-server timeouts and data errors are rethrown as this client's own
                // exceptions, so callers handle a single set.
                config = service.getPGConfig();
            } catch (ClubServiceClient.TimeOutException e) {
                throw new IAPagoTimeOutException();
            } catch (ClubServiceClient.ServerDataException e) {
                throw new IAPagoDataException(e.getMessage());
            }
            // A configuration without a URL is a data error with an empty message; the screens
            // then show their generic error text.
            if (config == null || TextUtils.isEmpty(config.url))
                throw new IAPagoDataException("");
        }
        return config;
    }

    private JsonNode call(String method, String path, Map<String, Object> body, String email, String token)
            throws IOException, IAPagoDataException, IAPagoTimeOutException {
        PayPaGoConfig pagoConfig = getConfig();
        // The system property, when set, replaces the configured URL for every request.
        String url = System.getProperty("pago.server.url", pagoConfig.url);
        // One trailing slash is dropped, so a base ending in /api/ plus /cards becomes /api/cards
        // rather than /api//cards.
        String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // Each header is added only when its value is non-empty, so calls made before login
            // carry no token header.
            if (!TextUtils.isEmpty(pagoConfig.apiKey))
                connection.setRequestProperty("X-API-KEY", pagoConfig.apiKey);
            if (!TextUtils.isEmpty(email))
                connection.setRequestProperty("X-EM", email);
            if (!TextUtils.isEmpty(token))
                connection.setRequestProperty("X-S-T-K", token);
            // Only requests with a body turn on output; GET calls pass null and send none.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(mMapper.writeValueAsBytes(body));
                }
            }
            int code = connection.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null; an absent
            // body becomes an empty JSON object.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            JsonNode answer = in == null ? mMapper.createObjectNode() : mMapper.readTree(in);
            // An error status becomes a data error with the body's message, or for example Error
            // 404 when the body has no message.
            if (code >= 400)
                throw new IAPagoDataException(answer.path("message").asText("Error " + code));
            return answer;
        } catch (SocketTimeoutException e) {
            throw new IAPagoTimeOutException();
        } finally {
            // The connection is closed on every path, thrown errors included.
            connection.disconnect();
        }
    }
}
