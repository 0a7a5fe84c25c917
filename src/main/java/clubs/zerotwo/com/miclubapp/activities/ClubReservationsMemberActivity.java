/*
 * Shows the signed-in member's reservations grouped under date headers, and lets the member open a
 * reservation's detail or partner-requests screen, delete a reservation, or open an HTML history
 * page. Each onResume starts a background load of three lists from ClubServiceClient: own, group
 * and raffle reservations. setNotifyAdapter then merges these lists on the UI thread, tags each
 * item with a reservation type, groups the items by date in a TreeMap, and flattens the groups
 * into the header-and-cell rows that the sectioned RecyclerView adapter displays. Tapping a cell
 * copies the chosen ClubMyReservation into a new ClubReservation stored on mContext before the
 * next screen starts. A reservation id passed in the launching intent opens that reservation's
 * detail once a load finds it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationMyReservationRequestsPartnerActivity_;
import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.MyReservationCellHolder;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.calendar.DeviceCalendarManager;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.myrecords.ClubMyResRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservationsMemberActivity extends ClubesActivity {

    /**
     * Intent extra holding a reservation id. When it is present, the matching reservation's detail
     * opens automatically after the first load that contains it.
     */
    public static final String PARAM_ID_RESERVATION = "PARAM_ID_RESERVATION";
    /**
     * Intent extra for the screen title. A missing or empty value falls back to the default
     * my-reservations string.
     */
    public static final String PARAM_NAME_MY_RESERVATIONS_TITLE = "PARAM_NAME_MY_RESERVATIONS_TITLE";
    /**
     * Set from PARAM_ID_RESERVATION in onCreate. showDetail stays true until setNotifyAdapter
     * finds that id, so each later reload tries again.
     */
    String idElementDetail;
    boolean showDetail;

    @ViewById
    Button showMyHistory;

    @ViewById
    TextView noReservationText;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @ViewById
    RecyclerView listView;

    /**
     * Merged list that each setNotifyAdapter call rebuilds. Once it exists, it is cleared and
     * refilled in place and never replaced.
     */
    List<ClubMyReservation> allReservations;

    @Bean()
    ClubServiceClient service;

    ClubMember mMember;
    /**
     * Results of the last background load. A failed call leaves the earlier value in place, so
     * after an error the screen is rebuilt from the previous data.
     */
    List<ClubMyReservation> mReservations;
    List<ClubMyReservation> mReservationsInGroup;
    List<ClubRaffleMyReservation> mReservationsRaffle;
    /**
     * Maps a date string to the reservations on that date. TreeMap keeps the keys in the strings'
     * natural order, and that order sets the order of the sections.
     */
    Map<String, List<ClubMyReservation>> mSectionsListFilter;
    /**
     * Flat rows for the adapter: each GenericHeader is followed by its reservations. The list is
     * passed to the adapter when the adapter is created, and afterwards it is only cleared and
     * refilled, never reassigned.
     */
    List<Sectionable> list;
    RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable> adapter;

    /**
     * Label of the history button, reused as the title of the history page.
     */
    String titleBtnMyRecords;

    private String myReservationsTitle;

    /**
     * config may be null, which is why init checks it before touching the history button.
     */
    ReservationsModuleContext moduleContext;
    ClubReservationConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every load, delete and history call is skipped or guarded when this member is null.
        mMember = mContext.getMemberInfo(null);

        idElementDetail = getIntent().getStringExtra(PARAM_ID_RESERVATION);
        // An empty or missing id disables the automatic detail opening.
        showDetail = !TextUtils.isEmpty(idElementDetail);

        myReservationsTitle = getIntent().getStringExtra(PARAM_NAME_MY_RESERVATIONS_TITLE);
        if (TextUtils.isEmpty(myReservationsTitle)) {
            myReservationsTitle = getString(R.string.title_activity_my_reservations);
        }

        moduleContext = ReservationsModuleContext.getInstance();
        config = moduleContext.getReservationConfig();

    }

    /**
     * Runs after the annotated views are bound, so listView and showMyHistory can be used here.
     * onCreate runs earlier and cannot use them.
     */
    @AfterViews
    void init() {

        // Hands this screen's layout and progress view to the fields inherited from
        // ClubesActivity, before the club setup and any progress display use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setTitle(myReservationsTitle);
        setupClubInfo(true, null);
        // list must exist before setAdapter, which passes it to the adapter.
        list = new ArrayList<>();
        setAdapter();

        checkStartCalendarDeviceActivity();

        titleBtnMyRecords = getString(R.string.my_reservations_history);

        // Without a config, the history button keeps its layout visibility and the default label.
        if (config != null) {
            showMyHistory.setVisibility(Utils.checkShowServiceField(config.showMyRecordsBtn) ? View.VISIBLE : View.GONE);
            // The default string and the configured label go to Utils.getStringText. The result is
            // shown on the button and kept for the history page title.
            titleBtnMyRecords = Utils.getStringText(getString(R.string.my_reservations_history), config.labelMyRecordsBtn);
            showMyHistory.setText(titleBtnMyRecords);
        }
    }

    /* Si hay un evento pendiente, pregunta (sin permitir cancelar el dialogo) si se crea en el calendario del dispositivo */
    private void checkStartCalendarDeviceActivity() {
        if (DeviceCalendarManager.getInstance().isCreateEvent()) {
            showMessageTwoButtonNotCancellable(getString(R.string.create_calendar_event_resrevation), R.string.yes_calendar_event_resrevation, R.string.no_calendar_event_resrevation, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    // Yes hands the pending event to the calendar manager together with this
                    // activity. No discards the manager's pending data.
                    DeviceCalendarManager.getInstance().createCalendarDeviceActivity(ClubReservationsMemberActivity.this);
                }

                @Override
                public void doButtonNegative() {
                    DeviceCalendarManager.getInstance().cleanData();
                }
            });
        }
    }

    public void setAdapter() {

        // Header rows use the raffle header layout and reservation rows use the cell layout.
        // populateViewHolder picks its branch from the holder's class, so every Sectionable in
        // list must be a ClubMyReservation or a GenericHeader for the casts to hold.
        adapter = new RecyclerSectionExpandibleAdapter<MyReservationCellHolder, GenericHeaderHolder, Sectionable>(list, R.layout.item_raffle_my_res_header_cell, R.layout.item_new_my_reservation_cell, MyReservationCellHolder.class, GenericHeaderHolder.class) {

            @Override
            protected void populateViewHolder(RecyclerView.ViewHolder viewHolder, Sectionable item, int position) {
                if (viewHolder instanceof MyReservationCellHolder) {
                    MyReservationCellHolder mViewHolder = (MyReservationCellHolder) viewHolder;
                    // Each cell sends its three actions here: partner requests, detail, and delete
                    // by idReservation.
                    mViewHolder.setData(options, colorClub, (ClubMyReservation) item, new MyReservationCellHolder.OnItemListener() {
                        @Override
                        public void onItemPartnerSelected(ClubMyReservation obj) {
                            showPartnerReservation(obj);
                        }

                        @Override
                        public void onItemSelected(ClubMyReservation obj) {
                            showDetailReservation(obj);
                        }

                        @Override
                        public void onItemDeleted(ClubMyReservation item) {
                            deleteReservation(item.idReservation);
                        }
                    });
                }
                if (viewHolder instanceof GenericHeaderHolder) {
                    GenericHeaderHolder mViewHolder = (GenericHeaderHolder) viewHolder;
                    // Header rows get a selection listener that does nothing.
                    mViewHolder.setData(colorClub, (GenericHeader)item, new OnItemListener<GenericHeader>() {
                        @Override
                        public void onItemSelected(GenericHeader obj) {

                        }
                    });
                }

            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Both screens start without extras. They get the reservation only because
     * setupDataReservation stores it on mContext, so that call must come first.
     */
    private void showDetailReservation(ClubMyReservation obj) {
        setupDataReservation(obj);
        Intent i = new Intent(this, ClubReservationDetailActivity_.class);
        startActivity(i);
    }

    private void showPartnerReservation(ClubMyReservation obj) {
        setupDataReservation(obj);
        Intent i = new Intent(this, ClubReservationMyReservationRequestsPartnerActivity_.class);
        startActivity(i);
    }

    /**
     * Builds a ClubReservation from a list item, mostly by copying fields. Server flag fields are
     * turned into booleans with Utils.checkShowServiceField. Nothing is returned: the result is
     * saved with mContext.setCurrentDetailReservation at the end.
     */
    private void setupDataReservation(ClubMyReservation obj) {
        ClubReservation mReserva = new ClubReservation();
        mReserva.legacyText = obj.legacyText;
        mReserva.id = obj.idService;
        mReserva.idReservation = obj.idReservation;
        // The hour and the element are wrapped in new objects instead of being shared with the
        // list item.
        mReserva.hourSelected = new ClubResHour(obj.hour);
        mReserva.dateSelected = obj.date;
        mReserva.elementSelected = new ClubResElement(obj.idElement, obj.nameElement);
        mReserva.elementSelected.tee = obj.tee;
        mReserva.name = obj.nameService;
        // setNotifyAdapter sets typeReservation to 1 for group reservations that have an id and to
        // 0 for own reservations. Raffle items keep whatever toMyReservationFormat gave them.
        mReserva.isInGroup = obj.typeReservation == 1;
        mReserva.idGuestReservation = obj.idGuestReservation;
        mReserva.guestedBy = obj.guestedBy;

        // Mode, assistants and associated reservations are set only when present; otherwise
        // ClubReservation keeps its own values.
        if (!TextUtils.isEmpty(obj.mode)) {
            mReserva.mSelectedMode = new ClubReservationMode(obj.mode);
        }
        if (obj.listAssistant != null && obj.listAssistant.size() > 0) {
            mReserva.mSelectedAssistant = obj.listAssistant;
        }
        if (obj.associatedReservations != null) {
            mReserva.associatedReservations = obj.associatedReservations;
        }
        mReserva.memberReservation = mMember;

        mReserva.serviceValuesPreSelected = obj.memberServicesAditionals;
        mReserva.caddieSelectedMember = obj.caddieSelected;

        mReserva.allowEditAditionals = obj.isAllowEditAditionals();

        //SETEAR DATOS NECESARIOS PARA EL AJUSTE DE RESERVAS
        mReserva.idServiceTypeSeleted = obj.idServiceTypeSeleted;
        mReserva.aditionalsLabel = obj.aditionalsLabel;
        mReserva.headerAditionals = obj.headerAditionals;
        mReserva.aditionalsSelectLabel = obj.aditionalsSelectLabel;
        mReserva.aditionalsMandatoryMessage = obj.aditionalsMandatoryMessage;
        mReserva.buttonEditAdditionals = obj.buttonEditAdditionals;

        mReserva.bAllowSelectCaddie = Utils.checkShowServiceField(obj.allowAddCaddiesForGuest);
        mReserva.mandatorySelectCaddie = Utils.checkShowServiceField(obj.mandatoryFillCadiesGuest);
        mReserva.labelSelectCaddie = obj.caddiesLabel;
        mReserva.caddieMandatoryMessage = obj.mandatoryCaddiesMessage;

        mReserva.guestNumber = obj.numMaxExternalGuest;
        mReserva.membersNumber = obj.numMaxClubGuest;

        mReserva.guestNumberMin = obj.guestNumberMin;
        mReserva.membersNumberMin = obj.membersNumberMin;

        // Guests are split into external guests and member guests. Each keeps its
        // idGuestReservation, services, caddie and group flag, and gets an element only when both
        // the element id and the element name are non-empty.
        if (obj.guests != null) {

            ClubReservationMember mGuest;
            for (ClubMyReservationGuest guest : obj.guests) {

                if (guest.isExternal()) {
                    // External guests carry document, email, discount ticket and dynamic fields,
                    // and an empty member id.
                    mGuest = new ClubReservationMember(guest.idGuestReservation, "", guest.nameExternGuest, guest.cc, guest.email, guest.memberServicesAditionals, guest.caddieSelected, guest.isGroupAdded(), guest.discountTicket, guest.fieldsDinamicGuest);

                    //add elemento de invitado externo
                    if (!TextUtils.isEmpty(guest.nameElement) && !TextUtils.isEmpty(guest.idElement))
                        mGuest.elementSelected = new ClubResDateElement(guest.idElement, guest.nameElement);

                    mReserva.addGuestExternalForDescription(mGuest);
                } else {

                    mGuest = new ClubReservationMember(guest.idGuestReservation, guest.idMember, guest.nameMemberGuest, guest.memberServicesAditionals, guest.caddieSelected, guest.isGroupAdded());

                    //add elemento de invitado de miembro
                    if (!TextUtils.isEmpty(guest.nameElement) && !TextUtils.isEmpty(guest.idElement))
                        mGuest.elementSelected = new ClubResDateElement(guest.idElement, guest.nameElement);

                    mReserva.addGuestMemberForDescription(mGuest);
                }
            }

        }

        if (!TextUtils.isEmpty(obj.beneficiary)) {
            mReserva.beneficiarySelected = new ClubReservationBeneficiary(obj.beneficiary, "");
        }

        // guestNumPlace is parsed as an integer: "3" gives 3, and a non-numeric text such as "x"
        // gives 0. An empty value leaves the field untouched.
        if (!TextUtils.isEmpty(obj.guestNumPlace)) {
            try {
                mReserva.maxCountGuestPlaceSelected = Integer.parseInt(obj.guestNumPlace);
            } catch (Exception e) {
                mReserva.maxCountGuestPlaceSelected = 0;
            }
        }

        mReserva.transactionMessage = obj.transactionMessage;
        mReserva.dateTransactionPay = obj.dateTransactionPay;
        mReserva.labelExternalGuestRes = obj.labelExternalGuestRes;
        mReserva.labelMemberGuestRes = obj.labelMemberGuestRes;

        mReserva.allowWaitinglistAssistans = obj.isAllowWaitinglistAssistants();

        mReserva.allowEditAssistant = obj.isAllowEditAssistants();
        mReserva.isAllowMultipleAssistant = obj.isAllowMultipleAssistant();
        mReserva.assistantLabel = obj.assistantText;

        mReserva.labelGuestHeader = obj.labelGuestHeader;
        mReserva.typeEditGuestAction = obj.typeEditGuestAction;
        mReserva.labelGuestEdit = obj.labelGuestEdit;

        mReserva.labelReConfirmButton = obj.labelReConfirmButton;
        mReserva.allowReconfirmationButton = obj.isAllowReconfirmationButton();
        mReserva.mandatoryFillServicesGuest = obj.isMandatoryFillServicesForGuest();

        mReserva.allowExternalGuestId = Utils.checkShowServiceField(obj.allowExternalGuestId);
        mReserva.allowExternalGuestEmail = Utils.checkShowServiceField(obj.allowExternalGuestEmail);
        mReserva.allowExternalGuestBirthdate = Utils.checkShowServiceField(obj.allowExternalGuestBirthDate);

        mReserva.allowDeleteReservationForMe = Utils.checkShowServiceField(obj.allowDeleteReservationForMe);
        mReserva.messageDeleteReservationForMe = obj.messageDeleteReservationForMe;
        mReserva.buttonDeleteReservation = obj.buttonDeleteReservation;
        mReserva.labelDeleteForMe = obj.labelDeleteForMe;
        mReserva.labelDeleteForOthers = obj.labelDeleteForOthers;

        mReserva.idClubAssociatedReservation = obj.idClubReservationAssociated;

        mReserva.allowPayLater = Utils.checkShowServiceField(obj.allowPayLater);
        mReserva.labelAllowPayLater = obj.labelAllowPayLater;

        mReserva.headerDiscountTickets = obj.labelHeaderTicketDiscount;

        mReserva.hideEditGuestButton = Utils.checkShowServiceField(obj.hideEditGuestButton);

        mReserva.labelGuess = obj.labelGuest;

        mReserva.allowDynamicGuestExternalFields = Utils.checkShowServiceField(obj.allowDynamicGuestExternalFields);

        //revisamos los fields ya que vienen ya seteados los valores seleccionados
        if (obj.fieldsReservations != null) {
            // copyValueToValueSelected runs on obj's own field objects, and the same list is then
            // assigned to the reservation. The item in the list therefore changes too.
            for (ClubResField field : obj.fieldsReservations) {
                field.copyValueToValueSelected();
            }
            mReserva.fields = obj.fieldsReservations;
        }

        mReserva.endHour = obj.endHour;
        mReserva.hideHourInDetails = Utils.checkShowServiceField(obj.hideHourInDetails);

        mReserva.labelDocumentGuestExternal = obj.labelDocumentGuestExternal;

        mReserva.allowSearchPrevExternalGuest = Utils.checkShowServiceField(obj.allowSearchPrevExternalGuest);
        mReserva.labelSearchPrevExternalGuest = obj.labelSearchPrevExternalGuest;

        mReserva.labelGuestCount = obj.labelGuestCount;

        mReserva.labelEditReservationFields = obj.labelEditDynamicFields;
        mReserva.allowEditReservationFields = Utils.checkShowServiceField(obj.allowEditDynamicFields);
        mReserva.idMemberDetailEdition = obj.idMember;

        mReserva.bagsRequest = obj.toBagRequest();

        mReserva.moneySimbol = obj.moneySimbol;
        mReserva.bAllowShowDecimal = Utils.checkShowServiceField(obj.showDecimalValue);

        mReserva.labelEditAssistants = obj.labelEditAssistants;

        mContext.setCurrentDetailReservation(mReserva);
    }

    /**
     * Runs on a background thread. The three calls run in order, and the first failure skips the
     * rest and shows a message. The list is still rebuilt from whatever the fields held.
     */
    @Background
    public void getReservations() {
        showProgressDialog(true);
        try {
            mReservations = service.getReservations(this, mMember.idMember);
            mReservationsInGroup = service.getReservationsInGroup(this, mMember.idMember);
            mReservationsRaffle = service.getRaffleReservationsUser();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // setNotifyAdapter is a UI-thread method, so this call posts the rebuild to the main
        // thread.
        setNotifyAdapter();
    }

    @UiThread
    public void setNotifyAdapter() {
        if (allReservations != null) {
            allReservations.clear();
        } else {
            allReservations = new ArrayList<>();
        }

        if (mReservations != null && mReservations.size() > 0) {
            // Own reservations are marked type 0, which setupDataReservation reads as not in a
            // group.
            for (ClubMyReservation reservation : mReservations)
                reservation.typeReservation = 0;
            allReservations.addAll(mReservations);
        }

        if (mReservationsInGroup != null && mReservationsInGroup.size() > 0) {
            for (ClubMyReservation reservation : mReservationsInGroup) {
                // Group entries without an id keep their existing type, but they are still added
                // to the merged list.
                if (!TextUtils.isEmpty(reservation.idReservation))
                    reservation.typeReservation = 1;
            }
            allReservations.addAll(mReservationsInGroup);
        }

        if (mReservationsRaffle != null && mReservationsRaffle.size() > 0) {
            for (ClubRaffleMyReservation raffleReservation : mReservationsRaffle) {
                // Raffle entries are converted to ClubMyReservation, and those with an empty id
                // are dropped.
                if (!TextUtils.isEmpty(raffleReservation.id)) {
                    allReservations.add(raffleReservation.toMyReservationFormat());
                }
            }
        }

        noReservationText.setVisibility(View.GONE);
        if (allReservations != null) {
            // Null entries and entries without a date are left out of every section. For example,
            // entries dated A, B, A become two sections, A with two rows and B with one, in key
            // order.
            mSectionsListFilter = new TreeMap<>();
            for (ClubMyReservation reservation : allReservations) {
                if (reservation == null || TextUtils.isEmpty(reservation.date))
                    continue;

                if (mSectionsListFilter.containsKey(reservation.date)) {
                    mSectionsListFilter.get(reservation.date).add(reservation);
                } else {
                    List<ClubMyReservation> mData = new ArrayList<>();
                    mData.add(reservation);
                    mSectionsListFilter.put(reservation.date, mData);
                }
            }
        }

        list.clear();
        if (mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {
            for (String key : mSectionsListFilter.keySet()) {
                List<ClubMyReservation> listReservations = mSectionsListFilter.get(key);
                if (listReservations != null && listReservations.size() > 0) {

                    // The header defaults to getStringDateFormatString. If
                    // Utils.getvisualFormatDate returns something other than the raw key, that
                    // result is used instead.
                    String dateTitle = getStringDateFormatString(key);

                    String simpleFormatDate = Utils.getvisualFormatDate(key, Utils.FORMAT_DATE);
                    if (!key.equalsIgnoreCase(simpleFormatDate)) dateTitle = simpleFormatDate;

                    GenericHeader deviceGenericHeader = new GenericHeader("", dateTitle, false);
                    list.add(deviceGenericHeader);

                    list.addAll(listReservations);
                }
            }
        }

        // The empty message depends on the rows actually built, not on the downloaded lists, so
        // dateless reservations alone still show it.
        if (list.isEmpty())
            noReservationText.setVisibility(View.VISIBLE);
        else
            noReservationText.setVisibility(View.GONE);

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // Runs after the rows are built. Clearing showDetail before navigating keeps later resumes
        // from opening the same detail again.
        if (showDetail) {
            ClubMyReservation reserva = findMyReservation(idElementDetail);
            if (reserva != null) {
                showDetail = false;
                showDetailReservation(reserva);
            }
        }
    }

    /**
     * Searches own reservations, then group reservations, by idReservation and returns the first
     * match. Raffle reservations are not searched, so their ids never trigger the automatic
     * detail.
     */
    private ClubMyReservation findMyReservation(String idElementDetail) {
        if (mReservations != null) {
            for (ClubMyReservation res : mReservations) {
                if (idElementDetail.equals(res.idReservation))
                    return res;
            }
        }
        if (mReservationsInGroup != null) {
            for (ClubMyReservation res : mReservationsInGroup) {
                if (idElementDetail.equals(res.idReservation))
                    return res;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reloads on every resume, including a return from a detail screen, as long as the member has
     * an id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMember != null && !TextUtils.isEmpty(mMember.idMember))
            getReservations();
    }

    /**
     * Asks for confirmation first. On OK, deleteRaffleReservation runs with the same id; Cancel
     * does nothing.
     */
    @Background
    public void deleteReservation(final String id) {
        if (mMember == null) return;
        try {
            showMessageTwoButton(getString(R.string.sure_cancel), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    deleteRaffleReservation(id);
                }

                @Override
                public void doButtonNegative() {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts the action eliminarsorteoreserva, with the member id under the context's user-id key
     * and the reservation id as IDReserva.
     */
    @Background
    public void deleteRaffleReservation(String idReservation) {
        if (mMember == null) return;

        showProgressDialog(true);
        MultiValueMap<String, String> parameters = new LinkedMultiValueMap<>();
        parameters.add("action", "eliminarsorteoreserva");
        parameters.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        parameters.add("IDReserva", idReservation);

        try {
            ClubServerResponse response = service.sendPostAction(this, parameters);
            // Only a true status shows the server message, and confirming that message reloads the
            // list. A false status shows nothing and only hides the progress.
            if (response.status) {

                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        getReservations();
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

    @Click
    public void showMyHistory() {
        getHistoryDiagnosic();
    }

    /**
     * Every failure type shows the same connection error.
     */
    @Background
    public void getHistoryDiagnosic() {
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            ClubMyResRecord info = service.getMyReservationRecords();
            // goToDetail is a UI-thread method, so the navigation is posted to the main thread.
            goToDetail(info);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        showProgressDialog(false);
    }


    @UiThread
    public void goToDetail(ClubMyResRecord obj) {
        // No page opens when the record is missing or its HTML is empty.
        if (obj == null || TextUtils.isEmpty(obj.htmlRecord)) return;
        Intent mIntent = new Intent(this, ClubTextDetailActivity_.class);
        // The HTML and the button label are passed as TEXT_PARAM and TITLE_PARAM.
        mIntent.putExtra("TEXT_PARAM", obj.htmlRecord);
        mIntent.putExtra("TITLE_PARAM", titleBtnMyRecords);
        startActivity(mIntent);
    }
}
