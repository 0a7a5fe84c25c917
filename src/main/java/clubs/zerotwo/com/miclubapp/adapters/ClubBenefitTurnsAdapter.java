package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * A list whose cells are buttons: a press on a cell's button reaches the listener's onClickCell.
 */
public class ClubBenefitTurnsAdapter extends ClubListAdapter {

    /**
     * Same as ClubListAdapter: one layout for headers and cells, with no available or reserved
     * colours.
     */
    public ClubBenefitTurnsAdapter(Context context, List<? extends ClubListable> list, String colorClub, int resource) {
        super(context, list, colorClub, resource);
    }
}
