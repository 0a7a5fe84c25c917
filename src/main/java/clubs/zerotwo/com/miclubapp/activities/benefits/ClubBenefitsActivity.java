/*
 * Shows a club module's benefits in a list, with optional ad banners at the top and bottom.
 * onCreate reads the configuration and action names from the module singleton. init runs once the
 * views are bound: it reads a category, a filter text and an element id from the intent, then
 * starts the benefits request and, if enabled, the ads request. getBenefits and getBenefitsAds
 * make blocking service calls and then call setListAdapter and setupAds, which update views.
 * ClubBenefitsActivity_ runs the fetches on a background thread and the view updates on the main
 * thread. Both paths share the progress indicator, so the loadingBenefits flag decides which path
 * hides it.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListBefitsAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.List;

public class ClubBenefitsActivity extends ClubesActivity{
    RelativeLayout parentLayout;
    View mServiceProgressView;

    RecyclerView listView;
    EditViewSFUIDisplayThin filterText;

    LinearLayout adLinearBottom;
    ImageView adImage;
    ProgressBar progressAdImage;
    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adImageParent;
    ViewGroup adHeaderImageParent;

    /**
     * Intent extra keys read in init. The category id and filter text go into the benefits
     * request. When an element id is present, that benefit's detail opens once the list arrives.
     */
    public static final String PARAM_ID_CATEGORY = "PARAM_ID_CATEGORY";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    public static final String PARAM_ID_ELEMENT = "PARAM_ID_ELEMENT";

    ClubServiceClient service;

    BenefitsModuleContext moduleContext;
    BenefitConfiguration config;
    BenefitsActions actions;
    List<Benefit> benefits;
    ClubMember member;
    String idElement;
    /**
     * Set in init when an element id was passed. It is cleared once the matching detail opens, so
     * a later reload, such as a filter search, does not open it again.
     */
    boolean showDetail = false;
    /**
     * True from the start of getBenefits until setListAdapter runs. The ads path checks it so it
     * does not hide the shared progress indicator while the list is still loading.
     */
    boolean loadingBenefits = false;

    Boolean showHeaderAds = false;
    Boolean showBottomAds = false;

    ClubAdResponse benefitsAds;

    ClubListBefitsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are not bound yet at this point, so the rest of the setup waits for init. config
        // and actions may be null; later code checks for that.
        moduleContext = BenefitsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        actions = moduleContext.getBenefitsActions();
    }


    /**
     * Needs the bound views, such as filterText. Its first two lines point the base class's layout
     * and progress fields at this screen's views before any progress call uses them.
     */
    void init(){
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        if(!TextUtils.isEmpty(moduleContext.getTitleModule())) {
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);

        member = mContext.getMemberInfo(null);

        String  idCategory = getIntent().getStringExtra(PARAM_ID_CATEGORY);
        idElement = getIntent().getStringExtra(PARAM_ID_ELEMENT);

        // Only a non-empty element id turns on the detail deep-link, so findBenefit is never
        // searched for an empty id.
        if(!TextUtils.isEmpty(idElement)) {
            showDetail = true;
        }

        String filter = getIntent().getStringExtra(PARAM_FILTER);

        if(config != null) {
            filterText.setHint(Utils.getStringText(getString(R.string.filter_hint_befit), config.labelSearchHint));
            showHeaderAds = Utils.checkShowServiceField(config.allowHeaderAds);
            showBottomAds = Utils.checkShowServiceField(config.allowBottomAds);
        }

        getBenefits(idCategory, filter);

        // The ads request starts right after the list request and runs alongside it. It is skipped
        // when neither placement is enabled.
        if(showHeaderAds || showBottomAds) {
            getBenefitsAds(idCategory);
        }
    }

    /**
     * On a null or empty result it shows a not-found dialog and returns without building the list.
     * On a network, timeout or server-data error it shows a dialog and still calls setListAdapter,
     * which then uses whatever list was already held.
     */
    public void getBenefits(String idCategory, String filter) {

        if(moduleContext == null) {
            return;
        }

        if(actions == null) {
            return;
        }

        // Set before the request starts, so an ads response that arrives first leaves the progress
        // indicator showing.
        loadingBenefits = true;
        showProgressDialog(true);

        try {
            benefits = service.getBenefits(actions.actionGetBenefits, moduleContext.getIdModule(), "", idCategory, filter, member.idMember);

            if(benefits == null || benefits.size() == 0) {
                showDialogResponse(getString(R.string.server_not_found));
                return;
            }
        } catch (IOException | ClubServiceClient.TimeOutException  e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    /**
     * A null response hides the progress indicator only when the list is not loading, and it skips
     * setupAds. After a handled error, setupAds still runs and finds benefitsAds unchanged.
     */
    public void getBenefitsAds(String idCategory) {

        if(moduleContext == null) {
            return;
        }

        if(actions == null) {
            return;
        }

        showProgressDialog(true);

        try {

            benefitsAds = service.getBenefitsAds(actions.actionGetBenefitsAds, moduleContext.getIdModule(),  idCategory, member.idMember);

            if(benefitsAds == null) {
                if(!loadingBenefits) {
                    showProgressDialog(false);
                }
                return;
            }
        } catch (IOException | ClubServiceClient.TimeOutException  e) {

            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {

            showDialogResponse(e.getMessage());
        }

        setupAds();
    }

    public void setupAds() {

        if(!loadingBenefits) {
            showProgressDialog(false);
        }

        if(benefitsAds != null) {
            // The header banner needs both the flag and a non-empty header list. Its AdsManager
            // gets the header images, timeHeader and the "top" tag, and is started with 0.
            if(showHeaderAds && benefitsAds.adsListHeader != null && benefitsAds.adsListHeader.size() > 0) {
                AdsManager manager = new AdsManager(this, adHeaderImage, progressAdHeaderImage, options, benefitsAds.adsListHeader, benefitsAds.timeHeader, adHeaderImageParent, "top" );
                manager.setupAds(0);
            }

            // The bottom container is shown only when bottom ads are enabled and the list has
            // items; otherwise it is hidden. If benefitsAds is null, this block does not run and
            // the container keeps its layout visibility.
            if(showBottomAds)   {
                if(benefitsAds.adsList != null && benefitsAds.adsList.size() > 0) {
                    adLinearBottom.setVisibility(View.VISIBLE);
                    AdsManager manager = new AdsManager(this, adImage, progressAdImage, options, benefitsAds.adsList, benefitsAds.time, adImageParent, "bottom" );
                    manager.setupAds(0);
                } else {
                    adLinearBottom.setVisibility(View.GONE);
                }
            }else {
                adLinearBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears loadingBenefits and hides the progress indicator before anything else, even when
     * there is no list to show.
     */
    public void setListAdapter() {

        loadingBenefits = false;
        showProgressDialog(false);

        if(benefits == null) {
            return;
        }

        // For a deep-link with a matching id, it opens that detail once. The list is still built
        // underneath. If no id matches, showDetail stays true.
        if(showDetail) {
            Benefit benefit = findBenefit(idElement);
            if(benefit != null) {
                showDetail = false;

                goToBenefit(benefit);
            }

        }


        // The image type defaults to "Default" when there is no configuration.
        String imageType = "Default";
        if(config != null) {
            imageType = Utils.getStringText("Default", config.imageType);
        }
        // Adapter callbacks: a cell tap calls the benefit's phone number, a parent tap opens the
        // detail, the second button opens the web link only if it is non-empty, and an image tap
        // does nothing.
        mAdapter = new ClubListBefitsAdapter(benefits, colorClub, imageType, new ClubListBefitsAdapter.OnItemListener() {
            @Override
            public void onClickCell(Benefit benefit) {

                callPhone(benefit.phone);

            }

            @Override
            public void onClickCellParent(Benefit benefit) {

                goToBenefit(benefit);

            }
            @Override
            public void onClickCellButton2(Benefit benefit) {

                if( TextUtils.isEmpty(benefit.web))
                    return;

                showURL(benefit.web);

            }

            @Override
            public void onClickCellImageParent(Benefit benefit) {

            }
        });


        listView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Linear scan that returns the first benefit whose id equals the given id, or null.
     */
    private Benefit findBenefit(String id) {

        if(benefits == null)
            return null;

        for (Benefit benefit: benefits) {
            if(benefit.id.equals(id)) {
                return benefit;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the soft keyboard first, then reloads with an empty category, so a filter search
     * ignores the category that came in the intent.
     */
    public void filterButton() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        getBenefits("", filterText.getText().toString());
    }

    /**
     * putExtra accepts the Benefit only because Benefit is Serializable or Parcelable. The detail
     * screen reads it under the key "PARAM_BENEFIT".
     */
    private void  goToBenefit(Benefit benefit) {
        Intent intent = new Intent(this, ClubBenefitDetailActivity_.class);
        intent.putExtra("PARAM_BENEFIT", benefit);
        startActivity(intent);
    }


}
