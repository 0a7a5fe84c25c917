/*
 * Lists the associated services of the current multiple reservation. When one is tapped, it
 * creates a new reservation for that service, which takes the previous reservation's server
 * action, member and associated club, makes it the strategy's current reservation and moves the
 * flow on. init fills the list only when mContext holds a ClubReservationMultipleStrategy whose
 * associated services are not null.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Picks the next associated service of a multiple reservation. When the services share one date,
 * the new reservation keeps the date of the previous one and starts after the date step.
 */
@EActivity(R.layout.activity_club_reservation_multiple_select)
public class ClubReservationMultipleSelectActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    ClubReservationMultipleStrategy mMultipleStrategy;
    /**
     * The same list the adapter shows, so a tapped position maps straight to its service.
     */
    List<ClubResService> services;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        if (mContext.getCurrentReservation() instanceof ClubReservationMultipleStrategy) {
            mMultipleStrategy = (ClubReservationMultipleStrategy) mContext.getCurrentReservation();
            mStrategy = mMultipleStrategy;
            services = mMultipleStrategy.getmAssociatedReservations();
            if (services != null) {
                listView.setAdapter(new ClubListAdapter(this, services, colorClub, R.layout.simple_item_text_cell));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startReservation(services.get(position));
                    }
                });
            }
        }
    }

    private void startReservation(ClubResService resService) {
        // getService returns the reservation being continued, and its fields seed the new one.
        ClubReservation previous = mMultipleStrategy.getService();
        ClubReservation reservation = Utils.createReservationObjectFromService(resService, previous.serverAction,
                previous.memberReservation, previous.idClubAssociatedReservation, previous.nameClubAssociated);
        reservation.allowExpandList = resService.isAllowExpandList();
        // Set before nextStep so that the next step works on the new reservation.
        mMultipleStrategy.setCurrentReservation(reservation);
        // When date selection is not allowed, the new reservation copies the previous date and
        // skips to element selection. The assignment still takes effect after
        // setCurrentReservation because it changes the same object.
        if (mMultipleStrategy.isAllowDateSelection()) {
            mMultipleStrategy.nextStep(this, ClubReservationState.DATE_SELECTION.toString());
        } else {
            reservation.dateSelected = previous.dateSelected;
            mMultipleStrategy.nextStep(this, ClubReservationState.ELEMENT_DATE_SELECTION.toString());
        }
        // Closes this picker once the next step has been started.
        finish();
    }
}
