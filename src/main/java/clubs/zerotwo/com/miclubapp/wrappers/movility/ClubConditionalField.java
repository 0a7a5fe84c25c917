/*
 * Describes one question of a conditional form read from JSON, keeps the user's choice in
 * valueSelected and valueSelectedString, and turns that choice into the JSON object the request
 * sends.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A form field shown only while its parents' conditions hold; valueSelected holds the chosen
 * options and valueSelectedString the answer as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalField {

    @JsonProperty("IDPregunta")
    public String id;

    @JsonProperty("EtiquetaCampo")
    public String name;

    @JsonProperty("TipoCampo")
    public String type;

    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("Valores")
    public List<ClubConditionalValue> values;

    @JsonProperty("Condiciones")
    public List<ClubConditionalParent> parents;

    public List<ClubConditionalValue> valueSelected;

    public String valueSelectedString;

    /**
     * True only for "S" in any letter case; null, empty or any other value, such as "N", means the
     * field is optional.
     */
    public boolean isRequired() {
        return !TextUtils.isEmpty(required) && required.equalsIgnoreCase("S");
    }

    /**
     * The answer for the request: {"IDPregunta":"id","Valor":"text","IDRespuestas":"id1,id2"}.
     */
    public String getAccess2Post() {
        // Joins the idAnswer of each selected option with commas, in list order. For example,
        // options with ids 4 and 9 give "4,9", and a null or empty selection gives "".
        String answers = "";
        if (valueSelected != null) {
            for (ClubConditionalValue value : valueSelected) {
                if (!answers.isEmpty())
                    answers += ",";
                answers += value.idAnswer;
            }
        }
        // LinkedHashMap keeps insertion order, so the JSON always reads IDPregunta, Valor,
        // IDRespuestas; a null text answer is sent as an empty string.
        Map<String, String> post = new LinkedHashMap<>();
        post.put("IDPregunta", id);
        post.put("Valor", valueSelectedString == null ? "" : valueSelectedString);
        post.put("IDRespuestas", answers);
        try {
            return new ObjectMapper().writeValueAsString(post);
        } catch (JsonProcessingException e) {
            return "{}";
        }
    }
}
