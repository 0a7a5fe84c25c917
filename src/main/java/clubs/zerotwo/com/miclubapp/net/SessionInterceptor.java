/*
 * Runs every REST call, first asking SessionManager to run its one-time login check and then
 * sending the request. A 401 answer is read as a ClubServerResponse. Its message, joined with the
 * app's unauthorized text, goes to SessionManager.checkSession, which finishes the tracked
 * activities and tells the registered listener. The caller then gets the same body and headers,
 * with the status shown as 200 OK. Errors are rethrown only when no response was received;
 * otherwise the response received so far is returned.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class SessionInterceptor implements ClientHttpRequestInterceptor {
    private Context context;

    private static final String TAG = "INTERCEPTOR";

    public SessionInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        ClientHttpResponse response = null;
        try {
            // This runs before execute so the login flag is set before the request goes out;
            // SessionManager catches its own exceptions here.
            SessionManager.getInstance().checkLoginAndGetTokenSession(context);
            response = execution.execute(request, body);
            if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                    // The body stream is read here, before the wrapper below hands out
                    // finalResponse.getBody() again.
                    String responseLine = Utils.convertInputStreamToString(response.getBody());
                    ObjectMapper mapper = new ObjectMapper();
                    // Case-insensitive matching lets a JSON field spelled "Message" or "message"
                    // fill clubServerResponse.message.
                    mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
                    ClubServerResponse clubServerResponse = mapper.readValue(responseLine, new TypeReference<ClubServerResponse>() {
                    });
                    SessionManager.getInstance().checkSession(Utils.getStringText(context.getString(R.string.unathorized),clubServerResponse.message));
                    // The anonymous class can only capture an effectively final variable, and
                    // response is reassigned, so it is copied here.
                    final ClientHttpResponse finalResponse = response;
                    // Session was closed; report the response as OK to the caller
                    return new ClientHttpResponse() {
                        // Only the status code and raw status are replaced; status text, body and
                        // headers come from the real 401 response.
                        @Override
                        public HttpStatus getStatusCode() throws IOException {
                            return HttpStatus.OK;
                        }

                        @Override
                        public int getRawStatusCode() throws IOException {
                            return 200;
                        }

                        @Override
                        public String getStatusText() throws IOException {
                            return finalResponse.getStatusText();
                        }

                        @Override
                        public void close() {

                        }

                        @Override
                        public InputStream getBody() throws IOException {
                            return finalResponse.getBody();
                        }

                        @Override
                        public HttpHeaders getHeaders() {
                            return finalResponse.getHeaders();
                        }
                    };
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null response means execute never returned. An IOException is rethrown as is and
            // any other exception is wrapped in one. If parsing the 401 body fails after execute
            // returned, the untouched 401 response falls through to the return below.
            if (response == null) {
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        return response;
    }
}
