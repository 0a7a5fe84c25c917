/*
 * Bags screen. On init it records the module id in the shared StoreModuleContext. getBags then
 * fetches, on a background thread, the module configuration and the member's bags, and showBags
 * lists them on the UI thread as name and state. A tap stores the bag as selected and opens its
 * inventory, or offers a choice between inventory and request. Either screen is started for a
 * result, and RESULT_OK reloads the list. The history button opens the history screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagHistoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagInventoryActivity_;
import clubs.zerotwo.com.miclubapp.activities.notused_bags.ClubBagRequestActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagUser;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Bags module: selects the module in StoreModuleContext, loads its configuration and the member's
 * bags; a bag opens its inventory or its request, and the history opens from the button.
 */
@EFragment(R.layout.fragment_club_bags)
public class ClubBagsFragment extends ClubBaseFragment {

    /**
     * Request code for the inventory and request screens. Only a RESULT_OK coming back with it
     * triggers a reload.
     */
    private static final int REQUEST_RELOAD = 1;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    ListView listView;

    ClubServiceClient service;
    StoreModuleContext moduleContext;
    ClubMember mMember;
    int idModule;
    List<BagUser> bags;

    public static ClubBagsFragment_ newInstance(HashMap<String, Object> pData) {
        ClubBagsFragment_ fragment = new ClubBagsFragment_();
        Bundle arg = new Bundle();
        // The "module" entry must be an Integer, because the cast unboxes it; any other type
        // throws ClassCastException. A null map or a missing entry gives module 0.
        Object module = pData != null ? pData.get("module") : null;
        arg.putInt("module", module != null ? (int) module : 0);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the module id is 0, the same default newInstance uses.
        idModule = getArguments() != null ? getArguments().getInt("module") : 0;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);
        moduleContext = StoreModuleContext.getInstance();
        // Sets the module in the shared context before getBags, which reads its store actions from
        // there.
        moduleContext.setModule(idModule, getString(R.string.bags_title));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are built from bags in list order, so the clicked position indexes the same
                // bag.
                showBagOptions(bags.get(position));
            }
        });
        getBags();
    }

    @Background
    public void getBags() {
        // The actions come from the module set in init and name the server actions for the
        // configuration and the bags.
        StoreAction actions = moduleContext.getStoreAction();
        // With no member, there is no request, no progress dialog and no list.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // The configuration is stored in the shared context before the bags are fetched with
            // the beneficiary id the context holds.
            moduleContext.setConfig(service.getConfigBag(actions.actionGetConfig));
            bags = service.getUserBags(actions.actionGetBags, mMember.idMember, moduleContext.getIdBeneficiary());
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs whether or not a request failed. After a failure, bags keeps its earlier value,
        // which showBags lists again, or skips if it is null.
        showProgressDialog(false);
        showBags();
    }

    @UiThread
    public void showBags() {
        // Returns when the view is gone or nothing has loaded yet.
        if (listView == null || bags == null) return;
        List<String> rows = new ArrayList<>();
        for (BagUser bag : bags)
            rows.add(bag.name + "\n" + bag.state);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /**
     * A bag opens its inventory, or its request when the bag can be requested.
     */
    private void showBagOptions(final BagUser bag) {
        moduleContext.setBagUserSelected(bag);
        // When allowRequestBag does not pass checkShowServiceField, the inventory opens directly,
        // with no dialog.
        if (!Utils.checkShowServiceField(bag.allowRequestBag)) {
            startActivityForResult(new Intent(getActivity(), ClubBagInventoryActivity_.class), REQUEST_RELOAD);
            return;
        }
        String[] options = {getString(R.string.bags_inventory), getString(R.string.bags_request)};
        showListChoiceDialog(options, 0, bag.name, new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {
                // Position 0 is the inventory and position 1 the request, matching the order of
                // the options array.
                startActivityForResult(new Intent(getActivity(), position == 0 ? ClubBagInventoryActivity_.class
                        : ClubBagRequestActivity_.class), REQUEST_RELOAD);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Click
    public void history() {
        startActivity(new Intent(getActivity(), ClubBagHistoryActivity_.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave the list as it is.
        if (requestCode == REQUEST_RELOAD && resultCode == android.app.Activity.RESULT_OK)
            getBags();
    }
}
