package clubs.zerotwo.com.miclubapp.wrappers.webview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A module shown as a web page: its address, or the HTML text of a text module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWebView {

    /**
     * Either may be null: a text module carries Texto, a web module carries URL.
     */
    @JsonProperty("URL") public String url;
    @JsonProperty("Texto") public String text;
}
