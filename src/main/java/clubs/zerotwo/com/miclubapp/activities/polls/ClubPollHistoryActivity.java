/*
 * Loads the member's answered polls through service.getPollsHistory and lists each item by its
 * toString. init reads the module id, hides the clear-filter control and starts an unfiltered
 * load. setDate stores a picked date and shows the clear control, filterButton reloads with that
 * date, and deleteFilterCategory clears it and reloads. Every load shows progress and reports
 * connection or server errors in a dialog, then rebuilds the adapter from history.
 */
package clubs.zerotwo.com.miclubapp.activities.polls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.io.IOException;
import java.util.List;

/**
 * The polls the member answered, optionally from a date on (setDate); INFINITE_ID_MODULE names
 * the polls module.
 */
public class ClubPollHistoryActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    EditText setDate;
    ListView listView;
    ViewGroup deleteFilterCategory;
    Button filterButton;

    ClubServiceClient service;

    /**
     * An empty value means no date filter; it is passed as is to the history request.
     */
    String dateSelected = "";
    String idModule;
    /**
     * Holds the last successful result, so a failed load leaves the previous list on screen.
     */
    List<?> history;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        idModule = getIntent().getStringExtra("INFINITE_ID_MODULE");
        // The clear control stays hidden until a date is picked.
        deleteFilterCategory.setVisibility(View.GONE);
        getHistoryPolls();
    }

    public void getHistoryPolls() {
        showProgressDialog(true);
        try {
            // history is only assigned on success, so after an error setAdapter shows the earlier
            // list again.
            history = loadHistory();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setAdapter();
    }

    protected List<?> loadHistory() throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        // A null module id is sent as an empty string.
        return service.getPollsHistory("getmisencuestashistorial", dateSelected, idModule == null ? "" : idModule);
    }

    public void setAdapter() {
        // A null history clears the list; otherwise each item is shown with its toString in a
        // one-line row.
        listView.setAdapter(history == null ? null : new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, (List<Object>) history));
    }

    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Picking a date only stores and displays it; the list reloads when filterButton
                // is pressed.
                dateSelected = getStringDateFormat(year, month, day);
                setDate.setText(Utils.getvisualFormatDate(dateSelected, Utils.FORMAT_DATE));
                deleteFilterCategory.setVisibility(View.VISIBLE);
            }
        });
    }

    public void filterButton() {
        getHistoryPolls();
    }

    public void deleteFilterCategory() {
        dateSelected = "";
        setDate.setText("");
        deleteFilterCategory.setVisibility(View.GONE);
        getHistoryPolls();
    }
}
