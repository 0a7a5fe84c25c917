package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The health diagnosis offered on the home screen; image is shown with its form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiagnosic {

    /**
     * The image is kept as the server sends it; it is null when the JSON has no Imagen.
     */
    @JsonProperty("Imagen") public String image;
}
