/*
 * Hosts the member's main screen: a drawer of the club's modules, a header with the current
 * module's title, and one container whose fragment is swapped between the home and a module.
 * openModule maps a module id to one of three things: a fragment, a module context singleton that
 * places its own fragment, or a separate activity. For ids it does not list, it falls back to the
 * module's type. launchFromIntent runs on first creation and on each new intent and turns
 * PARAM_LAUNCH_ACTIVITY codes into module openings. Two fields are shared state: showingHome
 * steers the back button, and mustFillRegister, set through the home fragment's callback, blocks
 * the drawer, the home button and back.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import clubs.zerotwo.com.miclubapp.ClubConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.caddiesRequest.CaddiesMyRequestActivity_;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity;
import clubs.zerotwo.com.miclubapp.activities.checkinlaboral.ClubExtraHoursLaborActivity_;
import clubs.zerotwo.com.miclubapp.activities.deliveries.ClubOrderStoryUserActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.exchanges.ClubExchangesMemberActivity_;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubGuestMyRegistersActivity_;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity_;
import clubs.zerotwo.com.miclubapp.activities.submodules.ClubSubModuleActivity_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubCaddiesFragment_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDeliveryMenEmployeeFragment_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubDocumentAccess2Fragment_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubMailFragment;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubScheduleFragment_;
import clubs.zerotwo.com.miclubapp.employees.fragments.ClubValetParkingEmployeeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubAcknowledgeFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBagsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBenefitsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCaddiesRequestFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCandidatesFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubCarpoolFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubAccessFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubContractorFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDeliveryMenFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubDocumentsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubExchangesFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubGuestFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHandicapFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHotelFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubJobsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubLaborFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPQRFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPasalapaginaFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPollsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubPreExitFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubQRFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWebViewFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubWorkingToolsFragment_;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsTimeTableFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementPaysActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities.AssetsManagementRequestsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi.DynamicRegistersModuleContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BagsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.BorrowObjectsCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubCardMemberV3Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTPreferencesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DigitalWalletMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.DynamicRegistersCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.EquipmentMaintenanceCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.InventoryManagementCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTClubNotificationsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.LaborCheckInExtraHoursFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PayFormFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.PlayerTournamentsMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.RefereeFixturesMainFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.RefereeTournamentFixturesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.SportsKitsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.TicketsServicesV2Fragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool.AuthPermissionsSchoolCategoriesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.GameGolfMainActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesHomeActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext;
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities.SearchModuleActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.weather.activities.WeatherActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.billing.BillingModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The member's main screen: the home with the club's modules, the drawer with the modules the
 * club lists for it, and the container where a module's screen is shown. Other screens come back
 * here (PARAM_LAUNCH_ACTIVITY) to open a module, its "my ..." list, the pay, or a notification's
 * target.
 */
public class ClubMainNavigationActivity extends ClubesActivity implements
        ClubHomeFragment.OnFragmentInteractionListener,
        ClubUserChangePhotoListener,
        ClubReservationsFragment.OnFragmentInteractionListener,
        KTClubNotificationsFragment.OnFragmentInteractionListener,
        DynamicRegistersCategoriesFragment.OnFragmentInteractionListener,
        ClubCardMemberV2Fragment.OnFragmentInteractionListener,
        ClubCardMemberV3Fragment.OnFragmentInteractionListener,
        DeliveryModuleContext.DeliveryShowDialogInterface,
        DeliveryModuleContext.DeliverySetFragmentInterface {

    // Extras read when this screen is (re)opened.
    public static final String PARAM_LAUNCH_ACTIVITY = "PARAM_LAUNCH_ACTIVITY";
    /**
     * When true, the "my ..." launch cases skip opening the module, so the home stays in the
     * container beneath the screen they start.
     */
    public static final String SHOW_HOME = "SHOW_HOME";
    public static final String SHOW_MY_RESERVATIONS = "SHOW_MY_RESERVATIONS";
    /**
     * Int extras choosing which events or deliveries module to open; when absent they default to
     * MODULE_EVENTS and MODULE_DELIVERIES.
     */
    public static final String EVENT_MODULE = "EVENT_MODULE";
    public static final String DELIVERY_MODULE = "DELIVERY_MODULE";
    /**
     * String extra read by openNotification and by RESERVATION_TIME_TABLE_FINISHED; it is turned
     * into an id with Integer.parseInt, so it must hold digits.
     */
    public static final String ID_APP_MODULE = "ID_APP_MODULE";
    public static final String ID_SUBMODULE = "ID_SUBMODULE";
    public static final String ID_ELEMENT = "ID_ELEMENT";
    public static final String ID_SECTION = "ID_SECTION";
    public static final String NOTIFICATION_MODULE_DATA = "NOTIFICATION_MODULE_DATA";
    public static final String TYPE_MODULE = "TYPE_MODULE";
    /** A submodule chosen in the submodules screen (ClubSubmoduleInfo). */
    public static final String SUBMODULE_INFO = "SUBMODULE_INFO";

    // Values of PARAM_LAUNCH_ACTIVITY (also the PayManager's target after a pay).
    public static final int PAY_LAUNCH_ACTIVITY = 1;
    /**
     * No launch value is 0, which getIntExtra returns when the extra is absent, so a plain open
     * runs no launch case.
     */
    public static final int MY_RESERVATIONS_LAUNCH_ACTIVITY = 2;
    public static final int MY_DELIVERIES_LAUNCH_ACTIVITY = 3;
    public static final int MY_EVENTS_LAUNCH_ACTIVITY = 4;
    public static final int MY_CADDIES_REQUEST = 5;
    public static final int PAY_BILLING_LAUNCH_ACTIVITY = 6;
    public static final int PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC = 7;
    public static final int PAYS_LAUNCH_DIGITAL_WALLET = 8;
    public static final int MY_GUEST_LAUNCH_ACTIVITY = 9;
    public static final int MY_TICKETS_SERVICES_LAUNCH_ACTIVITY = 10;
    /**
     * Reopens only the hotel module, whatever SHOW_HOME says.
     */
    public static final int HOTEL_RESERVATION_CANCELED = 11;
    public static final int MY_EXCHANGES_LAUNCH_ACTIVITY = 12;
    public static final int NOTIFICATION_QR_ACTIVITY = 13;
    public static final int RESERVATION_TIME_TABLE_FINISHED = 14;
    public static final int RAFFLE_FINISHED = 15;
    public static final int MEMBER_CARD = 16;
    /**
     * Shows the home fragment built for closing the session, as the logout button does.
     */
    public static final int CLOSE_SESSION_FROM_DELETE_ACCOUNT = 17;
    /**
     * A reservations launch that sets the continue state and opens no member reservations screen.
     */
    public static final int STRATEGY_MULTIPLE = 18;

    // Module ids the code names.
    static final int MODULE_RESERVATIONS = 2;
    /**
     * Each id here and in the list below is a case label in openModule's switch, so a new id must
     * differ from all the others; a repeated value stops the switch from compiling.
     */
    static final int MODULE_GUESTS = 25;
    static final int MODULE_DELIVERIES = 33;
    static final int MODULE_NOTIFICATIONS = 44;
    static final int MODULE_POLLS = 58;
    static final int MODULE_VOTINGS = 70;
    static final int MODULE_DELIVERIES_2 = 98;
    static final int MODULE_DIAGNOSIC = 99;
    static final int MODULE_SCORE_POLL = 101;
    static final int MODULE_MOVILITY = 104;
    static final int MODULE_DELIVERIES_3 = 112;
    static final int MODULE_DELIVERIES_4 = 113;
    static final int MODULE_BAGS = 126;
    static final int MODULE_BAGS_2 = 160;
    // Module ids the code does not name (the club's settings list the modules by these ids).
    static final int MODULE_EVENTS = 3;
    static final int MODULE_PQR = 4;
    static final int MODULE_CLASSIFIEDS = 5;
    static final int MODULE_HOTEL = 6;
    static final int MODULE_EXCHANGES = 7;
    static final int MODULE_CONTRACTORS = 8;
    static final int MODULE_HANDICAP = 9;
    static final int MODULE_BENEFITS = 10;
    static final int MODULE_BILLING = 11;
    static final int MODULE_DOCUMENTS = 12;
    static final int MODULE_JOBS = 13;
    static final int MODULE_ACKNOWLEDGE = 14;
    static final int MODULE_CANDIDATES = 15;
    static final int MODULE_PASALAPAGINA = 16;
    static final int MODULE_QR = 17;
    static final int MODULE_PRE_EXIT = 18;
    static final int MODULE_CARPOOL = 19;
    static final int MODULE_CADDIES_REQUEST = 20;
    static final int MODULE_DELIVERY_MEN = 21;
    static final int MODULE_CARD_MEMBER_V2 = 22;
    static final int MODULE_CARD_MEMBER_V3 = 23;
    static final int MODULE_PREFERENCES = 24;
    static final int MODULE_DIGITAL_WALLET = 26;
    static final int MODULE_DYNAMIC_REGISTERS = 27;
    static final int MODULE_EQUIPMENT_MAINTENANCE = 28;
    static final int MODULE_INVENTORY_MANAGEMENT = 29;
    static final int MODULE_LABOR_CHECK_IN = 30;
    static final int MODULE_PAY_FORMS = 31;
    static final int MODULE_PLAYER_TOURNAMENTS = 32;
    static final int MODULE_REFEREE_FIXTURES = 34;
    static final int MODULE_REFEREE_TOURNAMENT = 35;
    static final int MODULE_SPORTS_KITS = 36;
    static final int MODULE_TICKETS_SERVICES = 37;
    static final int MODULE_SCHOOL_PERMISSIONS = 38;
    static final int MODULE_CADDIES = 39;
    static final int MODULE_DELIVERY_MEN_EMPLOYEE = 40;
    static final int MODULE_ACCESS_2 = 41;
    static final int MODULE_SCHEDULE = 42;
    static final int MODULE_VALET_PARKING = 43;
    static final int MODULE_ASSETS_MANAGEMENT = 45;
    static final int MODULE_BORROW_OBJECTS = 46;
    static final int MODULE_ASSETS_MANAGEMENT_PAYS = 61;
    static final int MODULE_HOTEL_HOUSES = 47;
    static final int MODULE_GAME_GOLF = 62;
    static final int MODULE_RESERVATIONS_TIME_TABLE = 63;
    static final int MODULE_LABOR = 48;
    static final int MODULE_WORKING_TOOLS = 49;
    static final int MODULE_EXTRA_HOURS = 50;
    static final int MODULE_MAIL = 51;
    static final int MODULE_ACCESS = 55;

    // Module types (ClubAppModule.typeModule) of the modules a club may have more than once, and of
    // web pages; such a module is opened by its type.
    static final String TYPE_WEB = "Web";
    /**
     * Compared with equalsIgnoreCase, so "web" also matches TYPE_WEB. A type is only looked at
     * when the module id is not a case of the switch.
     */
    static final String TYPE_POLL = "Encuesta";
    static final String TYPE_CLASSIFIEDS = "Clasificados";
    static final String TYPE_DYNAMIC_REGISTERS = "RegistroDinamico";
    static final String TYPE_BILLING = "Facturacion";
    static final String TYPE_EVENTS = "Eventos";
    static final String TYPE_WEATHER = "Clima";

    DrawerLayout drawerLayout;
    ListView drawerList;
    TextView titleModule;
    TextView memberName;

    /**
     * Click positions index this list, so it must keep the order of the names in the drawer's
     * adapter. onRefreshModulesApp replaces both together.
     */
    List<ClubAppModule> drawerModules = new ArrayList<>();
    /**
     * True while the container shows the home. onBackPressed uses it to choose between going home
     * and leaving. setFragment sets it, and so do the branches where a module context places its
     * own fragment, and isShowHome.
     */
    boolean showingHome;
    /** Set while the club's mandatory register is unfilled: the member can't leave its module. */
    boolean mustFillRegister;
    /**
     * Shown by blockedByRegister each time a blocked action is tried.
     */
    String mustFillMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_main_navigation);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerList = (ListView) findViewById(R.id.drawerList);
        titleModule = (TextView) findViewById(R.id.titleModule);
        memberName = (TextView) findViewById(R.id.memberName);
        // The container becomes the inherited layout field before setupClubInfo is called.
        parentClubLayout = (ViewGroup) findViewById(R.id.container);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(false, null);

        findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes even when the register block then refuses the home.
                drawerLayout.closeDrawers();
                if (!blockedByRegister()) showHome();
            }
        });
        View searchButton = findViewById(R.id.searchButton);
        // The search button is hidden unless the club enables search content in the home.
        searchButton.setVisibility(mContext.showSearchModuleContentInHome() ? View.VISIBLE : View.GONE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClubMainNavigationActivity.this, SearchModuleActivity.class));
            }
        });
        findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // Logging out replaces the container with the home fragment created with true; no
                // register check applies here.
                closeSession();
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // The position is looked up in drawerModules, which matches the adapter's order.
                if (!blockedByRegister()) openAppModule(drawerModules.get(position));
            }
        });
        // The drawer and the member's name are filled before the home or any launch is shown.
        onRefreshModulesApp();

        // Runs only on fresh creation, so the launch extras are not replayed when the activity is
        // recreated, for example after a rotation.
        if (savedInstanceState == null) {
            showHome();
            launchFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        setIntent(intent);
        launchFromIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then does nothing while the register is unfilled, then
        // returns to the home from a module, and only from the home leaves the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (blockedByRegister()) {
            return;
        } else if (!showingHome) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Fragments">
    void setFragment(Fragment fragment, String title, boolean home) {
        // A null fragment changes nothing, not even the title or showingHome.
        // commitAllowingStateLoss does not throw when called after the state was saved, but then
        // the change may be lost when the activity is restored.
        if (fragment == null) return;
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        setModuleTitle(title);
        showingHome = home;
    }

    void setModuleTitle(String title) {
        // A null or empty title shows the app's name.
        titleModule.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    boolean blockedByRegister() {
        // The message is shown on every blocked attempt, and the flag is returned so callers can
        // skip their action.
        if (mustFillRegister) showMessageOneButton(mustFillMessage, R.string.dialog_ok, null);
        return mustFillRegister;
    }

    void showHome() {
        // The home fragment created with false is the normal home; closeSession uses the same
        // fragment created with true.
        setFragment(ClubHomeFragment.newInstance(false), null, true);
    }

    void closeSession() {
        setFragment(ClubHomeFragment.newInstance(true), null, true);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Modules">
    void openAppModule(ClubAppModule module) {
        // The module's name goes to analytics before either branch.
        Utils.sendModuleAnalytics(module.name);
        // A module that allows submodules opens the submodules screen with its id string instead
        // of its own content.
        if (Utils.checkShowServiceField(module.allowSubModules)) {
            Intent intent = new Intent(this, ClubSubModuleActivity_.class);
            intent.putExtra("PARAM_ID_MODULE", module.id);
            startActivity(intent);
            return;
        }
        // module.id must be numeric, because Integer.parseInt throws NumberFormatException
        // otherwise.
        openModule(Integer.parseInt(module.id), null);
    }

    /**
     * Shows the screen of the module: its fragment in the container, or its own screen. info holds
     * what a notification or a submodule points at (idElement, idSection, submodule, moddata_*).
     */
    void openModule(int idModule, HashMap<String, Object> info) {
        // A null info becomes an empty map so the branches can read from it and put into it.
        if (info == null) info = new HashMap<>();
        ClubAppModule appModule = mContext.getAppModule(String.valueOf(idModule));
        // When the id is not among the club's modules, title and type are null: setModuleTitle
        // then shows the app name, and the type fallback matches nothing, so module_not_available
        // is shown for an unlisted id.
        String title = appModule != null ? appModule.name : null;
        String typeModule = appModule != null ? appModule.typeModule : null;
        // The poll branches get a copy, so the keys openPolls adds do not land in info.
        HashMap<String, Object> polls = new HashMap<>(info);
        switch (idModule) {
            case MODULE_RESERVATIONS:
                ReservationsModuleContext reservations = ReservationsModuleContext.getInstance();
                // The reservations context is filled before its fragment is created: first the
                // chosen submodule, then a notification's element, then a start of a reservation
                // for a service.
                if (info.get("submodule") != null) reservations.setSubdmodule((ClubSubmoduleInfo) info.get("submodule"));
                if (!TextUtils.isEmpty((String) info.get("idElement"))) reservations.setDetailNotification((String) info.get("idElement"));
                // Starting a reservation needs the service id; the date is passed as found and may
                // be null.
                if (!TextUtils.isEmpty((String) info.get(ClubConstants.moddata_idservicio)))
                    reservations.setStartReservationNotification((String) info.get(ClubConstants.moddata_idservicio), (String) info.get(ClubConstants.moddata_fecha));
                setFragment(ClubReservationsFragment.newInstance(), title, false);
                return;
            case MODULE_GUESTS:
                setFragment(ClubGuestFragment.newInstance(), title, false);
                return;
            case MODULE_DELIVERIES:
            case MODULE_DELIVERIES_2:
            case MODULE_DELIVERIES_3:
            case MODULE_DELIVERIES_4:
                // The deliveries context places its own fragment through the fragment manager,
                // with this activity as the dialog and fragment listeners. Only the title is set
                // here, and showingHome is left as it was.
                setModuleTitle(title);
                DeliveryModuleContext.getInstance().setupDeliveriesFragment(info, idModule, this, this, this, getFragmentManager());
                return;
            case MODULE_NOTIFICATIONS:
                setFragment(KTClubNotificationsFragment.newInstance(), title, false);
                return;
            case MODULE_POLLS:
                // All poll modules use one fragment and differ only by the type code. "" marks a
                // fixed module; the type fallback below passes the module id instead.
                openPolls(polls, ClubPollsFragment.TYPE_POLL, "", title);
                return;
            case MODULE_VOTINGS:
                openPolls(polls, ClubPollsFragment.TYPE_VOTING, "", title);
                return;
            case MODULE_DIAGNOSIC:
                openPolls(polls, ClubPollsFragment.TYPE_DIAGNOSIC, "", title);
                return;
            case MODULE_SCORE_POLL:
                openPolls(polls, ClubPollsFragment.TYPE_SCORE_POLL, "", title);
                return;
            case MODULE_MOVILITY:
                openPolls(polls, ClubPollsFragment.TYPE_MOVILITY, "", title);
                return;
            case MODULE_BAGS_2:
                // The two bags ids use different fragments: this one gets the id and title
                // directly, the other gets the id inside info under "module".
                setFragment(BagsFragment.newInstance(idModule, title), title, false);
                return;
            case MODULE_BAGS:
                info.put("module", idModule);
                setFragment(ClubBagsFragment.newInstance(info), title, false);
                return;
            case MODULE_EVENTS:
                setModuleTitle(title);
                EventsModuleContext.getInstance().setEventsFragment(idModule, title, info, getFragmentManager());
                // The events context places the fragment itself, so showingHome is cleared here
                // instead of by setFragment.
                showingHome = false;
                return;
            case MODULE_PQR:
                // The PQR fragment reads its title from info, which is written before the fragment
                // is built.
                info.put("title", title);
                setFragment(ClubPQRFragment.newInstance(info), title, false);
                return;
            case MODULE_CLASSIFIEDS:
                setModuleTitle(title);
                ClassifiedsModuleContext.getInstance().setClassifiedsFragment(idModule, title, ClassifiedsModuleContext.TypeClassifiedModule.NORMAL, info, getFragmentManager());
                showingHome = false;
                return;
            case MODULE_HOTEL:
                setFragment(ClubHotelFragment.newInstance(info), title, false);
                return;
            case MODULE_EXCHANGES:
                setFragment(ClubExchangesFragment.newInstance(info), title, false);
                return;
            case MODULE_CONTRACTORS:
                setFragment(ClubContractorFragment.newInstance(), title, false);
                return;
            case MODULE_ACCESS:
                setFragment(ClubAccessFragment.newInstance(), title, false);
                return;
            case MODULE_HANDICAP:
                setFragment(ClubHandicapFragment.newInstance(), title, false);
                return;
            case MODULE_BENEFITS:
                // The benefits context gets the module id and title before its fragment is
                // created; documents, wallet, registers and pay forms follow the same order.
                BenefitsModuleContext.getInstance().setModule(String.valueOf(idModule), title);
                setFragment(ClubBenefitsFragment.newInstance(info), title, false);
                return;
            case MODULE_BILLING:
                setModuleTitle(title);
                BillingModuleContext.getInstance().setBillingFragment(idModule, title, getFragmentManager());
                showingHome = false;
                return;
            case MODULE_DOCUMENTS:
                DocumentsModuleContext.getInstance().setModule(String.valueOf(idModule), title);
                setFragment(ClubDocumentsFragment_.builder().build(), title, false);
                return;
            case MODULE_JOBS:
                setFragment(ClubJobsFragment_.builder().build(), title, false);
                return;
            case MODULE_ACKNOWLEDGE:
                setFragment(ClubAcknowledgeFragment_.builder().build(), title, false);
                return;
            case MODULE_CANDIDATES:
                setFragment(ClubCandidatesFragment_.builder().build(), title, false);
                return;
            case MODULE_PASALAPAGINA:
                setFragment(ClubPasalapaginaFragment_.builder().build(), title, false);
                return;
            case MODULE_QR:
                setFragment(ClubQRFragment_.builder().build(), title, false);
                return;
            case MODULE_PRE_EXIT:
                setFragment(ClubPreExitFragment_.builder().build(), title, false);
                return;
            case MODULE_CARPOOL:
                setFragment(ClubCarpoolFragment.newInstance(info), title, false);
                return;
            case MODULE_CADDIES_REQUEST:
                setFragment(ClubCaddiesRequestFragment.newInstance(info), title, false);
                return;
            case MODULE_DELIVERY_MEN:
                setFragment(ClubDeliveryMenFragment_.builder().build(), title, false);
                return;
            case MODULE_CARD_MEMBER_V2:
                // The member card fragments get their own copy of info.
                setFragment(ClubCardMemberV2Fragment.newInstance(new HashMap<String, Object>(info)), title, false);
                return;
            case MODULE_CARD_MEMBER_V3:
                setFragment(ClubCardMemberV3Fragment.newInstance(new HashMap<String, Object>(info)), title, false);
                return;
            case MODULE_PREFERENCES:
                setFragment(ClubKTPreferencesFragment.newInstance(), title, false);
                return;
            case MODULE_DIGITAL_WALLET:
                DigitalWalletModuleContext.Companion.getInstance().setupDigitalWalletFragment(idModule, title);
                setFragment(DigitalWalletMainFragment.newInstance(), title, false);
                return;
            case MODULE_DYNAMIC_REGISTERS:
                // NORMAL marks the fixed dynamic registers module; the type fallback below uses
                // INFINITE for the others.
                DynamicRegistersModuleContext.Companion.getInstance().setupDynamicRegisterFragment(DynamicRegistersModuleContext.DynamicRegisterIDModule.NORMAL, idModule, title);
                setFragment(DynamicRegistersCategoriesFragment.newInstance(info), title, false);
                return;
            case MODULE_EQUIPMENT_MAINTENANCE:
                setFragment(EquipmentMaintenanceCategoriesFragment.newInstance(), title, false);
                return;
            case MODULE_INVENTORY_MANAGEMENT:
                setFragment(InventoryManagementCategoriesFragment.newInstance(), title, false);
                return;
            case MODULE_LABOR_CHECK_IN:
                setFragment(LaborCheckInExtraHoursFragment.newInstance(info), title, false);
                return;
            case MODULE_PAY_FORMS:
                PayFormContext.getInstance().setupPayFormFragment(idModule, title);
                setFragment(PayFormFragment.newInstance(), title, false);
                return;
            case MODULE_PLAYER_TOURNAMENTS:
                setFragment(PlayerTournamentsMainFragment.newInstance(info), title, false);
                return;
            case MODULE_REFEREE_FIXTURES:
                setFragment(RefereeFixturesMainFragment.newInstance(), title, false);
                return;
            case MODULE_REFEREE_TOURNAMENT:
                setFragment(RefereeTournamentFixturesFragment.newInstance(), title, false);
                return;
            case MODULE_SPORTS_KITS:
                setFragment(SportsKitsFragment.newInstance(new HashMap<String, Object>(info)), title, false);
                return;
            case MODULE_TICKETS_SERVICES:
                setFragment(TicketsServicesV2Fragment.newInstance(), title, false);
                return;
            case MODULE_RESERVATIONS_TIME_TABLE:
                // The time table fragment is told its module id as a string.
                setFragment(ClubReservationsTimeTableFragment.newInstance(String.valueOf(idModule)), title, false);
                return;
            case MODULE_SCHOOL_PERMISSIONS:
                setFragment(AuthPermissionsSchoolCategoriesFragment.newInstance(), title, false);
                return;
            case MODULE_CADDIES:
                setFragment(ClubCaddiesFragment_.builder().build(), title, false);
                return;
            case MODULE_DELIVERY_MEN_EMPLOYEE:
                setFragment(ClubDeliveryMenEmployeeFragment_.builder().build(), title, false);
                return;
            case MODULE_ACCESS_2:
                setFragment(ClubDocumentAccess2Fragment_.builder().build(), title, false);
                return;
            case MODULE_SCHEDULE:
                setFragment(ClubScheduleFragment_.builder().build(), title, false);
                return;
            case MODULE_VALET_PARKING:
                setFragment(ClubValetParkingEmployeeFragment.newInstance(info), title, false);
                return;
            case MODULE_MAIL:
                setFragment(new ClubMailFragment(), title, false);
                return;
            case MODULE_LABOR:
                setFragment(ClubLaborFragment_.builder().build(), title, false);
                return;
            case MODULE_WORKING_TOOLS:
                setFragment(ClubWorkingToolsFragment_.builder().build(), title, false);
                return;
            case MODULE_EXTRA_HOURS:
                // Modules opened as their own activity leave the container, the title and
                // showingHome untouched.
                Intent extraHours = new Intent(this, ClubExtraHoursLaborActivity_.class);
                extraHours.putExtra(ClubExtraHoursLaborActivity.PARAM_TITLE, title);
                startActivity(extraHours);
                return;
            case MODULE_ASSETS_MANAGEMENT:
                startActivity(new Intent(this, AssetsManagementRequestsActivity.class));
                return;
            case MODULE_ASSETS_MANAGEMENT_PAYS:
                startActivity(new Intent(this, AssetsManagementPaysActivity.class));
                return;
            case MODULE_BORROW_OBJECTS:
                setFragment(BorrowObjectsCategoriesFragment.newInstance(), title, false);
                return;
            case MODULE_HOTEL_HOUSES:
                startActivity(new Intent(this, HotelHousesHomeActivity.class));
                return;
            case MODULE_GAME_GOLF:
                startActivity(new Intent(this, GameGolfMainActivity.class));
                return;
            // Ids with no case go on to be matched by their type.
            default:
                break;
        }
        // Modules a club may have several of, and web pages, are known by their type.
        if (TYPE_WEB.equalsIgnoreCase(typeModule)) {
            // Web modules pass their id as a string, so one fragment can serve any number of web
            // pages.
            setFragment(ClubWebViewFragment_.newInstance(String.valueOf(idModule)), title, false);
        } else if (TYPE_POLL.equalsIgnoreCase(typeModule)) {
            // Any additional poll module opens as TYPE_POLL, with its own id as the infinite
            // module.
            openPolls(polls, ClubPollsFragment.TYPE_POLL, String.valueOf(idModule), title);
        } else if (TYPE_CLASSIFIEDS.equalsIgnoreCase(typeModule)) {
            setModuleTitle(title);
            // Classifieds reached by type use INFINITE, while the fixed MODULE_CLASSIFIEDS id uses
            // NORMAL.
            ClassifiedsModuleContext.getInstance().setClassifiedsFragment(idModule, title, ClassifiedsModuleContext.TypeClassifiedModule.INFINITE, info, getFragmentManager());
            showingHome = false;
        } else if (TYPE_DYNAMIC_REGISTERS.equalsIgnoreCase(typeModule)) {
            DynamicRegistersModuleContext.Companion.getInstance().setupDynamicRegisterFragment(DynamicRegistersModuleContext.DynamicRegisterIDModule.INFINITE, idModule, title);
            setFragment(DynamicRegistersCategoriesFragment.newInstance(info), title, false);
        } else if (TYPE_BILLING.equalsIgnoreCase(typeModule)) {
            setModuleTitle(title);
            BillingModuleContext.getInstance().setBillingFragment(idModule, title, getFragmentManager());
            showingHome = false;
        } else if (TYPE_EVENTS.equalsIgnoreCase(typeModule)) {
            setModuleTitle(title);
            EventsModuleContext.getInstance().setEventsFragment(idModule, title, info, getFragmentManager());
            showingHome = false;
        } else if (TYPE_WEATHER.equalsIgnoreCase(typeModule)) {
            startActivity(new Intent(this, WeatherActivity.class));
        } else {
            // Neither an id case nor a known type matched, so the user is told the module is not
            // available.
            showMessageOneButton(getString(R.string.module_not_available), R.string.dialog_ok, null);
        }
    }

    void openPolls(HashMap<String, Object> params, int type, String infiniteModule, String title) {
        // These keys are written into the caller's map; callers pass a copy or a fresh map.
        params.put("typePollReq", type);
        params.put("IDModuloEncuestaInfinita", infiniteModule);
        setFragment(ClubPollsFragment.newInstance(params), title, false);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Launch from other screens">
    /**
     * Opens what the caller asked for: with SHOW_HOME the home stays under the "my ..." screen,
     * otherwise the module is shown first.
     */
    void launchFromIntent(Intent intent) {
        // An absent launch extra gives 0, which reaches the default case and does nothing.
        int launch = intent.getIntExtra(PARAM_LAUNCH_ACTIVITY, 0);
        boolean showHome = intent.getBooleanExtra(SHOW_HOME, false);
        switch (launch) {
            case PAY_LAUNCH_ACTIVITY:
                // The pay screen starts over whatever the container shows; no module is opened.
                startActivity(new Intent(this, ClubStartPayActivity_.class));
                break;
            case MY_RESERVATIONS_LAUNCH_ACTIVITY:
            case RAFFLE_FINISHED:
            case STRATEGY_MULTIPLE:
                // The reservations module reopens the list of the multiple reservation when told to continue.
                if (launch == STRATEGY_MULTIPLE) ReservationsModuleContext.getInstance().setReservationState(getString(R.string.reservation_continue_state));
                // For example, launch 2 with SHOW_HOME false shows the reservations fragment and
                // starts the member reservations screen over it. For STRATEGY_MULTIPLE only the
                // module opens, after the continue state has been set.
                if (!showHome) openModule(MODULE_RESERVATIONS, null);
                if (launch != STRATEGY_MULTIPLE) startActivity(new Intent(this, ClubReservationsMemberActivity_.class));
                break;
            case RESERVATION_TIME_TABLE_FINISHED:
                // Reopens the module whose id string came in the extra; an empty or missing id
                // opens nothing.
                openLaunchModule(intent.getStringExtra(ID_APP_MODULE));
                break;
            case MY_DELIVERIES_LAUNCH_ACTIVITY:
                // The same delivery module id is opened here and passed to the order history
                // screen as an int PARAM_ID_MODULE.
                int deliveryModule = intent.getIntExtra(DELIVERY_MODULE, MODULE_DELIVERIES);
                if (!showHome) openModule(deliveryModule, null);
                Intent deliveries = new Intent(this, ClubOrderStoryUserActivity_.class);
                deliveries.putExtra("PARAM_ID_MODULE", deliveryModule);
                startActivity(deliveries);
                break;
            case MY_EVENTS_LAUNCH_ACTIVITY:
                if (!showHome) openModule(intent.getIntExtra(EVENT_MODULE, MODULE_EVENTS), null);
                startActivity(new Intent(this, ClubEventsMemberActivity_.class));
                break;
            case MY_CADDIES_REQUEST:
                if (!showHome) openModule(MODULE_CADDIES_REQUEST, null);
                startActivity(new Intent(this, CaddiesMyRequestActivity_.class));
                break;
            case MY_GUEST_LAUNCH_ACTIVITY:
                if (!showHome) openModule(MODULE_GUESTS, null);
                startActivity(new Intent(this, ClubGuestMyRegistersActivity_.class));
                break;
            case MY_EXCHANGES_LAUNCH_ACTIVITY:
                if (!showHome) openModule(MODULE_EXCHANGES, null);
                startActivity(new Intent(this, ClubExchangesMemberActivity_.class));
                break;
            case MY_TICKETS_SERVICES_LAUNCH_ACTIVITY:
                // Tickets and hotel launches open the module whatever SHOW_HOME says, and start no
                // extra screen.
                openModule(MODULE_TICKETS_SERVICES, null);
                break;
            case HOTEL_RESERVATION_CANCELED:
                openModule(MODULE_HOTEL, null);
                break;
            case PAY_BILLING_LAUNCH_ACTIVITY:
                BillingModuleContext billing = BillingModuleContext.getInstance();
                // After a pay, the module the context remembers is reopened and its confirmation
                // is shown. The message is then cleared so a later launch does not show it again;
                // the form and wallet cases below follow the same steps.
                openLaunchModule(billing.getIdModuleSelected());
                showPayMessage(billing.getMessageConfirm());
                billing.setMessageConfirm(null);
                break;
            case PAYS_LAUNCH_FRAGMENT_FORM_DYNAMIC:
                PayFormContext payForm = PayFormContext.getInstance();
                openLaunchModule(payForm.getIdModuleSelected());
                showPayMessage(payForm.getMessageConfirm());
                payForm.setMessageConfirm(null);
                break;
            case PAYS_LAUNCH_DIGITAL_WALLET:
                DigitalWalletModuleContext wallet = DigitalWalletModuleContext.Companion.getInstance();
                openLaunchModule(wallet.getIdModuleSelected());
                showPayMessage(wallet.getMessagePayConfirm());
                wallet.setMessagePayConfirm(null);
                break;
            case MEMBER_CARD:
                // The V3 member card is chosen when the club lists that module; otherwise V2
                // opens.
                openModule(mContext.getAppModule(String.valueOf(MODULE_CARD_MEMBER_V3)) != null
                        ? MODULE_CARD_MEMBER_V3 : MODULE_CARD_MEMBER_V2, null);
                break;
            case CLOSE_SESSION_FROM_DELETE_ACCOUNT:
                closeSession();
                break;
            case NOTIFICATION_QR_ACTIVITY:
                openNotification(intent);
                break;
            default:
                break;
        }
    }

    void openLaunchModule(String idModule) {
        if (!TextUtils.isEmpty(idModule)) openModule(Integer.parseInt(idModule), null);
    }

    void showPayMessage(String message) {
        if (!TextUtils.isEmpty(message)) showMessageOneButton(message, R.string.dialog_ok, null);
    }

    /**
     * The module a notification (or a submodule) points at, with what it points at inside it.
     */
    void openNotification(Intent intent) {
        String idModule = intent.getStringExtra(ID_APP_MODULE);
        // An empty id or "0" means the notification points at no module, so nothing opens.
        if (TextUtils.isEmpty(idModule) || "0".equals(idModule)) return;
        HashMap<String, Object> info = new HashMap<>();
        // These values are copied even when null, so the modules must treat a missing key and a
        // null value alike.
        info.put("idSubmodule", intent.getStringExtra(ID_SUBMODULE));
        info.put("idElement", intent.getStringExtra(ID_ELEMENT));
        info.put("idSection", intent.getStringExtra(ID_SECTION));
        ClubSubmoduleInfo submodule = intent.getParcelableExtra(SUBMODULE_INFO);
        // A submodule chosen in the submodules screen arrives as a Parcelable; the reservations
        // branch reads it under "submodule".
        if (submodule != null) info.put("submodule", submodule);
        NotificationModuleData moduleData = (NotificationModuleData) intent.getSerializableExtra(NOTIFICATION_MODULE_DATA);
        if (moduleData != null) {
            // The containmoduledata flag tells the module that the moddata keys below are present.
            info.put(ClubConstants.moddata_containmoduledata, true);
            info.put(ClubConstants.moddata_idclubasociado, moduleData.idClub);
            info.put(ClubConstants.moddata_idservicio, moduleData.idService);
            info.put(ClubConstants.moddata_idseccion, moduleData.idSection);
            info.put(ClubConstants.moddata_iddetalle, moduleData.idDetail);
            info.put(ClubConstants.moddata_action, moduleData.action);
        }
        // The id string must be numeric here, because Integer.parseInt throws otherwise.
        openModule(Integer.parseInt(idModule), info);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Fragments' listeners">
    @Override
    public void onHomeFragmentItemSelected(int id) {
        // A home item goes straight to openModule with no submodule or register check.
        openModule(id, null);
    }

    @Override
    public void onRefreshModulesApp() {
        // The list and the adapter are replaced together, so click positions stay aligned with the
        // names shown.
        drawerModules = mContext.getAppDrawerModules();
        List<String> names = new ArrayList<>();
        for (ClubAppModule module : drawerModules) names.add(module.name);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        ClubMember member = mContext.getMemberInfo(null);
        // No stored member leaves the name empty.
        memberName.setText(member != null ? member.memberName : "");
    }

    @Override
    public void onEditProfileFragmentSelected() {
        openModule(MODULE_PREFERENCES, null);
    }

    @Override
    public void onEditPhotoProfileFragmentSelected() {
        startActivity(Utils.getChangePhotoActivity(this));
    }

    @Override
    public void onDynamicRegisterValidationFragmentSelected() {
        // Nothing opens when the club has no dynamic register module. Otherwise that module opens
        // at the stored category and register, with the mandatory flag set.
        if (TextUtils.isEmpty(mContext.getModuleDynamicRegister())) return;
        HashMap<String, Object> info = new HashMap<>();
        info.put(DynamicRegistersModuleContext.OPEN_REGISTER_MANDATORY, true);
        info.put(DynamicRegistersModuleContext.ID_CATEGORY, mContext.getRegisterIdCategoryDynamicRegister());
        info.put(DynamicRegistersModuleContext.ID_REGISTER, mContext.getRegisterIdDynamicRegister());
        openModule(Integer.parseInt(mContext.getModuleDynamicRegister()), info);
    }

    @Override
    public void onDiagnosicValidationFragmentSelected() {
        openModule(MODULE_DIAGNOSIC, null);
    }

    @Override
    public void openPollFragment(HashMap<String, Object> retos, String currentIdModule) {
        // When currentIdModule is not among the club's modules, the title is null and the app name
        // shows.
        ClubAppModule appModule = mContext.getAppModule(currentIdModule);
        // A null map is replaced with an empty one because openPolls writes into it.
        openPolls(retos != null ? retos : new HashMap<String, Object>(), ClubPollsFragment.TYPE_POLL, currentIdModule,
                appModule != null ? appModule.name : null);
    }

    @Override
    public void onClickChangePhoto() {
        startActivity(Utils.getChangePhotoActivity(this));
    }

    @Override
    public void onReleaseTurn(boolean result) {
    }

    @Override
    public void onNotificationSelected(ClubNotification notification) {
        // A null notification, or one without a module id, opens nothing; a non-numeric id would
        // make parseInt throw.
        if (notification == null || TextUtils.isEmpty(notification.idModule)) return;
        HashMap<String, Object> info = new HashMap<>();
        info.put("idSubmodule", notification.idSubModule);
        info.put("idElement", notification.idDetail);
        info.put("idSection", notification.idSection);
        openModule(Integer.parseInt(notification.idModule), info);
    }

    @Override
    public void onValidateMandatoryRegisterMenu(boolean mustFill, String message, boolean showHome) {
        // Storing the flag and message is what makes blockedByRegister refuse the drawer, home and
        // back.
        mustFillRegister = mustFill;
        mustFillMessage = message;
        // The home is shown only when asked for and the register is no longer required.
        if (showHome && !mustFill) showHome();
    }

    @Override
    public void onRefreshMemberInfo() {
        onRefreshModulesApp();
    }

    @Override
    public void showDialog(final boolean value) {
        // Posted to the UI thread, so the call works from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(value);
            }
        });
    }

    @Override
    public void isShowHome(boolean value) {
        // Lets the caller mark whether the container shows the home, which changes what the back
        // button does.
        showingHome = value;
    }
    //</editor-fold>
}
