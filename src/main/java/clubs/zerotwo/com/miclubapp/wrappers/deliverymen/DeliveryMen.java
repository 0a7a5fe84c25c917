/*
 * Maps one announced delivery man from the server's JSON and shows it as a plain list cell. Only
 * formatText and state reach the row, in the first and second text slots. The other mapped fields
 * are just held here for building formatText. No image, tag or second button is offered, and the
 * interface setters ignore their values.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A delivery man announced by a member: company, expected date and hour, name and document.
 * formatText is the row text the screens build from these fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryMen implements ClubListable {

    @JsonProperty("IDDomiciliario")
    public String id;

    @JsonProperty("Empresa")
    public String company;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("NumeroDocumento")
    public String document;

    @JsonProperty("Estado")
    public String state;

    /**
     * Not mapped from JSON; getText1 returns null until it is set.
     */
    public String formatText;

    @Override
    public String getText1() {
        return formatText;
    }

    @Override
    public String getText2() {
        // The server's state text is shown exactly as received, with no formatting here.
        return state;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String value) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String value) {
    }

    @Override
    public int getListCellType() {
        // Always CELL; setListCellType below does not change it.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int value) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {
    }
}
