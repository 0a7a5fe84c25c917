package clubs.zerotwo.com.miclubapp.adapters;

/**
 * Taps in a list cell: onClickCell for its main button or check, onClickCellParent for the row,
 * onClickCellImageParent for its image and onClickCellButton2 for its second button.
 */
public interface ClubListSectionListener {
    /**
     * Positions are the adapter positions captured when the row was bound.
     */
    void onClickCell(int position);

    void onClickCellParent(int position);

    void onClickCellImageParent(int position);

    void onClickCellButton2(int position);
}
