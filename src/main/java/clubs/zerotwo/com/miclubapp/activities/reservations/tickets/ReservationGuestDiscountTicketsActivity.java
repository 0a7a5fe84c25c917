/*
 * Lets the user attach a discount ticket to each external guest of the current reservation. init
 * binds the layout to the base-class fields and takes the service from the current reservation. If
 * that service exists, it calls cleanTicketsExternalGuest and starts getTickets in the background.
 * getTickets loads the available tickets and then builds the list adapter on the UI thread, and
 * setAdapter fills guestList from the service's guestExternList. Adding a ticket offers only
 * tickets that no guest holds yet, deleting clears the guest's ticket, and the send button
 * advances the reservation with the DISCOUNT_TICKETS_SELECTED state.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.tickets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestTicketHolder;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.UiThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReservationGuestDiscountTicketsActivity extends ClubTurnRerservationActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayoutres)
    ViewGroup parentLayoutres;

    @ViewById(R.id.recyclerGuestList)
    RecyclerView recyclerGuestList;

    @ViewById(R.id.textView)
    TextView textView;

    @ViewById(R.id.timerTextView)
    TextView timerTextView;

    @ViewById(R.id.textView2)
    TextView textView2;

    /**
     * The adapter is built over guestList itself, so setAdapter refills that same list in place
     * instead of replacing it.
     */
    RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestTicketHolder> mAdapter;

    ArrayList<ClubReservationMember> guestList;

    ClubReservation mService;

    List<TicketDiscount> discountTickets;

    @AfterViews
    void init() {

        // The base class uses these fields for its layout and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        guestList = new ArrayList<>();

        mStrategy = mContext.getCurrentReservation();

        // getTickets starts only when both a current reservation and its service exist, so later
        // code that reads mService is reached only with a non-null service.
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                mService.cleanTicketsExternalGuest();
                getTickets();
            }
        }

        parentLayoutres.setVisibility(View.VISIBLE);
        mTurnTimerTextView = timerTextView;

        if (mService != null) {
            // The header and label combine localized strings with the service's ticket texts;
            // without a service the layout's own text stays.
            textView.setText(Utils.getStringText(getString(R.string.select_discount_tickets_reservations), mService.headerDiscountTickets));
            textView2.setText(Utils.getStringText(getString(R.string.select), mService.labelDiscountTickets));
        }
    }

    @Background
    public void getTickets() {

        showProgressDialog(true);

        try {
            // If any of the three caught exceptions occurs, discountTickets keeps its earlier
            // value (null on the first load), and addTicket then returns without showing anything.
            discountTickets = service.getTicketsServiceReservation(mService.id, mService.memberReservation.idMember, mService.idClubAssociatedReservation);
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);

        // The adapter is built even after a failed load, so the guests are still listed.
        setupAdapter();
    }

    /**
     * Does nothing until setupAdapter has assigned mAdapter.
     */
    public void setAdapter() {
        if (mAdapter != null) {
            if (guestList != null) {
                guestList.clear();
            }

            if (mService.guestExternList != null) {
                for (ClubReservationMember member : mService.guestExternList) {
                    guestList.add(member);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    public void setupAdapter() {
        // setup adapter

        mAdapter = new RecyclerFilterAdapter<ClubReservationMember, ClubReservationGuestTicketHolder>(guestList, R.layout.item_ticket_reservation_cell, ClubReservationGuestTicketHolder.class) {
            @Override
            protected void populateViewHolder(ClubReservationGuestTicketHolder holder, ClubReservationMember member, int position) {

                holder.setData(ReservationGuestDiscountTicketsActivity.this.colorClub, member, new ClubReservationGuestTicketHolder.OnItemListener() {

                    @Override
                    public void onItemAddTicket(ClubReservationMember member) {
                        ReservationGuestDiscountTicketsActivity.this.addTicket(member);
                    }

                    @Override
                    public void onDeleteTicket(ClubReservationMember member) {
                        ReservationGuestDiscountTicketsActivity.this.deleteTicket(member);
                    }
                });
            }
        };

        recyclerGuestList.setAdapter(mAdapter);

        setAdapter();
    }

    private void addTicket(final ClubReservationMember guest) {

        if (this.discountTickets == null) {
            return;
        }

        boolean selected;
        final List<TicketDiscount> discountTicketsAvalaibles = new ArrayList<>();

        // When the service has no guest list, no ticket is added to the available list and the
        // max-tickets message is shown.
        if (mService.guestExternList != null) {
            for (TicketDiscount discount : this.discountTickets) {
                selected = false;
                for (ClubReservationMember guestMember : mService.guestExternList) {
                    // A ticket counts as taken when any guest, including this one, holds a ticket
                    // with the same id, compared case-insensitively. Example: tickets A, B and C
                    // with guest 1 holding A, so guest 2 is offered B and C.
                    if (guestMember.ticketSelected != null && guestMember.ticketSelected.id.equalsIgnoreCase(discount.id)) {
                        selected = true;
                        break;
                    }
                }

                if (!selected) {
                    discountTicketsAvalaibles.add(discount);
                }
            }
        }

        // An empty list means every loaded ticket is already held by a guest.
        if (discountTicketsAvalaibles.size() == 0) {
            showDialogResponse(getString(R.string.max_tickets_added));
            return;
        }

        final String[] choices = new String[discountTicketsAvalaibles.size()];

        for (int i = 0; i < discountTicketsAvalaibles.size(); i++) {
            choices[i] = discountTicketsAvalaibles.get(i).getStringformat();
        }

        showListChoiceDialog(choices, 0, Utils.getStringText(getString(R.string.select), mService.labelDiscountTickets), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {

                if (ReservationGuestDiscountTicketsActivity.this.mService != null) {
                    // position indexes the same list the choices were built from, so the chosen
                    // label maps to its ticket. Choosing again replaces the guest's earlier
                    // ticket, which frees it for other guests.
                    guest.ticketSelected = discountTicketsAvalaibles.get(position);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void deleteTicket(final ClubReservationMember guest) {
        // Clearing the ticket makes it available again the next time addTicket builds its list.
        guest.ticketSelected = null;
        mAdapter.notifyDataSetChanged();
    }

    @Click(R.id.sendButton)
    public void sendButton() {
        nextStep(ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString());
    }
}
