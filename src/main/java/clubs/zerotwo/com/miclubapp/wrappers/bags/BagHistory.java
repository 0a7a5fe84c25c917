/*
 * Maps one past bag movement from JSON and shows it in the shared list through ClubListable: the
 * title, then the date as received, then the state. The setters do nothing, so the item always
 * reports as available, with no second button and the regular cell type.
 */
package clubs.zerotwo.com.miclubapp.wrappers.bags;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A past movement of the member's bag; description is the text of its detail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagHistory implements ClubListable {

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("Descripcion")
    public String description;

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        // The date is passed on unformatted, exactly as the server sent it.
        return date;
    }

    @Override
    public String getText3() {
        return state;
    }

    @Override
    public void setText3(String text) {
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
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {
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
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public int getListCellType() {
        // Takes the int value of ClubListableType.CELL rather than a literal, so it follows
        // whatever number that enum gives CELL.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
