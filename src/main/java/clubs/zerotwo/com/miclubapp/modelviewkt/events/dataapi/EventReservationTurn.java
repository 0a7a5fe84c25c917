package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import com.google.gson.annotations.SerializedName;

/**
 * The places of an event held for the member while the reservation is completed.
 */
public class EventReservationTurn {

    /**
     * Sent back as IDTurnoReservaEvento, both to release the held places and to store the
     * reservation.
     */
    @SerializedName("IDTurnoReservaEvento") private String idTurnReservationEvent;

    public String getIdTurnReservationEvent() {
        return idTurnReservationEvent;
    }
}
