/*
 * Jackson fills one PQR of the member, and ClubListable maps it onto the generic list row.
 * Subject, type, formatted date and area are the four texts, and the state is the tag. There is no
 * image and no second button. After loading, only the cell type can change, through
 * setListCellType.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request or complaint (PQR) of the member, with its state and the club's answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQR implements ClubListable {

    @JsonProperty("IDPqr")
    public String idPQR;

    @JsonProperty("TipoPqr")
    public String type;

    @JsonProperty("Area")
    public String area;

    @JsonProperty("Asunto")
    public String subject;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("ColorEstado")
    public String stateColor;

    @JsonProperty("Respuesta")
    public String answer;

    /**
     * No JSON key maps here; it is 0 until setListCellType is called, and it is the only list
     * property this class lets callers change.
     */
    private int listCellType;

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return subject;
    }

    @Override
    public String getText2() {
        return type;
    }

    @Override
    public String getText3() {
        // Formats the raw date on each call with Utils.getvisualFormatDate and FORMAT_DATE;
        // setText3 ignores writes, so this text cannot be replaced.
        return Utils.getvisualFormatDate(date, Utils.FORMAT_DATE);
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return area;
    }

    @Override
    public String getTag() {
        // The tag carries the state text, not the id, so idPQR is not exposed through
        // ClubListable.
        return state;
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
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        listCellType = cellType;
    }
}
