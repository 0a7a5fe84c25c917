/*
 * Edits the assistants attached to the reservation currently shown in detail. init fills the
 * selected list from the PARAM_TMP_ASSISTANTS extra and shows it, and tapping a row removes that
 * assistant. The add button fetches the free assistants for the reservation's date and hour and
 * opens a picker for a result. onActivityResult then adds the picked assistant unless one with the
 * same id is already listed. The send button posts the whole list as a JSON array, and once the
 * server's message is acknowledged with a true status the screen closes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.assistants.ClubAssistantsListActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Changes the assistants of a reservation already made. It starts from the assistants handed in
 * (PARAM_TMP_ASSISTANTS); tapping one takes it out, the add button offers the free ones, and the
 * list is sent as the reservation's new assistants.
 */
@EActivity(R.layout.activity_club_res_detail_edit_assistant)
public class ClubResDetailEditAssistantActivity extends ClubesActivity {

    /**
     * Lets onActivityResult recognise the picker's answer among other results.
     */
    private static final int REQUEST_CODE_ASSISTANT = 2;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    TextView textView;

    @ViewById
    ListView listView;

    @Bean
    ClubServiceClient service;

    /**
     * Reservation taken from the app context. While it is null, the add and send buttons do
     * nothing.
     */
    ClubReservation mService;
    /**
     * Assistants currently chosen, in display order; a row position in listView is an index into
     * this list.
     */
    final List<ClubReservationAssistant> selected = new ArrayList<>();
    /**
     * List last offered to the picker. The index in the picker's answer is read against whatever
     * this holds when the result arrives.
     */
    List<ClubReservationAssistant> available;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mService = mContext.getCurrentDetailReservation();
        ArrayList<ClubReservationMember> previous = getIntent().getParcelableArrayListExtra("PARAM_TMP_ASSISTANTS");
        if (previous != null) {
            for (ClubReservationMember member : previous) {
                // Only ClubReservationAssistant entries are kept; other kinds of reservation
                // member in the extra are skipped.
                if (member instanceof ClubReservationAssistant)
                    selected.add((ClubReservationAssistant) member);
            }
        }
        if (mService != null)
            textView.setText(Utils.getStringText(getString(R.string.edit_assistant_button), mService.labelEditAssistants));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes selected directly, because paintAssistants builds
                // the rows in the same order; tapping the second row removes selected.get(1).
                selected.remove(position);
                paintAssistants();
            }
        });
        paintAssistants();
    }

    private void paintAssistants() {
        List<String> names = new ArrayList<>();
        for (ClubReservationAssistant assistant : selected)
            names.add(assistant.name);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Click
    public void addButton() {
        if (mService == null)
            return;
        // When the reservation does not allow several assistants, a single assistant already
        // chosen blocks further adds.
        if (!mService.isAllowMultipleAssistant && selected.size() >= 1) {
            showDialogResponse(getString(R.string.maximum_assistant_limited));
            return;
        }
        getAssistants();
    }

    @Background(id = "getAssistants")
    public void getAssistants() {
        showProgressDialog(true);
        try {
            // A reservation with no hour chosen sends an empty hour string.
            String hour = mService.hourSelected == null ? "" : mService.hourSelected.hour;
            available = service.getAssistantsService(mService.id, mService.dateSelected, hour, false, mService.idClubAssociatedReservation, mContext.getMemberInfo(null).idMember, "");
            // The picker opens only after a successful fetch. On failure, available keeps its
            // previous value and a dialog is shown instead.
            showAssistants();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showAssistants() {
        // A missing or empty list ends with a dialog, and no picker opens.
        if (available == null || available.isEmpty()) {
            showDialogResponse(getString(R.string.server_not_found));
            return;
        }
        ArrayList<Parcelable> values = new ArrayList<Parcelable>(available);
        Intent intent = new Intent(this, ClubAssistantsListActivity_.class);
        intent.putParcelableArrayListExtra("VALUES_PARAM", values);
        startActivityForResult(intent, REQUEST_CODE_ASSISTANT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK answer to this screen's own request, and only when a list exists to
        // index into.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ASSISTANT && available != null) {
            // The picker answers with an index into available, sent as a string: "2" selects
            // available.get(2).
            ClubReservationAssistant assistant = available.get(Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT")));
            for (ClubReservationAssistant current : selected) {
                // Duplicates are matched by id. An already listed assistant with a null id never
                // matches, so the new one is still added.
                if (current.id != null && current.id.equals(assistant.id)) {
                    showDialogResponse(getString(R.string.current_exist));
                    return;
                }
            }
            selected.add(assistant);
            paintAssistants();
        }
    }

    @Click
    public void sendButton() {
        if (mService != null)
            setAssistants();
    }

    @Background(id = "setAssistants")
    public void setAssistants() {
        showProgressDialog(true);
        // Joins each assistant's toJson output with commas inside brackets: three assistants give
        // "[a,b,c]" and none gives "[]", which replaces the reservation's list with an empty one.
        String json = "[";
        for (int i = 0; i < selected.size(); i++)
            json += (i > 0 ? "," : "") + selected.get(i).toJson();
        json += "]";
        MultiValueMap<String, Object> parameters = new LinkedMultiValueMap<>();
        parameters.add("action", "seteditarauxiliaresreserva");
        parameters.add("IDReserva", mService.idReservation);
        parameters.add("IDSocio", mContext.getMemberInfo(null).idMember);
        parameters.add("ListaAuxiliar", json);
        try {
            final ClubServerResponse response = service.sendPostAction(this, parameters);
            // A null response only hides the progress. Otherwise the server's message is shown
            // through assistantsSaved.
            if (response != null)
                assistantsSaved(response);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void assistantsSaved(final ClubServerResponse response) {
        showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                // The screen closes only when the server reports success. On failure the dialog
                // just dismisses and the edited list stays on screen.
                if (response.status) {
                    // The incoming intent is passed back as the result data.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }

            @Override
            public void doButtonNegative() {
            }
        });
    }
}
