/*
 * Acknowledgements screen. onCreate reads the member and loads the module configuration, which is
 * also shared through AcknowledgeContext. Labels are set next, then the categories and the
 * member's sent acknowledgements are fetched. Both lists go into RecyclerViews: tapping a category
 * stores it in AcknowledgeContext and opens the create screen, while tapping a history item does
 * nothing. historyButton and detailButton switch which panel and which toggle button are visible,
 * starting on the categories.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity;
import clubs.zerotwo.com.miclubapp.activities.aknowledge.ClubCreateAknowledgeActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubListableHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.AcknowledgeContext;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;

import java.io.IOException;
import java.util.List;

/**
 * Entry of the acknowledgements module: the categories (one opens the create screen) and,
 * behind the history button, the acknowledgements the member already sent.
 */
public class ClubAcknowledgeFragment extends ClubBaseFragment {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView aknowledgeList;
    RecyclerView aknowledgeList2;
    LinearLayout parentTopButtons;
    LinearLayout parentTopCategoriesButtons;
    LinearLayout parentBottomButtons;
    LinearLayout parentCategorySecurity;
    LinearLayout parentSecurity;
    Button title;
    Button title2;
    Button title3;
    Button title4;
    Button historyButton;
    Button detailButton;

    /**
     * Must be set before onCreate, because the configuration request runs there.
     */
    ClubServiceClient service;

    ClubMember mMember;
    /**
     * Stays null until a configuration request succeeds. Later code falls back to an empty id or
     * null titles in that case.
     */
    ClubAcknowledgeConfig config;
    List<ClubAcknowledgeCategory> categories;
    List<ClubAcknowledgeHistory> history;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null member, both loading methods return at once, so nothing is loaded or shown.
        mMember = mContext.getMemberInfo(null);
        // Starts the whole chain: configuration, then labels, then categories and history.
        getUIConfig();
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
    }

    public void getUIConfig() {
        geAkwnoledgeConfig();
    }

    public void geAkwnoledgeConfig() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // Also stored in the shared AcknowledgeContext singleton. On failure, config keeps its
            // earlier value (null on a first load) and an error dialog is shown.
            config = service.getAcknowledge(mMember.idMember);
            AcknowledgeContext.getInstance().setConfig(config);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Progress is hidden and setLabels runs whether or not the request worked, so a failed
        // configuration still leads on to the category load.
        showProgressDialog(false);
        setLabels();
    }

    public void setLabels() {
        // Stops the chain when the fragment is not attached, since getString and the views depend
        // on it.
        if (!isAdded()) return;
        if (config != null) {
            // Each label comes from Utils.getStringText, given the resource text and the matching
            // config label. title3 and historyButton share the history label, and title2 and
            // detailButton share the categories label.
            title.setText(Utils.getStringText(getString(R.string.acknowledge_title), config.labelTitle));
            title2.setText(Utils.getStringText(getString(R.string.acknowledge_categories), config.labelCategories));
            title3.setText(Utils.getStringText(getString(R.string.acknowledge_history), config.labelHistory));
            historyButton.setText(Utils.getStringText(getString(R.string.acknowledge_history), config.labelHistory));
            detailButton.setText(Utils.getStringText(getString(R.string.acknowledge_categories), config.labelCategories));
        }
        // title4 is hidden whether or not the configuration loaded.
        title4.setVisibility(View.GONE);
        getCategoryDetail();
    }

    /** Loads the categories and the sent acknowledgements. */
    public void getCategoryDetail() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // Without a configuration, the categories are requested with an empty configuration
            // id.
            categories = service.getAcknowledgeCategories(mMember.idMember, config == null ? "" : config.id);
            // Both calls share one try, so a failure on categories skips the history request and
            // history keeps its earlier value.
            history = service.getAcknowledgeHistory(mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs after success or failure, so showCategories always receives whatever lists are
        // currently held.
        showProgressDialog(false);
        showCategories();
    }

    public void showCategories() {
        if (!isAdded()) return;
        // Each cell is bound with the club colour. The tap handler casts the listable back to a
        // category, which holds because this adapter is built only from categories.
        aknowledgeList.setAdapter(new RecyclerFilterAdapter<ClubAcknowledgeCategory, ClubListableHolder>(categories, R.layout.item_aknowledge_cell, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, ClubAcknowledgeCategory model, int position) {
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                        openCategory((ClubAcknowledgeCategory) listable);
                    }
                });
            }
        });
        // History cells use the same layout and holder, and their tap handler does nothing.
        aknowledgeList2.setAdapter(new RecyclerFilterAdapter<ClubAcknowledgeHistory, ClubListableHolder>(history, R.layout.item_aknowledge_cell, ClubListableHolder.class) {
            @Override
            protected void populateViewHolder(ClubListableHolder viewHolder, ClubAcknowledgeHistory model, int position) {
                viewHolder.setData(colorClub, model, new ClubListableHolder.OnItemListener() {
                    @Override
                    public void onItemSelected(ClubListable listable) {
                    }
                });
            }
        });
        // The categories panel is shown first every time the lists are rebuilt.
        detailButton();
    }

    private void openCategory(ClubAcknowledgeCategory category) {
        // The chosen category travels through AcknowledgeContext, not the intent. The detail and
        // navigation titles are null when no configuration loaded.
        AcknowledgeContext.getInstance().setmCategory(category);
        Intent intent = new Intent(getActivity(), ClubCreateAknowledgeActivity_.class);
        intent.putExtra(ClubCreateAknowledgeActivity.CONFIG_DETAIL_PARAM, config);
        intent.putExtra(ClubCreateAknowledgeActivity.TITLE_CREATE_AKNOWLEDGE, category.name);
        intent.putExtra(ClubCreateAknowledgeActivity.TITLE_DETAIL_AKNOWLEDGE, config == null ? null : config.labelDetail);
        intent.putExtra(ClubCreateAknowledgeActivity.TITLE_NAV_AKNOWLEDGE, config == null ? null : config.labelTitle);
        startActivity(intent);
    }

    /** Shows the sent acknowledgements. */
    public void historyButton() {
        // historyButton and detailButton mirror each other: after either one, exactly one panel
        // and one toggle button are visible.
        parentCategorySecurity.setVisibility(View.GONE);
        parentSecurity.setVisibility(View.VISIBLE);
        historyButton.setVisibility(View.GONE);
        detailButton.setVisibility(View.VISIBLE);
    }

    /** Shows the categories. */
    public void detailButton() {
        parentCategorySecurity.setVisibility(View.VISIBLE);
        parentSecurity.setVisibility(View.GONE);
        historyButton.setVisibility(View.VISIBLE);
        detailButton.setVisibility(View.GONE);
    }
}
