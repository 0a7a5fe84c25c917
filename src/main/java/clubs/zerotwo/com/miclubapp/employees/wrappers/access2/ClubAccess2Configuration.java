package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of the staff access module (version 2): the general form of a register, the form
 * each guest fills in, the intro of the lookup screen and the kinds of document to look up by.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Configuration {

    /**
     * Each of these four lists and fields stays null when the server omits its key. Unknown keys
     * are skipped by the class annotation.
     */
    @JsonProperty("CamposGenerales") public List<ClubConditionalField> generalFields;
    @JsonProperty("CamposInvitado") public List<ClubField> guestFields;
    @JsonProperty("TextoIntro") public String introText;
    /** The kinds of document a guest can be looked up by; the first is the default. */
    @JsonProperty("TiposFiltro") public List<ClubAccess2FilterType> filterTypes;
}
