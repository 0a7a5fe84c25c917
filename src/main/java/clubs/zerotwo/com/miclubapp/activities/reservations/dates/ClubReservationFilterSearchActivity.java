/*
 * Lets the member pick a filter for a service's dates, either by typing a text or from a list the
 * server returns, and hands the picked element back to the caller. init reads the service and
 * associated-club ids from the intent, shows the text box only in text mode, and in list mode
 * loads the list straight away. In text mode, filterButton loads the list for the typed text.
 * getFilters runs off the main thread and stores its result in filters; setListAdapter then
 * redraws the list on the main thread. A tap returns the element of filters at the tapped
 * position.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.dates;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Finds what the dates of a service can be filtered by: by a typed text (PARAM_TYPE_FILTER 0) or
 * from the server's list (1). The chosen filter is returned as PARAM_FILTER.
 */
@EActivity(R.layout.activity_club_reservation_filter_search)
public class ClubReservationFilterSearchActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    View parentFilterText;

    @ViewById
    EditViewSFUIDisplayThin filterText;

    @ViewById
    ListView listView;

    @Bean
    ClubServiceClient service;

    String idService;
    String idClubAssociated;
    List<ClubResFilterElementDate> filters;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        // parentClubLayout and mProgressView are assigned before setupClubInfo runs.
        setupClubInfo(true, null);
        idService = getIntent().getStringExtra("PARAM_SERVICE_ID");
        idClubAssociated = getIntent().getStringExtra("PARAM_CLUB_ASSOCIATED_ID");
        // A missing PARAM_TYPE_FILTER counts as 0. Any value other than 1 also means text mode,
        // with the text box visible.
        boolean byList = getIntent().getIntExtra("PARAM_TYPE_FILTER", 0) == 1;
        parentFilterText.setVisibility(byList ? View.GONE : View.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The incoming intent is reused as the result, so PARAM_SERVICE_ID and the other
                // extras the caller sent come back alongside PARAM_FILTER.
                Intent intent = getIntent();
                // position indexes the same filters list the adapter's names were built from, as
                // long as filters has not been replaced since the last setListAdapter.
                intent.putExtra("PARAM_FILTER", filters.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (byList)
            getFilters(null);
    }

    @Click
    public void filterButton() {
        String text = filterText.getText().toString();
        // Empty text sends nothing, so a null argument to getFilters only ever comes from list
        // mode.
        if (!TextUtils.isEmpty(text))
            getFilters(text);
    }

    /**
     * A null text asks for the server's list instead of a text search.
     */
    @Background(id = "getFilters")
    public void getFilters(String text) {
        showProgressDialog(true);
        try {
            String idMember = mContext.getMemberInfo(null).idMember;
            ClubServerResponse<List<ClubResFilterElementDate>> response = text == null
                    ? service.getFilterElementInDatesByListReservation(idService, idMember, idClubAssociated)
                    : service.getFilterElementInDatesByTextReservation(idService, idMember, text, idClubAssociated);
            // A null response leaves filters null, which setListAdapter shows as an empty list.
            filters = response == null ? null : response.data;
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // This also runs after a caught failure. In that case the error dialog is queued, filters
        // keeps its previous value, and the list is redrawn from that value.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        // Hiding progress here covers every outcome of getFilters, because that method always ends
        // by calling this one.
        showProgressDialog(false);
        List<String> names = new ArrayList<>();
        if (filters != null) {
            for (ClubResFilterElementDate filter : filters)
                names.add(filter.name);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
