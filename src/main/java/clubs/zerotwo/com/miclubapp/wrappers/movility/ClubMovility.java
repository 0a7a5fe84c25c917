package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The club's mobility poll, announced on the home screen with its image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMovility {

    @JsonProperty("IDMovilidad")
    public String id;

    /**
     * Null when the server sends no Imagen.
     */
    @JsonProperty("Imagen")
    public String image;
}
