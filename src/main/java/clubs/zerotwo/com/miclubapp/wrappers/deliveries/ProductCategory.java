/*
 * Maps one category of the deliveries catalogue from the server's JSON, ignoring unknown keys, and
 * shows it in the shared list through ClubListable. Jackson fills the annotated fields, including
 * the nested products. descgeneral and positionHeader are not JSON keys and are set by whoever
 * builds the list. As a row it offers only the general label, the name and the photo. The
 * interface setters do nothing, so a row's contents can't be changed through them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A menu category with its products; listed as a header that expands to its products. setDate
 * and setHour tell whether the order asks for a delivery date and hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCategory implements ClubListable {

    @JsonProperty("IDCategoria")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String image;

    @JsonProperty("SolicitarFecha")
    public boolean setDate;

    @JsonProperty("SolicitarHora")
    public boolean setHour;

    /**
     * Each entry is deserialized as a Product in the same Jackson pass. The list stays null when
     * the key is absent from the response.
     */
    @JsonProperty("Productos")
    public List<Product> products;

    /**
     * General label shown above the first category.
     */
    public String descgeneral;

    /**
     * Not mapped from JSON; it stays 0 until code outside this class sets it.
     */
    public int positionHeader;

    @Override
    public String getText1() {
        // Returns null for every category whose descgeneral was never set, so only the category
        // given the label shows it.
        return descgeneral;
    }

    @Override
    public String getText2() {
        return name;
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
        return image;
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
        // Fixed to HEADER; setListCellType below ignores its argument, so this can't be changed.
        return ClubListableType.HEADER.getIntValue();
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
