package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One value of an additional service (for example "2 rackets"), as offered and as chosen for a
 * person of a reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceUserCharacteristics {

    @JsonProperty("IDCaracteristica")
    public String idCharacteristic;
    @JsonProperty("IDValor")
    public String idValue;
    @JsonProperty("Nombre")
    public String name;
    /**
     * Price arrives as text and has to be parsed before any sum.
     */
    @JsonProperty("Precio")
    public String price;

    public ServiceUserCharacteristics() {
    }

    /**
     * Field-by-field copy, so a value chosen for one person does not share the offered object.
     */
    public ServiceUserCharacteristics(ServiceUserCharacteristics other) {
        idCharacteristic = other.idCharacteristic;
        idValue = other.idValue;
        name = other.name;
        price = other.price;
    }
}
