/*
 * Runs a four-step caddie request (club, service, date, hour) whose choices are kept in the shared
 * CaddiesModulesContext singleton, not in this fragment. Each step button loads that step's
 * options on a background thread through ClubServiceClient, shows them in a single-choice dialog
 * on the UI thread, and stores the pick while clearing the steps after it. Once an hour is picked,
 * searchCaddie empties the context's caddie list and opens the filter screen for a result. A
 * RESULT_OK return triggers sendRequest, which posts every choice plus that caddie list and, on
 * success, sets the splash flag that onResume checks.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesFilterActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesSplashRequestActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestCaddies;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestClubes;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestConfig;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestDates;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestHourElement;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesRequestServices;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Caddie request module: the member picks club, service, date and hour step by step, then the
 * caddies, and sends the request; while it is open the waiting screen shows instead. Also opens
 * the member's requests.
 */
@EFragment(R.layout.fragment_club_caddies_request)
public class ClubCaddiesRequestFragment extends ClubBaseFragment {

    /**
     * Request code that onActivityResult matches so that only the caddie filter's result leads to
     * sending.
     */
    private static final int REQUEST_CADDIES = 1;
    /**
     * The step values must stay in increasing order because selectOption clears later steps with
     * comparisons such as step <= STEP_SERVICE.
     */
    private static final int STEP_CLUB = 0;
    private static final int STEP_SERVICE = 1;
    private static final int STEP_DATE = 2;
    private static final int STEP_HOUR = 3;

    /**
     * The subclass binds these views and sets them back to null in onDestroyView, so UI methods
     * must check for null before using them.
     */
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    TextView textView;
    @ViewById
    Button setClub;
    @ViewById
    Button setService;
    @ViewById
    Button setDate;
    @ViewById
    Button setHour;

    /**
     * Assigned by the subclass in onCreate, before init() can call any loading method.
     */
    ClubServiceClient service;
    /**
     * Shared singleton holding the current choices, so they are still there when this screen is
     * rebuilt.
     */
    CaddiesModulesContext modulesContext;
    CaddiesRequestConfig config;
    ClubMember mMember;
    /**
     * Each list holds the last options loaded for its step, and selectOption indexes into it with
     * the dialog position.
     */
    List<CaddiesRequestClubes> clubes;
    List<CaddiesRequestServices> services;
    List<CaddiesRequestDates> dates;
    List<CaddiesRequestHourElement> hours;

    /**
     * Returns the subclass, because only it binds the views and runs the background and UI-thread
     * methods.
     */
    public static ClubCaddiesRequestFragment_ newInstance(HashMap<String, Object> pData) {
        ClubCaddiesRequestFragment_ fragment = new ClubCaddiesRequestFragment_();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void init() {
        // Runs after the subclass has bound every view, so parentLayout and mServiceProgressView
        // are set by now.
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        modulesContext = CaddiesModulesContext.getInstance();
        // The member is read once here; if it is null, getConfig and sendRequest return without
        // doing anything.
        mMember = mContext.getMemberInfo(null);
        getConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a successful send the flag is set, so for as long as it stays set every return to
        // this screen opens the waiting screen again.
        if (CaddiesModulesContext.getInstance().isFlagShowSplash())
            startActivity(new Intent(getActivity(), CaddiesSplashRequestActivity_.class));
    }

    @Background
    public void getConfig() {
        // With no member the progress view is never shown and the buttons keep their layout text.
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            config = service.getCaddiesConfig();
            modulesContext.setConfig(config);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // These two calls run on both success and failure, so the progress view always closes and
        // the buttons are always refreshed.
        showProgressDialog(false);
        showSelection();
    }

    /**
     * Writes the chosen steps on their buttons; a step without a choice shows its default text.
     */
    @UiThread
    public void showSelection() {
        // A null button means the view was destroyed while a background call was running, so there
        // is nothing to update.
        if (setClub == null) return;
        if (config != null)
            textView.setText(config.title);
        setClub.setText(modulesContext.getClubSelected() != null ? modulesContext.getClubSelected().name : getString(R.string.select_club));
        setService.setText(modulesContext.getServiceSelected() != null ? modulesContext.getServiceSelected().name : getString(R.string.select_service));
        setDate.setText(modulesContext.getDateSelected() != null ? modulesContext.getDateSelected().date : getString(R.string.select_date));
        CaddiesRequestHourElement hour = modulesContext.getHourElementSelected();
        // For example, hour "07:00" with element "Tee 1" is shown as "07:00 Tee 1", the same text
        // the hour dialog lists.
        setHour.setText(hour != null ? hour.hour + " " + hour.nameElement : getString(R.string.select_hour));
    }

    @Click
    public void setClub() {
        // Choosing a club is always allowed; each later button opens only when the step before it
        // already has a choice, and otherwise the tap is ignored.
        getOptions(STEP_CLUB);
    }

    @Click
    public void setService() {
        if (modulesContext.getClubSelected() != null)
            getOptions(STEP_SERVICE);
    }

    @Click
    public void setDate() {
        if (modulesContext.getServiceSelected() != null)
            getOptions(STEP_DATE);
    }

    @Click
    public void setHour() {
        if (modulesContext.getDateSelected() != null)
            getOptions(STEP_HOUR);
    }

    /**
     * Loads the options of a step; each step needs the choices of the steps before it.
     */
    @Background
    public void getOptions(int step) {
        showProgressDialog(true);
        try {
            // A missing choice is sent as an empty id, which only happens on the club step, where
            // neither id is used.
            String club = modulesContext.getClubSelected() != null ? modulesContext.getClubSelected().id : "";
            String serviceId = modulesContext.getServiceSelected() != null ? modulesContext.getServiceSelected().id : "";
            if (step == STEP_CLUB)
                clubes = service.getClubesCaddies();
            if (step == STEP_SERVICE)
                services = service.getServicesCaddies(club);
            if (step == STEP_DATE)
                dates = service.getDatesCaddies(club, serviceId);
            // The date is not null here because setHour calls this only after a date has been
            // chosen.
            if (step == STEP_HOUR)
                hours = service.getHourElementsCaddies(club, serviceId, modulesContext.getDateSelected().date);
            // Reached only when the load succeeds; after an exception the error dialog is shown
            // instead of the options.
            showOptions(step);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    @UiThread
    public void showOptions(final int step) {
        // Any step other than 0, 1 or 2 falls through to the hours list.
        List<?> options = step == STEP_CLUB ? clubes : step == STEP_SERVICE ? services : step == STEP_DATE ? dates : hours;
        // An empty or failed list shows a dialog instead of a choice with no entries.
        if (options == null || options.isEmpty()) {
            showDialogResponse(getString(R.string.server_not_found));
            return;
        }
        // names[i] is built from options.get(i), so the position the dialog reports is also an
        // index into the step's list.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            Object option = options.get(i);
            if (option instanceof CaddiesRequestClubes)
                names[i] = ((CaddiesRequestClubes) option).name;
            if (option instanceof CaddiesRequestServices)
                names[i] = ((CaddiesRequestServices) option).name;
            if (option instanceof CaddiesRequestDates)
                names[i] = ((CaddiesRequestDates) option).date;
            if (option instanceof CaddiesRequestHourElement)
                names[i] = ((CaddiesRequestHourElement) option).hour + " " + ((CaddiesRequestHourElement) option).nameElement;
        }
        // Index 0 is preselected; cancelling leaves every current choice as it was.
        showListChoiceDialog(names, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String item, int position) {
                selectOption(step, position);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Keeps the choice and drops the choices of the later steps, which depended on it.
     */
    private void selectOption(int step, int position) {
        // For a club pick (0), it sets the club and clears the service, then the date (0 <= 1),
        // then calls cleanRequest (0 <= 2). A date pick (2) only calls cleanRequest, and an hour
        // pick (3) clears nothing.
        if (step == STEP_CLUB) {
            modulesContext.setClubSelected(clubes.get(position));
            modulesContext.setServiceSelected(null);
        }
        if (step == STEP_SERVICE)
            modulesContext.setServiceSelected(services.get(position));
        if (step <= STEP_SERVICE)
            modulesContext.setDateSelected(null);
        if (step == STEP_DATE)
            modulesContext.setDateSelected(dates.get(position));
        if (step <= STEP_DATE)
            modulesContext.cleanRequest();
        if (step == STEP_HOUR)
            modulesContext.setHourElementSelected(hours.get(position));
        showSelection();
    }

    @Click
    public void searchCaddie() {
        // An hour can only be set after club, service and date, so this single check covers all
        // four steps.
        if (modulesContext.getHourElementSelected() == null) {
            showDialogResponse(getString(R.string.date_hour_caddies_not_valid));
            return;
        }
        // Empties the caddie list before the filter opens, so sendRequest later sends only what
        // was added on the filter screen.
        modulesContext.getCaddiesRequested().clear();
        startActivityForResult(new Intent(getActivity(), CaddiesFilterActivity_.class), REQUEST_CADDIES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter sends nothing and keeps the current choices.
        if (requestCode == REQUEST_CADDIES && resultCode == Activity.RESULT_OK)
            sendRequest();
    }

    /**
     * Sends the request with the chosen caddies ([{"IDCaddie":"1"},...]); once the server opens it,
     * the waiting screen shows until it is answered.
     */
    @Background
    public void sendRequest() {
        if (mMember == null) return;
        showProgressDialog(true);
        // Builds a JSON array by hand, adding a comma before every entry except the first. For
        // example, ids 4 and 9 give [{"IDCaddie":"4"},{"IDCaddie":"9"}], and an empty list gives
        // "[]".
        String caddies = "[";
        for (CaddiesRequestCaddies caddie : modulesContext.getCaddiesRequested()) {
            if (!caddies.equals("["))
                caddies += ",";
            caddies += "{\"IDCaddie\":\"" + caddie.id + "\"}";
        }
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        params.add("action", ClubServicesConstants.SERVER_POST_CADDIES_REQUEST);
        // The parameter name for the member id comes from mContext, not from a constant.
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        // These four lines dereference every choice, so this method needs the whole chain club,
        // service, date and hour to be set, as searchCaddie checks.
        params.add("IDClubSeleccion", modulesContext.getClubSelected().id);
        params.add("IDServicio", modulesContext.getServiceSelected().id);
        params.add("Fecha", modulesContext.getDateSelected().date);
        params.add("Hora", modulesContext.getHourElementSelected().hour);
        params.add("IDElemento", modulesContext.getHourElementSelected().idElement);
        params.add("Caddies", caddies + "]");
        try {
            ClubServerResponse response = service.sendPostPayCaddieAction(params);
            // Only a non-null response with status true clears the request, sets the splash flag
            // and opens the waiting screen.
            if (response != null && response.status) {
                modulesContext.cleanRequest();
                modulesContext.setFlagShowSplash(true);
                startActivity(new Intent(getActivity(), CaddiesSplashRequestActivity_.class));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Refreshes the buttons, so after a successful send they show whatever the context holds
        // once cleanRequest has run.
        showSelection();
    }

    @Click
    public void myRequests() {
        // Opens the member's requests without waiting for a result, so nothing reloads here when
        // that screen closes.
        startActivity(new Intent(getActivity(), CaddiesMyRequestActivity_.class));
    }
}
