/*
 * Shows a caddie the reservation requests addressed to him and lets him accept, decline or delete
 * each one. init hands the views to the base fragment and calls getUIConfig, which starts
 * getConfig on a background thread. getConfig loads the caddie configuration, shares it through
 * the CaddiesModulesContext singleton and shows the schedule button only when the configuration
 * lists available days. It then calls getCaddiesRequest even if the configuration call failed.
 * That load fills the shared requests field and hands off to setListAdapter on the UI thread. Each
 * successful action posted through sendRequestAction reloads the list, and so does
 * pull-to-refresh.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.caddies.CaddiesMyScheduleActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.CaddieReservationRequestHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesReservationRequest;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The caddie's screen: the requests members sent him, which he accepts, declines or removes, and
 * the way to his schedule.
 */
@EFragment(R.layout.fragment_employee_caddies)
public class ClubCaddiesFragment extends ClubBaseFragment {

    /**
     * Views bound by id; the UI-thread methods return early when the one they check is null.
     */
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    SwipeRefreshLayout parentSwipe;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView reservationList;
    @ViewById
    Button mySchedule;

    /**
     * Client used by every server call in this screen; each of those calls runs on a background
     * thread.
     */
    ClubServiceClient service;
    ClubMember mMember;
    CaddiesModulesContext modulesContext;
    CaddiesRequestConfig config;
    /**
     * Last fetched list; a fetch that throws leaves it unchanged, so setListAdapter redraws the
     * previous list.
     */
    List<CaddiesReservationRequest> requests;

    @Override
    protected void init() {
        super.init();
        // Passes this layout's root and spinner view to ClubBaseFragment fields before
        // setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        modulesContext = CaddiesModulesContext.getInstance();
        // With no member, every load and action below returns at once, so the screen stays empty.
        mMember = mContext.getMemberInfo(null);
        // Pull-to-refresh reloads only the requests, not the configuration.
        parentSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaddiesRequest();
            }
        });
        getUIConfig();
    }

    @UiThread
    public void getUIConfig() {
        getConfig();
    }

    @Background
    public void getConfig() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            config = service.getCaddiesConfig();
            modulesContext.setConfig(config);
            // Posts the button update to the UI thread, because this method runs in the
            // background.
            setConfig();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Runs even after a failed configuration call, so the request list still loads.
        getCaddiesRequest();
    }

    @UiThread
    public void setConfig() {
        if (config == null || mySchedule == null) return;
        // For example, a null or empty daysAvalaibles hides the button with GONE; one or more days
        // show it.
        mySchedule.setVisibility(config.daysAvalaibles != null && !config.daysAvalaibles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Background
    public void getCaddiesRequest() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            requests = service.getCaddiesMemberReservation("");
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // setListAdapter runs even on failure, so the refresh indicator always stops.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        if (parentSwipe == null) return;
        // The refresh indicator stops before the null check, so it also stops when no list was
        // fetched.
        parentSwipe.setRefreshing(false);
        if (requests == null) return;
        // A new adapter is built on every load, from the current requests list.
        reservationList.setAdapter(new RecyclerFilterAdapter<CaddiesReservationRequest, CaddieReservationRequestHolder>(requests,
                R.layout.item_caddie_request_reservation_cell, CaddieReservationRequestHolder.class) {
            @Override
            protected void populateViewHolder(CaddieReservationRequestHolder viewHolder, CaddiesReservationRequest model, int position) {
                viewHolder.setData(colorClub, model, new CaddieReservationRequestHolder.OnItemListener() {
                    @Override
                    public void onPaySelected(CaddiesReservationRequest requestCurrent) {
                    }

                    @Override
                    public void onCancelSelected(final CaddiesReservationRequest requestCurrent) {
                        // Deleting needs confirmation; the negative button does nothing.
                        showMessageTwoButton(getString(R.string.are_you_sure_cancel), R.string.dialog_ok, R.string.dialog_cancel,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        deleteRequest(requestCurrent);
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                    }
                                });
                    }

                    @Override
                    public void onElementSelected(final CaddiesReservationRequest requestCurrent) {
                        // The positive button accepts and the negative button declines, so the
                        // negative choice sends a decline to the server.
                        showMessageTwoButton(requestCurrent.getLongDescriptor(), R.string.accept, R.string.decline,
                                new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        aceptDeclineRequest(requestCurrent, true);
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                        aceptDeclineRequest(requestCurrent, false);
                                    }
                                });
                    }
                });
            }
        });
    }

    @Background
    public void aceptDeclineRequest(CaddiesReservationRequest requestData, boolean isAcept) {
        // Holds only the action and the answer, "S" to accept or "N" to decline; sendRequestAction
        // adds the member and request ids.
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", ClubServicesConstants.SERVER_POST_ACCEPT_DECLINE_RESERVATION_FROM_CADDIE);
        params.add("Respuesta", isAcept ? "S" : "N");
        sendRequestAction(params, requestData);
    }

    @Background
    public void deleteRequest(CaddiesReservationRequest requestData) {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", ClubServicesConstants.SERVER_POST_DELETE_RESERVATION_FROM_CADDIE);
        sendRequestAction(params, requestData);
    }

    /**
     * Shared by accept, decline and delete, and runs on the background thread of its caller. On a
     * true status the server's message is shown and the list reloads. A null response or a false
     * status shows nothing.
     */
    private void sendRequestAction(MultiValueMap<String, String> params, CaddiesReservationRequest requestData) {
        if (mMember == null || requestData == null) return;
        // The name of the user-id parameter comes from the app context and is not fixed here.
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDSolicitud", requestData.id);
        showProgressDialog(true);
        try {
            ClubServerResponse response = service.sendPostAction(getActivity(), params);
            if (response != null && response.status) {
                showDialogResponse(response.message);
                getCaddiesRequest();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @Click
    public void mySchedule() {
        // The button is only visible when the configuration lists available days.
        startActivity(new Intent(getActivity(), CaddiesMyScheduleActivity_.class));
    }
}
