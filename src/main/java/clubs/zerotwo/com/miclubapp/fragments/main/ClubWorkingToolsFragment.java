/*
 * Fetches the working tools for the signed-in member, shows one row per tool, and opens
 * ClubWorkingToolFormActivity_ with the tapped tool. The member is read once in onCreate.
 * getWorkingTools(), called from onResume, fills the shared tools field and then calls
 * setListAdapter(), which builds rows in the same order so a tapped position indexes the same
 * tool. The subclass runs the fetch on a background thread and the adapter and dialogs on the main
 * thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolFormActivity;
import clubs.zerotwo.com.miclubapp.activities.workingTools.ClubWorkingToolFormActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the working tools module: the tools offered to the employee; a tap opens the tool's
 * form. The list is reloaded whenever the screen comes back.
 */
public class ClubWorkingToolsFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    ClubMember mMember;
    List<ClubWorkingToolResponse> tools;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only once. A null member makes every later getWorkingTools() return without making
        // a request.
        mMember = mContext.getMemberInfo(null);
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Rows are built in the order of tools, so position is a direct index into that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClubWorkingToolFormActivity_.class);
                // The whole tool object travels as an extra to the form activity.
                intent.putExtra(ClubWorkingToolFormActivity.PARAM_WORKING_TOOL, tools.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getWorkingTools();
    }

    public void getWorkingTools() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // On a caught error, tools keeps its previous value, so the last list is shown again.
            tools = service.getWorkingTools(getActivity(), mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network failure and timeout share one message, while a server data error shows the
            // server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // Skips the update once the fragment has left its activity, since getActivity() is needed
        // for the adapter.
        if (!isAdded()) return;
        List<String> rows = new ArrayList<String>();
        // A null tools list still sets an empty adapter, which clears the rows.
        if (tools != null)
            for (ClubWorkingToolResponse tool : tools)
                rows.add(tool.name + (tool.description != null ? "\n" + tool.description : ""));
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
