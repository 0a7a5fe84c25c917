/*
 * Maps an acknowledgement category from JSON and presents it to the shared list adapter through
 * ClubListable, showing only its image and name. The options from "Opciones" land in fields, while
 * valueSelected has no JSON key, so Jackson leaves it null and nothing here ever sets it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A kind of acknowledgement with its banner and the options offered; valueSelected holds the
 * options the member ticked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeCategory implements ClubListable {

    @JsonProperty("IDCategoriaReconocimiento")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("ImagenBannerDetalle")
    public String imageDetailBanner;

    @JsonProperty("Opciones")
    public List<ClubAcknowledgeField> fields;

    /**
     * Not mapped from JSON and starts null, so readers must handle null until a selection list is
     * assigned.
     */
    public List<ClubAcknowledgeField> valueSelected;

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        // Only text1 carries data for the list cell; every other text and the tag return null.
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

    @Override
    public void setText3(String text) {
    }

    @Override
    public boolean isListableAvailable() {
        // The setters here are no-ops, so the item always stays available, with cell type 0 and no
        // second button, whatever the adapter sets.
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
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
