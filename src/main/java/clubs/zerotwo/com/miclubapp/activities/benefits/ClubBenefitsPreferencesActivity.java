/*
 * Lets a member choose which benefit sections they want, using the same module singleton as the
 * benefits list. init loads the member and fetches the sections only when a member exists.
 * setListAdapter shows a header row followed by one cell per section. A cell tap calls
 * setPreferences, which joins the ids of the sections whose isListableAvailable returns true into
 * a comma-separated string. It posts that string with the member and module ids. mListablesAdapter
 * feeds both the display and the submit, so its header-first order matters.
 */
package clubs.zerotwo.com.miclubapp.activities.benefits;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsActions;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubBenefitsPreferencesActivity extends ClubesActivity implements ClubListSectionListener {
    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubListSectionsAdapter mAdapter;
    /**
     * Raw list of mixed types: index 0 is the header ClubListElement and every later entry is a
     * ClubSection. setPreferences casts on that basis.
     */
    List mListablesAdapter;

    ListView listView;

    ClubServiceClient service;

    BenefitsModuleContext moduleContext;
    BenefitConfiguration config;
    BenefitsActions actions;
    ClubMember member;
    List<ClubSection> sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moduleContext = BenefitsModuleContext.getInstance();
        config = moduleContext.getConfiguration();
        actions = moduleContext.getBenefitsActions();
    }


    protected void init(){
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        if(!TextUtils.isEmpty(moduleContext.getTitleModule())) {
            setTitle(moduleContext.getTitleModule());
        }

        setupClubInfo(true, null);

        member = mContext.getMemberInfo(null);
        if(member != null) {
            getUISections();
        }
    }


    /**
     * Only delegates to getSections.
     */
    public void getUISections() {

        getSections();
    }

    public void getSections() {

        if(moduleContext == null) {
            return;
        }

        if(actions == null) {
            return;
        }

        // Cleared before the request, so a failed request leaves it null and setListAdapter
        // empties the list instead of showing stale sections.
        sections = null;

        showProgressDialog(true);

        try {
            sections = service.getSectionContent(actions.actionGetSections, member.idMember, moduleContext.getIdModule());

            if(sections == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setListAdapter();
    }

    /**
     * Hides the progress indicator, then either removes the adapter when there are no sections or
     * rebuilds the header-plus-cells list.
     */
    public void setListAdapter( ) {
        showProgressDialog(false);

        if(sections == null) {
            listView.setAdapter(null);

        }else {
            mListablesAdapter = new ArrayList();

            String title = getString(R.string.benefits);

            if(config != null) {
                // The header text uses the configured favourites label when a configuration
                // exists; otherwise it uses the benefits string resource.
                title = Utils.getStringText(getString(R.string.benefits), config.labelHeaderFavorites);
            }

            ClubListElement section = new ClubListElement(title);
            section.setListCellType(ClubListableType.HEADER.getIntValue());
            mListablesAdapter.add(section);

            for ( ClubSection element : this.sections) {

                element.setListCellType(ClubListableType.CELL.getIntValue());

                mListablesAdapter.add(element);
            }


            // The adapter uses a header layout and a preferences cell layout. The remaining zero
            // and null arguments are passed unused.
            mAdapter = new ClubListSectionsAdapter(this, mListablesAdapter, colorClub, R.layout.item_my_reservation_header_cell,
                                R.layout.item_preferences_cell, 0, 0, 0, null, null);

            // Registers this activity for taps, which routes cell taps to onClickCell.
            mAdapter.setListener(this);
            listView.setAdapter(mAdapter);
        }

    }



    /**
     * Sends the whole current selection every time. For sections with ids 4, 7 and 9 where only 4
     * and 9 are available, s becomes "4,9". With none available, an empty string is sent.
     */
    public void setPreferences() {

        if(moduleContext == null) {
            return;
        }

        if(actions == null) {
            return;
        }

        showProgressDialog(true);

        MultiValueMap<String, String> request = new LinkedMultiValueMap<>();
        request.add("action" , moduleContext.getBenefitsActions().actionSetPreferences);

        // The parameter name for the member id comes from mContext rather than being fixed here.
        String wsKey = mContext.getKeyParamWSUserId();
        request.add(wsKey, mContext.getMemberInfo(null).idMember);
        request.add("IDModulo", moduleContext.getIdModule());

        // Index 0 is the header element; sections start at 1
        String s = "";
        for (int index = 1; index < mListablesAdapter.size(); index++) {

            ClubSection element = (ClubSection) mListablesAdapter.get(index);

            if(element.isListableAvailable()) {
                if(!TextUtils.isEmpty(s))
                    s += ",";
                s += element.id;
            }
        }


        request.add("SeccionesBeneficio", s);

        try {
            // A non-null reply message appears in a one-button dialog whose buttons do nothing.
            String message = service.sendPostAction(this, request).message;
            if(message != null) {
                showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                    }

                    @Override
                    public void doButtonNegative() {

                    }
                } );
            }
        } catch (IOException | ClubServiceClient.TimeOutException  e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Reached after a success or a handled error, so the progress indicator is hidden in both
        // cases.
        showProgressDialog(false);
    }

    @Override
    public void onClickCell(int position) {
        setPreferences();

    }

    @Override
    public void onClickCellParent(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {

    }



}
