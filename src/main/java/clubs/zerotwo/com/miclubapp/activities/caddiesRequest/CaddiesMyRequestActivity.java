/*
 * Shows the member's caddie reservation requests in a list. From the list the member can open a
 * request's summary to view or pay it, cancel it after confirming, or reload the list by swiping.
 * init wires the layout into the base class, reads the shared CaddiesModulesContext and the
 * member, and starts the first fetch. Each fetch runs in the background and ends in
 * setListAdapter, which rebuilds the adapter. The selected request is handed to
 * CaddiesSummaryActivity_ through the shared modulesContext rather than through intent extras. A
 * pending notification id stored there opens its detail once, after a load.
 */
package clubs.zerotwo.com.miclubapp.activities.caddiesRequest;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieReservationRequestHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_caddies_my_request)
public class CaddiesMyRequestActivity extends ClubTurnRerservationActivity {

    /**
     * Request code used to recognise results returned from the summary screen in onActivityResult.
     */
    private static final int SUMMARY_CADDIE = 1771;

    CaddiesRequestConfig config;
    CaddiesModulesContext modulesContext;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    RecyclerView listView;

    @ViewById
    SwipeRefreshLayout parentSwipe;
    ClubMember mMember;
    List<CaddiesReservationRequest> reservationRequest;


    @AfterViews
    protected void init() {
        // Gives the base class this screen's layout and progress view, which its progress and
        // dialog helpers use.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        modulesContext = CaddiesModulesContext.getInstance();
        config = modulesContext.getConfig();
        // When no member is found, every call to getCaddiesRequest returns early, so the list
        // never loads.
        mMember = mContext.getMemberInfo("");
        getCaddiesRequest();
        //y refrescar
        parentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaddiesRequest();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

    @Background
    public void getCaddiesRequest() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            // If an exception is thrown, this assignment never happens and reservationRequest
            // keeps its previous value, so the old list is rebuilt afterwards.
            reservationRequest = service.getCaddiesMemberReservation("");
            if (reservationRequest == null) {
                // A null result leaves setListAdapter with nothing to show; it returns early and
                // the list keeps its current adapter.
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Both exceptions are caught above, so the progress view is hidden and the list refreshed
        // on every path after the early member check.
        showProgressDialog(false);
        setListAdapter();
    }


    public void setListAdapter() {
        // Stops the swipe spinner before the null check, so it stops even when there is no data.
        parentSwipe.setRefreshing(false);
        if (reservationRequest == null) return;
        RecyclerFilterAdapter<CaddiesReservationRequest, CaddieReservationRequestHolder> listAdapter =
                new RecyclerFilterAdapter<CaddiesReservationRequest, CaddieReservationRequestHolder>(
                        reservationRequest, R.layout.item_caddie_request_reservation_cell, CaddieReservationRequestHolder.class) {
                    @Override
                    protected void populateViewHolder(
                            CaddieReservationRequestHolder viewHolder, final CaddiesReservationRequest model, int position) {
                        // Each row is drawn in the club colour and gets three actions; pay and
                        // detail both open the summary and differ only in the payIntent flag.
                        viewHolder.setData(colorClub, model, new CaddieReservationRequestHolder.OnItemListener() {
                            @Override
                            public void onPaySelected(CaddiesReservationRequest requestCurrent) {
                                if (requestCurrent != null) {
                                    goToPayResume(requestCurrent.id, true);//pagar
                                }
                            }

                            @Override
                            public void onCancelSelected(CaddiesReservationRequest requestCurrent) {
                                if (requestCurrent != null) {
                                    cancel(requestCurrent);
                                }
                            }

                            @Override
                            public void onElementSelected(CaddiesReservationRequest requestCurrent) {
                                if (requestCurrent != null)
                                    goToPayResume(requestCurrent.id, false);//detalle
                            }
                        });
                    }
                };
        // A new adapter is built for every load and replaces the old one instead of updating it.
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        //Checar si hay pendintes por recibir!
        String idNotificationReservationDetail = modulesContext.getIdNotificationReservationDetail();
        if (!TextUtils.isEmpty(idNotificationReservationDetail)) {
            // The id is cleared before navigating so the notification opens only once; otherwise
            // every reload, for example after returning cancelled from the summary, would open it
            // again.
            modulesContext.setIdNotificationReservationDetail("");
            goToPayResume(idNotificationReservationDetail, false);
        }

    }

    private void goToPayResume(String requestId, boolean payIntent) {
        // An empty or null id is ignored and nothing is launched.
        if (!TextUtils.isEmpty(requestId)) {
            // The summary screen reads the selected id and the pay flag from this shared context,
            // so both must be set before it starts.
            modulesContext.setIdRequestSelected(requestId);
            modulesContext.setPayIntentDirectly(payIntent);
            Intent mIntent = new Intent(CaddiesMyRequestActivity.this, CaddiesSummaryActivity_.class);
            startActivityForResult(mIntent, SUMMARY_CADDIE);
        }
    }

    public void cancel(final CaddiesReservationRequest requestCurrent) {
        // Asks for confirmation first; only the positive button deletes the request, and the
        // negative button does nothing.
        showMessageTwoButton(getString(R.string.are_you_sure_cancel),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        deleteRequest(requestCurrent);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    @Background
    public void deleteRequest(final CaddiesReservationRequest requestCurrent) {
        // The member is read again on each call because its id is sent in the form.
        if (mContext.getMemberInfo(null) == null) return;
        if (requestCurrent == null) return;

        showProgressDialog(true);
        MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
        formData.add("action", "seteliminarcaddiereserva");
        // The name of the user-id parameter comes from the context, not from a fixed key.
        formData.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
        formData.add("IDSolicitud", requestCurrent.id);
        try {
            ClubServerResponse serverResponse = service.sendPostAction(this, formData);
            // Only a successful status shows the server message; when the status is false, nothing
            // is shown and the list is not reloaded.
            if (serverResponse.status) {
                showMessageOneButtonNotCancellable(serverResponse.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The dialog cannot be cancelled, so the list reloads only after the
                        // member presses OK.
                        getCaddiesRequest();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result from the summary triggers a reload; any other result leaves the
        // list as it is.
        if (requestCode == SUMMARY_CADDIE && resultCode == Activity.RESULT_CANCELED) {
            getCaddiesRequest();
        }
    }

}
