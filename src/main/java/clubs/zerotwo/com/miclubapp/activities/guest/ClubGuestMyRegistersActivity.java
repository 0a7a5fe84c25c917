/*
 * Lists the signed-in member's guest invitations and lets the member cancel one. init wires the
 * row tap and starts the first load. getGuests fetches the invitations into guests, and
 * setListAdapter turns them into one text row each, so row positions match list indexes. A tap
 * goes through confirmCancel to cancelInvitation, which sends the cancel request and then calls
 * getGuests again to reload. The service calls block, and the subclass
 * ClubGuestMyRegistersActivity_ runs them off the main thread.
 */
package clubs.zerotwo.com.miclubapp.activities.guest;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's guest invitations (date, name, document and state); a tap offers to cancel one.
 */
public class ClubGuestMyRegistersActivity extends ClubesActivity {

    /**
     * Action name sent with every cancel request.
     */
    String serverActionCancelGuest = "cancelarinvitacion";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;
    List<ClubGuestMember> guests;

    /**
     * Runs once the views are bound, and hands them to the inherited layout and progress fields
     * before anything shows progress.
     */
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Position indexes guests directly, which holds because setListAdapter builds exactly one
        // row per guest, in list order.
        listView.setOnItemClickListener((parent, view, position, id) -> confirmCancel(guests.get(position)));
        getGuests();
    }

    public void getGuests() {
        showProgressDialog(true);
        try {
            // On failure guests keeps its previous value, so the list is redrawn from the last
            // good load, or stays empty when none came.
            guests = service.getMemberGuests(this, mContext.getMemberInfo(null).idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        List<String> rows = new ArrayList<>();
        if (guests != null) {
            for (ClubGuestMember guest : guests) {
                // A null state is passed as an empty string so the row does not show the word
                // null.
                rows.add(getString(R.string.guest_register_row, Utils.getvisualFormatDate(guest.entryDate, Utils.FORMAT_DATE),
                        guest.name, guest.document, guest.state == null ? "" : guest.state));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_access_text_cell, R.id.title1, rows));
    }

    private void confirmCancel(final ClubGuestMember guest) {
        showMessageTwoButton(getString(R.string.access_delete_guest_access), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        cancelInvitation(guest.idInvitation);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void cancelInvitation(String idInvitation) {
        showProgressDialog(true);
        try {
            ClubServerResponse response = service.cancelGuestInvitation(mContext.getMemberInfo(null).idMember, idInvitation, serverActionCancelGuest);
            // Only a non-empty server message is shown; either way the list is reloaded below.
            if (response != null && !TextUtils.isEmpty(response.message)) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reloading also hides the progress view turned on above, since getGuests ends with
        // showProgressDialog(false).
        getGuests();
    }
}
