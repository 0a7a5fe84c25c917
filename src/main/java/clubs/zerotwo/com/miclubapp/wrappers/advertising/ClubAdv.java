/*
 * Maps one ad banner from JSON and wraps it for the header list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One advertising banner: image, link and the name sent to analytics.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAdv {

    @JsonProperty("IDPublicidad") public String id;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Foto") public String photo;
    @JsonProperty("Url") public String url;
    @JsonProperty("Orden") public String order;

    public ClubAdObject ToAdObject() {
        // Wraps this banner as a TYPE_AD item whose order text drives ClubAdObject's sort, with
        // the banner itself as the payload.
        return new ClubAdObject(id, ClubAdObject.TYPE_AD, order, this);
    }
}
