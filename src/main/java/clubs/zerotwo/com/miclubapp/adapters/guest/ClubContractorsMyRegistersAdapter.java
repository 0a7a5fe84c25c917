/*
 * Shows the member's contractor authorizations with exactly the binding of
 * ClubAccessMyRegistersAdapter. Its listener interface adds no methods, so any implementation can
 * be given to the inherited setListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.guest;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * The member's contractor authorizations, shown as ClubAccessMyRegistersAdapter shows the guests'.
 */
public class ClubContractorsMyRegistersAdapter extends ClubAccessMyRegistersAdapter {

    public interface ClubContractorsMyRegistersListener extends ClubAccessMyRegistersListener {
    }

    public ClubContractorsMyRegistersAdapter(Context context, List<? extends ClubListable> list, String colorClub,
                                             int resourceHeader, int resourceCell) {
        super(context, list, colorClub, resourceHeader, resourceCell);
    }
}
