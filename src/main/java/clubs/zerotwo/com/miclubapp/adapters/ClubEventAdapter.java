package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;

import java.util.List;

/**
 * The events list: the compact cell ("Compacto") or the wide one, painted with the list colour
 * of the events configuration when there is one.
 */
public class ClubEventAdapter extends ClubListAdapter {

    public ClubEventAdapter(Context context, List<ClubEvents> events, String colorClub, String typeEventView, String colorCalendar, String typeCell) {
        // A non-empty calendar colour wins over the club colour. typeCell equal to
        // CELL_EVENT_COMPACT, ignoring case, picks the compact cell; any other value, null
        // included, picks the wide one.
        super(context, events, TextUtils.isEmpty(colorCalendar) ? colorClub : colorCalendar,
                ClubConstants.CELL_EVENT_COMPACT.equalsIgnoreCase(typeCell) ? R.layout.item_event_compact_cell : R.layout.item_event_cell);
    }
}
