/*
 * A section as read from JSON, also shown as a ClubListable cell with the photo as image and the
 * name as text1. The cell's availability is read from and written to favorite, so toggling it in a
 * list changes the section's own Favorito value. The other texts are null and their setters do
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A section of a module's content (events, benefits...). As a list cell, available means the
 * member chose it as a preference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSection implements ClubListable {

    @JsonProperty("IDSeccion")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("Favorito")
    public String favorite;

    /**
     * Not set by any constructor, so it starts at 0, the value of CELL.
     */
    private int listCellType;

    /**
     * No-argument constructor used by Jackson when reading a section.
     */
    public ClubSection() {
    }

    public ClubSection(String id) {
        this.id = id;
    }

    public ClubSection(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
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
        // Case-insensitive: "S" or "s" counts as chosen; null, "N" or any other value does not.
        return "S".equalsIgnoreCase(favorite);
    }

    @Override
    public void setListableAvailable(boolean available) {
        // Writes the server's own letters, so setListableAvailable(true) followed by
        // isListableAvailable() gives true.
        favorite = available ? "S" : "N";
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
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        listCellType = cellType;
    }
}
