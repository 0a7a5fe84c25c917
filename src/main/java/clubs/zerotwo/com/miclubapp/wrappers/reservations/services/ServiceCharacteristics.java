package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * An additional service of a reservation (equipment, lessons...) with the values it offers;
 * valuesSelected holds what one person chose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceCharacteristics {

    @JsonProperty("IDCaracteristica")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Obligatorio")
    public String mandatory;
    @JsonProperty("Valores")
    public List<ServiceUserCharacteristics> values;

    /**
     * Not mapped from JSON; the app fills it. It starts empty so getCharacteristicsDesc works
     * before anything is chosen.
     */
    public List<ServiceUserCharacteristics> valuesSelected = new ArrayList<>();

    public ServiceCharacteristics() {
    }

    /**
     * A copy for one person: same offer, no choice yet.
     */
    public ServiceCharacteristics(ServiceCharacteristics other) {
        id = other.id;
        name = other.name;
        mandatory = other.mandatory;
        // The offered list is shared with other, not copied, so a change to it shows in both
        // objects.
        values = other.values;
    }

    /**
     * Only "S", in any case, counts as mandatory. Null or any other text means optional.
     */
    public boolean isRequired() {
        return "S".equalsIgnoreCase(mandatory);
    }

    /**
     * Names of the chosen values joined with ", ", for example two values give "Rackets, Balls".
     * Returns an empty string when nothing is chosen.
     */
    public String getCharacteristicsDesc() {
        String desc = "";
        for (ServiceUserCharacteristics value : valuesSelected) {
            if (!desc.isEmpty())
                desc += ", ";
            desc += value.name;
        }
        return desc;
    }
}
