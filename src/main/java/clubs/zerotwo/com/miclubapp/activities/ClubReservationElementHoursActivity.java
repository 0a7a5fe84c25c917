/*
 * Shows the bookable hours of the selected element of the current reservation service, one day at
 * a time. init() reads the member and the current reservation strategy from mContext, sets the
 * first date to the server date plus minDays, and loads hours. The arrow buttons move the date one
 * day within maxDays. getHours fetches on a serial background task into the shared hours field,
 * and setListAdapter rebuilds the list on the main thread. Tapping an available hour copies its
 * limits into the service and advances the flow. A wait-list cell opens
 * ConfirmWaitingListActivity_, and an OK result from it finishes the reservation.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubStatusColorListWLAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationElementHoursActivity extends ClubTurnRerservationActivity {

    /**
     * Request code that marks the wait-list screen's result in onActivityResult.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    ClubReservation mService;
    ClubMember member;
    ListView listView;

    RelativeLayout parentLayout;
    ImageView bLeft, bRigth;
    TextViewSFUIDisplayThin tDate;
    String dateSelected;
    View mServiceProgressView;
    ClubStatusColorListWLAdapter mAdapter;
    /**
     * Written by the background loader and read on the main thread by the adapter and the click
     * handlers; null means no list has loaded.
     */
    List<ClubResHour> hours;
    /**
     * Day offset from the first bookable date, kept between 0 and maxDays - 1 by setDateTo.
     */
    int indexSelected;


    void init() {

        // Hands this screen's layout and progress view to the parent fields before setupClubInfo,
        // which relies on them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        this.member = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();

        // Without a current strategy nothing loads and the list has no click listener.
        if (mStrategy != null) {

            mService = mStrategy.getService();
            if (mService != null && !TextUtils.isEmpty(mService.id)) {
                // Example: with minDays 2, the first date shown is two days after the server date
                // in the service's GMT, and indexSelected stays 0. The right arrow is shown only
                // when maxDays is above zero.
                dateSelected = addDayToDate(getServerDateFormat(mService.GMT), mService.minDays);
                tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
                if (mService.maxDays > 0) {
                    bRigth.setVisibility(View.VISIBLE);
                }
                if (mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)) {
                    // Cancels any queued or running load first, so an older result cannot
                    // overwrite this one.
                    BackgroundExecutor.cancelAll("getHours", true);
                    getHours();
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (hours != null && hours.get(pos) != null) {
                        // An available hour copies its guest and member limits and its repeat
                        // settings into the shared service, then moves to ELEMENT_HOUR_SELECTED.
                        // Otherwise the hour's alert text is shown if its flag allows it, or else
                        // its reservation details are fetched when it has a reservation id.
                        if (hours.get(pos).isListableAvailable()) {
                            mService.dateSelected = dateSelected;
                            mService.hourSelected = hours.get(pos);
                            mService.guestNumber = hours.get(pos).guestNumber;
                            mService.membersNumber = hours.get(pos).membersNumber;
                            mService.guestNumberMin = hours.get(pos).guestNumberMin;
                            mService.membersNumberMin = hours.get(pos).membersNumberMin;
                            mService.idRepeatReservation = hours.get(pos).idRepeatReservation;
                            mService.repeatReservation = hours.get(pos).repeatReservation;
                            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                        } else if (Utils.checkShowServiceField(hours.get(pos).showNotAvalaibleAlert)) {
                            showDialogResponse(hours.get(pos).textNotAvalaibleAlert);
                        } else {
                            if (!TextUtils.isEmpty(hours.get(pos).idReservation)) {
                                getReservations(hours.get(pos).idReservation, hours.get(pos).reservedShowText);
                            }
                        }
                    }
                }
            });
        }
    }

    @Click()
    public void bLeft() {
        // Example: at indexSelected 0 the new index is -1, which setDateTo rejects, so the date
        // does not change.
        setDateTo(indexSelected - 1,-1);
    }

    @Click()
    public void bRigth() {
        setDateTo(indexSelected + 1,+1);
    }

    // Moves the selected date by the given number of days, within the service's allowed range.
    private void setDateTo(int index, int add) {

        if (mService == null) return;
        // Example: with maxDays 3, only indices 0, 1 and 2 are accepted. At 2 the right arrow is
        // hidden, and at 0 the left arrow is hidden.
        if (index < 0 || index >= mService.maxDays) return;
        indexSelected = index;

        bLeft.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        bRigth.setVisibility(index == mService.maxDays - 1 ? View.GONE : View.VISIBLE);

        BackgroundExecutor.cancelAll("getHours", true);

        // Shifts the shown date by one day rather than recomputing it from the index, so the date
        // and the index stay aligned because each moves by one.
        dateSelected = addDayToDate(dateSelected, add);
        tDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
        getHours();

    }

    /**
     * The serial "getHours" runs loads one after another, and the id lets cancelAll stop them.
     */
    @Background(serial = "getHours", id = "getHours")
    public void getHours() {
        if (!TextUtils.isEmpty(dateSelected)) {
            showProgressDialog(true);
            // Cleared first so that a failed fetch leaves the list empty instead of showing the
            // previous day.
            hours = null;
            try {
                hours = service.getHoursElementService(mService.id,
                        mService.elementSelected.id, dateSelected, member.idMember, mService.idClubAssociatedReservation);
                if (hours == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (IOException | ClubServiceClient.TimeOutException e) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (ClubServiceClient.ServerDataException se) {
                showDialogResponse(se.getMessage());
            }
            // Always reached, even after an error, so that the progress view is hidden and the
            // list is reset.
            setListAdapter();
        }
    }

    @UiThread()
    public void setListAdapter() {
        showProgressDialog(false);
        if (hours == null) {
            listView.setAdapter(null);
        } else {
            // The last argument, isAllowWaitingList, controls the adapter's wait-list cells, and
            // tapping one of them calls onClickCell.
            mAdapter = new ClubStatusColorListWLAdapter(ClubReservationElementHoursActivity.this, hours,
                    colorClub, getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text),
                    getString(R.string.reservation_available),
                    getString(R.string.reservation_reserved), R.layout.item_hour_cell_wl,mService.isAllowWaitingList);
            mAdapter.setListenerDate(new ClubStatusColorListWLAdapter.ClubListWLSectionListener() {
                @Override
                public void onClickCell(int position) {
                    if (hours != null && hours.get(position) != null) {
                        Intent intent = new Intent(ClubReservationElementHoursActivity.this, ConfirmWaitingListActivity_.class);
                        intent.putExtra("PARAM_TYPE_WL", "Reserva");
                        intent.putExtra("PARAM_END_DATE", dateSelected);
                        intent.putExtra("PARAM_INIT_HOUR", hours.get(position).hour);
                        intent.putExtra("PARAM_END_HOUR", hours.get(position).hour);
                        intent.putExtra("PARAM_ID_SERVICE", mService.id);
                        intent.putExtra("PARAM_ID_ELEMENT_SERVICE", mService.elementSelected.getId());
                        // Uses the member the reservation is being made for when one is set;
                        // otherwise it uses the logged-in member.
                        intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE", mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
                        intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS",mService.allowShowWaitingListAll);
                        intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS",mService.labelShowWaitingListAll);
                        ArrayList<String> hs = new ArrayList<>();
                        // PARAM_HOURS carries every hour label of the day, not only the tapped
                        // one.
                        for (ClubResHour hour : hours) {
                            hs.add(hour.hour);
                            intent.putExtra("PARAM_HOURS", hs);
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
        // Stops pending loads so that no result arrives after the screen is gone. onStop does the
        // same for a hidden screen.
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
        // Reloads only when no list is held, for example when onStop cancelled a load before it
        // finished.
        if (hours == null && mService != null && !TextUtils.isEmpty(mService.id) &&
                mService.elementSelected != null && !TextUtils.isEmpty(mService.elementSelected.id)) {
            getHours();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the wait-list screen finishes the flow; other results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == WAITING_LIST_PARAM){
            nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
        }
    }
}
