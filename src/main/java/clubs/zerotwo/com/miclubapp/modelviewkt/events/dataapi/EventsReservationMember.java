/*
 * Gson model of the member's reservation of one event, filled from the server keys named in each
 * SerializedName. The paid and to-pay lists both hold EventReservationData entries, and the pay
 * types are the forms offered for the pending ones. Each getter returns the parsed field as it is,
 * so a key missing from the response leaves its field null rather than empty.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormPayType;
import clubs.zerotwo.com.miclubapp.wrappers.events.ReservationEventConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's reservation of an event: the persons already paid and those to pay, and how the
 * pending ones can be paid.
 */
public class EventsReservationMember {

    @SerializedName("NombreEvento") private String eventName;
    @SerializedName("FechaTransaccion") private String dateTransaction;
    @SerializedName("MensajePagoInscripcion") private String messagePayInscription;
    @SerializedName("ConfiguracionReservarEvento") private ReservationEventConfig reservationEventConfig;
    @SerializedName("ReservasPagadas") private List<EventReservationData> payedReservations;
    @SerializedName("ReservasPorPagar") private List<EventReservationData> toPayReservations;
    @SerializedName("TipoPago") private List<PayFormPayType> payTypes;

    public String getEventName() { return eventName; }
    public String getDateTransaction() { return dateTransaction; }
    public String getMessagePayInscription() { return messagePayInscription; }
    public ReservationEventConfig getReservationEventConfig() { return reservationEventConfig; }
    public List<EventReservationData> getPayedReservations() { return payedReservations; }
    public List<EventReservationData> getToPayReservations() { return toPayReservations; }
    public List<PayFormPayType> getPayTypes() { return payTypes; }
}
