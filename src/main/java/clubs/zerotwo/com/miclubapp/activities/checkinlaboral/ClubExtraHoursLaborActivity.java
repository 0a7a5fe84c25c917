/*
 * Shows the signed-in member's labor extra hours as a list grouped under date headers. init reads
 * the member and sets the title, then calls getMyExtraHours only when the member has an id.
 * getMyExtraHours asks the service for the entries, reports failures in dialogs, and always ends
 * in setListAdapter. setListAdapter flattens the entries into headers and rows and opens a text
 * detail screen when a row with a description is tapped. onStop and onDestroy cancel the
 * background task id "getMyExtraHours", and onRestart fetches again while no list has been loaded.
 */
package clubs.zerotwo.com.miclubapp.activities.checkinlaboral;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubCheckingLaborExtraHoursAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubNewerDateComparator;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLaborExtraHour;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.androidannotations.api.BackgroundExecutor;

public class ClubExtraHoursLaborActivity extends ClubesActivity {

    String title;
    public final static String PARAM_TITLE = "PARAM_TITLE";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView noExtraHoursText;

    ClubServiceClient service;

    /**
     * Stays null until a fetch succeeds, because a failed call skips the assignment.
     * setListAdapter then shows the empty text, and onRestart retries.
     */
    List<ClubCheckingLaborExtraHour> myListExtraHours;
    ClubMember mMember;

    ClubCheckingLaborExtraHoursAdapter mAdapter;
    /**
     * Mixed flat list of ClubListElement headers and ClubCheckingLaborExtraHour rows. Adapter
     * positions index straight into it, so the click listener looks items up here.
     */
    List mListablesFilter;

    /**
     * Runs once the views are bound. It copies them into the base-class fields parentClubLayout
     * and mProgressView so the inherited progress and layout helpers use this screen's views.
     */
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        mMember = mContext.getMemberInfo(null);

        title = Utils.getStringText(getString(R.string.extra_hours), getIntent().getStringExtra(PARAM_TITLE));
        setTitle(title);

        // With no member or an empty id nothing is fetched, so the list stays null and the empty
        // text shows.
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMyExtraHours();
        }
        setupClubInfo(true,null);
    }

    /**
     * The service call blocks until it returns. An IllegalStateException is only printed, while
     * I/O, timeout and server-data errors are shown in a dialog. In every case the old list value
     * is kept.
     */
    public void getMyExtraHours() {
        showProgressDialog(true);
        try {
            myListExtraHours = service.getCheckingLaborExtraHours(mMember.idMember);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Called even after a failure so the view always reflects the current list, including the
        // null case.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if (myListExtraHours == null) {
            listView.setAdapter(null);
            noExtraHoursText.setVisibility(View.VISIBLE);
        } else {
            noExtraHoursText.setVisibility(myListExtraHours.isEmpty() ? View.VISIBLE : View.GONE);

            String dateFilter;
            mListablesFilter = new ArrayList();
            // Groups entries by their raw date string, with keys ordered by
            // ClubNewerDateComparator. For example, entries dated A, B, A give two keys, and A
            // holds both of its entries in arrival order.
            Map<String, List<ClubCheckingLaborExtraHour>> sortedMap = new TreeMap<String, List<ClubCheckingLaborExtraHour>>(new ClubNewerDateComparator());
            for (ClubCheckingLaborExtraHour myExrtaHour : myListExtraHours) {
                if (sortedMap.containsKey(myExrtaHour.date)) {
                    sortedMap.get(myExrtaHour.date).add(myExrtaHour);
                } else {
                    List<ClubCheckingLaborExtraHour> listExtras = new ArrayList();
                    listExtras.add(myExrtaHour);
                    sortedMap.put(myExrtaHour.date, listExtras);
                }

            }
            for (String rawDate: sortedMap.keySet()) {
                dateFilter = getStringDateFormatString(rawDate);
                String optionalDate = Utils.getvisualFormatDate(rawDate, Utils.FORMAT_DATE);
                // If getvisualFormatDate hands back the raw string unchanged, its output is not
                // used and the header falls back to getStringDateFormatString; otherwise the
                // visual format wins.
                dateFilter = rawDate.equalsIgnoreCase(optionalDate) ? dateFilter : optionalDate;
                ClubListElement sectionElement = new ClubListElement(dateFilter);
                // Marks the element as a header so the adapter draws it with the section header
                // layout instead of the entry layout.
                sectionElement.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesFilter.add(sectionElement);
                for (ClubCheckingLaborExtraHour myExtrahour: sortedMap.get(rawDate)) {
                    mListablesFilter.add(myExtrahour);
                }
            }

            mAdapter = new ClubCheckingLaborExtraHoursAdapter(this, mListablesFilter, colorClub,
                    R.layout.item_access_section_header_cell,
                    R.layout.item_checking_labor_extra_hours_cell);
            mAdapter.setListener(new ClubCheckingLaborExtraHoursAdapter.CLubCheckingLaborExtraHoursListener() {
                @Override
                public void onClickCell(int position) {
                    Object myObjet = mListablesFilter.get(position);
                    // Header positions fail this check and taps on them are ignored.
                    if (myObjet instanceof ClubCheckingLaborExtraHour) {
                        ClubCheckingLaborExtraHour myExtrahour = (ClubCheckingLaborExtraHour) myObjet;
                        // Entries with no description have nothing to show, so tapping them does
                        // nothing.
                        if (TextUtils.isEmpty(myExtrahour.description)) return;
                        Intent intent = new Intent(getBaseContext(), ClubTextDetailActivity_.class);
                        intent.putExtra("TEXT_PARAM", myExtrahour.description);
                        intent.putExtra("TITLE_PARAM", title);
                        startActivity(intent);
                    }
                }
            });
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running fetch under the same task id, allowing interruption, so it
        // cannot touch views after the screen goes away.
        BackgroundExecutor.cancelAll("getMyExtraHours", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getMyExtraHours", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only when no list was ever loaded and a member id is present. A loaded list,
        // even an empty one, is kept.
        if (myListExtraHours == null && mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
            getMyExtraHours();
        }
    }

}
