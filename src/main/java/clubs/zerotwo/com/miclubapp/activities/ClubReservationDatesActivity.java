/*
 * Shows the reservable dates of the current reservation service and lets the user narrow them by a
 * picked date, a text filter or a list filter, then moves the reservation flow on once a date, and
 * optionally hours, is chosen. onCreate takes the service from the current reservation strategy
 * and calls getDates, which fills the shared dates list, works out a server-to-phone clock offset
 * and hands both to setListAdapter. A Handler-driven clock then rewrites the countdown on dates
 * that are not yet open every 100 ms; the lifecycle callbacks stop it and onResume restarts it.
 * Picking a date goes through setLogicSelectionDate, which by the service flags opens an
 * initial/end hour dialog, opens a single hour list, or calls continueReservation directly.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.dates.ClubReservationFilterSearchActivity_;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerItemClickListener;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.ReservationsRecyclerDatesAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.ReservationSelectHoursDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.ReservationSelectHoursFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ads.AdsManager;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdv;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Most work runs against mService, the reservation service taken from mStrategy in onCreate;
 * nearly every method dereferences it without a check, so it must be set before any of them run.
 */
public class ClubReservationDatesActivity extends ClubTurnRerservationActivity {

    RelativeLayout parentLayout;
    RecyclerView listView;
    ViewGroup navigateForElement;
    ViewGroup parentFilterList;
    ViewGroup parentFilterText;
    View mServiceProgressView;
    ViewGroup deleteFilterList;
    Button filterListButton;
    Button filterButton;
    Button filterDate;
    EditText filterText;

    // Ads
    ImageView adImage;
    ProgressBar progressAdImage;
    ViewGroup adImageParent;

    ImageView adHeaderImage;
    ProgressBar progressAdHeaderImage;
    ViewGroup adHeaderImageParent;

    /**
     * Rebuilt on every setListAdapter call, so the clock's Runnable always refreshes the adapter
     * that is currently attached.
     */
    ReservationsRecyclerDatesAdapter mAdapter;
    /**
     * Controls whether the navigate-by-element button is shown; it is read from the launching
     * Intent in init and kept across recreation through the saved instance state.
     */
    private boolean bShowButtonSelectElement;
    public static final String PARAM_SHOW_BUTTON_SELECT_ELEMENT = "PARAM_SHOW_BUTTON_SELECT_ELEMENT";

    /**
     * Filled only by getDates, and only when the response carries a non-empty service list; the
     * clock loop and the click handlers both read it.
     */
    List<ClubResDate> dates;
    ClubAdv currentHeaderAd, currentBottomAd;
    /**
     * The list filter returned by the search screen; it is sent with every getDates call, and null
     * means no list filter.
     */
    ClubResFilterElementDate filterSelected;
    ClubReservation mService;
    ClubMember member;
    /**
     * Kept so the hour-list callbacks can write the chosen initial or end hour back into the open
     * dialog and read the initial hour when building the end-hour list.
     */
    ReservationSelectHoursDialogFragment hoursFilterFragment;

    // clock management
    Runnable timerRunnable;
    Handler timerHandler = new Handler();
    Calendar serverCal;
    /**
     * Server time minus phone time, in milliseconds, less a fixed 700 ms; the countdowns add it to
     * the phone clock so they follow the server clock.
     */
    long offSetMillisServerPhone;
    /**
     * Parses the server timestamp in the response, which must have millisecond precision or the
     * offset is not updated.
     */
    SimpleDateFormat shdfmillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Request code that pairs startActivityForResult in goToSearchFilter with the check in
     * onActivityResult.
     */
    public int INTENT_SEARCH_ELEMENT = 771;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because getDates sends member.idMember on every call.
        member = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();

        // When no reservation strategy is set, nothing is loaded and the screen stays empty.
        if (mStrategy != null) {
            // The assignment inside the condition stores the service for the rest of the activity;
            // a service without an id only gets the club header, with no date list.
            if ((mService = mStrategy.getService()) != null && !TextUtils.isEmpty(mService.id)) {
                // reset the preselected hour of the service
                mService.hourPreselected = null;
                // reset the hour filters of the service
                mService.hourInitFilter = null;
                mService.hourEndFilter = null;

                // An empty string requests dates without a specific day; filterDate passes a
                // picked day instead.
                getDates("");
            } else {
                setupClubInfo(true, null);
            }
        }
    }

    /**
     * Binds the views to the service settings; it returns early in effect when mService is null,
     * leaving click handling and ads unset.
     */
    void init(){
        // Hands this screen's root layout and progress view to the inherited fields used by the
        // base activity.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        Intent intent = getIntent();

        bShowButtonSelectElement = intent.getBooleanExtra(PARAM_SHOW_BUTTON_SELECT_ELEMENT,false);

        navigateForElement.setVisibility(bShowButtonSelectElement ? View.VISIBLE : View.GONE);
        if(mService != null) {
            setupClubInfo(true, mService.logoReservation);
            filterDate.setVisibility(mService.isAllowButtonSearchDate ? View.VISIBLE : View.GONE);

            // Both a tap and a long press select the date at that position.
            listView.addOnItemTouchListener(new RecyclerItemClickListener(this, listView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    dateSelected(position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    dateSelected(position);
                }
            }));

            parentFilterList.setVisibility(mService.allowSearchDateByButton ? View.VISIBLE : View.GONE);
            parentFilterText.setVisibility(mService.allowSearchDateByText ? View.VISIBLE : View.GONE);

            filterButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_text_default), mService.labelSearchDateByText));
            // The list filter button is only clickable when the service allows list search;
            // otherwise its label is cleared.
            filterListButton.setEnabled(mService.allowSearchDateByButton);
            if(mService.allowSearchDateByButton ) {
                filterListButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_list_default), mService.labelSearchDateByButton));
            }else
                filterListButton.setText("");

            setupAds();
        }
    }

    /**
     * Starts two independent rotations, header ads and bottom ads, each from its first entry and
     * with its own list and time setting; nothing happens when the service carries no ads.
     */
    public void setupAds() {
        if (mService.ads != null) {
            // set first header ad
            new AdsManager(this, adHeaderImage, progressAdHeaderImage, options,
                    mService.ads.adsListHeader, mService.ads.timeHeader, adHeaderImageParent, "top").setupAds(0);
            // set first bottom ad
            new AdsManager(this, adImage, progressAdImage,options,
                    mService.ads.adsList, mService.ads.time, adImageParent, "bottom").setupAds(0);
        }
    }

    /**
     * Sent to the search screen as PARAM_TYPE_FILTER: 0 for search by text, 1 for search by list.
     */
    private int typeFilter = 0; // 0 busqueda por texto 1 busqueda por lista

    public void filterButton(){
        typeFilter = 0;
        goToSearchFilter();
    }

    public void filterListButton(){
        typeFilter = 1;
        goToSearchFilter();
    }

    public void deleteFilterList(){
        filterSelected = null;
        setFilterInterface();
    }

    /**
     * Brings the filter controls in line with filterSelected and reloads the dates. Clearing the
     * filter restores the default list label and hides the whole list filter row when the service
     * does not allow list search, even if a filter had shown it; setting a filter always shows the
     * row with the filter name and its delete control.
     */
    private void setFilterInterface(){
        if(filterSelected == null) {
            deleteFilterList.setVisibility(View.GONE);
            filterListButton.setText(Utils.getStringText(getString(R.string.filter_reservation_search_list_default), mService.labelSearchDateByButton));
            // Si se reinicia el filtro y el servicio no permite la busqueda por boton de lista, escondemos el boton
            if(!mService.allowSearchDateByButton) {
                parentFilterList.setVisibility(View.GONE);
            }
        }else {
            parentFilterList.setVisibility(View.VISIBLE);
            filterListButton.setText(filterSelected.name);
            deleteFilterList.setVisibility(View.VISIBLE);
        }
        // Actualizamos el listado completo relacionado con el filtro seleccionado
        getDates("");
    }


    /**
     * The search screen gets the filter type, service id and associated club id, and returns its
     * choice as PARAM_FILTER to onActivityResult.
     */
    private void goToSearchFilter(){
        Intent intent = new Intent(this, ClubReservationFilterSearchActivity_.class);
        intent.putExtra("PARAM_TYPE_FILTER", typeFilter);
        intent.putExtra("PARAM_SERVICE_ID", mService.id);
        intent.putExtra("PARAM_CLUB_ASSOCIATED_ID", mService.idClubAssociatedReservation);
        startActivityForResult(intent, INTENT_SEARCH_ELEMENT);
    }

    public void navigateForElement(){
        nextStep(ClubReservationState.NAVIGATION_FOR_ELEMENT_SELECTION.toString());
    }

    /**
     * The picked day is formatted by getStringDateFormat and used as the date search, replacing
     * the current list.
     */
    public void filterDate(){
        showTimePickerDialogWithBeforeAllow(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                String selectDate = getStringDateFormat(year, month, day);
                getDates(selectDate);
            }
        });
    }



    /**
     * A position of -1 is RecyclerView's "no position" value and is ignored; the position is
     * otherwise used directly as an index into dates.
     */
    private void dateSelected(int position){
        if (position == -1)
            return;

        if (dates != null && mService != null) {
            ClubResDate date = dates.get(position);
            setLogicSelectionDate(date);
        }
    }


    /**
     * Dates that are not listable-available do nothing when tapped. Otherwise the range filter
     * wins over the single hour filter; with neither flag set the date is accepted at once.
     */
    private void setLogicSelectionDate(ClubResDate date){
        if(date != null && date.isListableAvailable()) {
            if (mService.allowFilterHourInitialAndEndInDate) {
                showFilterHours(date.date);
            } else if (mService.allowFilterHourInDate) {
                getElementsHourDate(date.date);
            } else {
                continueReservation(date.date);
            }
        }

    }


    /**
     * Shows the dialog to select the initial and end hours for the selected date
     * @param date  String - date selected
     * */
    public void showFilterHours(final String date) {
        // Showing a DialogFragment after the state has been saved throws IllegalStateException, so
        // the request is only flagged in mPendingShowDialog and the dialog is not built here.
        if(mIsStateAlreadySaved) {
            mPendingShowDialog = true;
        } else {

            // The dialog drives its own flow: each hour button calls back into
            // getHourFilterAndShow, and the positive button stores both chosen hours on the
            // service before continuing.
            hoursFilterFragment = ReservationSelectHoursDialogFragment.newInstance(colorClub, getString(R.string.reservation_select_initial_hour_end_date), new ReservationSelectHoursFragmentListener() {
                @Override
                public void doButtonPositive(ClubResDateHours hourIni, ClubResDateHours hourEnd, String strDate) {
                    if(mService != null ) {
                        mService.hourInitFilter = hourIni.hour;
                        mService.hourEndFilter = hourEnd.hour;
                        continueReservation(strDate);
                    }
                }

                @Override
                public void errorDialogSelection(){
                    showToastMesagge(getString(R.string.reservation_must_select_initial_and_end_hours));
                }


                @Override
                public void doInitialHourShow() {
                    getHourFilterAndShow(date, true);
                }

                @Override
                public void doEndHourShow() {
                    getHourFilterAndShow(date, false);
                }
            });

            if (getFragmentManager() != null) {
                hoursFilterFragment.show(getFragmentManager(), "dialog_reservation_guestinput");
                // Not cancelable, so the user leaves only through the dialog's own buttons.
                hoursFilterFragment.setCancelable(false);
            }
        }

    }


    /**
     * Stores the chosen date on the shared service, where later steps read it, and advances the
     * reservation state machine to the date-selected step.
     */
    private void continueReservation(String date){
        mService.dateSelected = date;
        nextStep(ClubReservationState.ELEMENT_DATE_SELECTION.toString());
    }

    /**
     * Method to show next hours selection list, based on previous selected hour, for filter dates
     * @param date String date selected
     * @param isInitialHour boolean whether the initial hours are requested
     * */
    public void getHourFilterAndShow(String date, boolean isInitialHour) {

        // Holds the server route name; the initial and end hours come from two different routes.
        String route;

        showProgressDialog(true);
        List<ClubResDateHours> hours = null;
        ClubResDateHours initSelected = null;
        try {

            // The member comes from the reservation's chosen member when one is set, else from the
            // logged-in member; with no id at all the progress is hidden and no list is shown.
            String idMemberSelected = "";
            if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember))
                idMemberSelected = mService.memberReservation.idMember;
            else
                idMemberSelected = mContext.getMemberInfo(null).idMember;

            if(TextUtils.isEmpty(idMemberSelected)) {
                showProgressDialog(false);
                return ;
            } else {

                route = isInitialHour ? "gethorainicioservicio" : "gethorafinservicio";
                hours = service.getReservationDateHoursFilters(route, date, idMemberSelected, mService.idClubAssociatedReservation, mService.id);

                if(hours == null || hours.size() == 0) {
                    showToastMesagge(getString(R.string.server_not_found));
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // After a network or server error, execution still reaches showHoursFilterSelection
            // with null hours, which shows nothing.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
        // for hours filter initial set on hour dialog fragment
        initSelected = hoursFilterFragment != null ? hoursFilterFragment.getInitialHourSelected() : null;
        showHoursFilterSelection(date, hours, isInitialHour, initSelected);

    }

    /**
     * Builds display labels and a parallel list of hour objects kept at the same indexes, so the
     * dialog's chosen index maps straight to finalList. Initial hours, or end hours with no
     * initial hour chosen yet, are all kept; otherwise an hour is kept only when
     * Utils.hourIsAfter(initial, hour) returns true. Nothing happens for a null or empty list or
     * an empty date.
     */
    public void showHoursFilterSelection(final String date, List<ClubResDateHours> hours, final boolean isInitialHour, final ClubResDateHours initSelected) {

        if(hours != null && !TextUtils.isEmpty(date) && hours.size() > 0) {

            List<String> keysList = new ArrayList<>();
            final List<ClubResDateHours> finalList = new ArrayList<>();
            for(ClubResDateHours hour : hours) {
                if( isInitialHour || initSelected == null  ) {
                    keysList.add(Utils.getvisualFormatDate(hour.hour, Utils.FORMAT_HOUR));
                    finalList.add(hour);
                } else if(initSelected != null) {
                    if (Utils.hourIsAfter(initSelected.hour, hour.hour)) {
                        keysList.add(Utils.getvisualFormatDate(hour.hour, Utils.FORMAT_HOUR));
                        finalList.add(hour);
                    }
                }
            }

            // Both lists grow together, so sizing the array by finalList matches keysList exactly.
            String[] options = keysList.toArray(new String[finalList.size()]);
            // When filtering against the initial hour removes every entry, the user gets an error
            // toast instead of an empty dialog.
            if(options.length > 0) {
                showListChoiceDialog(options, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String option, int which) {
                        if (mService != null) {
                            ClubResDateHours selected = finalList.get(which);
                            // set filter if is first selected hour
                            if(hoursFilterFragment != null) {

                                if(isInitialHour)
                                    hoursFilterFragment.setInitialHour(selected);
                                else
                                    hoursFilterFragment.setEndHour(selected);

                                // The date is passed back with the hour so the dialog can return
                                // it to doButtonPositive as strDate.
                                hoursFilterFragment.setDate(date);
                            }
                        }
                    }
                    @Override
                    public void onCancel() {   }
                });
            } else {
                showToastMesagge(getString(R.string.reservation_error_hour_initial_and_end_hours));
            }


        }

    }


    /**
     * Method to show next hours selection list
     * @param date String date selected
     * */
    public void getElementsHourDate(String date) {

        // Fetches every element slot for the date and lets the user pick one hour from them.
        showProgressDialog(true);
        List<ClubResDateElement> dsHours = null;
        try{
            String idMemberSelected = "";
            // For a user of type "Empleado" the member must come from the reservation's chosen
            // member; any other user type always books for the logged-in member. An empty id stops
            // here without a dialog.
            if(mContext.getUserType().equalsIgnoreCase("Empleado")) {
                if (mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember))
                    idMemberSelected = mService.memberReservation.idMember;
            } else {
                idMemberSelected = mContext.getMemberInfo(null).idMember;
            }

            if(TextUtils.isEmpty(idMemberSelected)) {
                showProgressDialog(false);
                return ;
            }else {
                // The zero and empty-string arguments are passed as fixed values; only the
                // service, date, member and associated club vary.
                dsHours = service.getElementsDate(mService.id, date, 0, "", "", idMemberSelected, mService.idClubAssociatedReservation, "", "");

                if (dsHours == null || dsHours.size() == 0) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
        // Called after errors too; showHoursDialogSelection skips a null list.
        showHoursDialogSelection(dsHours, date);
    }

    /**
     * Groups the elements by their hour string in a TreeMap, so each hour appears once and in
     * ascending string order; for example elements at 09:00, 07:00 and 09:00 give the options
     * 07:00 and 09:00.
     */
    public void showHoursDialogSelection(final List<ClubResDateElement> dsHours, final String date) {

        if(dsHours != null && !TextUtils.isEmpty(date)) {

            Map<String, List<ClubResDateElement>> mapDates = new TreeMap<String, List<ClubResDateElement>>();
            for(ClubResDateElement h : dsHours) {
                if(mapDates.containsKey(h.hour)) {
                    mapDates.get(h.hour).add(h);
                } else {
                    List<ClubResDateElement> list = new ArrayList<>();
                    list.add(h);
                    mapDates.put(h.hour,list);
                }
            }

            if(mapDates.keySet().size() > 0) {
                Iterator<String> it = mapDates.keySet().iterator();
                final List<String> hours = new ArrayList<>();
                while (it.hasNext()) {
                    String hour = it.next();
                    hours.add(Utils.getvisualFormatDate(hour, Utils.FORMAT_HOUR));
                }

                if(hours.size() > 0) {
                    String[] options = hours.toArray(new String[hours.size()]);

                    showListChoiceDialog(options, 0, getString(R.string.select), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                        @Override
                        public void onChoicesSelected(String option, int which) {
                            if (mService != null) {
                                // The stored preselected hour is the formatted display string, not
                                // the raw map key.
                                String hourSelected = hours.get(which);
                                mService.hourPreselected = hourSelected;
                                continueReservation(date);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }


        }

    }


    /**
     * On success replaces dates with the first service's dates and recomputes the clock offset. A
     * null or empty response leaves dates as it was, so the not-found dialog only appears when no
     * dates were ever loaded. Errors are shown in a dialog, and the adapter is rebuilt in every
     * case.
     */
    public void getDates(String dateSearch) {

        showProgressDialog(true);
        ClubServerResponse response = null;
        try{
            // An empty id is sent when no turn type was chosen.
            String idTurnTypeService = mService.mTurnTypeSelected != null ? mService.mTurnTypeSelected.id : "";

            response = service.getDates(mService.id, dateSearch, "", member.idMember, filterSelected, mService.idClubAssociatedReservation, idTurnTypeService);
            // Taken after the request returns, so the offset compares the server timestamp with
            // the phone time at arrival.
            Calendar cal = Calendar.getInstance();

            if(response != null) {
                if (response.data != null && !((List<ClubResService>) response.data).isEmpty()) {
                    List<ClubResService> services = (List<ClubResService>) response.data;
                    // Only the first service of the response is used. An empty list is skipped.
                    ClubResService singleService = services.get(0);

                    dates = singleService.dates;

                    serverCal = Calendar.getInstance();
                    try {
                        String strDateServer = response.date;
                        serverCal.setTime(shdfmillis.parse(strDateServer));
                        // Example: a server stamp 5,000 ms ahead of the phone gives an offset of
                        // 5,000 - 700 = 4,300 ms.
                        serverCal.add(Calendar.MILLISECOND, -700);
                        offSetMillisServerPhone =serverCal.getTimeInMillis() - cal.getTimeInMillis();

                    } catch (ParseException e) {
                        // A bad server timestamp keeps the previous serverCal offset value and the
                        // dates are still shown.
                        e.printStackTrace();
                    }

                }

            }

            if(dates == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setListAdapter();
    }

    /**
     * Hides the progress started in getDates, attaches a fresh adapter (dates may be null) and
     * restarts the clock against the new list.
     */
    public void setListAdapter(){

        showProgressDialog(false);
        mAdapter = new ReservationsRecyclerDatesAdapter(colorClub, dates, new ReservationsRecyclerDatesAdapter.OnItemListener() {
            @Override
            public void onItemSelected(ClubResDate date) {
            }
        });
        listView.setAdapter(mAdapter);
        setupTimeOutClock();

        // check if there is a date notified to be pre-selected into the list
        ReservationsModuleContext moduleContext = ReservationsModuleContext.getInstance();
        // A date delivered by a notification is selected automatically when it is in the list; the
        // flag is cleared either way so the selection happens at most once.
        if(moduleContext != null){
            String notifDate = moduleContext.getNotificationmoduledate();
            if(!TextUtils.isEmpty(notifDate)){
                ClubResDate dateFound = findDateInDatesService(notifDate);
                if(dateFound != null){
                    setLogicSelectionDate(dateFound);
                }
            }
            moduleContext.cleanDateNotificationFlag();
        }
    }

    /**
     * Returns the first date whose text matches case-insensitively, or null when none matches or
     * nothing is loaded; null entries are skipped.
     */
    private ClubResDate findDateInDatesService(String date){
        ClubResDate dateRet = null;
        if(dates != null && mService != null){
            for (ClubResDate d : dates) {
                if(d != null){
                    if (d.date.equalsIgnoreCase(date)) {
                        dateRet = d;
                        break;
                    }
                }
            }
        }
        return dateRet;
    }


    /**
     * Runs only with loaded dates and an adapter. For each unavailable date it turns the
     * milliseconds left until its opening date and hour, corrected by the server offset, into
     * days, hours, minutes and seconds; for example 90,061,000 ms gives 1, 1, 1 and 1. At zero or
     * below it clears the text and sets available to "S". The list is refreshed and the Runnable
     * reposts itself every 100 ms.
     */
    private void setupTimeOutClock() {

        if (dates != null && mAdapter != null) {
            // stop a clock already running before starting a new one
            if (timerRunnable != null) {
                // Without this, each setListAdapter or onResume call would add another loop
                // posting every 100 ms.
                timerHandler.removeCallbacks(timerRunnable);
            }
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    for (ClubResDate date : dates) {
                        if (date == null)
                            continue;

                        if (!date.isListableAvailable()) {
                            String dateHour = date.reservationDate + " " + date.reservationHour;
                            long millis = getMillisDifferenceFromDateHour(dateHour, date.GMT, offSetMillisServerPhone);

                            if (millis > 0) {
                                int seconds = (int) (millis / 1000) % 60;
                                int minutes = (int) ((millis / (1000 * 60)) % 60);
                                int hours = (int) ((millis / (1000 * 60 * 60)) % 24);
                                int days = (int) (millis / (1000 * 60 * 60 * 24));

                                String dateValue = String.format(getString(R.string.reservation_clock_countdown), days, hours, minutes, seconds);
                                date.setLeftTime(dateValue);

                            } else {
                                date.setLeftTime("");
                                date.available = "S";
                            }


                        }
                    }
                    // Called on every tick, even when no date changed.
                    mAdapter.notifyDataSetChanged();
                    timerHandler.postDelayed(this, 100);
                }
            };
            timerHandler.postDelayed(timerRunnable, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clock stopped in onPause; it does nothing until dates and the adapter
        // exist.
        setupTimeOutClock();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the repeating Runnable so it does not run while the screen is not visible.
        if(timerHandler != null && timerRunnable != null ) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(timerHandler != null && timerRunnable != null ) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        // Also cancels any background task registered under the "getDates" id, so no result
        // arrives after the activity is gone.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(timerHandler != null && timerRunnable != null ) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        // The same cancellation runs on stop, so a load in flight when the screen is hidden is
        // dropped; onRestart reloads when no dates were kept.
        BackgroundExecutor.cancelAll("getDates", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when nothing was loaded before, such as after a load cancelled in onStop.
        if (dates == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getDates("");
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT,bShowButtonSelectElement);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so a value restored here replaces the one read from the Intent only
        // for code that runs later.
        bShowButtonSelectElement = savedInstanceState.getBoolean(PARAM_SHOW_BUTTON_SELECT_ELEMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides any progress left showing when the search screen returns, whatever its result.
        showProgressDialog(false);
        if(resultCode == RESULT_OK && requestCode == INTENT_SEARCH_ELEMENT) {
            // Only a non-null filter replaces the current one; a cancelled search or a missing
            // extra keeps the existing filter and list.
            ClubResFilterElementDate filter = (ClubResFilterElementDate) data.getParcelableExtra("PARAM_FILTER");
            if(filter != null){
                filterSelected = filter;
                setFilterInterface();
            }
        }
    }
}
