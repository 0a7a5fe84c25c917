/*
 * Adds a waiting-list button to each row of the status colour list. Its taps are forwarded, by
 * position, to a listener set after construction.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.view.View;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import java.util.List;

/**
 * ClubStatusColorListAdapter whose reserved rows offer the waiting list (button1) when the
 * service allows it.
 */
public class ClubStatusColorListWLAdapter extends ClubStatusColorListAdapter {

    public interface ClubListWLSectionListener {
        void onClickCell(int position);
    }

    /**
     * Fixed for the adapter's life: when false, button1 stays hidden on every row whatever its
     * state.
     */
    private final boolean allowWaitingList;
    private ClubListWLSectionListener listenerDate;

    public ClubStatusColorListWLAdapter(Context context, List<? extends ClubListable> list, String colorClub,
                                        int bcgReservedColor, int textReservedColor, int bcgAvailabeColor,
                                        String availableText, String reservedText, int resource, boolean allowWaitingList) {
        super(context, list, colorClub, bcgReservedColor, textReservedColor, bcgAvailabeColor, availableText, reservedText, resource);
        this.allowWaitingList = allowWaitingList;
    }

    public void setListenerDate(ClubListWLSectionListener listenerDate) {
        this.listenerDate = listenerDate;
    }

    @Override
    protected void bindView(ClubListHolder holder, ClubListable listable, final int position) {
        super.bindView(holder, listable, position);
        if (holder.button1 != null) {
            // Example: with allowWaitingList true, a row whose isListableAvailable is false shows
            // the button and an available row hides it. Visibility is set on every bind so
            // recycled rows are reset.
            holder.button1.setVisibility(allowWaitingList && !listable.isListableAvailable() ? View.VISIBLE : View.GONE);
            holder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setListenerDate may be called after
                    // rows are bound; with none set the tap does nothing.
                    if (listenerDate != null) {
                        listenerDate.onClickCell(position);
                    }
                }
            });
        }
    }
}
