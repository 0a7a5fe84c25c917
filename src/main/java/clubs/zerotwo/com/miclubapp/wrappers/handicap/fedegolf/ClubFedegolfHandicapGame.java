/*
 * Jackson reads one game row from JSON and skips unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A game that counts for a player's handicap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapGame {

    /**
     * Every value, numeric scores included, is kept as text, so it must be parsed before any
     * arithmetic.
     */
    @JsonProperty("Fecha") public String date;
    @JsonProperty("Club") public String club;
    @JsonProperty("Campo") public String course;
    @JsonProperty("Registro") public String record;
    @JsonProperty("ScoreAjustado") public String scoreAdjust;
    @JsonProperty("Diferencial") public String diff;
    @JsonProperty("SlopeCurva") public String curvePattern;
    @JsonProperty("RatingCampo") public String fieldPattern;
}
