/*
 * Shows the benefits module's categories as an image grid and opens the benefits screen for a
 * tapped category, a typed search or a preset element. In onCreate it takes the module context,
 * its action names and the member, then runs one chain. The benefits configuration is fetched and
 * stored, its labels and favourites button are applied, the categories are fetched and the grid
 * adapter is built. Without a member, the chain stops at its first step. An element id passed
 * through newInstance is opened once, right after the grid is first filled.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity_;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsPreferencesActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Entry of the benefits module: the grid of benefit categories (each opens its benefits), a
 * search over all benefits and the member's favourite sections.
 */
public class ClubBenefitsFragment extends ClubBaseFragment {

    GridView gridView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    Button showMyFavorites;
    EditViewSFUIDisplayThin filterText;

    ClubServiceClient service;

    BenefitsModuleContext moduleContext;
    BenefitsActions actions;
    BenefitConfiguration config;
    List<BenefitCategory> categories;
    ClubMember mMember;
    String idElement;

    /**
     * Only an "idElement" value that is a String is copied into the arguments. A null map, a
     * missing key or another type leaves the bundle empty, and no element is opened later.
     */
    public static ClubBenefitsFragment_ newInstance(HashMap<String, Object> settings) {
        ClubBenefitsFragment_ fragment = new ClubBenefitsFragment_();
        Bundle args = new Bundle();
        if (settings != null && settings.get("idElement") instanceof String)
            args.putString("idElement", (String) settings.get("idElement"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent when the fragment is created some other way than newInstance, so
        // idElement then stays null.
        if (getArguments() != null)
            idElement = getArguments().getString("idElement");
        moduleContext = BenefitsModuleContext.getInstance();
        actions = moduleContext.getBenefitsActions();
        // A null member makes both network steps return at once, so neither the configuration nor
        // the grid is loaded.
        mMember = mContext.getMemberInfo(null);
        getUIConfig();
    }

    @Override
    protected void init() {
        super.init();
        // These views are handed to the base-class fields that the base layout and progress
        // handling use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same categories list the adapter was built from. Before
                // the categories are loaded, taps are ignored.
                if (categories != null)
                    openBenefits(categories.get(position).id, null, null);
            }
        });
    }

    public void getUIConfig() {
        getBenefitsConfig();
    }

    public void getBenefitsConfig() {
        if (mMember == null) return;
        // The progress is shown for the request and hidden again whether it succeeds or fails.
        showProgressDialog(true);
        try {
            config = service.getConfigBenefit(actions.actionGetConfig, moduleContext.getIdModule(), mMember.idMember);
            // The configuration is kept in the module context from getInstance, so it can be read
            // outside this fragment.
            moduleContext.setConfiguration(config);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // After a failure, config keeps its previous value and the chain still goes on to load
            // the categories.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setConfigInfo();
    }

    public void setConfigInfo() {
        // When the fragment is no longer added, the chain ends here and the categories are not
        // requested.
        if (!isAdded()) return;
        if (config != null) {
            filterText.setHint(Utils.getStringText(getString(R.string.filter_hint_befit), config.labelSearchHint));
            // The favourites button shows only when the configuration's allowFavorites passes
            // checkShowServiceField.
            showMyFavorites.setVisibility(Utils.checkShowServiceField(config.allowFavorites) ? View.VISIBLE : View.GONE);
            showMyFavorites.setText(Utils.getStringText(getString(R.string.benefits_favorites), config.labelButtonFavorites));
        }
        getUICategoryClassifieds();
    }

    public void getUICategoryClassifieds() {
        getCategoryBenefits();
    }

    public void getCategoryBenefits() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            categories = service.getCategoriesBenefit(actions.actionGetCategories, moduleContext.getIdModule(), mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setGridAdapter();
    }

    public void setGridAdapter() {
        // A failed category request leaves categories null, and the grid is then left as it was.
        if (!isAdded() || categories == null) return;
        // One width from getSizeColumn(0.5f) is used both for the grid columns and for the
        // adapter's cells, so cells fit their columns.
        int size = getSizeColumn(0.5f);
        gridView.setColumnWidth(size);
        gridView.setAdapter(new ClubGridImageAdapter(getActivity(), categories, colorClub, size, R.layout.item_grid_reservation_cell));
        if (!TextUtils.isEmpty(idElement)) {
            String id = idElement;
            // The preset element is cleared before it is opened, so a later call of this method
            // does not open it a second time.
            idElement = null;
            openBenefits("", null, id);
        }
    }

    /**
     * The benefits screen gets all three extras; the ones not in use are sent as null.
     */
    private void openBenefits(String idCategory, String filter, String idElement) {
        Intent intent = new Intent(getActivity(), ClubBenefitsActivity_.class);
        intent.putExtra(ClubBenefitsActivity.PARAM_ID_CATEGORY, idCategory);
        intent.putExtra(ClubBenefitsActivity.PARAM_FILTER, filter);
        intent.putExtra(ClubBenefitsActivity.PARAM_ID_ELEMENT, idElement);
        startActivity(intent);
    }

    public void filterButton() {
        // An empty category id with the typed text asks the benefits screen to search rather than
        // show one category.
        openBenefits("", filterText.getText().toString(), null);
    }

    public void showMyFavorites() {
        startActivity(new Intent(getActivity(), ClubBenefitsPreferencesActivity_.class));
    }
}
