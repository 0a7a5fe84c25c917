package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer on whether a hotel reservation is for one day only: the day pass offered,
 * how many persons it takes and for how many minutes it is held.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotelOnlyDay {

    @JsonProperty("Texto") public String info;
    @JsonProperty("Valor") public String value;
    @JsonProperty("MaximoPersonas") public int maxPersons;
    /**
     * Both ints are 0 when their key is missing. A minutesToBook of 0 or less means isTimeOut
     * never returns true.
     */
    @JsonProperty("MinutosReserva") public int minutesToBook;
}
