/*
 * Adds to the shared list binding for the member's event inscriptions only the visibility of the
 * remove button, read from each ClubMyEvent.
 */
package clubs.zerotwo.com.miclubapp.adapters.events;

import android.content.Context;
import android.view.View;

import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;

import java.util.List;

/**
 * The member's inscriptions; the remove button (button1) is hidden where the server forbids
 * removing the inscription.
 */
public class ClubMyEventsAdapter extends ClubListAdapter {

    public ClubMyEventsAdapter(Context context, List<ClubMyEvent> list, String colorClub, int resource) {
        super(context, list, colorClub, resource);
    }

    @Override
    protected void bindView(ClubListHolder holder, ClubListable listable, int position) {
        super.bindView(holder, listable, position);
        if (holder.button1 != null) {
            // The cast needs every item to be a ClubMyEvent, as the constructor's list type
            // ensures. When Utils.checkShowServiceField accepts the flag the button is gone,
            // otherwise it is shown; this is set on each bind.
            boolean hideDelete = Utils.checkShowServiceField(((ClubMyEvent) listable).hideDeleteRegistration);
            holder.button1.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        }
    }
}
