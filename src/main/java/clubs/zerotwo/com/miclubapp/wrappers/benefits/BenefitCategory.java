/*
 * Adapts a benefit category to the app's generic ClubListable row. Only the icon and the name fill
 * the row; the other text slots return null, and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitCategory implements ClubListable {

    @JsonProperty("IDCategoria")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Icono")
    public String icon;

    /**
     * The category icon serves as the row image.
     */
    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getText1() {
        return name;
    }

    /**
     * Text slots two to four and the tag are always null, so a row shows only the name.
     */
    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * No-op: a category keeps no extra text.
     */
    @Override
    public void setText3(String text) {
    }

    /**
     * Always true, and the matching setter ignores its argument, so a category can never be marked
     * unavailable.
     */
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

    /**
     * Always cell type 0, whatever setListCellType is given.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
