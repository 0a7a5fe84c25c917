/*
 * Maps one sent acknowledgement from JSON and shows it as a list cell through ClubListable: who
 * was acknowledged, then the category, the comment and the date. The date keeps its received form
 * and is reformatted by Utils.getvisualFormatDate with Utils.FORMAT_DATE each time the fourth text
 * is read.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An acknowledgement the member sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAcknowledgeHistory implements ClubListable {

    @JsonProperty("IDReconocimiento")
    public String id;

    @JsonProperty("Categoria")
    public String category;

    @JsonProperty("Reconocido")
    public String acknowledged;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("Fecha")
    public String date;

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return acknowledged;
    }

    @Override
    public String getText2() {
        return category;
    }

    @Override
    public String getText3() {
        return comment;
    }

    @Override
    public String getText4() {
        // Formatting happens on every call rather than once at parse time, so date always holds
        // the server's text and can be reused as received.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * The setters are no-ops: availability stays true, the cell type stays 0 and there is no
     * second button, whatever the adapter tries to set.
     */
    @Override
    public void setText3(String text) {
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
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {
    }
}
