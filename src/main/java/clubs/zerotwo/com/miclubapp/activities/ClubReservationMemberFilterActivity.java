/*
 * Lets the user search club members by text and toggle them as guests of the reservation currently
 * held in the app context. init reads that reservation through mStrategy into mService, and
 * filterButton starts getMembers off the UI thread. getMembers stores the result in members, then
 * setListAdapter checks each member already among the reservation's guests and binds the list.
 * Checking a row either removes the guest at once or calls validateMember, which asks the server
 * and, on approval, calls addMember to attach them within the reservation's own limit. Pressing
 * back returns RESULT_OK with the starting intent.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Search of club members to add as guests of the reservation being made. A checked member is
 * added once the server accepts them for the service, date and hour; unchecking removes them.
 */
@EActivity(R.layout.activity_club_reservation_member_filter)
public class ClubReservationMemberFilterActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView textView;

    @ViewById
    EditViewSFUIDisplayThin filterText;

    @ViewById
    ListView listView;

    ClubReservation mService;
    List<ClubMember> members;
    ClubMemberFavoriteListAdapter mAdapter;

    @AfterViews
    void init() {
        // Copies the bound views into fields inherited from ClubTurnRerservationActivity, and does
        // so before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // mService stays null when no reservation is current; the label then keeps its layout text
        // and filterButton ignores every search.
        mService = getReservation();
        if (mService != null)
            textView.setText(Utils.getStringText(getString(R.string.reservation_guess_member_type), mService.labelMemberGuestRes));
    }

    protected ClubReservation getReservation() {
        // Also stores the strategy in the inherited mStrategy, so each call refreshes both the
        // strategy and the returned service.
        mStrategy = mContext.getCurrentReservation();
        return mStrategy == null ? null : mStrategy.getService();
    }

    @Click
    public void filterButton() {
        // An empty box or a missing reservation sends nothing; for example, pressing the button
        // with a blank field does no request.
        String text = filterText.getText().toString();
        if (mService != null && !TextUtils.isEmpty(text))
            getMembers(text);
    }

    @Background(id = "getMembers")
    public void getMembers(String text) {
        // showProgressDialog is posted to the main thread by the subclass, so calling it here from
        // the worker thread is allowed.
        showProgressDialog(true);
        try {
            // The query uses the logged-in member's id plus the reservation's service id and
            // associated-club id; a null reply is reported as the server not being found.
            members = service.getClubMembersFilter(text, mContext.getMemberInfo(null).idMember, mService.id, mService.idClubAssociatedReservation, "", "");
            if (members == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs on every path, including failures, so the progress view is hidden; after an
        // exception, members still holds the previous search's list, which is bound again.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (members == null)
            return;
        // The checked state comes from the reservation rather than from earlier rows, so guests
        // added before a new search show as checked.
        for (ClubMember member : members)
            member.isSelected = mService.findMemberGuessid(member.idMember) != null;
        // A new adapter is built for each search; the listener reads the members field by
        // position, so it relies on that field being the list this adapter shows.
        mAdapter = new ClubMemberFavoriteListAdapter(this, members, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
            // Favorite taps do nothing on this screen.
            @Override
            public void onClickFavorite(int position) {
            }

            @Override
            public void onClickCheck(int position) {
                ClubMember member = members.get(position);
                // Removing is local and immediate, while adding needs a server round trip.
                if (member.isSelected) {
                    mService.removeGuesMemberReservation(member);
                    member.isSelected = false;
                    mAdapter.notifyDataSetChanged();
                } else {
                    // isSelected becomes true only later in addMember, after approval, so the row
                    // stays unchecked while the check runs.
                    validateMember(member);
                }
            }

            @Override
            public void onClickParent(int position) {
                // A tap anywhere on the row acts like a tap on its check box.
                onClickCheck(position);
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * The server says whether the member can join the service at the reservation's date and hour.
     */
    @Background(id = "validateMember")
    public void validateMember(ClubMember member) {
        showProgressDialog(true);
        try {
            // True leads to addMember on the UI thread; false shows the not-allowed dialog and
            // leaves the member unchecked.
            if (service.isUserValidableForAdd(member.idMember, mService.dateSelected, mService.id, mService.idClubAssociatedReservation))
                addMember(member);
            else
                showDialogResponse(getString(R.string.reservation_member_not_allowed));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Hides the progress view on every path, including after a server or connection error.
        showProgressDialog(false);
    }

    @UiThread
    public void addMember(ClubMember member) {
        // A false return is shown as max_member_error, and the member stays unchecked.
        if (mService.addGuestMemberReservation(member)) {
            member.isSelected = true;
            mAdapter.notifyDataSetChanged();
        } else {
            showDialogResponse(getString(R.string.max_member_error));
        }
    }

    @Override
    public void onBackPressed() {
        // The reservation was changed in place through mService, so the caller gets only RESULT_OK
        // and the starting intent.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
