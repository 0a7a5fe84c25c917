/*
 * Maps one waiting-list entry of the member from the server's JSON, ignoring unknown keys, so it
 * can sit in the same Sectionable list as reservations.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place of the member on the waiting list of a service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationWaitingList implements Sectionable {

    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Fecha")
    public String date;
    /**
     * Waiting entries have a start and end hour bound from HoraInicio, while ClubMyReservation
     * binds its start from Hora.
     */
    @JsonProperty("HoraInicio")
    public String initHour;
    @JsonProperty("HoraFin")
    public String endHour;

    /**
     * Same constant 1 as ClubMyReservation, so the two report the same type.
     */
    @Override
    public int getType() {
        return 1;
    }
}
