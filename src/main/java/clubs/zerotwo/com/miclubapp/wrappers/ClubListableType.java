package clubs.zerotwo.com.miclubapp.wrappers;

/**
 * Cell types of a ClubListable; equals(int) compares with a getListCellType() value.
 */
public enum ClubListableType {
    CELL(0),
    HEADER(1);

    private final int intValue;

    ClubListableType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean equals(int cellType) {
        return intValue == cellType;
    }
}
