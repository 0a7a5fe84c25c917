/*
 * Loads the member's hotel reservations, shows each as one multi-line row, and lets a tapped row
 * be cancelled or have a guest removed after confirmation. init reads the member once and starts
 * getReservations, which fetches into reservations and rebuilds the rows through setReservations.
 * showOptions turns a picked reservation into a choice list, and the answer leads to
 * cancelReservation or removeGuest. Both report through showDone, which shows the server message
 * and loads the list again.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The member's hotel reservations, or only the one PARAM_ID_RESERVATION names. A reservation
 * picked can be cancelled, or one of its guests taken off it.
 */
public class ClubHotelMemberReservationsActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noDataText;

    ClubServiceClient service;

    /**
     * Passed unchanged, together with the member id, to the reservations request.
     */
    String idReservation;

    /**
     * Read once in init; when it is null, nothing is loaded and no row can be tapped.
     */
    ClubMember mMember;
    List<ClubHotelMemReservation> reservations;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        // noDataText takes the list's place whenever it has no rows.
        listView.setEmptyView(noDataText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes reservations directly, because setReservations adds exactly one
                // row per reservation, in order.
                showOptions(reservations.get(position));
            }
        });
        getReservations();
    }

    public void getReservations() {
        // Without a stored member there is no id to send, so the request is skipped.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // On failure the previous reservations are kept and redrawn.
            reservations = service.getHotelMemberReservations(mMember.idMember, idReservation);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setReservations();
    }

    public void setReservations() {
        List<String> rows = new ArrayList<>();
        if (reservations != null) {
            for (ClubHotelMemReservation res : reservations) {
                // For room 12 with guests A and B, the row reads 12, then the filled hotel_dates
                // line, then the state, then one line each for · A and · B.
                StringBuilder row = new StringBuilder(res.room + "\n"
                        + String.format(getString(R.string.hotel_dates), res.startDate, res.endDate) + "\n" + res.state);
                if (res.guests != null) {
                    for (ClubHotelGuess guest : res.guests) {
                        row.append("\n· ").append(guest.name);
                    }
                }
                rows.add(row.toString());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * The first option cancels the reservation, the others take off its guests in their order.
     */
    private void showOptions(final ClubHotelMemReservation res) {
        // A reservation with no guest list gets an empty one, so the only option is cancelling.
        final List<ClubHotelGuess> guests = res.guests == null ? new ArrayList<ClubHotelGuess>() : res.guests;
        String[] options = new String[guests.size() + 1];
        options[0] = getString(R.string.hotel_cancel_reservation);
        for (int i = 0; i < guests.size(); i++) {
            options[i + 1] = String.format(getString(R.string.hotel_remove_guest), guests.get(i).name);
        }
        showListChoiceDialog(options, -1, res.room, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String choice, final int position) {
                // The chosen text plus a question mark is asked again before anything is sent.
                showMessageTwoButton(choice + "?", R.string.confirm_button, R.string.cancel_button, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // With two guests there are three options, and position 2 maps to
                        // guests.get(1), the second guest.
                        if (position == 0) {
                            cancelReservation(res);
                        } else {
                            removeGuest(res, guests.get(position - 1));
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void cancelReservation(ClubHotelMemReservation res) {
        showProgressDialog(true);
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        // The user-id field name is taken from mContext rather than fixed here.
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("action", ClubServicesConstants.SERVER_REMOVE_HOTEL_RES_ACTION);
        params.add("IDReserva", res.id);
        try {
            ClubServerResponse response = service.sendPostHotelResAction(this, params);
            // A null response shows nothing and leaves the list unreloaded; errors show a dialog
            // and also skip the reload.
            if (response != null) {
                showDone(response.message);
            }
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Hides the progress view on every path, including after the reload in showDone.
        showProgressDialog(false);
    }

    public void removeGuest(ClubHotelMemReservation res, ClubHotelGuess guest) {
        showProgressDialog(true);
        try {
            // Both guest ids and the guest type are sent as they are stored on the picked guest.
            ClubServerResponse response = service.removeHotelGuest(this, res.id, mMember.idMember, guest.idExternalGuest, guest.idMemberGuest, guest.type);
            if (response != null) {
                showDone(response.message);
            }
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    public void showDone(String message) {
        // An empty or null server message is replaced with the hotel_change_done text.
        showMessageOneButton(TextUtils.isEmpty(message) ? getString(R.string.hotel_change_done) : message, R.string.dialog_ok, null);
        // Reloading makes the rows show the reservation as it stands after the change.
        getReservations();
    }
}
