/*
 * Books a day pass for the checked dates. init() shows the dates and the pass details that
 * HotelManager holds. reserve(), run from the reserve button, checks the persons count and the
 * hold time, and then sendReservation posts the booking. On success, showReservationDone opens the
 * member's reservations on the new reservation and closes this screen.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelOnlyDay;

import java.io.IOException;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Books the day pass HotelManager holds for the dates checked (PARAM_ENTRY_DATE,
 * PARAM_EXIT_DATE): the member says how many persons go, within the pass's maximum, before the
 * time the pass is held runs out.
 */
public class ClubHotelOnlyDayReservationActivity extends ClubesActivity {

    /**
     * Views and service are assigned by the subclass before init() runs.
     */
    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView infoText;
    TextView datesText;
    EditText personsEdit;

    ClubServiceClient service;

    /**
     * The dates come from the extras and go both to the screen and, unchanged, to the server.
     */
    String entryDate;
    String exitDate;

    ClubMember mMember;
    /**
     * Null when HotelManager holds no day pass; then no info is shown and no maximum is applied.
     */
    HotelOnlyDay onlyDay;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        onlyDay = HotelManager.getInstance().getOnlyDay();
        datesText.setText(String.format(getString(R.string.hotel_dates), entryDate, exitDate));
        if (onlyDay != null) {
            // Without a value only the info is shown; with one, a second line with the formatted
            // value follows.
            infoText.setText(TextUtils.isEmpty(onlyDay.value) ? onlyDay.info
                    : onlyDay.info + "\n" + String.format(getString(R.string.hotel_only_day_value), onlyDay.value));
        }
    }

    public void reserve() {
        personsEdit.setError(null);
        int persons = 0;
        try {
            persons = Integer.parseInt(personsEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // left at 0, which is refused below
        }
        // Refuses 0 or fewer, and more than maxPersons when that is above 0: with maxPersons 4, a
        // count of 5 is refused and 4 passes, while maxPersons 0 sets no limit.
        if (persons < 1 || (onlyDay != null && onlyDay.maxPersons > 0 && persons > onlyDay.maxPersons)) {
            personsEdit.setError(getString(R.string.invalid_field));
            personsEdit.requestFocus();
            return;
        }
        // The hold time is checked only after the count is valid; once it has run out, OK closes
        // the screen and nothing is sent.
        if (HotelManager.getInstance().isTimeOut()) {
            showMessageOneButtonNotCancellable(getString(R.string.reservation_time_out_message), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    finish();
                }
            });
            return;
        }
        sendReservation(persons);
    }

    public void sendReservation(int persons) {
        // Without a member, nothing is sent and no progress is shown.
        if (mMember == null) return;
        showProgressDialog(true);
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("action", ClubServicesConstants.SERVER_SET_HOTEL_RESERVATION);
        params.add("FechaInicio", entryDate);
        params.add("FechaFin", exitDate);
        // This request books by type and number of persons, with no room id.
        params.add("Tipo", "Pasadia");
        params.add("NumeroPersonas", String.valueOf(persons));
        try {
            ClubServerResponse<List<ClubHotelReservation>> response = service.sendPostHotelResAction(this, params);
            // A null response shows nothing; only the progress is hidden.
            if (response != null) {
                showReservationDone(response.message, response.data);
            }
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Hidden after success and after each caught failure alike.
        showProgressDialog(false);
    }

    public void showReservationDone(String message, final List<ClubHotelReservation> reservations) {
        showMessageOneButtonNotCancellable(TextUtils.isEmpty(message) ? getString(R.string.hotel_reservation_done) : message,
                R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = new Intent(ClubHotelOnlyDayReservationActivity.this, ClubHotelMemberReservationsActivity_.class);
                        // Key read by the reservations screen; the value is the first returned
                        // reservation's id, or "" when none came back.
                        intent.putExtra("PARAM_ID_RESERVATION", reservations == null || reservations.isEmpty() ? "" : reservations.get(0).id);
                        startActivity(intent);
                        // Closing here keeps back navigation from returning to a booking already
                        // sent.
                        finish();
                    }
                });
    }
}
