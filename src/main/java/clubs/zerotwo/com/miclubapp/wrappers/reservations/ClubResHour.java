/*
 * Maps one bookable hour from the server's JSON and shows it as a ClubListable row. The row fills
 * only its second text with the hour and its reserved text with who holds it. It also carries the
 * guest limits and minimums of that turn, the repeat-reservation data, and an alert to show when
 * the hour is taken.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One hour of a service or element, with its availability and the guest limits of that turn.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHour implements ClubListable {

    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Disponible")
    public String available;
    /**
     * Bound from the key Socio; getReservedText shows it as the row's reserved text.
     */
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("IDReserva")
    public String idReservation;
    /**
     * Limits for this turn come as strings, like the matching fields of ClubMyReservation, and are
     * left for callers to parse.
     */
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("NumeroMinimoInvitadoClub")
    public String membersNumberMin;
    @JsonProperty("NumeroMinimoInvitadoExterno")
    public String guestNumberMin;
    /**
     * Bound from IDDisponibilidad and kept alongside PermiteRepeticion; nothing in this class
     * reads either.
     */
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("MostrarAlertaNoDisponible")
    public String showNotAvalaibleAlert;
    @JsonProperty("TextoAlertaNoDisponible")
    public String textNotAvalaibleAlert;

    private int cellType;

    public ClubResHour() {
    }

    public ClubResHour(String hour) {
        this.hour = hour;
    }

    @Override
    public boolean isListableAvailable() {
        // Unlike ClubResElement, a missing or empty flag means not available; only "S", in any
        // case, counts.
        return "S".equalsIgnoreCase(available);
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
        available = listableAvailable ? "S" : "N";
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return hour;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignores the text, so getText3 stays null for hours.
     */
    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        // Returns "" rather than null when nobody holds the hour.
        return TextUtils.isEmpty(reservedShowText) ? "" : reservedShowText;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    /**
     * Ignores the text, so getTextButton2Text keeps returning null.
     */
    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        return cellType;
    }

    /**
     * Set by the list and not bound from JSON, as in ClubResElement.
     */
    @Override
    public void setListCellType(int cellType) {
        this.cellType = cellType;
    }
}
