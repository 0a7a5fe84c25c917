package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Settings of the hotel module: the reservation kinds offered, how dates are picked and the
 * history button.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelConfiguration {

    @JsonProperty("LabelEncabezadoFechas") public String selectDatesHeaderLabel;
    /**
     * types stays null when the key is missing.
     */
    @JsonProperty("TiposReserva") public List<ClubHotelResType> types;
    /**
     * The calendar and history flags are text, not booleans.
     */
    @JsonProperty("PermiteCalendario") public String allowCalendarView;
    @JsonProperty("PermiteCalendarioFechasColores") public String allowCalendarWithColoredDates;
    @JsonProperty("MostrarBotonHistorial") public String showHistoryButton;
    @JsonProperty("LabelBotonHistorial") public String labelHistoryButton;
}
