/*
 * Shows the member's diagnosis history as stored in mContext. init wires the row taps and fills
 * the list, and it fetches from the service only when no last-download time is stored; refresh
 * fetches every time. Each fetch calls the service on the calling thread and then rebuilds the
 * list from mContext, whatever the outcome.
 */
package clubs.zerotwo.com.miclubapp.activities.diagnosic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's health diagnosis history. It is kept on the device: the stored list and the time
 * of its last download are shown, and it is downloaded when it never was or on refresh. A tap on
 * an entry opens its description.
 */
public class ClubHistoryDiagnosicActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    TextView textLabel;

    ClubServiceClient service;

    ClubMember mMember;
    List<ClubHistoryDiagnosic> history;

    /**
     * Uses listView and, through setAdapter, textLabel, so these views must be assigned before
     * this is called.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setAdapter replaces history together with the rows, so a row position matches
                // its entry.
                ClubHistoryDiagnosic diagnosic = history.get(position);
                // Entries with an empty description open nothing.
                if (TextUtils.isEmpty(diagnosic.description)) return;
                Intent intent = new Intent(ClubHistoryDiagnosicActivity.this, ClubTextDetailActivity_.class);
                intent.putExtra("TEXT_PARAM", diagnosic.description);
                intent.putExtra("TITLE_PARAM", getString(R.string.detail_history_diagnosic));
                startActivity(intent);
            }
        });
        setAdapter();
        // An empty last-download value triggers a request even if a stored list exists.
        if (TextUtils.isEmpty(mContext.getDiagnosicHistoryLastDate())) {
            getHistoryDiagnosic();
        }
    }

    public void refresh() {
        getHistoryDiagnosic();
    }

    public void getHistoryDiagnosic() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The list shown comes from mContext in setAdapter, not from this call's return value.
            service.getDiagnosicHistory(mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after a success and after either caught error, so the stored list is redrawn in
        // each case.
        showProgressDialog(false);
        setAdapter();
    }

    public void setAdapter() {
        history = mContext.getDiagnosicHistory();
        String lastDate = mContext.getDiagnosicHistoryLastDate();
        // The label is cleared when no download time is stored.
        textLabel.setText(TextUtils.isEmpty(lastDate) ? "" : String.format(getString(R.string.diagnosic_history_last_date), lastDate));
        List<String> rows = new ArrayList<String>();
        for (ClubHistoryDiagnosic diagnosic : history)
            rows.add(diagnosic.date + " " + diagnosic.hour + (TextUtils.isEmpty(diagnosic.text) ? "" : "\n" + diagnosic.text));
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
