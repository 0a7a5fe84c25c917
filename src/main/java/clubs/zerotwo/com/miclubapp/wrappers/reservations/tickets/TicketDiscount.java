package clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A discount ticket of the member that an external guest of a reservation can use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketDiscount {

    @JsonProperty("IDTicketDescuento")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;

    /**
     * Gives the name alone when description is null or empty. Otherwise it gives "name -
     * description", for example "Green fee - weekdays".
     */
    public String getStringformat() {
        return TextUtils.isEmpty(description) ? name : name + " - " + description;
    }
}
