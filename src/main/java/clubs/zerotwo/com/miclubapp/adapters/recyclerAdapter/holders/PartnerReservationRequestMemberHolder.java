/*
 * Binds one PartnersMyReservationData to a request row, writing the member's name and state.
 * Accept, reject and delete are wired on every bind, whatever the state. Each passes the item to
 * its own listener method, and the holder itself neither changes the item nor hides any button.
 * Only parentLayout may be missing from the layout; the other views must be there, or setData
 * throws NullPointerException.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersMyReservationData;

/**
 * Row of a member asking to join one of the member's reservations, with accept, reject and
 * delete buttons.
 */
public class PartnerReservationRequestMemberHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onDeleteReservation(PartnersMyReservationData item);

        void onRejectReservation(PartnersMyReservationData item);

        void onAcceptReservation(PartnersMyReservationData item);
    }

    TextView name;
    TextView state;
    View acceptButton;
    View rejectButton;
    View deleteButton;
    ViewGroup parentLayout;

    public PartnerReservationRequestMemberHolder(View view) {
        super(view);
        name = view.findViewById(R.id.name);
        state = view.findViewById(R.id.state);
        acceptButton = view.findViewById(R.id.acceptButton);
        rejectButton = view.findViewById(R.id.rejectButton);
        deleteButton = view.findViewById(R.id.deleteButton);
        parentLayout = view.findViewById(R.id.parentLayout);
    }

    public void setData(Context context, String colorClub, final PartnersMyReservationData item, final OnItemListener listener) {
        name.setText(item.nameMember);
        state.setText(item.state);
        // Listeners are replaced on each bind, so the buttons act on the item the reused row shows
        // now.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAcceptReservation(item);
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRejectReservation(item);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteReservation(item);
            }
        });
        // Painted with the club colour only when the layout has a parent view.
        if (parentLayout != null)
            Utils.setColor(parentLayout, colorClub);
    }
}
