/*
 * Shows a calendar of reservable dates for the current reservation service and, for a chosen day,
 * a list of bookable elements grouped under hour headers. init loads the member and the
 * reservation from mContext and starts getDates in the background. setDateCalendarData marks each
 * date on the CalendarView and selects the first entry, which stores mService.dateSelected and
 * calls getElementsDate; that method fetches the day's elements and groups them by hour into
 * mSectionsListFilter, and setListAdapter then builds the header and cell rows on the UI thread.
 * Tapping an available cell copies its element, hour, counts and partner settings into mService
 * and calls nextStep; adapter buttons open the waiting list, group join, photo gallery,
 * registrants dialog or partner request, and OK results from three of these call nextStep with
 * RESERVATION_FINISHED. Both fetches share the "getDates" serial, so they run one after the other
 * while writing fields that the UI thread reads.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationApplyAsPartnerActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.dingo.activities.GalleryPagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationCalendarActivity extends ClubTurnRerservationActivity {

    ClubListWLSectionsAdapter mAdapter;
    //utiliziado para cuando se recodó un elemento para mostrarlo seleccionado en lista
    ClubResElement elementSelected;

    /**
     * Elements returned for the selected date; while null, setListAdapter returns without touching
     * the list.
     */
    List<ClubResDateElement> mElements;

    ClubMember member;

    /**
     * Flattened rows in display order, each header followed by its cells; click positions index
     * straight into this list, so it must hold the same rows the adapter was built with.
     */
    List<ClubListable> mListablesFilter;

    Long calendarDate;

    /**
     * allowExpandList turns hour headers into selectable sections; allowOpenExpandList decides
     * whether the selected section's cells are added, and setListAdapter sets it to true after the
     * first header it handles.
     */
    private boolean allowExpandList, allowOpenExpandList;

    /**
     * Copies the layout and progress views into the inherited fields, then fetches dates only when
     * the service has a non-empty id; the item click listener is installed in every case.
     */
    void init() {

        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        member = mContext.getMemberInfo(null);
        mStrategy = mContext.getCurrentReservation();

        if(mStrategy != null){
            mService = mStrategy.getService();

            if(mService != null && !TextUtils.isEmpty(mService.id)){
                setupClubInfo(true,null);

                elementSelected = mService.elementSelected;
                allowExpandList = mService.allowExpandList;
                allowOpenExpandList = mService.isAllowOpenExpandList;
                // No date stays selected until setDateSelection stores one from the fetched dates.
                mService.dateSelected = null;

                getDates();
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mListablesFilter != null && mListablesFilter.get(position) != null){
                    if(ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())){

                        if(allowExpandList){
                            ClubListElement element = (ClubListElement)mListablesFilter.get(position);
                            // positionHeader is the header's index among the sections, not its row
                            // in the list; clicking the third header sets sectionSelected to 2,
                            // and the rebuilt list opens the third hour.
                            sectionSelected = element.positionHeader;
                            setListAdapter();
                        }

                    }else{
                        //click en list item
                        if(mListablesFilter.get(position) instanceof ClubResDateElement){
                            ClubResDateElement element = (ClubResDateElement)mListablesFilter.get(position);
                            if(element.isListableAvailable()){

                                // A fresh element and hour hold only the fields the next step
                                // reads (tee, id, name, hour) and replace any earlier selection on
                                // mService.
                                ClubResElement selected = new ClubResElement();
                                selected.tee = element.tee;
                                selected.id = element.id;
                                selected.name = element.name;
                                mService.elementSelected = selected;

                                ClubResHour hour = new ClubResHour();
                                hour.hour = element.hour;
                                mService.hourSelected = hour;

                                // Maximum and minimum guest and member counts come from the tapped
                                // slot, so each slot can set its own limits.
                                mService.guestNumber = element.guestNumber;
                                mService.membersNumber = element.membersNumber;

                                mService.guestNumberMin = element.guestNumberMin;
                                mService.membersNumberMin = element.membersNumberMin;

                                mService.idRepeatReservation = element.idRepeatReservation;
                                mService.repeatReservation = element.repeatReservation;

                                // The partner flag goes through Utils.checkShowServiceField, the
                                // same check applied to showNotAvalaibleAlert below.
                                mService.allowActivatePartners = Utils.checkShowServiceField(element.allowPartner);
                                mService.labelPartnerReservationFinish = element.labelFinisReservationPartnerRequest;

                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                            }else{
                                //si no está disponible mostrar alerta antes de preseleccionar lista de espera
                                if(Utils.checkShowServiceField(element.showNotAvalaibleAlert)){
                                    // When the alert flag is set only the alert is shown, and the
                                    // idReservation branch is skipped even if the slot holds a
                                    // reservation.
                                    showDialogResponse(element.textNotAvalaibleAlert);
                                }else if(!TextUtils.isEmpty(element.idReservation)){
                                    //no está disponible y tiene una reservación
                                    getReservations(element.idReservation, element.reservedShowText);
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Obtiene los elementos disponibles para la fecha
     */
    @Background(serial="getDates")
    public void getElementsDate(){

        showProgressDialog(true);
        try {
            // An employee books for mService.memberReservation, and the id stays empty if none is
            // set; any other user type uses the logged-in member.
            String idMember = "";

            if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                if(mService.memberReservation != null && !TextUtils.isEmpty(mService.memberReservation.idMember)){
                    idMember = mService.memberReservation.idMember;
                }
            }else{
                idMember = mContext.getMemberInfo(null).idMember;
            }

            // With no member id the spinner is hidden and the method returns before
            // setListAdapter, so the rows already shown stay as they are.
            if(TextUtils.isEmpty(idMember)){
                showProgressDialog(false);
                return;
            }

            mElements = new ArrayList<>();
            mElements = service.getElementsDate(mService.id,mService.dateSelected,
                    mService.userSetMaxTurns,"",elementSelected.id, idMember,
                    mService.idClubAssociatedReservation, "", "");

            // An empty result still reaches the grouping below, so after the dialog the list is
            // rebuilt with no rows.
            if(mElements == null || mElements.size() == 0){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // mElements is emptied before the query. After an exception an empty list is grouped, so
        // no list from an earlier call is shown.
        if(mElements != null){
            //ordenar por secciones
            mSectionsListFilter = new TreeMap<>();
            // The TreeMap orders hour keys by string order, so "07:30" comes before "10:00"; when
            // dateSelected is empty nothing is grouped and the list shows no rows.
            for(ClubResDateElement element : mElements){
                //agrupar por hora solo si hay una fecha seleccionada
                if(!TextUtils.isEmpty(mService.dateSelected)){
                    if(mSectionsListFilter.containsKey(element.hour)){
                        mSectionsListFilter.get(element.hour).add(element);
                    }else{
                        List<ClubResDateElement> listDates = new ArrayList<>();
                        listDates.add(element);
                        mSectionsListFilter.put(element.hour, listDates);
                    }
                }
            }
        }

        // setListAdapter is a UiThread method, so this call from the background thread is posted
        // to the main thread.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter(){
        // The spinner is hidden before the early returns, so it never stays visible when there is
        // nothing to show.
        showProgressDialog(false);

        if(mElements == null){
            return;
        }

        if(listView == null){
            return;
        }

        listView.setAdapter(null);
        mAdapter = null;

        int selection = 0;
        mListablesFilter = new ArrayList<>();

        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0){
            // sectionSelected indexes the sorted keys: with keys 07:00, 08:00 and 09:00 and
            // sectionSelected 1, the open section is "08:00"; setDateSelection resets it to 0 for
            // each new date.
            String selectSection = (String)mSectionsListFilter.keySet().toArray()[sectionSelected];
            int positionCells = 0;
            for(String key : mSectionsListFilter.keySet()){
                String valueHeader = Utils.getvisualFormatDate(key,Utils.FORMAT_HOUR);

                ClubListElement element = new ClubListElement(valueHeader);
                element.setListCellType(ClubListableType.HEADER.getIntValue());
                element.positionHeader = positionCells;
                mListablesFilter.add(element);

                List<ClubResDateElement> listToShow = mSectionsListFilter.get(key);

                //el título de la sección se toma del primer elemento
                if(listToShow != null && listToShow.size() > 0 &&
                        !TextUtils.isEmpty(listToShow.get(0).labelHourTitle)){

                    // When the first element has a labelHourTitle, the header text becomes the raw
                    // key plus that label, replacing the formatted hour built above.
                    element.value = key + " " + listToShow.get(0).labelHourTitle;
                }

                //si no se permite expandir lista se muestra toda la información
                if(allowExpandList){
                    //si se permite expandir list se muestra solamente uno con la posición provista en el listener
                    if(allowOpenExpandList){

                        // Only the selected hour gets its cells; the other hours appear as headers
                        // without rows.
                        if(key.equals(selectSection)){
                            //recuerda donde está la hora que se seleccionó para que sea la posición que se muestre seleccionada
                            selection = element.positionHeader;

                            for (ClubResDateElement elementDate : listToShow) {
                                elementDate.setListCellType(ClubListableType.CELL.getIntValue());
                                mListablesFilter.add(elementDate);
                            }
                        }
                    }

                    // Once the first header is handled the flag is true, so from the second header
                    // on, and in every later rebuild, the selected section opens.
                    allowOpenExpandList = true;

                }else{
                    // Without expansion every hour lists all its cells under its header.
                    for (ClubResDateElement elementDate : listToShow) {
                        elementDate.setListCellType(ClubListableType.CELL.getIntValue());
                        mListablesFilter.add(elementDate);
                    }
                }

                // Only headers are counted, so positionHeader matches the key index that
                // sectionSelected is compared against.
                positionCells++;
            }
        }

        mAdapter = new ClubListWLSectionsAdapter(this, mListablesFilter,
                colorClub, R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell,
                getResources().getColor(R.color.gray_member),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.gray_member_text),
                getString(R.string.reservation_available),
                getString(R.string.reservation_reserved),
                mService.isAllowWaitingList, mService.isAllowAddGroup, //waiting list
                mService.hourTextColor, mService.hourBgColor,mService.allowHourTextBold, //colors
                mService.bgPreselectedHourColor);

        listView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // The listener is attached after the adapter is set, and each callback reads mService when
        // the button is tapped, not when the list was built.
        mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {
            @Override
            public void onClickCell(ClubResDateElement element) {
                //ir a la lista de espera
                Intent intent = new Intent(ClubReservationCalendarActivity.this
                        , ConfirmWaitingListActivity_.class);

                intent.putExtra("PARAM_TYPE_WL", "Reserva");
                intent.putExtra("PARAM_END_DATE",mService.dateSelected);
                intent.putExtra("PARAM_INIT_HOUR",element.hour);
                intent.putExtra("PARAM_END_HOUR",element.hour);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                intent.putExtra("PARAM_ID_ELEMENT_SERVICE",element.getId());
                // The member id falls back to the logged-in member when no memberReservation is
                // set; the partner request below does the same.
                intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE",mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                intent.putExtra("PARAM_CLUB_ASSOCIATED_ID",mService.idClubAssociatedReservation);
                intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS",mService.allowShowWaitingListAll);
                intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS",mService.labelShowWaitingListAll);

                // Every hour key of the current date goes to the waiting list screen as an
                // ArrayList in sorted order.
                if(mSectionsListFilter != null){
                    ArrayList<String> hours = new ArrayList<>();
                    hours.addAll(mSectionsListFilter.keySet());
                    intent.putExtra("PARAM_HOURS", hours);
                }

                // The result is handled in onActivityResult under WAITING_LIST_PARAM.
                startActivityForResult(intent, WAITING_LIST_PARAM);
            }

            @Override
            public void onClickCellButton2(ClubResDateElement element) {
                //es el botón para unirse a un grupo existente
                Intent mIntent = new Intent(ClubReservationCalendarActivity.this
                        , ConfirmAddGroupActivity_.class);
                mIntent.putExtra("PARAM_ID_MEMBER_RESERVATION", element.idReservationMember);
                mIntent.putExtra("PARAM_ID_RESERVATION", element.idReservation);
                startActivityForResult(mIntent, ADD_GROUPS_PARAM);
            }

            @Override
            public void onClickPhoto(ClubResDateElement element) {
                //ir a gallery , preview
                if(!TextUtils.isEmpty(element.photo)){
                    // The gallery gets one image with an empty caption, opened at index 0.
                    String[] images = {element.photo};
                    String[] texts = {""};
                    Intent intent = new Intent(ClubReservationCalendarActivity.this,
                            GalleryPagerActivity.class);
                    intent.putExtra("IMAGES_PARAMETER", images);
                    intent.putExtra("TEXTS_PARAMETER", texts);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                    startActivity(intent);
                }
            }

            @Override
            public void onClickCellButton3(ClubResDateElement element) {
                //botón listado de participantes registrados para reservación
                String text = "Inscritos\n";
                // One name per line follows the heading; a null register list shows the heading
                // alone.
                if(element.memberRegisters != null){
                    for(ClubReservationMember member : element.memberRegisters){
                        text += member.name + "\n";
                    }
                }
                showMessageOneButton(text,R.string.dialog_ok,null);
            }

            @Override
            public void onClickCellButton4(ClubResDateElement element) {
                //solicitar ser invitado a un evento
                Intent intent = new Intent(ClubReservationCalendarActivity.this,
                        ClubReservationApplyAsPartnerActivity_.class);
                intent.putExtra("PARAM_ID_MEMBER_RESERVATION", mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                intent.putExtra("PARAM_ID_RESERVATION", element.idReservation);
                intent.putExtra("PARAM_ID_ASSOCIATED_CLUB",mService.idClubAssociatedReservation);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                startActivityForResult(intent, ADD_PARTNERS_PARAM);
            }
        });

        // selection is the header index stored above, and both calls use it as a row position.
        listView.smoothScrollToPosition(selection);
        listView.setSelection(selection);
    }

    /**
     * Distinct request codes let onActivityResult tell the three returning screens apart.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    private static final int ADD_GROUPS_PARAM = 40000;
    private static final int ADD_PARTNERS_PARAM = 50000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored and the user stays on the calendar.
        if(resultCode == RESULT_OK){
            //lista de espera
            if(requestCode == WAITING_LIST_PARAM){
                // Waiting list and partner results also set the start-for-home flag; the add-group
                // result calls nextStep without it.
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }

            //add group
            if(requestCode == ADD_GROUPS_PARAM){
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }

            if(requestCode == ADD_PARTNERS_PARAM){
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
        }
    }

    /**
     * Index into the sorted keys of mSectionsListFilter; header clicks change it and
     * setDateSelection resets it to 0.
     */
    int sectionSelected = 0;
    /**
     * Maps each hour key to its elements; getElementsDate builds a new TreeMap on each successful
     * call.
     */
    Map<String,List<ClubResDateElement>> mSectionsListFilter;
    /**
     * Stays null until getDates gets a non-empty response, and onRestart fetches again while it is
     * null.
     */
    List<ClubResDate> dates;
    ClubReservation mService;
    CalendarView calendarView;
    ListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    String sFilterDate;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelAll with true cancels queued tasks with id "getDates" and interrupts a running
        // one; getElementsDate has no id, so only getDates is cancelled here.
        BackgroundExecutor.cancelAll("getDates",true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling on stop can leave dates null, and onRestart then starts the fetch again.
        BackgroundExecutor.cancelAll("getDates",true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetching again only when dates are missing keeps a restart from reloading a calendar
        // that is already filled.
        if (dates == null && mService != null && !TextUtils.isEmpty(mService.id)) {
            getDates();
        }
    }

    @Background(id="getDates",serial="getDates")
    public void getDates(){
        showProgressDialog(true);
        try {

            // elementSelected and member come from init, so this call needs init to have run
            // first.
            ClubServerResponse response = service.getDates(mService.id,"",elementSelected.id,member.idMember,null, mService.idClubAssociatedReservation, "" );

            // Only the dates of the first service in the response are used.
            if(response != null && response.data != null
                    && !((List<ClubResService>)response.data).isEmpty()){
                dates = ((List<ClubResService>)response.data).get(0).dates;
            }

            // An empty or missing response leaves dates null and shows the not-found dialog.
            if(dates == null){
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Called after failures too; setDateCalendarData returns early while dates is null.
        setDateCalendarData();
    }

    @UiThread
    public void setDateCalendarData(){
        showProgressDialog(false);

        if(dates == null){
            return;
        }

        ClubResDate mFirstActiveDate = null;
        // An empty date list sets no events, no day listener and no selection.
        if(dates.size() > 0){
            List<EventDay> events = new ArrayList<>();
            for(int j = 0; j < dates.size(); j++){

                ClubResDate resDate = dates.get(j);

                if(!TextUtils.isEmpty(resDate.date)) {

                    // Only the entry at index 0 can become the first date, and it is taken before
                    // its parse is checked; if that entry has no date, nothing is selected
                    // automatically.
                    if(j == 0){
                        mFirstActiveDate = resDate;
                    }

                    // The server date string is read in the service's GMT setting; dates that fail
                    // to parse are left off the calendar.
                    Calendar cal = getCalendarServerDateFormat(resDate.date, mService.GMT);

                    if(cal == null){
                        continue;
                    }

                    // Available dates get one drawable and unavailable dates the other, so both
                    // show on the calendar.
                    if(resDate.isListableAvailable()){
                        events.add(new EventDay(cal, R.drawable.calendar_avalaible));
                    }else{
                        events.add(new EventDay(cal, R.drawable.calendar_not_avalaible));
                    }

                }
            }

            calendarView.setEvents(events);
            calendarView.setHeaderColor(R.color.gray);

            // A clicked day is turned back into a server date string in the same GMT and looked
            // up; unknown or unavailable days are ignored.
            calendarView.setOnDayClickListener(new OnDayClickListener() {
                @Override
                public void onDayClick(EventDay eventDay) {
                    Calendar clickedDayCalendar = eventDay.getCalendar();

                    String key = getServerDateFormatCalendar(clickedDayCalendar,mService.GMT);
                    if(TextUtils.isEmpty(key)){
                        return;
                    }

                    ClubResDate resDate = getResDateForString(key);

                    if(resDate != null && resDate.isListableAvailable()){
                        setDateSelection(resDate);
                    }
                }
            });

            //seleccionar la primera fecha de la lista
            if(mFirstActiveDate != null){
                // The first date is selected even when it is not available, unlike a day clicked
                // by the user.
                setDateSelection(mFirstActiveDate);
            }
        }
    }

    /**
     * Stores the date, opens the first hour section and fetches that date's elements.
     */
    private void setDateSelection(ClubResDate d){
        mService.dateSelected = d.date;
        sectionSelected = 0;
        //obtener los turnos disponibles
        getElementsDate();
    }

    /**
     * Linear scan that returns the first entry whose date matches, so duplicates resolve to the
     * earliest one.
     */
    public ClubResDate getResDateForString(String stringDate){
        if(dates == null){
            return null;
        }

        if(dates.size() > 0){
            for(ClubResDate resDate : dates){
                // Exact string match against the server date. Entries without a date never match.
                if(TextUtils.equals(resDate.date, stringDate)){
                    return resDate;
                }
            }
        }

        return null;
    }
}
