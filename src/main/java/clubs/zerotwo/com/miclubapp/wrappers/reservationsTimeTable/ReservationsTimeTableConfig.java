/*
 * Holds the texts and guest rules of a timetable reservations module, read from the server's JSON
 * with unknown keys skipped; every value stays the string sent, flags and counts included.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Settings of a timetable reservations module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationsTimeTableConfig {

    @JsonProperty("LabelEncabezadoResumen")
    public String labelHeaderSummary;
    @JsonProperty("LabelBotonReservar")
    public String labelButtonReserve;
    /**
     * A string as sent, not a boolean.
     */
    @JsonProperty("PermiteInvitados")
    public String allowAddGuests;
    @JsonProperty("IntroduccionInvitados")
    public String introductionGuests;
    @JsonProperty("LabelBotonInvitados")
    public String labelButtonGuests;
    @JsonProperty("MaximoInvitados")
    public String maxGuests;
    @JsonProperty("MensajeCapacidadCompleta")
    public String messageCapacityCompleted;
}
