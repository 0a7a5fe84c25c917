/*
 * Shows the bag history list fetched from the service, optionally filtered by a date the user
 * picks, and opens a text detail screen when a row that has a description is tapped. init runs
 * once the views are bound, reads the member and store action from the shared StoreModuleContext,
 * and starts the first load. getHistoryBag runs off the main thread and hands its result to
 * setAdapter on the main thread. The sDate field is shared by the date picker, the clear-filter
 * click and the load, so a changed date only takes effect on the next load, which the filter
 * button starts. Loads carry the id "getHistoryBag" so the lifecycle callbacks can cancel them.
 */
package clubs.zerotwo.com.miclubapp.activities.notused_bags;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.bags.BagHistory;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreAction;
import clubs.zerotwo.com.miclubapp.wrappers.bags.StoreModuleContext;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_bags_history)
public class ClubBagHistoryActivity extends ClubesActivity{

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    /**
     * This id comes from a different R class than the other views on this screen.
     */
    @ViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.setDate)
    EditText setDate;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.deleteFilterCategory)
    ViewGroup deleteFilterCategory;

    @ViewById(R.id.filterButton)
    Button filterButton;


    /**
     * Last loaded list. It stays null until a load succeeds, and a failed load leaves the previous
     * value in place; the click listener and onRestart both treat null as nothing loaded.
     */
    List<BagHistory> historyBag;
    StoreAction actions;
    ClubMember mMember;
    StoreModuleContext moduleContext;
    /**
     * Date filter sent with each load: null before any pick, the formatted picked date after a
     * pick, and an empty string after the filter is cleared.
     */
    String sDate;

    @Bean
    ClubServiceClient service;
    ClubListAdapter mListAdapter;

    @AfterViews
    void init(){
        // The base-class fields get this screen's views here, before setupClubInfo and the first
        // load call any base helpers.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        moduleContext = StoreModuleContext.getInstance();
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);

        // If no member is found, both getHistoryBag and setAdapter return at once, so the list is
        // never shown.
        mMember = mContext.getMemberInfo(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes historyBag, the same list handed to the adapter in setAdapter,
                // so rows match list entries as long as that list is not replaced in between.
                if (historyBag != null) {
                    final BagHistory history = historyBag.get(position);
                    goToDetail(history);
                }
            }
        });
        actions = moduleContext.getStoreAction();
        getHistoryBag();
    }

    private void goToDetail(BagHistory history) {
        // Rows with no description open nothing.
        if (history != null && !TextUtils.isEmpty(history.description)) {
            Intent intent = new Intent(this, ClubTextDetailActivity_.class);
            intent.putExtra("TEXT_PARAM", history.description);
            intent.putExtra("TITLE_PARAM", getString(R.string.detail_history_diagnosic));
            startActivity(intent);
        }
    }

    /**
     * Runs on a background thread under the id "getHistoryBag". The early returns come before the
     * progress view is shown, so no spinner is left visible when they are taken.
     */
    @Background(id = "getHistoryBag")
    public void getHistoryBag() {
        if (mMember == null)return;
        if (actions == null)return;
        //GET INFO
        showProgressDialog(true);
        try {
            // On a connection, timeout or server-data error, historyBag keeps its old value and
            // setAdapter still runs, which hides the progress and shows the old list again if
            // there was one.
            historyBag = service.getBagHistory(actions.actionGetHistoryStores, sDate);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        setAdapter();
    }

    @Click
    public void filterButton() {
        getHistoryBag();
    }

    @Click
    public void setDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year, month , day );
                setDate.setText(sDate);
                // Picking a date only records it and shows the clear control; the list reloads
                // only when the filter button is pressed.
                deleteFilterCategory.setVisibility(View.VISIBLE);
            }
        });
    }

    @Click
    public void deleteFilterCategory() {
        // Clearing sets an empty string rather than null and does not reload; the next filter
        // press loads without a date.
        sDate = "";
        setDate.setText(getString(R.string.select_date));
        deleteFilterCategory.setVisibility(View.GONE);
    }


    @UiThread
    public void setAdapter(){
        // The progress view is hidden before the early returns, so every load that reaches
        // setAdapter ends with the spinner gone.
        showProgressDialog(false);
        if (mMember == null)return;
        if (historyBag == null)return;
        listView.setVisibility(View.VISIBLE);
        // Each load builds a new adapter over the new list, replacing the previous one.
        mListAdapter = new ClubListAdapter(this,historyBag,colorClub, R.layout.item_diagnosic_history_cell);
        listView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running load with this id and interrupts it.
        BackgroundExecutor.cancelAll("getHistoryBag", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also cancelled on stop, so leaving the screen while loading drops the result; onRestart
        // loads it again.
        BackgroundExecutor.cancelAll("getHistoryBag", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A list that was already loaded is kept and not refreshed. Only the null case, such as a
        // first load cut off by onStop, loads again.
        if (historyBag == null) {
            getHistoryBag();
        }
    }


}
