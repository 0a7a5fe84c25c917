/*
 * Lets the user search for caddies and select them for a request. init binds the parent's layout
 * fields, reads config from the shared CaddiesModulesContext and builds the adapter. It then loads
 * caddies with an empty filter, and filterButton reloads with the typed text. Each load queries
 * the service using the club, service, date, hour and element selected in the context, then
 * refills caddiesFiltered through the context's filter. Selections are stored in the context, and
 * next returns RESULT_OK only once at least one caddie is requested.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieRequestCaddieHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaddiesFilterActivity extends ClubTurnRerservationActivity {

    /**
     * caddies holds the last server response and may be null after a failed load. caddiesFiltered
     * is the list object the adapter reads, so it is cleared and refilled rather than reassigned.
     */
    List<CaddiesRequestCaddies> caddies;
    List<CaddiesRequestCaddies> caddiesFiltered;
    RecyclerFilterAdapter<CaddiesRequestCaddies, CaddieRequestCaddieHolder> mAdapter;
    TextView textView;
    RelativeLayout parentLayout;
    EditViewSFUIDisplayThin filterText;
    View mServiceProgressView;
    RecyclerView listView;

    CaddiesRequestConfig config;
    CaddiesModulesContext modulesContext;

    protected void init(){
        // Pointing the parent's layout and progress fields at these views lets the inherited
        // progress and dialog helpers draw here.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true,null);

        modulesContext = CaddiesModulesContext.getInstance();
        config = modulesContext.getConfig();

        if (config != null) {
            textView.setText(Utils.getStringText(getString(R.string.activity_member_filter_text), config.headerTextSearhCaddie));
        }

        // Must exist before setListAdapter, which passes this exact list to the adapter.
        caddiesFiltered = new ArrayList<>();
        setListAdapter();

        // An empty filter asks the service for the unfiltered list.
        getMembers("");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED,getIntent());
        finish();
    }

    public void next() {

        // Selections are counted in the shared context, not in this screen's lists.
        if (modulesContext.getCaddiesRequested().size() == 0) {
            showMessageOneButton(getString(R.string.must_select_caddie), R.string.dialog_ok, null);
        } else {

            // The starting intent is returned unchanged; the chosen caddies stay in
            // CaddiesModulesContext for the caller.
            Intent data = getIntent();
            setResult(RESULT_OK,data);
            finish();

        }

    }

    public void getMembers(String filter){

        // Guards against a call before init has set the context.
        if (modulesContext == null){
            return;
        }

        showProgressDialog(true);

        try {

            // Each missing selection in the context is sent as an empty string. For example, with
            // no hour chosen, both the hour and the element id go as "".
            caddies = service.getCaddiesRequest(
                    filter,
                    modulesContext.getClubSelected() == null ? "" : modulesContext.getClubSelected().id,
                    modulesContext.getServiceSelected() == null ? "" : modulesContext.getServiceSelected().id,
                    modulesContext.getDateSelected() == null ? "" : modulesContext.getDateSelected().date,
                    modulesContext.getHourElementSelected() == null ? "" : modulesContext.getHourElementSelected().hour,
                    modulesContext.getHourElementSelected() == null ? "" : modulesContext.getHourElementSelected().idElement
            );

            if (caddies == null){
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // The catches do not return, so the progress indicator is hidden and the list refreshed
        // after success and after errors alike.
        showProgressDialog(false);

        setNotifyAdapter();

    }

    public void setNotifyAdapter() {

        // Clearing and refilling in place keeps the adapter's reference valid.
        caddiesFiltered.clear();
        caddiesFiltered.addAll(modulesContext.getCaddiesFiltered(caddies));

        if (mAdapter != null) mAdapter.notifyDataSetChanged();

    }

    public void setListAdapter() {

        mAdapter = new RecyclerFilterAdapter<CaddiesRequestCaddies, CaddieRequestCaddieHolder>(caddiesFiltered,
                R.layout.item_caddie_request_cell, CaddieRequestCaddieHolder.class) {

            @Override
            protected void populateViewHolder(CaddieRequestCaddieHolder viewHolder, final CaddiesRequestCaddies model, int position) {

                // Only the checkbox callback acts; tapping the element itself does nothing.
                viewHolder.setData(colorClub, model, new CaddieRequestCaddieHolder.OnItemListener(){

                    @Override
                    public void onCheckSelected(CaddiesRequestCaddies caddie) {
                        checkAddCaddie(caddie);
                    }

                    @Override
                    public void onElementSelected(CaddiesRequestCaddies caddie) {

                    }

                });

            }
        };

        listView.setAdapter(mAdapter);
        setNotifyAdapter();

    }

    public void checkAddCaddie(CaddiesRequestCaddies caddie) {

        // An already selected caddie can always be toggled off. A new one is added only while
        // allowAddCaddies allows it, so at the limit unchecking still works but checking another
        // shows max_caddies_exceed.
        if (caddie.isSelected) {
            modulesContext.addRemoveCaddiesRequestedRepaint(caddie);
            setNotifyAdapter();
        } else if (modulesContext.allowAddCaddies()){
            modulesContext.addRemoveCaddiesRequestedRepaint(caddie);
            setNotifyAdapter();
        }else{
            showMessageOneButton(getString(R.string.max_caddies_exceed), R.string.dialog_ok, null);
        }

    }

    public void filterButton() {

        // Hides the soft keyboard from whichever view has focus before searching.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String filter = filterText.getText().toString();
        // Blank filter text triggers no reload, so clearing the field keeps the current list.
        if (!TextUtils.isEmpty(filter)){
            getMembers(filter);
        }

    }

}
