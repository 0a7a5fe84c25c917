/*
 * Shows the reservations that a multiple-reservation strategy holds so far as a plain text list,
 * and lets the member cancel one by tapping it, add another associated service, or finish. init
 * takes the strategy from mContext only when it is a ClubReservationMultipleStrategy; otherwise
 * the list stays empty and both buttons do nothing. A confirmed tap sends a delete request to the
 * server off the main thread. Only when the server answers with success is the entry removed from
 * the strategy and the list rebuilt, so list positions keep matching the strategy's reservation
 * order.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The reservations already made in a multiple reservation; from here another associated service
 * is reserved, one is cancelled (tapping it) or the member goes to the reservations list.
 */
@EActivity(R.layout.activity_club_reservation_multiple_list)
public class ClubReservationMultipleListActivity extends ClubTurnRerservationActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ListView listView;

    /**
     * Set in init only when the current reservation is a multiple strategy; it stays null
     * otherwise, and both button handlers check for that.
     */
    ClubReservationMultipleStrategy mMultipleStrategy;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // mStrategy and mMultipleStrategy end up pointing to the same object; the cast gives
        // access to the multiple-reservation calls.
        if (mContext.getCurrentReservation() instanceof ClubReservationMultipleStrategy) {
            mStrategy = mContext.getCurrentReservation();
            mMultipleStrategy = (ClubReservationMultipleStrategy) mStrategy;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the strategy's list directly. This holds because
                    // setListAdapter builds its texts in that same order and runs again after each
                    // removal.
                    confirmRemove(mMultipleStrategy.getmReservations().get(position));
                }
            });
            setListAdapter();
        }
    }

    @UiThread
    public void setListAdapter() {
        List<String> texts = new ArrayList<>();
        for (ClubReservation reservation : mMultipleStrategy.getmReservations())
            texts.add(reservation.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    private void confirmRemove(final ClubReservation reservation) {
        showMessageTwoButton(getString(R.string.confirm_delete_reservation), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                removeReservation(reservation);
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }

    /**
     * Runs off the main thread under the id removeReservation, and shows the progress view first
     * and hides it after each caught outcome. A response with status true removes the entry
     * locally and redraws the list. A false status shows the server's message. A null response
     * changes nothing and shows no dialog. Connection and timeout errors show a fixed connection
     * message, and server data errors show the exception's text.
     */
    @Background(id = "removeReservation")
    public void removeReservation(ClubReservation reservation) {
        showProgressDialog(true);
        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("action", "eliminareservageneral");
        parameters.add("IDReserva", reservation.idReservation);
        // The member id from getMemberInfo(null) is sent together with the reservation id.
        parameters.add("IDSocio", mContext.getMemberInfo(null).idMember);
        try {
            ClubServerResponse response = service.sendPostAction(this, parameters);
            if (response != null && response.status) {
                // The local copy is changed only after the server confirms, so a failed request
                // leaves the list as it was.
                mMultipleStrategy.removeReservation(reservation);
                setListAdapter();
            } else if (response != null) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Click
    public void addButton() {
        // Does nothing unless init found a multiple strategy; the same holds for sendButton.
        if (mMultipleStrategy != null)
            mMultipleStrategy.nextStep(this, ClubReservationState.RESERVATION_LIST_MULTIPLE_SELECT.toString());
    }

    @Click
    public void sendButton() {
        if (mMultipleStrategy != null)
            mMultipleStrategy.nextStep(this, ClubReservationState.GO_HOME_RESERVATION.toString());
    }
}
