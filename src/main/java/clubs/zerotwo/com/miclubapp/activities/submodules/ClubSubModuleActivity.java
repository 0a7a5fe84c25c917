/*
 * Lists the submodules of one app module and sends the chosen one to the main navigation screen.
 * init wires the list's click handler. getSubModules then fetches the list for the current member
 * and idModule and reports connection or server errors in a dialog. setupList shows the names. Row
 * n opens entry n of submodules, because the adapter is built from that list in the same order.
 */
package clubs.zerotwo.com.miclubapp.activities.submodules;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The submodules of a module (extra PARAM_ID_MODULE); choosing one opens the module in the main
 * navigation on that submodule. Views, extras and the service are bound by the subclass before
 * init() runs.
 */
public class ClubSubModuleActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    String idModule;
    List<ClubSubmodule> submodules;

    void init() {
        // Points the base ClubesActivity fields at this layout's views before setupClubInfo and
        // the later progress display run.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        ClubAppModule module = mContext.getAppModule(idModule);
        // When the module is unknown, the title is left as it was.
        if (module != null) setTitle(module.name);
        setupClubInfo(true, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSubmodule(submodules.get(position));
            }
        });
        getSubModules();
    }

    public void getSubModules() {
        ClubMember member = mContext.getMemberInfo(null);
        // Without stored member info, no request is made and the list stays empty.
        if (member == null) return;
        showProgressDialog(true);
        try {
            // On a caught error, submodules keeps its earlier value (null on first load), and
            // setupList then does nothing.
            submodules = service.getSubModules(member.idMember, idModule);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on success and after a caught error alike, so the indicator is cleared in both
        // cases.
        showProgressDialog(false);
        setupList();
    }

    public void setupList() {
        if (submodules == null) return;
        List<String> names = new ArrayList<>();
        for (ClubSubmodule submodule : submodules) names.add(submodule.name);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    void openSubmodule(ClubSubmodule submodule) {
        Intent intent = new Intent(this, ClubMainNavigationActivity.class);
        // CLEAR_TOP with NEW_TASK reuses a running main navigation screen and drops the activities
        // above it. finish() removes this list as well, so Back does not come here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The submodule opens through the NOTIFICATION_QR_ACTIVITY launch code, with the module
        // id, submodule id and submodule info as extras.
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
        intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, idModule);
        intent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE, submodule.id);
        intent.putExtra(ClubMainNavigationActivity.SUBMODULE_INFO, submodule.info);
        startActivity(intent);
        finish();
    }
}
