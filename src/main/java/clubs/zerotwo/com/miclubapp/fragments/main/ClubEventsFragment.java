/*
 * A screen that lists a member's events, fetched from a web service, grouped by sections in a
 * scroll bar and narrowed by a date (from a picker dialog or a calendar) and by search text.
 * onCreate reads the launch arguments and the shared EventsModuleContext, then queues getConfig.
 * That task applies the server config to the views and then queues the section and event loads.
 * All three share one serial background queue, so they run one at a time and in call order. Each
 * event load ends in setListAdapter on the UI thread, and when calendar colours are on it also
 * marks event days on the calendar, expanding date ranges day by day.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubEventAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.ShapeButtonSFUIDisplayBold;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@EFragment
public class ClubEventsFragment extends ClubBaseFragment implements SectionScrollButtonClickListener {


    /**
     * newInstance compares the incoming module action with these two values, ignoring case, and
     * either one makes the fragment open the member's inscriptions instead of the event list.
     */
    public static String NOTIFICATION_DETAIL_INSCRIPTION_ACTION = "verdetalleinscipcion";
    public static String NOTIFICATION_OPEN_LIST_INSCRIPTION = "vermisinscipciones";


    /**
     * Shows today's date in device format at start; when allowEventHeader is set, it shows the
     * chosen filter day instead.
     */
    @ViewById(R.id.tDate)
    TextViewSFUIDisplayThin tDate;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.listView)
    ListView listView;

    @Nullable @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @Nullable @ViewById(R.id.sectionScrollView)
    SectionScrollView sectionScrollView;

    /**
     * Shown only when the loaded config allows event inscriptions.
     */
    @Nullable @ViewById(R.id.showMyInscriptions)
    Button showMyInscriptions;

    /**
     * Holds the date-picker filter, shown when the filter type is "Buscador"; parentFilter2 holds
     * the calendar filter, shown for "Calendario". setupConfigEvent hides both before showing at
     * most one.
     */
    @Nullable @ViewById(R.id.parentFilter1)
    ViewGroup parentFilter1;

    @Nullable @ViewById(R.id.parentFilter2)
    ViewGroup parentFilter2;

    /**
     * Visible only when the config allows searching events.
     */
    @Nullable @ViewById(R.id.relativeLayout2)
    ViewGroup relativeLayout2;

    /**
     * Clears the date set through filterEvent; removeFilter2 clears the date set through the
     * calendar. Each stays hidden while its date is empty.
     */
    @Nullable @ViewById(R.id.removeFilter)
    ImageButton removeFilter;

    @Nullable @ViewById(R.id.filterEvent)
    TextView filterEvent;

    @Nullable @ViewById(R.id.filterText)
    EditViewSFUIDisplayThin filterText;

    /**
     * Made visible after a search with non-empty text and hidden again when the search is cleared.
     */
    @Nullable @ViewById(R.id.deleteFilter)
    ViewGroup deleteFilter;

    /**
     * Toggles the calendar frame and, once a day is picked, shows that day as its label.
     */
    @Nullable @ViewById(R.id.expandCalendar)
    TextView expandCalendar;

    @Nullable @ViewById(R.id.removeFilter2)
    ImageButton removeFilter2;

    @Nullable @ViewById(R.id.filterButton)
    ShapeButtonSFUIDisplayBold filterButton;

    @Nullable @ViewById(R.id.calendarView)
    CalendarView calendarView;

    @Nullable @ViewById(R.id.frameCalendar)
    FrameLayout frameCalendar;

    /**
     * Rotated to -90 degrees while the calendar is open and to 90 while it is closed.
     */
    @Nullable @ViewById(R.id.arrowFilter)
    ImageView arrowFilter;

    /**
     * These five values are copied from eventConfig in setupConfigEvent. typeCell, typeEventView
     * and colorCalendar go to each new ClubEventAdapter, typeFilter picks the filter row and the
     * adapter rule, and typeHeader picks the header mode.
     */
    private String typeCell;
    private String typeFilter;
    private String typeEventView;
    private String typeHeader;
    private String colorCalendar;
    /**
     * True only for the "Evento" header type; then every change of a filter date also rewrites
     * tDate.
     */
    private boolean allowEventHeader=false;
    /**
     * Starts false, so the single toggle in setupConfigEvent opens the calendar when calendar
     * colours are allowed.
     */
    boolean bCalendarExpanded;
    /**
     * In "Calendario" mode setListAdapter skips attaching the adapter while this is true. It is
     * cleared at the end of each list update, or in getEvents when calendar colours are off, so
     * only the first load is affected.
     */
    private boolean isColorSelectedFirst = true;
    /**
     * When true, the calendar gets eventsListFinal, which holds every day of each event's range.
     * Otherwise it gets eventsListInitial, which holds start days only.
     */
    private boolean showRangeColoredEvents = false;

    ClubServiceClient service;


    ClubMember mMember;
    /**
     * Server sections with an extra "SECTION_USER_ID" entry at index 0. section is the one
     * selected, and events holds the last fetched (and possibly submodule-filtered) list.
     */
    List<ClubSection> sections;
    ClubSection section;
    List<ClubEvents> events;
    /**
     * The list handed to the current adapter; the click handler reads positions from this rather
     * than from events.
     */
    List<ClubEvents> mShownEvents;
    ClubEventAdapter mAdapter;
    /**
     * Date filter sent with every event request; it is empty after a remove button clears it.
     * sFilterDateHeader is only set from calendar clicks, through formatDateForHeader.
     */
    String sFilterDate;
    String sFilterDateHeader;
    /**
     * Last clicked calendar day, kept so a click on the same instant does not reload.
     */
    Date calendarDate;
    EventDay eventDaySelected;
    EventsModuleContext eventContext;
    EventConfig eventConfig;
    EventManager eventManager;
    EventAction eventAction;


    ClubSubmoduleInfo submoduleInfo;

    /**
     * Refilled from scratch by setDateCalendarData on each event load that has calendar colours
     * enabled.
     */
    List<EventDay> eventsListInitial = new ArrayList<>();
    List<EventDay> eventsListFinal = new ArrayList<>();


    @Override
    protected void init() {
        // The base init runs first; then the bound layout and progress view go into the inherited
        // fields before setupClubInfo is called.
        super.init();
        parentClubLayout = this.parentLayout;

        mProgressView = mServiceProgressView;

        setupClubInfo();

        // Provisional header; setupConfigEvent may replace it once the config arrives.
        tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions refer to the list the adapter shows, which events may have replaced
                // since.
                if(mShownEvents!=null){
                    ClubEvents ev = mShownEvents.get(position);
                    if(ev!=null){
                        // The section name stays empty when no section has been chosen yet;
                        // analytics is logged before the detail screen opens.
                        String nameSection = "";
                        if(section!=null && !TextUtils.isEmpty(section.name))
                            nameSection = section.name;
                        setAnalyticsViewItem(ev.idEvent, ev.title,
                                nameSection, "events", "select_content");
                        goToDetail(mShownEvents.get(position));
                    }
                }

            }
        });

        calendarView.setHeaderColor(R.color.gray);
        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override public void onDayClick(EventDay _eventDay) {
                Calendar _date = _eventDay.getCalendar();
                Date nexteventDay = _date.getTime();

                // On the first click the comparison is against the current time. Date.compareTo is
                // exact to the millisecond, so only a repeat click on the very same instant is
                // ignored.
                if(calendarDate==null) calendarDate=Calendar.getInstance().getTime();
                if(nexteventDay.compareTo(calendarDate)!=0){
                    calendarDate = _date.getTime();
                    // The filter string and header text are set before setFilter2Date, because
                    // that method writes sFilterDateHeader into tDate and reloads the events with
                    // sFilterDate.
                    sFilterDate = getStringDateFormatFromCalendar(_date);
                    formatDateForHeader(_date);
                    setFilter2Date(sFilterDate);
                }
            }
        });

    }


    ///Navegar Detalle
    private void goToDetail(ClubEvents eventos) {
        // The chosen event goes into the shared EventsModuleContext before the activity starts,
        // not into the intent extras.
        Intent intent = new Intent(getActivity(), ClubEventsDetailActivity_.class);
        eventContext.setEventDetailSelected(eventos);
        startActivity(intent);
    }


    @Click(R.id.showMyInscriptions)
    public void showMyInscriptions(){
        // Opens the plain inscriptions list: no detail and an empty inscription id.
        openInscriptions(false, "");

    }

    private void openInscriptions(boolean openDetail, String idInscription){
        // The "openDetail" and "idInscription" extras tell the member activity whether to open one
        // inscription directly and which one.
        Intent intent = new Intent(getActivity(), ClubEventsMemberActivity_.class);
        intent.putExtra("openDetail",openDetail);
        intent.putExtra("idInscription",idInscription);
        startActivity(intent);
    }


    @Click(R.id.filterEvent)
    public void filterEvent(){

        // The callback receives year, month and day. They are turned into a filter string and
        // applied as the picker-side date filter, which reloads the list.
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {
                String sDateSelected = getStringDateFormat(year,monthOfYear,dayOfMonth);
                setFilter1Date(sDateSelected);
            }
        });
    }

    @Click(R.id.expandCalendar)
    public void expandCalendar(){
        // Flips the flag and then derives both the frame visibility and the arrow rotation from
        // it, so the two always agree.
        bCalendarExpanded = !bCalendarExpanded;
        frameCalendar.setVisibility(bCalendarExpanded ? View.VISIBLE:View.GONE);
        arrowFilter.setRotation(bCalendarExpanded ? -90f:90f);
    }

    @Click(R.id.filterButton)
    public void filterButton(){
        // A search with empty text still reloads with an empty filter, but it does not show the
        // delete button.
        String filter = filterText.getText().toString();
        if(!TextUtils.isEmpty(filter)){
            deleteFilter.setVisibility(View.VISIBLE);
        }
        getEvents(filter);
    }

    @Click(R.id.deleteFilter)
    public void deleteFilter(){
        // The reload gets null as its filter argument, so clearing the text box afterwards cannot
        // change that request.
        getEvents(null);
        deleteFilter.setVisibility(View.GONE);
        filterText.getText().clear();
    }

    /**
     * Applies a picker date: it updates the label and the remove button, optionally the header,
     * and then reloads. The current search text is sent too, so the date and text filters combine.
     */
    private void setFilter1Date(String _sFilterDate) {
        sFilterDate = _sFilterDate;
        filterEvent.setText(TextUtils.isEmpty(sFilterDate)?
                getString(R.string.filter_event):
                Utils.getvisualFormatDate(sFilterDate, Utils.FORMAT_DATE));
        removeFilter.setVisibility(TextUtils.isEmpty(sFilterDate)?
                View.GONE:
                View.VISIBLE);
        if(allowEventHeader) tDate.setText(
                TextUtils.isEmpty(_sFilterDate)?
                        Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE):
                        sFilterDateHeader);
        if(filterText.getText()!=null) getEvents(filterText.getText().toString());
        else  getEvents(null);
    }

    /**
     * Same steps as setFilter1Date, but for the calendar label and removeFilter2.
     */
    private void setFilter2Date(String _sFilterDate) {
        sFilterDate = _sFilterDate;
        expandCalendar.setText(TextUtils.isEmpty(sFilterDate)?
                getString(R.string.filter_event):
                Utils.getvisualFormatDate(sFilterDate, Utils.FORMAT_DATE));
        removeFilter2.setVisibility(TextUtils.isEmpty(sFilterDate)?
                View.GONE:
                View.VISIBLE);
        if(allowEventHeader) tDate.setText(
                TextUtils.isEmpty(_sFilterDate)?
                        Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE):
                        sFilterDateHeader);
        if(filterText.getText()!=null) getEvents(filterText.getText().toString());
        else  getEvents(null);
    }

    @Click(R.id.removeFilter)
    public void removeFilter(){
        setFilter1Date("");
        // Removing a date filter also moves the calendar back to today.
        clearDataCalendar();
    }
    @Click(R.id.removeFilter2)
    public void removeFilter2(){
        setFilter2Date("");
        clearDataCalendar();
    }

    //Obteniendo configuracion de eventos desde el Servicio Web
    @Background(serial = "serial")
    public void getConfig() {
        if(getActivity()==null){
            return;
        }
        if(!this.isAdded()){
            return;
        }
        if(mMember==null){
            return;
        }
        if(eventAction==null){
            return;
        }
        if(eventManager==null){
            return;
        }

        showProgressDialog(true);
        try {
            eventConfig =  service.getEventConfig(
                    eventAction.actionGetConfig,
                    mMember.idMember,
                    "" + eventContext.getIdModuleSelected());
            // The config is stored on the shared event manager as well as in this fragment.
            eventManager.config = eventConfig;

        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }   catch (ClubServiceClient.TimeOutException e) {
        }   catch (ClubServiceClient.ServerDataException e) {
        }

        showProgressDialog(false);

        setupConfigEvent();
        // These calls go through the generated subclass, so getSections and then getEvents are
        // queued behind this task. clearDataCalendar runs right away, before either of them.
        getSections();
        getEvents(null);

        clearDataCalendar();

    }


    /**
     * Does nothing while eventConfig is null. Both filter rows are hidden first, so a filter type
     * other than "Buscador" or "Calendario" leaves neither shown.
     */
    public void setupConfigEvent() {
        if(eventConfig != null){
            showMyInscriptions.setVisibility(eventConfig.isAllowEventsInscriptions() ? View.VISIBLE : View.GONE);
            parentFilter1.setVisibility(View.GONE);
            parentFilter2.setVisibility(View.GONE);
            relativeLayout2.setVisibility(eventConfig.isAllowSearchEvents() ? View.VISIBLE : View.GONE);

            typeCell = eventConfig.eventCellType;
            typeFilter = eventConfig.eventFilterType;
            typeEventView = eventConfig.typeEventList;
            colorCalendar = eventConfig.colorEventList;
            typeHeader = eventConfig.headerType;

            if(!TextUtils.isEmpty(typeFilter)){
                if(typeFilter.equalsIgnoreCase("Buscador")){
                    parentFilter1.setVisibility(View.VISIBLE);
                }else if(typeFilter.equalsIgnoreCase("Calendario")){
                    parentFilter2.setVisibility(View.VISIBLE);
                    if(eventConfig.isAllowCalendarColors()){
                        // This is a toggle, not a set. Starting from false on the first config, it
                        // opens the calendar and turns the arrow to -90.
                        bCalendarExpanded = !bCalendarExpanded;
                        frameCalendar.setVisibility(bCalendarExpanded ? View.VISIBLE:View.GONE);
                        arrowFilter.setRotation(bCalendarExpanded ? -90f:90f);
                    }
                }
            }

            // Header types other than "Hoy" and "Evento" leave tDate and allowEventHeader as they
            // were.
            if(!TextUtils.isEmpty(typeHeader)){
                if(typeHeader.equalsIgnoreCase("Hoy")){
                    tDate.setText(Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE));
                    allowEventHeader = false;
                }else if(typeHeader.equalsIgnoreCase("Evento")){
                    tDate.setText(
                            TextUtils.isEmpty(sFilterDate)?
                                    Utils.getvisualDeviceFormatDate(Utils.FORMAT_DATE):
                                    sFilterDateHeader);
                    allowEventHeader = true;
                }
            }

            showRangeColoredEvents = eventConfig.isAllowRangeColoredEvents();
        }


    }



    @Background(serial = "serial")
    public void getSections() {
        if(eventAction==null){
            return;
        }
        if(mMember==null){
            return;
        }

        showProgressDialog(true);


        try {
            sections = service.getSectionContent(eventAction.actionGetSectionEvent,mMember.idMember, "" + eventContext.getIdModuleSelected());

            //validating
            if(sections!=null){
                // The label of the extra entry comes from the config's myEvents text when it has
                // one, and from a string resource otherwise.
                String myEvents = getString(R.string.section_content_events);
                if(this.eventConfig!=null && !TextUtils.isEmpty(this.eventConfig.myEvents)){
                    myEvents = this.eventConfig.myEvents;
                }
                // Put at index 0, so the button index in onSectionButtonClicked matches this list,
                // with 0 being the member's own events.
                sections.add(0,new ClubSection("SECTION_USER_ID", myEvents, null));
                showAppSections();
            }
        }  catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            showDialogResponse(getString(R.string.conection_error));
        }   catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }   catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }



    @Background(serial = "serial")
    public void getEvents(String filter) {
        if(eventAction==null){
            return;
        }
        if(mMember==null){
            return;
        }
        events = null;



        showProgressDialog(true);
        String actionName = eventAction.actionGetEvents;
        // Users whose type equals "Empleado", ignoring case, are served by the employee action
        // instead.
        if(mContext.getUserType().equalsIgnoreCase("Empleado")){
            actionName = eventAction.actionGetEventsEmployee;
        }

        try {
            if(section!=null && !TextUtils.isEmpty(section.id))
                events =  service.getEvents(
                        actionName,
                        mMember.idMember,
                        section.id,
                        sFilterDate,
                        filter,
                        "" + eventContext.getIdModuleSelected());
            else
                events =  service.getEvents(
                        actionName,
                        mMember.idMember,
                        null,
                        sFilterDate,
                        filter,
                        "" + eventContext.getIdModuleSelected());


            // Events in the member's own section are labelled with the names of their real
            // sections.
            if(section!=null && section.id.equals("SECTION_USER_ID"))
                setTagEventsUser();


            if(events == null)
                showDialogResponse(getString(R.string.server_not_found));


        } catch (IllegalStateException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        }  catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.server_error_response));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Calendar days are only marked when the config allows calendar colours. Otherwise
        // isColorSelectedFirst is cleared so that setListAdapter always attaches the adapter.
        if(eventConfig!=null && eventConfig.isAllowCalendarColors()){
            setDateCalendarData();
        }else{
            isColorSelectedFirst = false;
        }

       // Runs whether or not the request failed, so the progress view is hidden and the list is
       // rebuilt, possibly from a null list.
       setListAdapter();

    }

    private void showSectionScroll(){
        // The section bar is hidden whenever a submodule fixes which sections are shown.
        if(sectionScrollView!=null)
            sectionScrollView.setVisibility( submoduleInfo==null ? View.VISIBLE:View.GONE );
    }


    /*
     * si posee el home etiquetamos los eventos de usuario,
     * si posee la etiqueta
     * */
    private void setTagEventsUser(){
        if(events!=null){
            for (ClubEvents event:events) {
                if(!TextUtils.isEmpty(event.idSection)){
                    ClubSection s = findSectionById(event.idSection);
                    if(s!=null){
                        event.tagName = s.name;
                    }
                }
            }
        }
    }

    @UiThread
    public void setListAdapter() {

        // On the UI thread: hides progress and sets the section bar. Then it either opens a
        // pending deep-linked event or rebuilds the list.
        showProgressDialog(false);

        showSectionScroll();

        /**lanzamos si es que necesitamos Ir al detalle directamente... lista es null al inicio**/
        if(showDetail && findEventById(idElement)!=null){
            showDetail = false;
            goToDetail(findEventById(idElement));
        }else{
            /**Agregamos lista de eventos desde el modulo*/
            if(submoduleInfo!=null && submoduleInfo.secEvent!=null && events!=null){
                List<ClubEvents> listEventSection = new ArrayList<>();
                for (ClubSubSec subSec:submoduleInfo.secEvent ) {
                    for (ClubEvents e:events) {
                        // An event with a null idSection is left out of the submodule list.
                        if(e.idSection!=null && e.idSection.equals(subSec.idEventSection))
                            listEventSection.add(e);
                    }
                }
                // Replacing events keeps findEventById and later lookups limited to the
                // submodule's events.
                events = listEventSection;
            }

            mShownEvents = events;
            // A new adapter is built on every load, with the config-driven cell, view and colour
            // types.
            mAdapter = new ClubEventAdapter(getActivity(), mShownEvents, colorClub, typeEventView, colorCalendar, typeCell);
            if (listView!=null){
                // The adapter is attached in every case except "Calendario" mode while
                // isColorSelectedFirst is true. For example, the first load with calendar colours
                // skips it, and the next load attaches it.
                if(typeFilter!=null && !typeFilter.isEmpty()){
                    if(typeFilter.equalsIgnoreCase("Calendario")){
                        if(!isColorSelectedFirst){
                            listView.setAdapter(mAdapter);
                        }
                    }else{
                        listView.setAdapter(mAdapter);
                    }
                }else{
                    listView.setAdapter(mAdapter);
                }
            }

            mAdapter.notifyDataSetChanged();
            isColorSelectedFirst = false;
        }


    }

    /**
     * Returns the first section whose id equals idTag, or null when sections have not loaded or
     * none match.
     */
    public ClubSection findSectionById(String idTag) {
        if(sections == null) return null;

        for (ClubSection s:sections) {
            if(s.id.equals(idTag))
                return s;
        }
        return null;
    }



    ///Procesos para Mostrar todas las Seciones del Modulo ordenadas
    @UiThread
    public void showAppSections() {
        showProgressDialog(false);
        if(sections!=null && sectionScrollView!=null)
            sectionScrollView.inflateScrollView(sections,this.getActivity(),this);

        showSectionScroll();

    }


    /**
     * Returns the first event with that id. It returns null for a null or empty list or an empty
     * id.
     */
    private ClubEvents findEventById(String idEvento) {
        if(events!=null && events.size()!=0 && !TextUtils.isEmpty(idEvento)){
            for (ClubEvents e:events) {
                if(e.idEvent.equals(idEvento))
                    return e;
            }
        }
        return null;
    }




    /**
     * Filled in onCreate from the arguments that newInstance wrote.
     */
    private String idSection, idElement, idInscription;
    private boolean showDetail, openInscriptions;
    /**
     * Turns a loose map into fragment arguments; a null map counts as empty. A detail deep link
     * needs both idSection and idElement. Module data overrides it: showDetail becomes false, and
     * openInscriptions becomes true when the action matches either notification constant. For
     * example, {idSection "3", idElement "7"} gives showDetail true, and adding
     * moddata_containmoduledata true with the list action gives showDetail false and
     * openInscriptions true.
     */
    public static ClubEventsFragment_ newInstance(HashMap<String, Object> hash) {
        ClubEventsFragment_ fragment = new ClubEventsFragment_();

        if(hash==null) hash = new HashMap<>();

        Bundle args = new Bundle();
        args.putParcelable("submodule", (ClubSubmoduleInfo)hash.get("submodule"));

        String idSection = (String) hash.get("idSection");
        String idElement = (String) hash.get("idElement");
        boolean showDetail = false;
        if(!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)){
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
            showDetail = true;
        }

        boolean openInscriptions = false;
        boolean containModuleData = hash.get("moddata_containmoduledata")!=null ? (boolean)hash.get("moddata_containmoduledata"):false;
        String moduleAction = hash.get("moddata_action")!=null ? (String)hash.get("moddata_action"):"";
        String idInscription = hash.get("moddata_iddetalle")!=null ? (String)hash.get("moddata_iddetalle"):"";

        if(containModuleData) {
            showDetail = false;
            if(!TextUtils.isEmpty(moduleAction)) {
                if (moduleAction.equalsIgnoreCase(NOTIFICATION_DETAIL_INSCRIPTION_ACTION) || moduleAction.equalsIgnoreCase(NOTIFICATION_OPEN_LIST_INSCRIPTION))
                    openInscriptions = true;
            }
        }else{
            showDetail = (!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement));
        }
        args.putBoolean("openInscriptions",openInscriptions);
        // The plural key "idInscriptions" must match the key read back in onCreate.
        args.putString("idInscriptions",idInscription);
        args.putBoolean("showDetail",showDetail);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            showDetail = getArguments().getBoolean("showDetail");
            submoduleInfo = getArguments().getParcelable("submodule");
            openInscriptions = getArguments().getBoolean("openInscriptions");
            idInscription = getArguments().getString("idInscriptions");


            if(openInscriptions) openInscriptions(true, idInscription);
            else if(showDetail){
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
                section = new ClubSection(idSection);
            }

        }

        // The member, event manager and action are read before getUISections, because getConfig
        // returns early if any of them is null.
        mMember = mContext.getMemberInfo(null);
        eventContext = EventsModuleContext.getInstance();
        eventManager = eventContext.getEventManager();
        eventAction = eventContext.getEventAction();


        getUISections();
    }

    public void getUISections(){
        /**obteniendo configuracion global resto del diseno **/
        getConfig();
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
    public void onSectionButtonClicked(int i) {
        if(submoduleInfo!=null) return;

        section = sections.get(i);
        getEvents(null);
    }

    /**
     * Marks one day for the start date of each dated event. With ranges on, each event also adds
     * either its full range or, without an end date, its start day to eventsListFinal. The mark
     * colour is the config's colorEventSelected, or the app colour when that is empty.
     */
    public void setDateCalendarData(){
        showProgressDialog(false);
        // Both day lists are cleared first, so each reload of events holds only its own days.
        eventsListInitial.clear();
        eventsListFinal.clear();
        // With null or empty events the cleared lists are not passed on, so the calendar keeps the
        // days it was last given.
        if(events==null) return;
        if(events.size()>0){
            for (int i = 0; i < events.size(); ++i) {
                ClubEvents _event = events.get(i);
                //setting date on calendar
                if(!TextUtils.isEmpty(_event.date)){
                    Calendar calendar  = getCalendarFromString(_event.date);
                    eventsListInitial.add(new EventDay(calendar, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig==null ? "":eventConfig.colorEventSelected))));
                    if(showRangeColoredEvents){
                        if(!TextUtils.isEmpty(_event.endDate)){
                            createRangeCalendarDays(_event.date,_event.endDate);
                        }else{
                            Calendar calendar1  = getCalendarFromString(_event.date);
                            eventsListFinal.add(new EventDay(calendar1, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig==null ? "":eventConfig.colorEventSelected))));
                        }
                    }
                }
            }
            if(showRangeColoredEvents){
                calendarView.setEvents(eventsListFinal);
            }else{
                calendarView.setEvents(eventsListInitial);
            }
        }
    }

    /**
     * Moves the calendar to today. It does nothing until a config has loaded. An out-of-range date
     * is only printed.
     */
    public void clearDataCalendar(){
        showProgressDialog(false);
        if(eventConfig==null) return;
        // A null colour makes checkColorEvent fall back to the app colour.
        eventDaySelected = new EventDay(Calendar.getInstance(), changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(null)));
        try {
            calendarView.setDate(eventDaySelected.getCalendar());
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
    }




    public void formatDateForHeader(Calendar _c){
        // The text is only stored here; setFilter2Date or setupConfigEvent later put it into
        // tDate.
        sFilterDateHeader = Utils.getvisualCalendarFormatDate(_c, Utils.FORMAT_DATE);
    }


    /**
     * Wraps the drawable so it can be tinted. The colour must be a string that Color.parseColor
     * accepts, such as "#RRGGBB", or an IllegalArgumentException is thrown.
     */
    public Drawable changeColorCalendarIcon(int res, String color){
        Drawable drawable = getActivity().getDrawable(res);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, Color.parseColor(color));
        return drawable;
    }


    public String checkColorEvent(String color){
        // Null or empty colours fall back to the app colour from mContext.
        if(!TextUtils.isEmpty(color) && color!=null)
            return color;
        else
            return mContext.getColorApp(getActivity());
    }


    //Creacion de eventos para rango
    public void createRangeCalendarDays(String startDate, String endDate){
        // Adds every day from startDate to endDate, both included, to eventsListFinal. For
        // example, "2024-03-01" to "2024-03-03" adds the 1st, then the 2nd in the loop, and the
        // loop stops because the next day is the end string, then the end day is added: three
        // days. An end before the start adds just those two days.
        String dateRangeCalendar = startDate;

        // Equal dates, ignoring case and surrounding spaces, give a single marked day.
        if(startDate.trim().equalsIgnoreCase(endDate.trim())){
            Calendar _calendar = getCalendarFromString(dateRangeCalendar);
            eventsListFinal.add(new EventDay(_calendar, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig !=null ? eventConfig.colorEventSelected:""))));
        }else{
            Calendar _calendar = getCalendarFromString(dateRangeCalendar);
            eventsListFinal.add(new EventDay(_calendar, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig==null ? "":eventConfig.colorEventSelected))));
            // The loop stops when the next day's string equals endDate, ignoring case, or when
            // the next day is no longer before the end date.
            Calendar _calendarEnd = getCalendarFromString(endDate);
            // Both checks must hold to go on, so a difference in how endDate is written cannot
            // carry the loop past the end date.
            while (!getTomorrowForRange(dateRangeCalendar).equalsIgnoreCase(endDate)
                    && getCalendarFromString(getTomorrowForRange(dateRangeCalendar)).before(_calendarEnd)){
                dateRangeCalendar = getTomorrowForRange(dateRangeCalendar);
                Calendar _calendar1 = getCalendarFromString(dateRangeCalendar);
                eventsListFinal.add(new EventDay(_calendar1, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig==null ? "":eventConfig.colorEventSelected))));
            }
            //Agregue la ultima fecha
            Calendar _calendar2 = getCalendarFromString(endDate);
            eventsListFinal.add(new EventDay(_calendar2, changeColorCalendarIcon(R.drawable.calendar_round_event, checkColorEvent(eventConfig !=null ? eventConfig.colorEventSelected:""))));
        }

    }


    /**
     * Adds one calendar day to a yyyy-MM-dd string and formats it back the same way, so
     * "2024-01-31" becomes "2024-02-01".
     */
    public String getTomorrowForRange(String today){
        Calendar prev = getCalendarFromString(today);
        prev.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(prev.getTime());
    }



}
