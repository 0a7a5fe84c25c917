/*
 * Lists the elements of the current reservation's service and passes the one the user picks to the
 * hour step. When the views are bound, init copies them into the fields the parent class uses and
 * reads the reservation in progress. If that reservation has a service with an id, init installs
 * the click handler and starts getElements. getElements fetches the list off the main thread and
 * always ends in setListAdapter, which hides the progress view and fills the list when data came
 * back. The elements field is shared by the fetch and the click handler.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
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
 * Screen listing the elements of the current service (courts, rooms...); picking one moves the
 * flow to the hours of that element.
 */
@EActivity(R.layout.activity_club_reservation_element)
public class ClubReservationElementActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    ImageView logoClub;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView textView;

    @ViewById
    ListView listView;

    ClubReservation mService;
    List<ClubResElement> elements;

    @AfterViews
    void init() {
        // Hands the bound views to the parent's layout, logo and progress fields, which
        // setupClubInfo and showProgressDialog work through.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        mStrategy = mContext.getCurrentReservation();
        // The assignment inside the condition sets mService. With no reservation, no service or an
        // empty id, only the club header is set up and nothing is fetched.
        if (mStrategy != null && (mService = mStrategy.getService()) != null && !TextUtils.isEmpty(mService.id)) {
            setupClubInfo(true, mService.logoReservation);
            if (!TextUtils.isEmpty(mService.labelGuess))
                textView.setText(mService.labelGuess);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is only ever built from elements, so position indexes that same
                    // list.
                    elementSelected(elements.get(position));
                }
            });
            getElements();
        } else {
            setupClubInfo(true, null);
        }
    }

    private void elementSelected(ClubResElement element) {
        // Null or unavailable entries are ignored, so tapping an element that is taken does
        // nothing.
        if (element != null && element.isListableAvailable()) {
            // Stored on the shared service object so the hour step can read which element was
            // chosen.
            mService.elementSelected = element;
            nextStep(ClubReservationState.ELEMENT_HOUR_SELECTION.toString());
        }
    }

    @Background(id = "getElements")
    public void getElements() {
        showProgressDialog(true);
        try {
            // A null result is reported as a server error. If an exception is thrown, elements
            // keeps its earlier value, which is null on the first load.
            elements = service.getElements(mService.id, mService.idClubAssociatedReservation);
            if (elements == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs on every path, including after a caught error, so the progress view is always
        // hidden again.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // With a null list the view is left unchanged and stays empty.
        if (elements != null)
            listView.setAdapter(new ClubListAdapter(this, elements, colorClub, R.layout.simple_item_text_cell));
    }
}
