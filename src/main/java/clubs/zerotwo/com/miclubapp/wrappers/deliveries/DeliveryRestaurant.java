/*
 * Holds a restaurant's id, name, description and photo as text, bound by Jackson from the server's
 * JSON.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A restaurant of the club that takes delivery orders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryRestaurant {

    @JsonProperty("IDRestaurante")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    /**
     * The JSON key Foto is stored here under the name image.
     */
    @JsonProperty("Foto")
    public String image;
}
