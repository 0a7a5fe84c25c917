/*
 * Shows the groups that the service returns for the current acknowledgement configuration, and
 * hands the tapped one back to the caller. init binds the inherited layout fields, installs the
 * click handler and starts getGroups. getGroups stores the fetch in groups, then calls
 * setListAdapter to build one row per group. The tapped row's index is used to pick the group, so
 * the rows and groups must stay in the same order. The subclass
 * ClubSelectPreviousGroupAknowledgeActivity_ runs getGroups on a background thread.
 */
package clubs.zerotwo.com.miclubapp.activities.aknowledge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the groups set up earlier for the acknowledgements module; the chosen one is returned
 * as PARAM_GROUP_SELECTED.
 */
public class ClubSelectPreviousGroupAknowledgeActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    List<ClubAcknowledgeGroup> groups;

    void init() {
        // Copies the bound views into the inherited fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent as the result, so its original extras go back along
                // with the group. Tapping row 2 returns groups.get(2).
                Intent result = getIntent();
                result.putExtra("PARAM_GROUP_SELECTED", groups.get(position));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        getGroups();
    }

    public void getGroups() {
        ClubAcknowledgeConfig config = AcknowledgeContext.getInstance().getConfig();
        showProgressDialog(true);
        try {
            // A null config sends an empty id. After a caught error, groups keeps its earlier
            // value, which is null on the first load.
            groups = service.getAcknowledgeGroups(config == null ? "" : config.id);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success and after each caught error, so those paths never leave the indicator
        // showing.
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // Null groups, as after a failed first load, leave the list untouched. An empty list sets
        // an empty adapter.
        if (groups == null) return;
        List<String> rows = new ArrayList<String>();
        for (ClubAcknowledgeGroup group : groups)
            rows.add(group.name + "\n" + group.getGroupMembersDescriptor());
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
