/*
 * Holds the detail of a service as Jackson reads it from Spanish keys, ignoring unknown ones.
 * Every value, including the allow flags and the price, arrives as a String, so callers compare or
 * parse it themselves.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a service shows about itself before it is reserved (an event, a class...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationDetailEvent {

    @JsonProperty("Titulo")
    public String title;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Lugar")
    public String place;
    @JsonProperty("Valor")
    public String price;
    @JsonProperty("Cuerpo")
    public String body;
    @JsonProperty("Foto1")
    public String picture1;
    /**
     * A flag kept as text that goes with email and emailBody.
     */
    @JsonProperty("PermiteCorreo")
    public String allowEmail;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("CuerpoCorreo")
    public String emailBody;
    @JsonProperty("PermiteWhatsapp")
    public String allowWhatsappBtn;
    @JsonProperty("NumeroWhatsapp")
    public String whatsappNumber;
    @JsonProperty("LabelWhatsapp")
    public String whatsappLabel;
}
