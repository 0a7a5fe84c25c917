/*
 * Holds one labor request awaiting approval, read by Jackson from the server, and exposes it to
 * the generic ClubListable list. text1 is the employee name, text2 the position, text3 a value the
 * list screen sets, and the image is the Foto value. Only setText3 and setListCellType store
 * anything. The remaining ClubListable members return fixed values: always available, no second
 * button, and null texts and tag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A labor request (vacations, compensatory days, permission) waiting for the approver, grouped
 * in the list under typeHeader. The list shows the employee, the position and text3, which the
 * screen fills with the days and start date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VacationAppovalRequest implements ClubListable {

    @JsonProperty("IDSolicitud") public String id;
    @JsonProperty("Modulo") public String module;
    @JsonProperty("TipoSolicitud") public String typeHeader;
    @JsonProperty("Nombre") public String name;
    @JsonProperty("Cargo") public String positionCompany;
    @JsonProperty("NumeroDocumento") public String docNumber;
    @JsonProperty("FechaInicio") public String initDate;
    @JsonProperty("FechaFin") public String endDate;
    /**
     * Days and money days are kept as the server's strings, not numbers.
     */
    @JsonProperty("Dias") public String days;
    @JsonProperty("DiasDinero") public String daysMoney;
    @JsonProperty("Comentarios") public String comments;
    @JsonProperty("Detalle") public String detail;
    @JsonProperty("Foto") public String image;
    @JsonProperty("Archivo") public String file;

    /**
     * Display state held for the list adapter through the setters below; text3 starts null and
     * listCellType starts at 0.
     */
    private String text3;
    private int listCellType;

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
        return positionCompany;
    }

    @Override
    public String getText3() {
        return text3;
    }

    @Override
    public void setText3(String text) {
        this.text3 = text;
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

    /**
     * Ignored, so isListableAvailable returns true whatever is passed here.
     */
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
     * Returns whatever setListCellType stored last, or 0 if it was never called.
     */
    @Override
    public int getListCellType() {
        return listCellType;
    }

    @Override
    public void setListCellType(int cellType) {
        this.listCellType = cellType;
    }
}
