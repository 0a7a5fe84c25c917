/*
 * Searches club members by text for the selected raffle service and date, then shows them with a
 * check mark on those already in the shared guest list. The filter button starts getMembers in the
 * background, which fills members and then sets the list adapter. Checking a row adds or removes
 * that member in the module context, and back returns RESULT_OK to the caller.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListMemberListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubMemberFavoriteListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Search of members who may join the raffle application as guests; checking one adds it to the
 * application, unchecking removes it.
 */
@EActivity(R.layout.activity_raffle_member_filter)
public class RaffleMemberFilterActivity extends RaffleTurnActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    EditViewSFUIDisplayThin filterText;

    @ViewById
    ListView listView;

    List<ClubMember> members;
    ClubMemberFavoriteListAdapter mAdapter;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
    }

    @Click
    public void filterButton() {
        // A search runs only with a selected raffle service, a selected date and non-empty text;
        // otherwise the tap does nothing.
        String text = filterText.getText().toString();
        if (mService != null && moduleContext.getDateSelected() != null && !TextUtils.isEmpty(text))
            getMembers(text);
    }

    @Background(id = "getMembers")
    public void getMembers(String text) {
        showProgressDialog(true);
        try {
            // On an exception members keeps its previous result, so setListAdapter below shows the
            // last list again.
            members = service.getClubMembersRaffleFilter(text, mService.id, moduleContext.getDateSelected().date);
            if (members == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Progress is hidden and the adapter refreshed on every path, success or error.
        showProgressDialog(false);
        setListAdapter();
    }

    /**
     * Linear search of the module's guest list by member id; guests with no id never match, and a
     * null list gives null.
     */
    private ClubReservationMember findGuest(ClubMember member) {
        if (moduleContext.guestMemberList != null) {
            for (ClubReservationMember guest : moduleContext.guestMemberList) {
                if (guest.idMember != null && guest.idMember.equals(member.idMember))
                    return guest;
            }
        }
        return null;
    }

    @UiThread
    public void setListAdapter() {
        if (members == null)
            return;
        // Check marks are recomputed from the guest list each time, so choices made in earlier
        // searches still show.
        for (ClubMember member : members)
            member.isSelected = findGuest(member) != null;
        mAdapter = new ClubMemberFavoriteListAdapter(this, members, colorClub, R.layout.item_member_cell, new ClubListMemberListener() {
            @Override
            public void onClickFavorite(int position) {
            }

            @Override
            public void onClickCheck(int position) {
                ClubMember member = members.get(position);
                ClubReservationMember guest = findGuest(member);
                // Toggles membership: for example, a member who is already a guest is removed and
                // isSelected becomes false, because guest was found.
                if (guest != null)
                    moduleContext.removeGuesMemberReservation(guest);
                else
                    moduleContext.addGuestMemberReservation(member);
                member.isSelected = guest == null;
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickParent(int position) {
                // Tapping anywhere on the row acts like tapping its check box.
                onClickCheck(position);
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Returns the launching intent unchanged with RESULT_OK; the chosen guests are kept in the
        // shared module context, not in the result.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
