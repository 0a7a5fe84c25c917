/*
 * Shows one chosen guest in a row. setData puts the guest's name on screen and wires the delete
 * button to give that same guest back to the listener, which does the actual removal.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.adapters;

import android.view.View;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

/**
 * Row of a guest chosen for a timetable reservation, with a button to take it out.
 */
public class RTTGuestHolder extends ClubBaseHolder {

    /**
     * The holder only reports which guest was tapped; the listener's owner changes the list.
     */
    public interface OnItemListener {
        void onClickDelete(ReservationsTimeTableGuest item);
    }

    TextView name;
    View deleteButton;

    public RTTGuestHolder(View view) {
        super(view);
        name = view.findViewById(R.id.name);
        deleteButton = view.findViewById(R.id.deleteButton);
    }

    /**
     * Runs on each bind and replaces the click listener each time, so a recycled row reports the
     * guest it now shows.
     */
    public void setData(String colorClub, final ReservationsTimeTableGuest guest, final OnItemListener listener) {
        name.setText(guest.name);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickDelete(guest);
            }
        });
    }
}
