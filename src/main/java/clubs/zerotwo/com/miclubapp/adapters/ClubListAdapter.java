package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * ClubListSectionsAdapter with a single row layout and no available/reserved styling.
 */
public class ClubListAdapter extends ClubListSectionsAdapter {

    public ClubListAdapter(Context context, List<? extends ClubListable> list, String colorClub, int resource) {
        // Headers and cells share one layout. Zero colours switch off available and reserved
        // styling, and null texts leave text3 untouched.
        super(context, list, colorClub, resource, resource, 0, 0, 0, null, null);
    }
}
