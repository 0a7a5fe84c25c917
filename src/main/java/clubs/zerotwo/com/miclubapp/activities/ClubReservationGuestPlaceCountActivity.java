/*
 * Screen where the user picks how many guest places to book for the current reservation. init
 * reads the current reservation strategy from mContext and shows the club header. When the service
 * allows at least one guest place, init fills the list through setListAdapter with one row per
 * count from 1 to maxCountGuestPlace. Tapping a row stores the chosen count on the service and
 * advances the flow with the GUEST_PLACE_SELECTED state. Background tasks with id "getDates" are
 * cancelled when the screen stops or is destroyed.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_reservation_guest_place_count)
public class ClubReservationGuestPlaceCountActivity extends ClubTurnRerservationActivity {
    @AfterViews
    void init() {
        // Hands this screen's root layout and progress view to the fields inherited from
        // ClubTurnRerservationActivity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mStrategy = mContext.getCurrentReservation();
        // With no current reservation nothing is set up here, not even the row click listener.
        if (mStrategy != null) {
            ClubReservation service = mStrategy.getService();
            mService = service;
            // A service that is null or has an empty id still gets the club header, but with a
            // null logo and no list.
            if (service != null && !TextUtils.isEmpty(service.id)) {
                setupClubInfo(true, mService.logoReservation);
                personText = Utils.getStringText(getString(R.string.person), mService.labelGuestCount);
                // A maxCountGuestPlace of zero or less leaves the list without an adapter.
                if(mService.maxCountGuestPlace > 0){
                    setListAdapter();
                }
            }else {
                setupClubInfo(true, null);
            }
            // Registered whenever a strategy exists, even if no adapter was set; with no rows
            // there is nothing to tap.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    guestSelected(position);
                }
            });
        }
    }


    // Row at position N stands for N + 1 guest places
    private void guestSelected(int position) {
        // The count is written onto mService before nextStep, which receives only the state name.
        mService.maxCountGuestPlaceSelected = position + 1;
        nextStep(ClubReservationState.GUEST_PLACE_SELECTED.toString());
    }

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;


    @ViewById(R.id.parentLayout)
    RelativeLayout  parentLayout;

    @Bean
    ClubServiceClient service;

    ClubListAdapter mAdapter;
    ClubReservation mService;
    String personText;

    /**
     * Runs on the main thread: it hides the progress view, then builds one row per place count.
     * With maxCountGuestPlace 3 and label L, rows 0, 1 and 2 read "1 L", "2 L" and "3 L", which
     * matches guestSelected storing position + 1.
     */
    @UiThread
    public void setListAdapter(){
        showProgressDialog(false);
        List<ClubListable> clubListableList = new ArrayList<>();
        for (int i = 1; i <= mService.maxCountGuestPlace; i++){
            // The loop variable changes on each pass, so each row captures its own final copy for
            // getText2.
            final int finalI = i;
            ClubListable newPlaceElement = new ClubListable() {
                @Override
                public int getListCellType() {
                    return 0;
                }

                @Override
                public String getTag() {
                    return null;
                }

                @Override
                public boolean isListableAvailable() {
                    return false;
                }

                @Override
                public void setListableAvailable(boolean listableAvailable) {

                }

                @Override
                public String getText1() {
                    return null;
                }

                @Override
                public String getText2() {
                    // Only text2 carries content; the other text and image getters return null,
                    // and the setters ignore their input.
                    return finalI + " " + personText;
                }

                @Override
                public String getText3() {
                    return null;
                }

                @Override
                public String getText4() {
                    return null;
                }

                @Override
                public String getImage() {
                    return null;
                }

                @Override
                public String getAvalaibleText() {
                    return null;
                }

                @Override
                public String getReservedText() {
                    return null;
                }

                @Override
                public String getTextButton2Text() {
                    return null;
                }

                @Override
                public boolean isButton2Available() {
                    return true;
                }

                @Override
                public void setButton2Text(String button2Text) {

                }

                @Override
                public void setListCellType(int listCellType) {

                }

                @Override
                public void setText3(String s) {

                }
            };
            clubListableList.add(newPlaceElement);
        }
        // colorClub is inherited; each row is inflated from item_guest_place_cell.
        mAdapter = new ClubListAdapter(this, clubListableList, colorClub , R.layout.item_guest_place_cell);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background task registered under "getDates", interrupting it if it is
        // running; onStop does the same, so such a task also ends when the screen leaves view.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getDates", true);
    }
}
