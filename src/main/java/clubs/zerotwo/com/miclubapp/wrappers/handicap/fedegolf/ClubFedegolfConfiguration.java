/*
 * Jackson reads the advertising block and the handicap form labels from JSON and skips unknown
 * keys. All labels are plain strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings of the handicap module: the labels of the search form and its advertising.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfConfiguration {

    /**
     * Advertising block, read from "PublicidadInfo".
     */
    @JsonProperty("PublicidadInfo") public ClubAdResponse ads;
    /**
     * The code and name labels come in pairs: a short label and a longer text for each search
     * field.
     */
    @JsonProperty("LabelCodigoHandicap") public String labelHandicapCode;
    @JsonProperty("LabelTextoCodigoHandicap") public String labelHandicapCodeText;
    @JsonProperty("LabelNombreHandicap") public String labelHandicapName;
    @JsonProperty("LabelTextoNombreHandicap") public String labelHandicapNameText;
    @JsonProperty("LabelAyudaHandicap") public String labelHandicapHelp;
    @JsonProperty("LabelBotonBuscarOtrosHandicap") public String otherHandicasSearchButton;
}
