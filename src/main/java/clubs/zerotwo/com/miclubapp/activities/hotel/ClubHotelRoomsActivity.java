/*
 * Lists the rooms free between two dates and books one. init() wires the list and calls getRooms,
 * which fetches rooms for the member and dates, after which setRooms fills the list. A tap on a
 * row calls getGuests, which loads the member's hotel guests and hands over to chooseGuests. The
 * picked guests then go with the room to reserve, and a successful booking opens the member's
 * reservations. The rooms field is shared state: adapter row positions index straight into it.
 */
package clubs.zerotwo.com.miclubapp.activities.hotel;

import android.content.Intent;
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
import clubs.zerotwo.com.miclubapp.dialogs.MultiChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.HotelManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The rooms free between the entry and exit dates (PARAM_ENTRY_DATE, PARAM_EXIT_DATE). A room
 * picked, with the guests chosen among the member's hotel guests, is booked; the new reservation
 * then opens in the member's reservations.
 */
public class ClubHotelRoomsActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    TextView datesText;
    ListView listView;
    TextView noDataText;

    ClubServiceClient service;

    String entryDate;
    String exitDate;

    ClubMember mMember;
    /**
     * Filled by getRooms; setRooms builds one row per entry in the same order, so a tapped
     * position is an index here.
     */
    List<ClubHotelResponse> rooms;
    /**
     * Reloaded on each room tap; null after a failed load.
     */
    List<ClubHotelGuess> guests;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        datesText.setText(String.format(getString(R.string.hotel_dates), entryDate, exitDate));
        listView.setEmptyView(noDataText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position matches rooms because the adapter rows come from rooms in order.
                getGuests(rooms.get(position));
            }
        });
        getRooms();
    }

    public void getRooms() {
        // With no member, no request is made and the list is not filled.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The client sends its second argument as the member id and the next two as the dates.
            ClubServerResponse<List<ClubHotelResponse>> response = service.getRoomsAvalaible(this, mMember.idMember, entryDate, exitDate);
            if (response != null) {
                // A null data list leaves rooms null; setRooms then makes no rows, and the empty
                // view shows noDataText.
                rooms = response.data;
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Runs after failures too, so the list always reflects the current rooms field.
        setRooms();
    }

    public void setRooms() {
        List<String> rows = new ArrayList<>();
        if (rooms != null) {
            for (ClubHotelResponse room : rooms) {
                // Each row has two or three lines: the name, the description when not empty, then
                // capacity and value; for example, name "Suite" with an empty description gives
                // "Suite\n" followed by the capacity line.
                rows.add(room.name + "\n" + (TextUtils.isEmpty(room.description) ? "" : room.description + "\n")
                        + String.format(getString(R.string.hotel_room_capacity_value), room.capacity, room.value));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void getGuests(ClubHotelResponse room) {
        showProgressDialog(true);
        try {
            guests = service.getGuestHotel(this, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            guests = null;
            showProgressDialog(false);
            showDialogResponse(getString(R.string.conection_error));
            // On either failure no guest dialog opens and nothing is booked.
            return;
        } catch (ClubServiceClient.ServerDataException e) {
            guests = null;
            showProgressDialog(false);
            showDialogResponse(e.getMessage());
            return;
        }
        showProgressDialog(false);
        chooseGuests(room);
    }

    /**
     * With no guests to offer the room is booked for the member alone.
     */
    public void chooseGuests(final ClubHotelResponse room) {
        if (guests == null || guests.isEmpty()) {
            reserve(room, new ArrayList<ClubHotelGuess>());
            return;
        }
        // names[i] is the name of guests.get(i), so the dialog choices line up with the guest
        // list.
        String[] names = new String[guests.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = guests.get(i).name;
        }
        // No guest is preselected; the room's name is the dialog title.
        showMultiChoiceDialog(names, new boolean[names.length], room.name, new MultiChoiceDialogFragment.MultiChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(ArrayList<String> choices) {
                List<ClubHotelGuess> chosen = new ArrayList<>();
                // Guests are matched back by name, so two guests sharing a name are both chosen
                // when that name is checked.
                for (ClubHotelGuess guest : guests) {
                    if (choices.contains(guest.name)) {
                        chosen.add(guest);
                    }
                }
                reserve(room, chosen);
            }
        });
    }

    public void reserve(ClubHotelResponse room, List<ClubHotelGuess> chosen) {
        showProgressDialog(true);
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("action", ClubServicesConstants.SERVER_SET_HOTEL_RESERVATION);
        params.add("IDHabitacion", room.id);
        params.add("FechaInicio", entryDate);
        params.add("FechaFin", exitDate);
        // Booking type comes from the type HotelManager holds for this flow.
        params.add("Tipo", HotelManager.getInstance().getTypeReservation().type);
        try {
            // The chosen guests travel as one JSON string built by Jackson; an empty choice gives
            // "[]".
            params.add("Invitados", new ObjectMapper().writeValueAsString(chosen));
            ClubServerResponse<List<ClubHotelReservation>> response = service.sendPostHotelResAction(this, params);
            if (response != null) {
                showReservationDone(response.message, response.data);
            }
        } catch (JsonProcessingException | ClubServiceClient.ServerDataException e) {
            // A JSON failure is shown with its message, the same way as a server error.
            showDialogResponse(e.getMessage());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }

    public void showReservationDone(String message, final List<ClubHotelReservation> reservations) {
        showMessageOneButtonNotCancellable(TextUtils.isEmpty(message) ? getString(R.string.hotel_reservation_done) : message,
                R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = new Intent(ClubHotelRoomsActivity.this, ClubHotelMemberReservationsActivity_.class);
                        intent.putExtra("PARAM_ID_RESERVATION", reservations == null || reservations.isEmpty() ? "" : reservations.get(0).id);
                        startActivity(intent);
                        // Closed so back navigation does not return to the room list after
                        // booking.
                        finish();
                    }
                });
    }
}
