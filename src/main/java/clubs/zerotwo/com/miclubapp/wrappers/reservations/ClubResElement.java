/*
 * Maps one element of a service from the server's JSON and shows it through the ClubListable row
 * interface. Only the name, description and photo fill the row's text and image slots; the other
 * text getters return null. The button-2 text setter ignores its input. Availability is stored
 * back as the same "S"/"N" string it is read from, and the row layout kind lives only in memory.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element of a service (a court, a room, a teacher...) that a reservation is made on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElement implements ClubListable {

    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Disponible")
    public String available;

    /**
     * Not bound from JSON; the list sets it through setListCellType to choose the row layout.
     */
    private int cellType;

    public ClubResElement() {
    }

    public ClubResElement(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /**
     * Example: name "Court 1" with tee "10" gives "Court 1 10". With an empty tee the name is
     * returned alone, null included.
     */
    public String getSummaryDescrition() {
        String text = name;
        if (!TextUtils.isEmpty(tee))
            text = text + " " + tee;
        return text;
    }

    /**
     * An element without availability flag is reservable.
     */
    @Override
    public boolean isListableAvailable() {
        // Null or "" means reservable, and the comparison ignores case. Example: "s" gives true
        // and "N" gives false.
        return TextUtils.isEmpty(available) || available.equalsIgnoreCase("S");
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
        // Writes the same "S"/"N" form isListableAvailable reads, so a set value reads back
        // unchanged.
        available = listableAvailable ? "S" : "N";
    }

    /**
     * Text1 and Text4 are always null here; Text2 carries the name and Text3 the description.
     */
    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText3() {
        return description;
    }

    @Override
    public void setText3(String text) {
        description = text;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return photo;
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
        return null;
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

    @Override
    public void setListCellType(int cellType) {
        this.cellType = cellType;
    }
}
