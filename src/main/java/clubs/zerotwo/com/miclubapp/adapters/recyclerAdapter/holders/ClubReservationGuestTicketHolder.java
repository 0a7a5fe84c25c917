/*
 * Binds a ClubReservationMember to a ticket row showing its external description and the chosen
 * ticket's text. A delete button is shown only while a ticket is set. The add button is always
 * shown, and both buttons only hand the member to the listener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

/**
 * A guest of a reservation and the discount ticket given to it: a button chooses one, the other
 * takes it away.
 */
public class ClubReservationGuestTicketHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemAddTicket(ClubReservationMember member);

        void onDeleteTicket(ClubReservationMember member);
    }

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    Button button1;
    ImageButton imageButton;

    public ClubReservationGuestTicketHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        button1 = view.findViewById(R.id.button1);
        imageButton = view.findViewById(R.id.imageButton);
    }

    public void setData(String colorClub, final ClubReservationMember member, final OnItemListener listener) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(member.getExternalTextDesc());
        // ticketSelected decides both the ticket text and the delete button, so they appear and
        // vanish together.
        boolean withTicket = member.ticketSelected != null;
        title2.setVisibility(withTicket ? View.VISIBLE : View.GONE);
        // Cleared when there is no ticket, so a reused row shows no earlier ticket.
        title2.setText(withTicket ? member.ticketSelected.getStringformat() : "");
        imageButton.setVisibility(withTicket ? View.VISIBLE : View.GONE);
        button1.setOnClickListener(v -> listener.onItemAddTicket(member));
        imageButton.setOnClickListener(v -> listener.onDeleteTicket(member));
    }
}
