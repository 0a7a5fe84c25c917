package clubs.zerotwo.com.miclubapp.wrappers.mail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of mail the club receives (letter, parcel...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailType {

    /**
     * Only IDTipoCorrespondencia and Nombre bind; other keys are ignored.
     */
    @JsonProperty("IDTipoCorrespondencia")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
