/*
 * Generic Gson envelope of a club server reply: a success flag, the server's message and the typed
 * payload. The shown activities check getSuccess first, show getMessage when it is false, and read
 * getResponse only on success.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi;

/**
 * Envelope of every club server reply read with Gson: success flag, message and the payload.
 */
public class KTServerResponse<T> {

    private boolean success;
    private String message;
    private T response;
    private boolean status;
    private String error;

    public KTServerResponse() {
    }

    /**
     * Builds a reply with no payload, so getResponse returns null.
     */
    public KTServerResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public KTServerResponse(boolean success, String message, T response, boolean status, String error) {
        this.success = success;
        this.message = message;
        this.response = response;
        this.status = status;
        this.error = error;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResponse() {
        return response;
    }
}
