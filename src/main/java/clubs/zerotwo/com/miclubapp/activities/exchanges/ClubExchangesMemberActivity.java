/*
 * Fetches the member's exchanges each time the screen resumes and lists them with ClubListAdapter.
 * A row tap, or a loaded exchange whose id equals PARAM_ID_DETAIL, opens
 * ClubExchangeDetailActivity_ with that exchange as an extra. The generated subclass runs
 * getExchanges on a background thread and setListAdapter on the main thread.
 */
package clubs.zerotwo.com.miclubapp.activities.exchanges;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;

import java.io.IOException;
import java.util.List;

/**
 * The exchanges the member requested; one opens its detail, where it can be deleted. With
 * PARAM_ID_DETAIL that exchange opens as soon as the list loads.
 */
public class ClubExchangesMemberActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;

    ClubServiceClient service;

    ClubMember mMember;
    List<ClubExchangeStory> exchanges;
    String idDetail;

    /**
     * The member and the deep-link id are read once here; every later reload reuses them.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        idDetail = getIntent().getStringExtra("PARAM_ID_DETAIL");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from this same list, so a row position indexes it directly.
                goToDetail(exchanges.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so it refreshes after returning from the
        // detail.
        getExchanges();
    }

    public void getExchanges() {
        // With no member nothing is fetched, and the list stays empty.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // On a failure exchanges keeps its previous value, null on the first load, and
            // setListAdapter still runs with it.
            exchanges = service.getExchangesMember(this, mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        setListAdapter();
    }

    public void setListAdapter() {
        // Nothing is shown until a load succeeds.
        if (exchanges == null) return;
        listView.setAdapter(new ClubListAdapter(this, exchanges, colorClub, R.layout.item_exchange_story_cell));
        if (!TextUtils.isEmpty(idDetail)) {
            for (ClubExchangeStory exchange : exchanges) {
                if (idDetail.equals(exchange.id)) {
                    // idDetail is cleared before opening, so the next resume does not reopen the
                    // same exchange. If no exchange matches, the id stays and is tried again after
                    // each reload.
                    idDetail = null;
                    goToDetail(exchange);
                    break;
                }
            }
        }
    }

    private void goToDetail(ClubExchangeStory exchange) {
        Intent intent = new Intent(this, ClubExchangeDetailActivity_.class);
        intent.putExtra(ClubExchangeDetailActivity.PARAM_EXCHANGE, exchange);
        startActivity(intent);
    }
}
