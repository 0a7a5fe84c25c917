package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A person of the member's event reservation, paid (with its QR) or still to pay.
 */
public class EventReservationData {

    /**
     * A detail of the person ("Table": "3").
     */
    public static class GuestInfo {
        @SerializedName("Titulo") private String title;
        @SerializedName("Valor") private String value;

        public String getTitle() { return title; }
        public String getValue() { return value; }
    }

    /**
     * The person; type is "socio", "externo" or "canje".
     */
    public static class Guest {
        @SerializedName("Nombre") private String name;
        @SerializedName("Tipo") private String type;
        @SerializedName("Informacion") private List<GuestInfo> guestInfo;

        public String getName() { return name; }
        public String getType() { return type; }
        public List<GuestInfo> getGuestInfo() { return guestInfo; }
    }

    /**
     * The id that the pay info request sends as IDReserva.
     */
    @SerializedName("IDReserva") private String idReservation;
    @SerializedName("Invitado") private Guest guest;
    /**
     * Whether the person can be paid is a text flag, not a boolean.
     */
    @SerializedName("PermitePagar") private String allowPay;
    /**
     * The amount is kept as text, exactly as received.
     */
    @SerializedName("Valor") private String reservationValue;
    /**
     * Present only for paid persons, according to the type comment above.
     */
    @SerializedName("QR") private String qr;

    public String getIdReservation() { return idReservation; }
    public Guest getGuest() { return guest; }
    public String getAllowPay() { return allowPay; }
    public String getReservationValue() { return reservationValue; }
    public String getQr() { return qr; }
}
