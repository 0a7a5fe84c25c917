package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of every club server reply: success flag, message, the payload and the server's time
 * (yyyy-MM-dd HH:mm:ss.SSS).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServerResponse<T> {

    @JsonProperty("success") public boolean status;
    @JsonProperty("message") public String message;
    @JsonProperty("response") public T data;
    @JsonProperty("date") public String date;
}
