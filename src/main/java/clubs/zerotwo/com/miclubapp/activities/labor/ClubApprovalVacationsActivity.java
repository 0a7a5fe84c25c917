/*
 * Lists vacation requests awaiting approval, grouped under section headers, and lets the user
 * narrow them with a filter fetched from the server. init() loads the member and the labor
 * configuration, sets the filter label and calls getFiltersType, which fetches the filter choices
 * and then the requests through getFilterByList. Network calls run in the background, and
 * setListAdapter and setInfoListShow update views on the UI thread. idFilter holds the chosen
 * filter id, with an empty string meaning no filter, and every reload reads it. Tapping a row
 * stores the request in LaborModuleContext and opens the detail screen; an OK result from that
 * screen reloads the list.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubFilter;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.labor.VacationAppovalRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

public class ClubApprovalVacationsActivity extends ClubesActivity implements ClubListSectionListener
{
    /**
     * Not annotated, yet assigned by ClubApprovalVacationsActivity_ during view binding, before
     * init() copies them into the base class.
     */
    ViewGroup parentLayout;
    ClubLaborConfiguration configuration;
    View mServiceProgressView;

    @ViewById TextView filterRequest;
    @ViewById View removeFilter;
    @ViewById ListView list;
    /**
     * Assigned by ClubApprovalVacationsActivity_ before onCreate, so it is set before any loader
     * runs.
     */
    ClubServiceClient service;

    ClubMember member;
    List<ClubFilter> filtersVacations;
    ClubListSectionsAdapter mAdapter;
    /**
     * Headers and request cells in display order, so an adapter position indexes this list
     * directly, which onClickCell relies on. It is a raw type because it holds both
     * ClubListElement and VacationAppovalRequest.
     */
    List mListablesAdapter = new ArrayList();

    /**
     * A TreeMap, so sections come out sorted by header text.
     */
    Map<String, List<VacationAppovalRequest>> filterSections;
    String idFilter = "";

    /**
     * Matched in onActivityResult to tell when the detail screen has returned.
     */
    private int REQUEST_DETAIL = 1771;

    @AfterViews
    void init()
    {
        // Copies the bound views into the base-class fields; this can only happen here, because
        // the views exist only after binding.
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        // When this yields null, both loaders return at once and the list stays empty.
        member = mContext.getMemberInfo(null);
        setupClubInfo(true, null);

        this.configuration = LaborModuleContext.getInstance().getLaborConfiguration();
        setFilterDefaultText();

        getFiltersType();

        RecyclerView.ItemDecoration decorator = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    }

    /**
     * When no configuration is loaded, null is passed as the configured label; Utils.getStringText
     * decides how the default text and the label combine.
     */
    private void setFilterDefaultText() {
        filterRequest.setText(
                Utils.getStringText(getString(R.string.filter_approval_search_text_default),
                        configuration != null ? configuration.labelFilterApprobalVacations : null));
    }

    @Background
    public void getFiltersType()
    {
        if(member == null){
            return;
        }

        // When the fetch fails, a dialog is shown and the request list still loads.
        // filtersVacations then keeps its earlier value, which is null on the first run, and
        // setInfoListShow returns early when it is null.
        showProgressDialog(true);
        try {
            filtersVacations = service.getVacationsFilters();
        }
        catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Through the subclass override this queues a separate background task instead of running
        // inline, so the next line can hide the progress view while that task shows its own.
        getFilterByList();
        showProgressDialog(false);
    }

    @Background
    public void getFilterByList()
    {
        if(member == null){
            return;
        }

        showProgressDialog(true);
        try {
            // If an exception is thrown, setListAdapter is not reached and the rows already shown
            // stay.
            setListAdapter(service.getVacationsRequest(idFilter));
        }
        catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Runs on the UI thread. An empty or null result clears the list, so no previous entries stay
     * on screen.
     */
    @UiThread
    public void setListAdapter(List<VacationAppovalRequest> result)
    {
        if(result == null || result.size() == 0){
            list.setAdapter(null);
            return;
        }

        for (VacationAppovalRequest info: result) {
            // Builds the third text line of each cell: a request with days 5 shows a days line
            // reading 5, then a start-date line with its initDate.
            info.setText3(getString(R.string.days_vacations) + ": " + info.days + "\n" + getString(R.string.date_init) + ": " + info.initDate);
        }

        showProgressDialog(false);
        if (result == null)
        {
            list.setAdapter(null);
        }
        else
        {
            // A new list on each call, so rows from an earlier filter are not carried over.
            mListablesAdapter = new ArrayList();
            // Group the requests by header title, sorted by title
            filterSections = new TreeMap<>();
            for (VacationAppovalRequest filter : result) {
                // A request with a null typeHeader goes under the empty-string section, which
                // sorts first. For example, headers B, null and A give the sections "", A, B.
                String headerTitle = "";
                if(filter.typeHeader != null){
                    headerTitle = filter.typeHeader;
                }
                if (filterSections.containsKey(headerTitle)) {
                    filterSections.get(headerTitle).add(filter);
                }
                else {
                    List<VacationAppovalRequest> filterList = new ArrayList<>();
                    filterList.add(filter);
                    filterSections.put(headerTitle, filterList);
                }
            }

            // Worked case: requests r1 (A), r2 (B) and r3 (A) flatten to [header A, r1, r3, header
            // B, r2], so the cells sit at positions 1, 2 and 4.
            Iterator iterator = filterSections.keySet().iterator();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                ClubListElement header = new ClubListElement(key);
                header.setListCellType(ClubListableType.HEADER.getIntValue());
                mListablesAdapter.add(header);
                for (VacationAppovalRequest amenity : filterSections.get(key)) {
                    amenity.setListCellType(ClubListableType.CELL.getIntValue());
                    mListablesAdapter.add(amenity);
                }
            }

            mAdapter = new ClubListSectionsAdapter(this, mListablesAdapter, colorClub,
                    R.layout.item_my_reservation_header_cell,
                    R.layout.item_approval_vacations_cell, 0, 0, 0, null, null);

            // Taps come back to onClickCell with a position in mListablesAdapter.
            mAdapter.setListener(this);

            list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Click
    public void filterRequest(){
        setInfoListShow();
    }

    @Click
    public void removeFilter(){
        // Resets to the unfiltered state: hides the remove control, clears the id, restores the
        // default label and reloads.
        removeFilter.setVisibility(View.GONE);
        idFilter = "";
        setFilterDefaultText();
        getFilterByList();
    }

    @UiThread
    public void setInfoListShow(){
        // No dialog opens until the filters have loaded.
        if(filtersVacations == null){
            return;
        }
        // Names keep server order. position preselects the current filter and stays 0 when
        // idFilter is empty or matches no id. For example, an idFilter equal to the third entry's
        // id gives 2.
        final String[] list = new String[filtersVacations.size()];
        boolean[] select = new boolean[list.length];
        int position = 0;

        for (int index = 0; index < filtersVacations.size(); index++) {
            list[index] = filtersVacations.get(index).name;

            if(!TextUtils.isEmpty(idFilter) && idFilter.equals(filtersVacations.get(index).id)){
                position = index;
            }
        }

        showListChoiceDialog(
                list, position, getString(R.string.select_route), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String item, int position) {
                                // The dialog's position indexes filtersVacations directly, because
                                // the name array was built in the same order.
                                idFilter = filtersVacations.get(position).id;
                                filterRequest.setText(filtersVacations.get(position).name);
                                removeFilter.setVisibility(View.VISIBLE);
                                getFilterByList();
                            }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen triggers a reload; any other result leaves the
        // list as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            getFilterByList();
        }
    }

    @Override
    public void onClickCell(int position) {
        // The cast holds only for cell positions; a header row at this position would throw
        // ClassCastException.
        VacationAppovalRequest item = (VacationAppovalRequest) mListablesAdapter.get(position);
        Intent nextView = new Intent(this, ClubApprovalDetailActivity_.class);
        // The Intent carries no extras; the chosen request travels through the LaborModuleContext
        // singleton.
        LaborModuleContext.getInstance().setCurrentVacationRequest(item);
        startActivityForResult(nextView, REQUEST_DETAIL);
    }

    /**
     * The other listener callbacks do nothing on this screen.
     */
    @Override
    public void onClickCellButton2(int position) {}

    @Override
    public void onClickCellImageParent(int position) {}

    @Override
    public void onClickCellParent(int position) {}
}
