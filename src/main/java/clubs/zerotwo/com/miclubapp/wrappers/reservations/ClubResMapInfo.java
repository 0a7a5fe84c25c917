package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The image of the map of a service and its size in pixels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResMapInfo {

    @JsonProperty("ImagenMapa")
    public String imageUrl;
    /**
     * Arrive as strings; they are the size that ClubResMapData positions are measured against.
     */
    @JsonProperty("AnchoImagen")
    public String imageWidth;
    @JsonProperty("AltoImagen")
    public String imageHeight;
}
