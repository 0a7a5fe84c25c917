package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Labels of the delivery men module; an empty label keeps the app's own text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryMenConfiguration {

    /**
     * This stays null when the JSON lacks the key; missing and unknown keys are tolerated.
     */
    @JsonProperty("LabelFecha")
    public String labelDate;

    @JsonProperty("LabelDocumento")
    public String labelDocument;
}
