/*
 * Lists a guest's logged entries, read from the shared Access2ModuleContext instance, as one text
 * row per log entry. init hands the layout views to the ClubesActivity fields, formats each
 * ClubLogGuest into a row and sets an ArrayAdapter on listView.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The story of a guest at the gates: each entry and exit, when, where and who registered it. The
 * list comes from Access2ModuleContext.
 */
public class ClubStoryActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    protected void init() {
        // parentLayout and mServiceProgressView are copied as they are at this moment, so they
        // must be bound before init runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        List<String> rows = new ArrayList<>();
        List<ClubLogGuest> story = Access2ModuleContext.getInstance().getLogGuest();
        if (story != null) {
            for (ClubLogGuest log : story) {
                // A null place or user shows as empty text. Only the date is reformatted. A null
                // story list leaves the view empty.
                rows.add(getString(R.string.access_story_row, log.type,
                        Utils.getvisualFormatDate(log.date, Utils.FORMAT_DATE_HOUR),
                        log.place == null ? "" : log.place, log.user == null ? "" : log.user));
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_access_text_cell, R.id.title1, rows));
    }
}
