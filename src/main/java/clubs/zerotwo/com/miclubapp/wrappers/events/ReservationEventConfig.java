/*
 * Maps each server key to a public field with both Jackson's @JsonProperty and Gson's
 * @SerializedName, so either parser fills the same object under the same names. Unknown keys are
 * skipped by Jackson because of the class annotation. Every value stays a String except
 * maxPersons, so readers must parse amounts, the hold time and the decimals flag themselves.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Settings of an event that is booked by places (map elements and guests); read with Jackson in
 * ClubEvents and with Gson in the Kotlin reservation screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationEventConfig {

    @JsonProperty("NombreReservaEvento") @SerializedName("NombreReservaEvento")
    public String reservationEventName;

    @JsonProperty("TextoIntroSubelemento") @SerializedName("TextoIntroSubelemento")
    public String introTextSubElement;

    @JsonProperty("MensajeSeleccionElementos") @SerializedName("MensajeSeleccionElementos")
    public String messageSelectMapElements;

    @JsonProperty("NombreSubelemento") @SerializedName("NombreSubelemento")
    public String nameSubelement;

    /**
     * Primitive int, so a missing key leaves 0 rather than null under both parsers; a reader
     * cannot tell "absent" from an explicit 0.
     */
    @JsonProperty("MaximoPersonas") @SerializedName("MaximoPersonas")
    public int maxPersons;

    /**
     * Kept as text, so it must be parsed before it can be used as a duration; a non-numeric value
     * only fails at that point.
     */
    @JsonProperty("TiempoReservaSegundos") @SerializedName("TiempoReservaSegundos")
    public String timeReservationSeconds;

    @JsonProperty("LabelInvitadoClub") @SerializedName("LabelInvitadoClub")
    public String clubGuestLabel;

    @JsonProperty("LabelInvitadoExterno") @SerializedName("LabelInvitadoExterno")
    public String externalGuestLabel;

    @JsonProperty("LabelInvitadoCanje") @SerializedName("LabelInvitadoCanje")
    public String exchangeGuestLabel;

    @JsonProperty("SimboloMoneda") @SerializedName("SimboloMoneda")
    public String moneySimbol;

    @JsonProperty("MostrarDecimales") @SerializedName("MostrarDecimales")
    public String showDecimalValue;

    @JsonProperty("ValorInvitadoSocio") @SerializedName("ValorInvitadoSocio")
    public String valueMemberGuest;

    @JsonProperty("ValorInvitadoExterno") @SerializedName("ValorInvitadoExterno")
    public String valueExternalGuest;

    @JsonProperty("ValorInvitadoCanje") @SerializedName("ValorInvitadoCanje")
    public String valueExchangeGuest;
}
