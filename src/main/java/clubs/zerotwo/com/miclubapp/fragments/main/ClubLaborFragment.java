/*
 * On every resume, getLabor fetches the member's labor configuration and list of requests and
 * stores the configuration in the shared LaborModuleContext, where the request screens read it.
 * setListAdapter then shows or hides the four request buttons and refills the list. Tapping a row
 * puts that permission in the same context before its detail screen opens, and the detail reads it
 * from there. The subclass binds the views and the service before init(), runs getLabor in the
 * background and runs setListAdapter on the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubApprovalVacationsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubCompensatoriesActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubLaborMyPermissonDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubPermissonsActivity_;
import clubs.zerotwo.com.miclubapp.activities.labor.ClubVacationsActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the labor module: loads its configuration into LaborModuleContext, lists the member's
 * requests (a tap opens the detail) and opens the vacations, compensatory days, permission and
 * approval screens. The list is reloaded whenever the screen comes back.
 */
public class ClubLaborFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button vacationsButton;
    Button compensatoriesButton;
    Button permissionsButton;
    Button approvalsButton;

    ClubServiceClient service;

    /**
     * Read once in onCreate; while it is null, getLabor returns at once, so no request is made and
     * the list is never filled.
     */
    ClubMember mMember;
    ClubLaborConfiguration config;
    /**
     * Backs the list rows in the same order; it is null until loaded, or when the server returns
     * no permissions object.
     */
    List<ClubLaborPermission> permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = mContext.getMemberInfo(null);
    }

    @Override
    protected void init() {
        super.init();
        // Hands the bound layout and progress view to the base class's fields before setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes permissions directly, which holds because setListAdapter adds
                // exactly one row per permission, in list order.
                LaborModuleContext.getInstance().setLaborPermisson(permissions.get(position));
                startActivity(new Intent(getActivity(), ClubLaborMyPermissonDetailActivity_.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back, for example after a request screen closes, so
        // new requests appear.
        getLabor();
    }

    public void getLabor() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The configuration is fetched first; if that call throws, the permissions call is
            // skipped and config and permissions keep their previous values.
            config = service.getConfigLabor(mMember.idMember);
            LaborModuleContext.getInstance().setLaborConfiguration(config);
            ClubLaborMyPermissions mine = service.getLaborMyPermissions(mMember.idMember);
            // A null reply leaves permissions null, which setListAdapter shows as an empty list.
            permissions = mine == null ? null : mine.permissions;
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached on both success and failure, so the progress indicator always ends and the list
        // shows whatever is held now.
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // Skips when the fragment is no longer attached, because getString and getActivity need an
        // activity.
        if (!isAdded()) return;
        // The request screens read the configuration, so they are offered only once it is loaded.
        int visibility = config != null ? View.VISIBLE : View.GONE;
        vacationsButton.setVisibility(visibility);
        compensatoriesButton.setVisibility(visibility);
        permissionsButton.setVisibility(visibility);
        approvalsButton.setVisibility(visibility);
        if (config != null) {
            vacationsButton.setText(Utils.getStringText(getString(R.string.labor_vacations), config.labelVacations));
            compensatoriesButton.setText(Utils.getStringText(getString(R.string.labor_compensatories), config.labelCompensatories));
            permissionsButton.setText(Utils.getStringText(getString(R.string.labor_permissions), config.labelPermissions));
            approvalsButton.setText(Utils.getStringText(getString(R.string.labor_approvals), config.labelApprobalVacations));
        }
        // A permission with type T, name N, date D and end E becomes a two-line row, "T: N" over
        // "D - E".
        List<String> rows = new ArrayList<String>();
        if (permissions != null)
            for (ClubLaborPermission permission : permissions)
                rows.add(permission.type + ": " + permission.name + "\n" + permission.date + " - " + permission.dateEnd);
        // A new adapter is built on each call, so the old rows are replaced and not appended to.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    public void vacationsButton() {
        startActivity(new Intent(getActivity(), ClubVacationsActivity_.class));
    }

    public void compensatoriesButton() {
        startActivity(new Intent(getActivity(), ClubCompensatoriesActivity_.class));
    }

    public void permissionsButton() {
        startActivity(new Intent(getActivity(), ClubPermissonsActivity_.class));
    }

    public void approvalsButton() {
        startActivity(new Intent(getActivity(), ClubApprovalVacationsActivity_.class));
    }
}
