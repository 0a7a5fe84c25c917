/*
 * Holds one bookable room as Jackson reads it from the server; capacity and value stay strings
 * exactly as sent, so any arithmetic on them needs parsing first.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A room available for the asked hotel dates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelResponse {

    @JsonProperty("IDHabitacion") public String id;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Descripcion") public String description;
    @JsonProperty("Capacidad") public String capacity;
    @JsonProperty("Valor") public String value;
}
