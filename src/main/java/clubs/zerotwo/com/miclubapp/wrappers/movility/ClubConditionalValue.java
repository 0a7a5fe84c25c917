/*
 * Binds one answer option's JSON keys to its id, which ClubConditionalField sends in IDRespuestas,
 * and to its shown name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An answer option of a conditional field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalValue {

    @JsonProperty("IDRespuesta")
    public String idAnswer;

    @JsonProperty("Nombre")
    public String name;
}
