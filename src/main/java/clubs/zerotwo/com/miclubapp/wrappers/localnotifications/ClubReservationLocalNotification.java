package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A reminder of a reservation shown on the device at date ("yyyy-MM-dd HH:mm:ss"). Stored in
 * club_local_reservation_notification together with the id of the alarm created for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationLocalNotification {

    @JsonProperty("IDReserva") public String idReservation;
    @JsonProperty("FechaNotificacion") public String date;
    @JsonProperty("Mensaje") public String message;
    /**
     * Not annotated, so it binds only from a key literally named idAlarmGenerated; otherwise it is
     * set on the device and stored with the row.
     */
    public String idAlarmGenerated;
}
