/*
 * Shows a read-only list of entry and exit times taken from the intent, one row per visit, with
 * nothing fetched from the server.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries and exits of a guest or contractor, handed over as PARAM_HISTORY_GUESTS.
 */
public class ClubHistoryGuestActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    /**
     * Runs once the views are bound and builds the whole list in one pass.
     */
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // The list must arrive as parcelables under this key; when it is missing, history is null
        // and the list shows no rows.
        List<ClubHistoryGuest> history = getIntent().getParcelableArrayListExtra("PARAM_HISTORY_GUESTS");
        List<String> rows = new ArrayList<>();
        if (history != null) {
            for (ClubHistoryGuest visit : history) {
                // Both times use the date-and-hour format and fill the two slots of
                // access_history_row.
                rows.add(getString(R.string.access_history_row,
                        Utils.getvisualFormatDate(visit.entryDate, Utils.FORMAT_DATE_HOUR),
                        Utils.getvisualFormatDate(visit.exitDate, Utils.FORMAT_DATE_HOUR)));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_access_text_cell, R.id.title1, rows));
    }
}
