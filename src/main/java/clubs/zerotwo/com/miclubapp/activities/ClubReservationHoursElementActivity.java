/*
 * Shows the elements bookable at the date and hour already stored in the current reservation and
 * lets the user pick one. init() reads the reservation, fills the date header and starts
 * getElements on a background thread. The fetched list is kept in elements and bound to the
 * ListView on the main thread by setListAdapter. Tapping an available row stores it as
 * elementSelected and advances with ELEMENT_HOUR_SELECTED.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Screen listing the elements free at the date and hour already chosen; picking one completes
 * the slot of the reservation.
 */
@EActivity(R.layout.activity_club_reservation_hours_element)
public class ClubReservationHoursElementActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    TextViewSFUIDisplayThin tDate;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    ClubReservation mService;
    /**
     * Written by the background fetch and read on the main thread; row positions index straight
     * into it.
     */
    List<ClubResElement> elements;

    @AfterViews
    void init() {
        // Hands this layout's root and progress view to the inherited fields.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        // With no reservation, no service or no chosen hour, nothing is shown or fetched; mService
        // is assigned inside the check.
        if (mStrategy != null && (mService = mStrategy.getService()) != null && mService.hourSelected != null) {
            // Header is the formatted date, one space, then the formatted hour.
            tDate.setText(Utils.getvisualFormatDate(mService.dateSelected, Utils.FORMAT_DATE) + " "
                    + Utils.getvisualFormatDate(mService.hourSelected.hour, Utils.FORMAT_HOUR));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ClubResElement element = elements.get(position);
                    // Rows that are not available ignore taps.
                    if (element.isListableAvailable()) {
                        mService.elementSelected = element;
                        nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                    }
                }
            });
            getElements();
        }
    }

    @Background(id = "getElements")
    public void getElements() {
        showProgressDialog(true);
        try {
            // The query is keyed by service id, selected date, selected hour and associated club.
            elements = service.getElementsHourService(mService.id, mService.dateSelected, mService.hourSelected.hour, mService.idClubAssociatedReservation);
            // A null or empty result only shows a message; the flow still goes on to
            // setListAdapter.
            if (elements == null || elements.isEmpty())
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after each caught error as well, so the progress view is hidden in those cases
        // too.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // If the fetch threw before any list was stored, elements stays null and the list gets no
        // adapter; an empty list still gets one and shows no rows.
        if (elements != null && !TextUtils.isEmpty(mService.id))
            listView.setAdapter(new ClubListAdapter(this, elements, colorClub, R.layout.simple_item_text_cell));
    }
}
