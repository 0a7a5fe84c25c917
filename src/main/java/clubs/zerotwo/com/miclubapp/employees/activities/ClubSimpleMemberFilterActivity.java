/*
 * Lets the user search club members with a typed filter and returns the chosen member to the
 * screen that opened it. Launch extras set the title, the search-box hint, whether the titular
 * flag "S" is sent, and an associated club id. The filter button hides the keyboard and starts
 * getMembers off the UI thread; getMembers queries the service and then calls setListAdapter to
 * show the result. Tapping a row puts that member into the launching intent under
 * REQUEST_FIELD_EXTRA and finishes with RESULT_OK. The background query is cancelled by its
 * "getMembers" id when the screen stops or is destroyed.
 */
package clubs.zerotwo.com.miclubapp.employees.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_club_simple_member_filter)
public class ClubSimpleMemberFilterActivity extends ClubesActivity {

    @ViewById
    EditViewSFUIDisplayThin filterText;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    /**
     * Written by the background search and read on the UI thread by setListAdapter and the row
     * click. List positions index straight into this list.
     */
    List<ClubMember> members;
    ListView listView;
    ClubListAdapter mAdapter;

    ClubServiceClient service;

    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String REQUEST_FIELD_EXTRA = "REQUEST_FIELD_EXTRA";
    public static final String FILTER_EXTRA = "FILTER_EXTRA";
    public static final String FILTER_TITULAR = "FILTER_TITULAR";
    public static final String ID_CLUB_ASSOCIATED_EXTRA = "ID_CLUB_ASSOCIATED_EXTRA";

    String titleExtra;
    TextView textView;
    String sfilterText;
    boolean searchTitular;
    String idReservationClubAssociated;


    /**
     * Runs once the views are bound. It hands this screen's layout and progress view to the base
     * activity's fields before setupClubInfo runs.
     */
    @AfterViews
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a search that returned null or a null entry. The position comes
                // from the adapter built on this same list.
                if (members != null && members.get(position) != null) {
                    // The launching intent is reused as the result, so the caller gets its own
                    // extras back plus the selected member.
                    Intent intent = getIntent();
                    intent.putExtra(REQUEST_FIELD_EXTRA, members.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        if (!TextUtils.isEmpty(titleExtra))
            textView.setText(titleExtra);

        if (!TextUtils.isEmpty(sfilterText))
            filterText.setHint(sfilterText);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The extras are read here, before the views are bound, so init can apply the title and hint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        sfilterText = getIntent().getStringExtra(FILTER_EXTRA);
        searchTitular = getIntent().getBooleanExtra(FILTER_TITULAR, false);
        idReservationClubAssociated = getIntent().getStringExtra(ID_CLUB_ASSOCIATED_EXTRA);

    }

    /**
     * Only the title and hint go into the bundle. The titular flag and the club id are read again
     * from the intent in onCreate when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(TITLE_EXTRA, titleExtra);
        outState.putString(FILTER_EXTRA, sfilterText);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        titleExtra = savedInstanceState.getString(TITLE_EXTRA);
        sfilterText = savedInstanceState.getString(FILTER_EXTRA);

    }

    /**
     * The search is sent with the current member's id, or "" when no member info exists, plus the
     * associated club id. The titular argument is "S" when searchTitular is set, otherwise "".
     */
    @Background(id = "getMembers")
    public void getMembers(String filterText) {
        showProgressDialog(true);
        try {
            ClubMember fieldInfo = mContext.getMemberInfo(null);
            String titular = searchTitular ? "S" : "";
            String idMember = fieldInfo != null ? fieldInfo.idMember : "";
            members = service.getClubMembersFilter(filterText, idMember, "", idReservationClubAssociated, titular, "");
            // A null result shows the server-not-found message and leads setListAdapter to clear
            // the list.
            if (members == null)
                showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();

    }

    /**
     * A new adapter is created for each completed search rather than updating the existing one.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if ((members == null)) {
            listView.setAdapter(null);
        } else {
            mAdapter = new ClubListAdapter(this, members, colorClub, R.layout.item_simple_member_cell);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getMembers", true);
    }

    @Click(R.id.filterButton)
    public void filterButton() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String filter = filterText.getText().toString();

        // An empty filter starts no search, and the current list stays as it is.
        if (!TextUtils.isEmpty(filter)) {
            getMembers(filter);
        }

    }

}
