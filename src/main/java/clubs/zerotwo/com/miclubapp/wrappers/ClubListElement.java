/*
 * Plain ClubListable carrying one text: value is shown as text1, and only the available flag and
 * the cell type can change. Every other getter returns null or false, and the text3 and
 * second-button setters ignore their input.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * A text row of a sectioned list, usually a header; positionHeader counts the headers before it.
 */
public class ClubListElement implements ClubListable {

    public String value;
    public int positionHeader;
    public boolean preSelected;
    /**
     * Starts as CELL (0); callers mark headers by setting HEADER (1) through setListCellType.
     */
    private int listCellType = ClubListableType.CELL.getIntValue();
    /**
     * False until setListableAvailable is called.
     */
    private boolean available;

    public ClubListElement(String value) {
        this.value = value;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return value;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Ignored; getText3 stays null.
     */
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
        return available;
    }

    @Override
    public void setListableAvailable(boolean available) {
        this.available = available;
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

    /**
     * Ignored; this row never shows a second button.
     */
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
