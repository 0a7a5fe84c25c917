/*
 * Loads the modes offered for the element already picked in the current reservation and lists them
 * by name. init clears any earlier mode and, only when a strategy, a service and a selected
 * element all exist, shows the reservation's long description, sets the row listener and starts
 * getModes in the background. getModes fills modes and hands off to setListAdapter on the UI
 * thread. Tapping a row stores that mode on the reservation and moves on with
 * ELEMENT_MODE_SELECTED.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Screen for choosing the mode the chosen element is reserved in (for example single or doubles).
 */
@EActivity(R.layout.activity_club_reservation_modes)
public class ClubReservationModesActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextViewSFUIDisplayThin textView;

    @ViewById
    TextView timerTextView;

    @ViewById
    ListView listView;

    ClubReservation mService;
    List<ClubReservationMode> modes;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        // Passes the bound views to fields inherited from ClubTurnRerservationActivity before
        // setupClubInfo runs.
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        // The assignment inside the condition sets mService; if any link is null, no text,
        // listener or request is set up.
        if (mStrategy != null && (mService = mStrategy.getService()) != null && mService.elementSelected != null) {
            // Clears a mode picked on an earlier pass, so the reservation holds a mode only after
            // a tap on this screen.
            mService.mSelectedMode = null;
            textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_fields_text));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map straight into modes because setListAdapter adds the names in
                    // the same order; for modes [A, B], tapping row 1 selects B.
                    mService.mSelectedMode = modes.get(position);
                    // nextStep receives the state's name as a string.
                    nextStep(ClubReservationState.ELEMENT_MODE_SELECTED.toString());
                }
            });
            getModes();
        }
        // Set outside the condition, so the timer view is handed to the parent even when nothing
        // loads.
        mTurnTimerTextView = timerTextView;
    }

    @Background(id = "getModes")
    public void getModes() {
        showProgressDialog(true);
        try {
            // The query uses the selected element's id and the associated club id; a null reply is
            // reported as the server not being found.
            modes = service.getModes(mService.elementSelected.id, mService.idClubAssociatedReservation);
            if (modes == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Called on every path so the progress view is hidden; after a failure, modes keeps any
        // earlier value.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (modes == null)
            return;
        // One row per mode, holding only its name, in the order the server returned.
        List<String> names = new ArrayList<>();
        for (ClubReservationMode mode : modes)
            names.add(mode.name);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
