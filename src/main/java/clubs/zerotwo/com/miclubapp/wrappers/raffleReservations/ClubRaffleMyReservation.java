/*
 * Jackson fills a raffle application, and toMyReservationFormat copies it into a ClubMyReservation
 * so it can appear where regular reservations are listed.
 */
package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An application of the member to a raffle, listed with the member's reservations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleMyReservation {

    @JsonProperty("IDReserva")
    public String id;
    @JsonProperty("IDServicio")
    public String idService;
    @JsonProperty("NombreServicio")
    public String nameService;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("Estado")
    public String state;

    /**
     * Builds a new ClubMyReservation and copies the fields one by one, with the raffle state going
     * into transactionMessage. Any field of ClubMyReservation not set here keeps whatever its
     * no-argument constructor gives it.
     */
    public ClubMyReservation toMyReservationFormat() {
        ClubMyReservation reservation = new ClubMyReservation();
        reservation.idReservation = id;
        reservation.idService = idService;
        reservation.nameService = nameService;
        reservation.date = date;
        reservation.hour = hour;
        reservation.nameElement = nameElement;
        reservation.transactionMessage = state;
        return reservation;
    }
}
