/*
 * Lists bookable hours for a reservation service with no element to choose, on the date held by
 * the current reservation strategy. init copies the service from the strategy, shows the date and
 * starts getHours. getHours fetches hours on a background thread and passes them to setListAdapter
 * on the UI thread. Tapping an available hour copies its limits into the service and moves to the
 * hour-selected step; tapping an unavailable hour shows an alert or loads its reservation. A
 * waiting-list tap opens a confirmation screen, and an OK result from it ends the reservation
 * flow.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListWLAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationHourWithoutElementActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    TextViewSFUIDisplayThin tDate;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;

    /**
     * Request code used to recognise the waiting-list screen's result in onActivityResult.
     */
    private static final int WAITING_LIST_PARAM = 30000;

    ClubStatusColorListWLAdapter mAdapter;
    /**
     * Null until a fetch succeeds, or after the service returns null; onRestart uses null to
     * decide whether to fetch again.
     */
    List<ClubResHour> hours;
    ClubReservation mService;
    String dateSelected;
    int indexSelected;

    /**
     * Runs once views are bound. With no current strategy, nothing loads and taps are not handled.
     * With an empty service id, the listener is still set but no date is shown and no hours are
     * fetched.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                dateSelected = mService.dateSelected;
                tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
                getHours();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Ignores taps that arrive before hours have loaded.
                    if (hours != null && hours.get(i) != null) {
                        if (hours.get(i).isListableAvailable()) {
                            // The hour's member and guest counts, minimums and repeat settings go
                            // into the shared service, so the next step reads them from there.
                            mService.dateSelected = dateSelected;
                            mService.hourSelected = hours.get(i);
                            mService.guestNumber = hours.get(i).guestNumber;
                            mService.membersNumber = hours.get(i).membersNumber;
                            mService.idRepeatReservation = hours.get(i).idRepeatReservation;
                            mService.repeatReservation = hours.get(i).repeatReservation;
                            mService.guestNumberMin = hours.get(i).guestNumberMin;
                            mService.membersNumberMin = hours.get(i).membersNumberMin;

                            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                        } else {
                            // The configured alert takes priority; only without one does a
                            // reserved hour with an id load that reservation's details, passing
                            // reservedShowText as the second argument.
                            if (Utils.checkShowServiceField(hours.get(i).showNotAvalaibleAlert)) {
                                showDialogResponse(hours.get(i).textNotAvalaibleAlert);
                            } else if (!TextUtils.isEmpty(hours.get(i).idReservation)) {
                                getReservations(hours.get(i).idReservation, hours.get(i).reservedShowText);
                            }
                        }
                    }
                }
            });
        }
    }

    @Background
    public void getHours() {
        // With no date nothing happens at all: no progress, no fetch and no adapter update.
        if (!TextUtils.isEmpty(dateSelected)) {
            showProgressDialog(true);
            try {
                // The turn type id is sent when one is selected; otherwise an empty string goes in
                // its place.
                if (mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id)) {
                    hours = service.getHoursWithoutElementService(mService.id, dateSelected, mService.userSetMaxTurns, mService.mTurnTypeSelected.id, mService.idClubAssociatedReservation);
                } else {
                    hours = service.getHoursWithoutElementService(mService.id, dateSelected, mService.userSetMaxTurns, "", mService.idClubAssociatedReservation);
                }
                // A null result counts as the server not being found; setListAdapter then clears
                // the list.
                if (hours == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException e) {
                showDialogResponse(e.getMessage());
            }
            // Also runs after the catch blocks, so the progress indicator is hidden on every path.
            // After an exception, hours is not reassigned.
            setListAdapter();
        }
    }

    @UiThread
    public void setListAdapter() {
        // Hides progress before branching, so both the empty and the filled list end the loading
        // state.
        showProgressDialog(false);
        if (hours == null) {
            listView.setAdapter(null);
        } else {
            // The adapter gets the club colour, the grey and white cell colours, the available and
            // reserved labels, the cell layout and whether the service allows waiting lists.
            mAdapter = new ClubStatusColorListWLAdapter(ClubReservationHourWithoutElementActivity.this, hours, colorClub,
                    getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved), R.layout.item_hour_cell_wl, mService.isAllowWaitingList);

            // Handles the adapter's waiting-list action, which is separate from the row taps
            // handled in init.
            mAdapter.setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
                @Override
                public void onClickCell(int index) {
                    if (hours != null && hours.get(index) != null) {
                        Intent intent = new Intent(ClubReservationHourWithoutElementActivity.this, ConfirmWaitingListActivity_.class);
                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                        // Start and end hour are both the tapped hour, so the waiting-list request
                        // covers one slot.
                        intent.putExtra("PARAM_INIT_HOUR", hours.get(index).hour);
                        intent.putExtra("PARAM_END_HOUR", hours.get(index).hour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_ELEMENT_SERVICE", "");
                        // Without a reservation member, the logged-in member is sent.
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);

                        // Every loaded hour label is sent, not only the tapped one, so the
                        // confirmation screen can offer the other hours.
                        ArrayList<String> hours_list = new ArrayList<String>();
                        for (ClubResHour hour : hours) {
                            hours_list.add(hour.hour);
                            intent.putExtra("PARAM_HOURS", hours_list);
                        }

                        startActivityForResult(intent, WAITING_LIST_PARAM);
                    }
                }
            });

            listView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running "getHours" tasks, interrupting them if needed, so a fetch does
        // not keep running after the screen is gone; onStop does the same.
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getHours", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when no list is loaded, for example after onStop cancelled a fetch
        // before it finished.
        if (hours == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getHours();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code is left to the superclass call above.
        if (resultCode == RESULT_OK && requestCode == WAITING_LIST_PARAM) {
            nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
        }
    }
}
