/*
 * Shows the club's bookable services as a grid and walks a chosen service through a chain of
 * checks before a booking flow opens. The chain can be started by a tap, by a service id, by a
 * submodule reservation or by a notification flag, all read from the ReservationsModuleContext
 * singleton in onCreate. An employee first picks a member in another activity. Then an optional
 * location check and an optional self-loop check run, and the results come back through
 * onActivityResult under distinct request codes. The last step, startReservation, builds a
 * reservation and hands it to a navigation strategy kept in the app context. A timed-out booking
 * makes onCreate release the held turn, the guests first and then the main turn.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.reservations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleListActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.raffleTurns.RafflesTurnSelectDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.ClubReservationsWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMemberPartnerApplicationActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.selfllops.ClubSelfLoopWebActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.activities.ClubSimpleMemberFilterActivity_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubAssociatedReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceComparator;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResServiceNavigation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationAssistansStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDateTypeServiceStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationDoubleElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationGolfStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationHourStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationModeStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationMultipleStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationRandomElementStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubResSelfloopVerification;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationsFragment extends ClubBaseFragment {

    /**
     * Request code for the member filter activity. Only a RESULT_OK reply with a member resumes
     * the chain at the geo check, so cancelling the picker stops the selection.
     */
    private static final int SHOW_FILTER_MEMBER = 200;
    @ViewById(R.id.gridview)
    GridView gridView;

    @ViewById(R.id.reservations_container)
    RelativeLayout parentLayout;

    @ViewById(R.id.service_progress)
    View mServiceProgressView;

    @ViewById(R.id.btn_show_my_reservations)
    Button showMyReservations;

    @ViewById(R.id.btn_show_my_waiting_list)
    Button showMyWaitingList;

    ClubGridImageAdapter mAdapter;

    /**
     * Services fetched from the server, null until a load succeeds; the click handler and every
     * lookup do nothing while it is null. setGridAdapter sorts it in place, so grid positions and
     * list indices stay the same.
     */
    List<ClubResService> mServices;

    private String reservationState;

    private OnFragmentInteractionListener mListener;

    /**
     * Service id from the module context; when non-empty, getServices starts the selection chain
     * for that service as soon as the list arrives.
     */
    private String mIdService;

    /**
     * When it carries a reservation, setGridAdapter skips the grid and starts that service
     * directly, and the OK button on a self-loop refusal message closes the host activity.
     */
    @InstanceState
    ClubSubmoduleInfo submoduleInfo;

    ClubServiceClient service;

    /**
     * Action names: the first two are handed to the reservation objects built in startReservation,
     * and the release name becomes the "action" field of the post in releaseTurn.
     */
    String serverSendGeneralReservation = "setreservageneral";
    String serverSendGolfReservation = "setreservagolf";
    public String serverReleaseTurnAction = "setliberareserva";

    /**
     * Strategy taken from the app context in onCreate only for the timeout and continue states;
     * releaseTurn and the guest release read the reservation from it.
     */
    ClubReservationStrategy mStrategy;

    /**
     * Service currently moving through the chain; every step reads this field instead of a
     * parameter, so it must be set before selectServiceAndStartReservation is called.
     */
    ClubResService mService;

    /**
     * Section filter sent with the services request.
     */
    @InstanceState
    String idSectionSelected;

    /**
     * Reservation id opened in the member reservations screen when showDetail is set.
     */
    private String idElement;

    ReservationsModuleContext moduleContext;

    @InstanceState
    ClubReservationConfig config;

    /**
     * Both flags are one-shot: setGridAdapter acts on each once, after the services load, then
     * clears it here and in the module context.
     */
    private boolean showDetail;

    private boolean openStartReservation;

    ClubGeoInfo geoInfo;


    /**
     * The request codes 2, 7 and 200 must stay distinct, because onActivityResult tells the
     * replies apart only by these values.
     */
    private int REQUEST_GPS_CHECK = 2;

    private int REQUEST_CHECK_SELFLOOP = 7;

    /**
     * When true, startReservation finishes the host activity after it launches the booking flow.
     */
    boolean finishActivity = false;

    /**
     * Member chosen by an employee in the filter activity. When it is null, the logged-in member
     * is used in startReservation and in both self-loop calls.
     */
    ClubMember memberEmployee;

    @ViewById(R.id.btn_show_my_partner_application)
    Button showMyPartnerApplication;

    /**
     * Empty unless onCreate finds an associated club with a non-empty id; the value is sent with
     * the services, self-loop and reservation requests.
     */
    String idAssociatedClub = "";

    String nameAssociatedClub = "";

    /**
     * Hands the layout and the progress view to the base class fields, then wires the grid and the
     * buttons. moduleContext must already be set, which onCreate does, because the config is read
     * from it without a null check.
     */
    @Override
    protected void init(){
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Using the position directly as an index into mServices is valid only because the
                // adapter is built from this same sorted list.
                if(mServices != null){
                    mService =  mServices.get(position);

                    selectServiceAndStartReservation();

                }

            }
        });

        config = moduleContext.getReservationConfig();

        String labelMyReservations = mContext.getLabelMyReservations();
        if(!TextUtils.isEmpty(labelMyReservations)){
            showMyReservations.setText(labelMyReservations);
        }

        // The waiting list and partner request buttons follow the config flags; without a config
        // they keep their layout defaults.
        if(config != null) {
            String labelMyWaitingListBtn = config.labelMyWaitingListBtn;
            showMyWaitingList.setText(Utils.getStringText(getString(R.string.my_waiting_list), labelMyWaitingListBtn));

            showMyWaitingList.setVisibility(Utils.checkShowServiceField(config.showMyWaitingListBtn)?View.VISIBLE:View.GONE);

            showMyPartnerApplication.setText(Utils.getStringText(getString(R.string.reservation_my_partner_application), config.labelMyPartnerRequestsBtn));
            showMyPartnerApplication.setVisibility(Utils.checkShowServiceField(config.showMyPartnerRequestsBtn)?View.VISIBLE:View.GONE);
        }

        // Runs after the config block so that, for the "Empleado" user type, it overrides any
        // visibility set above and hides all three personal buttons.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            showMyReservations.setVisibility(View.GONE);
            showMyWaitingList.setVisibility(View.GONE);
            showMyPartnerApplication.setVisibility(View.GONE);
        }

    }

    /**
     * Entry point of the chain. An employee is sent to pick a member, and the chain resumes in
     * onActivityResult; any other user goes straight to the geo check.
     */
    private void selectServiceAndStartReservation() {


        if(mService !=null) {
            setAnalyticsViewItem(mService.id, mService.name, "", "reservation-service", "select_content");
        }

        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            selectMemberReservation();
        }else{
            checkGeoServiceReservation();
        }

    }

    /**
     * Opens the member picker scoped to the associated club; the chosen member returns under
     * SHOW_FILTER_MEMBER.
     */
    public void selectMemberReservation() {
        Intent intent = new Intent(getActivity(), ClubSimpleMemberFilterActivity_.class);
        intent.putExtra("ID_CLUB_ASSOCIATED_EXTRA", idAssociatedClub);
        startActivityForResult(intent, SHOW_FILTER_MEMBER);
    }

    /**
     * Last step of the chain. A general service gets a ClubReservation, and its threeNavigation
     * value picks the strategy, which is stored in the context before nextStep opens the first
     * screen. Most strategies start at SHOW_DETAIL; the multiple strategy starts at
     * DATE_SELECTION. Raffle and external-link services bypass strategies. A non-general service
     * is handled only when its name is "GOLF". If no value matches, nothing opens, but
     * finishActivity still applies.
     */
    private void startReservation() {
        if (mService != null) {

            ClubReservation mReservation = null;
            ClubReservationStrategy strategy = null;

            ClubApplication application = (ClubApplication) getActivity().getApplication();
            ClubContext context = application.getContext();

            // With no member picked by an employee, the reservation is made for the logged-in
            // member.
            if(memberEmployee == null){
                memberEmployee = context.getMemberInfo(null);
            }

            if (mService.isGeneral()) {
                mReservation = Utils.createReservationObjectFromService(mService, serverSendGeneralReservation, memberEmployee, idAssociatedClub, nameAssociatedClub);
                mReservation.allowExpandList = mService.isAllowExpandList();

                if (ClubResServiceNavigation.ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationElementStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.DATE.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationHourStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.DATE_ELEMENTS.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDateStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.DATE_ELEMENTS_TYPE_SERVICE.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDateTypeServiceStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.RANDOM_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationRandomElementStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.ASSISTAN_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    mReservation.assistantLabel = mService.assistantText;
                    strategy = new ClubReservationAssistansStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.MODE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationModeStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                if (ClubResServiceNavigation.DOUBLE_ELEMENT.equalsIgnoreCase(mService.threeNavigation)) {
                    strategy = new ClubReservationDoubleElementStrategy(mReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.SHOW_DETAIL.toString());
                }

                // Passes the loaded services linked to this one; that list can be null when the
                // service has no links or no services are loaded.
                if (ClubResServiceNavigation.MULTIPLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    List<ClubResService> services = fillInfoReservationsService(mService);
                    strategy = new ClubReservationMultipleStrategy(mReservation, services);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.DATE_SELECTION.toString());
                }

                // The raffle service goes into the RaffleModuleContext singleton instead of an
                // intent extra before the date screen opens.
                if (ClubResServiceNavigation.RAFFLE_RESERVATION.equalsIgnoreCase(mService.threeNavigation)) {
                    ClubRaffleService raffleService = mService.createFromRaffleService();

                    RaffleModuleContext raffleModuleContext = RaffleModuleContext.getInstance();
                    raffleModuleContext.setServiceSelected(raffleService);

                    Intent intent = new Intent(getActivity(), RafflesTurnSelectDateActivity_.class);
                    startActivity(intent);
                }

                if (ClubResServiceNavigation.EXTERNAL_LINK.equalsIgnoreCase(mService.threeNavigation)) {
                    showURL(mService.externalLink);
                }

            } else {

                if (mService.name.equalsIgnoreCase("GOLF")) {
                    ClubGolfReservation mGolfReservation = Utils.createReservationGolfFromService(mService, serverSendGolfReservation, memberEmployee, idAssociatedClub, nameAssociatedClub);
                    mGolfReservation.allowExpandList =  mService.isAllowExpandList();

                    strategy = new ClubReservationGolfStrategy(mGolfReservation);
                    context.setmCurrentReservation(strategy);
                    strategy.nextStep(getActivity(), ClubReservationState.GOLF_SELECTION.toString());
                }

            }

            // Stores whichever strategy was built as the context's current reservation; the
            // raffle, external link and unmatched cases leave strategy null and skip this.
            if (strategy != null) {
                context.setmCurrentReservation(strategy);
            }

            // Runs for every branch, including one that opened nothing.
            if(finishActivity){
                getActivity().finish();
            }

        }
    }

    /**
     * Returns null for a null service, for a service with no associated list, or when no services
     * are loaded. Otherwise it collects the loaded services whose id matches an associated id,
     * ignoring case, in mServices order. Example: loaded [A, B, C] and associated [c, a] give [A,
     * C]. A repeated associated id adds the service once per occurrence.
     */
    private List<ClubResService> fillInfoReservationsService(ClubResService service) {
        if(service == null){
            return null;
        }

        List<ClubResService> result = null;

        if(service.multipleAssociatedServices != null && service.multipleAssociatedServices.size() != 0){
            if(mServices == null){
                return null;
            }

            result = new ArrayList<>();

            for (ClubResService itemService : mServices){
                for (ClubResAssociatedService associatedService : service.multipleAssociatedServices){
                    if(itemService.id.equalsIgnoreCase(associatedService.id)){
                        result.add(itemService);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any reply hides the progress shown before the chain left the fragment.
        showProgressDialog(false);

        Activity activity = getActivity();
        if(resultCode == activity.RESULT_OK){
            if(requestCode == REQUEST_GPS_CHECK){
                // A missing extra counts as a failed location check, so the chain stops there.
                boolean result = data.getBooleanExtra("PARAM_RESULT", false);

                if(result){
                    checkSelfLoopsRequired();
                }
            }

            if(requestCode == SHOW_FILTER_MEMBER){//member filter results
                memberEmployee = data.getParcelableExtra("REQUEST_FIELD_EXTRA");

                if(memberEmployee != null){
                    checkGeoServiceReservation();
                }

            }
        }

        // Handled for any result code, because the web view's reply is judged by asking the server
        // again. Passing true makes a refusal show the server message instead of reopening the web
        // view, so the two screens cannot loop.
        if(requestCode == REQUEST_CHECK_SELFLOOP){
            verifiySelfLoops(true);
        }
    }

    /**
     * geoInfo is reset on each call so a new service never reuses an earlier location. A
     * geo-referenced service waits for ClubGeoCheckActivity_; any other goes straight to the
     * self-loop check.
     */
    private void checkGeoServiceReservation() {
        if(mService!=null){
            geoInfo = null;
            if(mService.isGeoReferenced()) {
                geoInfo = new ClubGeoInfo(mService.latitude, mService.longitude, mService.range, mService.rangeMessage, mService.isGeoReferenced());

                Intent intent = new Intent(getActivity(), ClubGeoCheckActivity_.class);
                intent.putExtra("PARAM_GEO_OBJ", geoInfo);
                startActivityForResult(intent, REQUEST_GPS_CHECK);

            }else{
                checkSelfLoopsRequired();
            }
        }
    }

    /**
     * The service's confirmSelfLoops flag decides between a server check and starting the
     * reservation at once.
     */
    private void checkSelfLoopsRequired() {
        if(mService!=null){
            if(Utils.checkShowServiceField(mService.confirmSelfLoops)){
                verifiySelfLoops(false);
            }else{
                startReservation();
            }
        }
    }

    /**
     * Runs off the UI thread. When the server allows it, the reservation continues. Otherwise
     * messageOutside chooses between the server's message, after the web view, and opening the
     * self-loop web view, on the first check. A null response does nothing beyond hiding progress,
     * and a failed request shows a dialog.
     */
    @Background
    public void verifiySelfLoops(boolean messageOutside) {

        showProgressDialog(true);

        try {

            // the user id is only sent when an employee reserves for a member
            String userId = "";
            String idMember = "";

            // For an employee, IDs are reversed: the picked member is the member, and the
            // employee's own id goes in userId.
            if(memberEmployee==null){
                idMember = mContext.getMemberInfo(null).idMember;

            }else{
                idMember = memberEmployee.idMember;

                userId = mContext.getMemberInfo(null).idMember;
            }

            ClubServerResponse<ClubResSelfloopVerification> response = service.verifiySelfLoops(idMember, userId, mService.id, idAssociatedClub);
            if (response != null) {

                if(response.data != null && Utils.checkShowServiceField(response.data.allowContinueReservation)){
                    continueReservation();
                }else{
                    if(messageOutside){
                        showMessageSelfLoopLogic(response.message);
                    }else{

                        showSelfLoopWV();

                    }
                }

            }

        }
        catch (IllegalStateException e) {
            e.printStackTrace();


        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }


        showProgressDialog(false);
    }

    /**
     * Not cancellable, so the user must press OK. OK closes the host activity only when it was
     * opened for a submodule reservation; otherwise the grid stays for another choice.
     */
    @UiThread
    public void showMessageSelfLoopLogic(String message) {

        showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if(submoduleInfo != null && submoduleInfo.reservation != null ) {
                    getActivity().finish();
                }
            }

            @Override
            public void doButtonNegative() {

            }
        });

    }

    /**
     * Public entry to startReservation, used by the background self-loop check.
     */
    public void continueReservation() {
        startReservation();
    }

    /**
     * Uses the same member and user id rules as verifiySelfLoops; the web view's reply returns
     * under REQUEST_CHECK_SELFLOOP, which triggers a second check.
     */
    private void showSelfLoopWV() {
        if(mService!=null) {

            String userId = "";
            String idMember = "";

            if (memberEmployee == null) {
                idMember = mContext.getMemberInfo(null).idMember;

            } else {
                idMember = memberEmployee.idMember;

                userId = mContext.getMemberInfo(null).idMember;
            }

            Intent intent = new Intent(getActivity(), ClubSelfLoopWebActivity_.class);
            intent.putExtra("PARAM_ID_USER", userId);
            intent.putExtra("PARAM_ID_MEMBER", idMember);
            intent.putExtra("PARAM_ID_ASSOCIATED_CLUB", idAssociatedClub);
            intent.putExtra("PARAM_ID_SERVICE", mService.id);


            startActivityForResult(intent, REQUEST_CHECK_SELFLOOP);
        }
    }

    /**
     * Returns quietly when the fragment is detached or no member is signed in; these checks come
     * before the progress is shown, so nothing is left spinning. After a fetch, setGridAdapter
     * runs whether or not it failed, and it hides the progress.
     */
    @Background
    public void getServices() {

        if(getActivity() == null){
            return;
        }

        if(!isAdded()){
            return;
        }

        if(mContext.getMemberInfo(null) == null){
            return;
        }

        showProgressDialog(true);

        try {
            mServices = service.getServices(idAssociatedClub, idSectionSelected);

            if (mServices != null) {
                // The service-id start runs right after loading, before the grid exists.
                if(!TextUtils.isEmpty(mIdService)){
                    filterStartServiceId(mIdService);
                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();


        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        setGridAdapter();

    }

    /**
     * Every matching service starts the selection flow; ids are normally unique, so this fires once.
     */
    private void filterStartServiceId(String idService) {
        if(mServices == null){
            return;
        }

        for (ClubResService service : mServices){
            // Matches ids exactly, unlike the notification lookup, which ignores case.
            if(service.id.equals(idService)){
                mService  = service;
                selectServiceAndStartReservation();

            }
        }
    }

    /**
     * Runs on the UI thread. A submodule reservation takes over: its service goes into the geo
     * check and the grid is not built. When mService is still null after the search, the host
     * activity is finished and the grid is built anyway.
     */
    @UiThread
    public void setGridAdapter() {

        showProgressDialog(false);

        if (mServices != null) {

            if(submoduleInfo!=null && submoduleInfo.reservation != null){

                for(ClubResService service : mServices){
                    if(service.id.equals(submoduleInfo.reservation.idService)) {
                        mService = service;
                        break;
                    }
                }

                if(mService!=null) {
                    checkGeoServiceReservation();
                    return;
                }else{
                    getActivity().finish();
                }
            }

            if(gridView == null){
                return;
            }
            // The same width is used for the grid columns and the adapter cells, so the cells fill
            // the columns.
            final int sizeColumn = getSizeColumn(0.5f);
            gridView.setColumnWidth(sizeColumn);

            // Sorted before the adapter is built, because the click listener indexes mServices by
            // grid position.
            Collections.sort(mServices, new ClubResServiceComparator());

            mAdapter = new ClubGridImageAdapter(getActivity(), mServices, colorClub, sizeColumn, clubs.zerotwo.com.miclubapp.R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();


            // The flag is cleared here and in the module context, so a later reload does not open
            // the member reservations screen again.
            if (showDetail) {
                showDetail = false;
                moduleContext.cleanDetailNotificationShowFlag();
                goToMyReservations(idElement);
            }

            // Starts the service named by the notification once; no match just leaves the grid
            // shown.
            if (openStartReservation) {
                openStartReservation = false;
                moduleContext.cleanStartReservationNotificationShowFlag();

                mService = findServiceInNofitications(moduleContext.getNotifcationmoduleidservice());
                if (mService != null) {
                    selectServiceAndStartReservation();
                }
            }
        }
    }

    /**
     * Looks up a loaded service by id, ignoring case, and returns null when the list is null or
     * nothing matches. The idReservation argument is compared against service ids.
     */
    private ClubResService findServiceInNofitications(String idReservation) {
        if(mServices != null){
            for (ClubResService service : mServices){
                if(service.id.equalsIgnoreCase(idReservation)){
                    return service;
                }
            }
        }

        return null;
    }

    /**
     * Returns the generated subclass, so the annotation-driven views, clicks and background
     * methods are wired.
     */
    public static ClubReservationsFragment_ newInstance() {
        return new ClubReservationsFragment_();
    }

    public ClubReservationsFragment() {

    }

    /**
     * Copies every setting from the module context once, at creation. A timeout state shows a
     * message and releases the held turn; a continue state reopens the multiple-reservation list.
     * cleanReservationState runs afterwards so neither happens again. Services load last in every
     * case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moduleContext = ReservationsModuleContext.getInstance();

        if (moduleContext != null) {

            reservationState = moduleContext.getReservationState();
            mIdService = moduleContext.getIdReservation();

            submoduleInfo = moduleContext.getSubdmodule();

            finishActivity = moduleContext.isFinishActivity();

            showDetail = moduleContext.isShowDetail();

            openStartReservation = moduleContext.isOpenStartReservation();

            idElement = moduleContext.getIdElement();

            ClubAssociatedReservation associatedReservation = moduleContext.getClubAssociatedSelected();

            // Both id and name are taken only when the id is non-empty; otherwise the empty-string
            // defaults stay.
            if (associatedReservation != null && !TextUtils.isEmpty(associatedReservation.id)) {
                idAssociatedClub = associatedReservation.id;
                nameAssociatedClub = associatedReservation.name;
            }

            idSectionSelected = moduleContext.getIdSectionSelected();

            if (reservationState != null && !TextUtils.isEmpty(reservationState)) {
                if (reservationState.equals(getString(R.string.reservation_timeout_state))) {
                    showMessageOneButton(getString(R.string.reservation_time_out_message), R.string.reservation_notification_ok, null);

                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        releaseTurn();
                    }

                }

                if (reservationState.equals(getString(R.string.reservation_continue_state))) {
                    mStrategy = mContext.getCurrentReservation();
                    if (mStrategy != null) {
                        Intent intent = new Intent(getActivity(), ClubReservationMultipleListActivity_.class);
                        startActivity(intent);
                    }
                }

                moduleContext.cleanReservationState();
            }
        }

        getUIServices();
    }

    /**
     * Loads services off the UI thread.
     */
    @Background
    public void getUIServices() {
        getServices();
    }

    /**
     * Releases the guests' turns first, then posts the main turn release. An employee sends the
     * reserved member as IDSocio, when one is set, and their own id as IDUsuario; any other user
     * sends their own id as IDSocio. The listener gets true for a non-null response and false for
     * null, and it is not told when a request throws.
     */
    @Background
    public void releaseTurn() {
        if (mStrategy != null) {

            showProgressDialog(true);

            try {

                releaseAllTurnGuests();

                MultiValueMap<String, String> datos = new LinkedMultiValueMap<String, String>();
                datos.add("action", serverReleaseTurnAction);

                if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                   ClubMember userSelected = mStrategy.getService().memberReservation;

                    if (mStrategy.getService() != null && userSelected != null && !TextUtils.isEmpty(userSelected.idMember)) {
                        datos.add("IDSocio", userSelected.idMember);
                    }

                    datos.add("IDUsuario", mContext.getMemberInfo(null).idMember);
                }else {
                    datos.add("IDSocio", mContext.getMemberInfo(null).idMember);
                }

                // The reservation must already have an element and an hour chosen, because both
                // are read here.
                if(mStrategy.getService() != null) {
                    datos.add("IDServicio", mStrategy.getService().id);
                    datos.add("IDElemento", mStrategy.getService().elementSelected.id);
                    datos.add("Fecha", mStrategy.getService().dateSelected);
                    datos.add("Hora", mStrategy.getService().hourSelected.hour);
                    datos.add("IDClubAsociado", mStrategy.getService().idClubAssociatedReservation);

                }

                if( service.sendPostAction(getActivity(), datos) != null){
                    if (mListener != null) {
                        mListener.onReleaseTurn(true);
                    }
                }else{
                    if (mListener != null) {
                        mListener.onReleaseTurn(false);
                    }
                }

            } catch (IOException e) {
            } catch (ClubServiceClient.TimeOutException e) {

            } catch (ClubServiceClient.ServerDataException e) {

            }
            showProgressDialog(false);
        }
    }

    /**
     * Guest release runs only for a non-empty guest list.
     */
    public void releaseAllTurnGuests() {
        if(mStrategy != null){
            ClubReservation service = mStrategy.getService();
            if(service != null){
                List<ClubReservationMember> guests = service.getAllGuests();
                if(guests != null){
                    if(guests!=null && guests.size() > 0){
                        releaseTurnGuest(guests);
                    }
                }
            }
        }
    }

    /**
     * The reservation builds the request data, which is null without a reservation or context.
     * After the post, the guests are also released on the reservation itself, whatever the server
     * returned. A thrown request skips that step, because it sits inside the try.
     */
    public void releaseTurnGuest(List<ClubReservationMember> guests) {
        if(mStrategy != null){

            showProgressDialog(true);

            try {

                MultiValueMap<String, String> datos = null;
                if(mStrategy.getService() != null && mContext != null) {
                    datos = mStrategy.getService().getDataGuestReleaseTurnReservation(mContext, guests);
                }

                if(datos != null){
                    service.sendPostAction(getActivity(), datos);

                    mStrategy.getService().releaseGuestReservationElementTurn(guests);

                }

            } catch (IOException e) {
            } catch (ClubServiceClient.TimeOutException e) {

            } catch (ClubServiceClient.ServerDataException e) {

            }
            showProgressDialog(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An empty id opens the member reservations screen with nothing preselected.
     */
    @Click(R.id.btn_show_my_reservations)
    public void showMyReservations() {
        goToMyReservations("");
    }

    @Click(R.id.btn_show_my_waiting_list)
    public void showMyWaitingList() {
        Intent intent = new Intent(getActivity(), ClubReservationsWaitingListActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.btn_show_my_partner_application)
    public void showMyPartnerApplication() {
        Intent intent = new Intent(getActivity(), ClubReservationMemberPartnerApplicationActivity_.class);
        startActivity(intent);
    }


    /**
     * Sends the id as PARAM_ID_RESERVATION: empty from the button, or the notification's idElement
     * from setGridAdapter.
     */
    private void goToMyReservations(String idElement) {
        Intent intent = new Intent(getActivity(), ClubReservationsMemberActivity_.class);
        intent.putExtra("PARAM_ID_RESERVATION", idElement);
        startActivity(intent);
    }

    /**
     * The listener is set only when the host activity implements the interface; otherwise release
     * results are not reported.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    /**
     * Receives the outcome of releaseTurn: true when the post returned a response, false when it
     * returned null.
     */
    public interface OnFragmentInteractionListener {
        void onReleaseTurn(boolean result);
    }

}
