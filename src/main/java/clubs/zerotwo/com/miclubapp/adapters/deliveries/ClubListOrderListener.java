package clubs.zerotwo.com.miclubapp.adapters.deliveries;

/**
 * Receives taps on the product rows of the delivery menu.
 */
public interface ClubListOrderListener {
    /**
     * The position counts every row of the adapter, headers included.
     */
    void onClickCell(int position);
}
