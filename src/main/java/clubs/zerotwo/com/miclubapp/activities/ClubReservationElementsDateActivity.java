/*
 * Shows the bookable elements of a reservation service for one chosen date, grouped into sections
 * by hour, and records the member's pick for the next reservation step. On setup it reads the
 * current reservation from the shared context and starts a background fetch of the day's elements.
 * The fetch groups them into a sorted hour map and then rebuilds the list on the UI thread. A tap
 * on an available element copies its data into the shared reservation and calls nextStep. The
 * adapter's cell buttons open the waiting-list, add-group, gallery, registered-members and
 * apply-as-partner flows. Their OK results in onActivityResult finish the reservation.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.groupSpaces.ConfirmAddGroupActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationApplyAsPartnerActivity_;
import clubs.zerotwo.com.miclubapp.activities.waitinglist.ConfirmWaitingListActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListWLSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import com.dingo.activities.GalleryPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Relies on the parent class for mContext, mStrategy, service, options, colorClub, nextStep and
 * the dialog helpers; the fields below hold this screen's list state between rebuilds.
 */
@EActivity
public class ClubReservationElementsDateActivity extends ClubTurnRerservationActivity {

    /**
     * Request codes that tell onActivityResult which sub-screen returned; each OK result for them
     * ends the reservation flow.
     */
    private static final int WAITING_LIST_PARAM = 30000;
    private static final int ADD_GROUPS_PARAM = 40000;
    private static final int ADD_PARTNERS_PARAM = 50000;

    @ViewById(R.id.map_group)
    ViewGroup mapGroup;

    @ViewById(R.id.map_view)
    ImageView mapView;

    @ViewById(R.id.map_view_progress)
    ProgressBar mapViewProgress;

    @ViewById(R.id.showMapButton)
    TextView showMapText;

    @ViewById(R.id.main_layout)
    RelativeLayout parentLayout;

    @ViewById(R.id.parent_map)
    ViewGroup parentMap;


    @ViewById(R.id.list)
    ListView listView;

    ClubListWLSectionsAdapter mAdapter;

    /**
     * Raw result of the last successful fetch; it stays null until one succeeds, and onRestart
     * uses that to decide whether to fetch again.
     */
    List<ClubResDateElement> mElements;

    /**
     * Elements keyed by their hour value; TreeMap keeps the keys in natural String order, and that
     * order fixes both the section order and the meaning of sectionSelected.
     */
    Map<String, List<ClubResDateElement>> mSectionsListFilter;

    /**
     * Index into the sorted hour keys of the section to open when the list is collapsible; it is
     * saved across instance-state restores.
     */
    int sectionSelected = 0;

    /**
     * Flattened headers and element cells backing the adapter, so an index here equals the
     * ListView position passed to the click listener.
     */
    List<ClubListable> mListablesFilter;

    ClubMember mMember;

    @ViewById
    View mServiceProgressView;

    ClubReservation mService;

    /**
     * allowExpandList switches between one open section at a time and everything expanded;
     * allowOpenExpandList decides whether the first build may open the selected section.
     */
    private boolean allowExpandList;
    private boolean allowOpenExpandList;

    /**
     * Tracks whether the map panel is showing, so each showMap call flips it.
     */
    private boolean isShowMapAction = false;

    /**
     * Set after the first scroll to the preselected hour so later rebuilds, such as after a header
     * tap, don't jump back there.
     */
    private boolean flatShowHourPreselected = false;

    /**
     * Set just before moving to the next step so that onResume refetches availability when the
     * member comes back to this screen.
     */
    private boolean showNextScreen = false;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        // mMember is stored here, but getElementsDate and the click handlers read the member from
        // the context again.
        mMember = mContext.getMemberInfo(null);

        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {

            mService = mStrategy.getService();
            if (mService != null) {

                // The fetch needs both the service id and a selected date; without them the title,
                // header image and list stay unset.
                if (!TextUtils.isEmpty(mService.id) && !TextUtils.isEmpty(mService.dateSelected)) {
                    allowExpandList = mService.allowExpandList;
                    allowOpenExpandList = mService.isAllowOpenExpandList;

                    setTitle(Utils.getvisualFormatDate(mService.dateSelected, Utils.FORMAT_DATE));
                    showHeaderImage();
                    getElementsDate();
                }
            }

        }

        // Runs whether or not a reservation was found.
        setupClubInfo(true, null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions index mListablesFilter directly, which is valid because the adapter is
                // built from that same list.
                if (mListablesFilter != null && mListablesFilter.get(position) != null) {
                    if (ClubListableType.HEADER.equals(mListablesFilter.get(position).getListCellType())) {
                        // Header taps only matter in collapsible mode: storing the header's
                        // section index and rebuilding opens that section and collapses the
                        // others.
                        if(allowExpandList) {
                            ClubListElement cSE = (ClubListElement) mListablesFilter.get(position);
                            sectionSelected = cSE.positionHeader;
                            setListAdapter();
                        }
                    } else {
                        if (mListablesFilter.get(position) instanceof ClubResDateElement) {
                            ClubResDateElement mItemSelected = (ClubResDateElement) mListablesFilter.get(position);
                            // An available element becomes the selection: a new ClubResElement
                            // plus hour range, guest/member limits, repeat data and partner
                            // settings are copied into the shared reservation that the next step
                            // reads.
                            if(mItemSelected.isListableAvailable()) {
                                ClubResElement elementSelected = new ClubResElement();
                                elementSelected.tee = mItemSelected.tee;
                                elementSelected.id = mItemSelected.id;
                                elementSelected.name = mItemSelected.name;
                                mService.elementSelected = elementSelected;
                                mService.hourSelected = new ClubResHour(mItemSelected.hour);
                                mService.hourEndSelected = new ClubResHour(mItemSelected.endhour);
                                mService.guestNumber = mItemSelected.guestNumber;
                                mService.membersNumber = mItemSelected.membersNumber;
                                mService.idRepeatReservation = mItemSelected.idRepeatReservation;
                                mService.repeatReservation = mItemSelected.repeatReservation;
                                mService.guestNumberMin = mItemSelected.guestNumberMin;
                                mService.membersNumberMin = mItemSelected.membersNumberMin;
                                mService.allowActivatePartners = Utils.checkShowServiceField(mItemSelected.allowPartner);
                                mService.labelPartnerReservationFinish = mItemSelected.labelFinisReservationPartnerRequest;
                                // Set before nextStep so the list is reloaded when this activity
                                // resumes.
                                showNextScreen =true;
                                nextStep(ClubReservationState.ELEMENT_HOUR_SELECTED.toString());
                            }else{
                                // For an unavailable element, a configured alert text takes
                                // priority; only without it does an existing reservation id lead
                                // to fetching that reservation's details.
                                if(Utils.checkShowServiceField(mItemSelected.showNotAvalaibleAlert)){
                                    showDialogResponse(mItemSelected.textNotAvalaibleAlert);
                                }else{
                                    if(!TextUtils.isEmpty(mItemSelected.idReservation)) {
                                        getReservations(mItemSelected.idReservation, mItemSelected.reservedShowText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the header image only when the service enables it and gives a URL; otherwise the whole
     * map container is hidden.
     */
    public void showHeaderImage(){
        if(mService != null){
            if(mService.bAllowShowMapImage && !TextUtils.isEmpty(mService.imageSrcHeader)){
                parentMap.setVisibility(View.VISIBLE);
                // The loading listener drives mapViewProgress while the image downloads.
                ImageLoader.getInstance().displayImage(mService.imageSrcHeader, mapView, options, new ClubSimpleImageLoadingListener(mapViewProgress));
                mapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the image full screen as a one-page gallery with an empty caption
                        // at index 0.
                        Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                        String[] imagesArray = new String[] {mService.imageSrcHeader};
                        String[] textArray = new String[] {""};
                        intent.putExtra("IMAGES_PARAMETER", imagesArray);
                        intent.putExtra("TEXTS_PARAMETER", textArray);
                        intent.putExtra("INDEX_PARAMETER", 0);
                        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail));
                        startActivity(intent);
                    }
                });
                // Sets the initial label to the "show" wording, matching isShowMapAction starting
                // false.
                setTextButton(false);

            }else{
                parentMap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call flips the panel: the first shows mapGroup and changes the label to "hide", the
     * second hides it again.
     */
    public void showMap(){

        isShowMapAction = !isShowMapAction;

        mapGroup.setVisibility(isShowMapAction ? View.VISIBLE  : View.GONE);

        setTextButton(isShowMapAction);
    }

    /**
     * The service's textMapOpen replaces the default map word, and the result is put into either
     * the hide_map or show_map format string, depending on flag.
     */
    private void setTextButton(boolean flag){
        String mapText = getString(R.string.map);
        if(!TextUtils.isEmpty(mService.textMapOpen)){
            mapText = mService.textMapOpen;
        }
        showMapText.setText(flag ? String.format(getString(R.string.hide_map), mapText) : String.format(getString(R.string.show_map), mapText));
    }

    /**
     * Runs off the UI thread under the id "getElementsDate", the same id that onStop and onDestroy
     * cancel.
     */
    @Background(id = "getElementsDate")
    public void getElementsDate() {
        showProgressDialog(true);
        try {

            // The booking member overrides the logged-in member; with no usable id the fetch stops
            // and the progress view is closed.
            String idMember = (mService.memberReservation == null || TextUtils.isEmpty(mService.memberReservation.idMember)) ? mContext.getMemberInfo(null).idMember : mService.memberReservation.idMember;
            if(TextUtils.isEmpty(idMember)){
                showProgressDialog(false);
                return;
            }

            String hourInitFilter = mService.hourInitFilter;
            String hourEndFilter = mService.hourEndFilter;
            // An empty string is sent when no turn type is selected.
            String idTurnTypeSelected = mService.mTurnTypeSelected != null && !TextUtils.isEmpty(mService.mTurnTypeSelected.id) ? mService.mTurnTypeSelected.id : "";

            mElements = service.getElementsDate(mService.id, mService.dateSelected, mService.userSetMaxTurns, idTurnTypeSelected, "", idMember, mService.idClubAssociatedReservation, hourInitFilter,hourEndFilter);

            // An empty or null answer shows the not-found dialog. Grouping and the adapter call
            // still run, so an empty list clears the sections.
            if(mElements == null || mElements.size() == 0){
                showDialogResponse(getString(R.string.server_not_found));
            }

        } catch (IOException e) {
            // On any caught error mElements keeps its earlier value, so a failed refetch regroups
            // and shows the previous data.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex) {
            showDialogResponse(ex.getMessage());
        } catch(ClubServiceClient.TimeOutException ex){
            showDialogResponse(getString(R.string.conection_error));
        }

        // Group the elements into sections by hour
        if(mElements != null) {
            // A new map is built on each fetch, so elements with the same hour value share one
            // section and sections never pile up across reloads.
            mSectionsListFilter = new TreeMap<String, List<ClubResDateElement>>();
            for (ClubResDateElement element : mElements) {
                // This check does not depend on the element, so either every element is grouped or
                // none is.
                if (!TextUtils.isEmpty(mService.dateSelected)) {
                    if (mSectionsListFilter.containsKey(element.hour)) {
                        mSectionsListFilter.get(element.hour ).add(element);
                    } else {
                        List<ClubResDateElement> elements = new ArrayList<ClubResDateElement>();
                        elements.add(element);
                        mSectionsListFilter.put(element.hour, elements);
                    }
                }
            }
        }

        setListAdapter();
    }

    /**
     * Builds the flattened list from mSectionsListFilter and attaches a new adapter; it runs after
     * each fetch and after each header tap in collapsible mode.
     */
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);



        // Nothing is built before a fetch has succeeded, and nothing is built when the views are
        // gone.
        if (mElements == null) {
            return;
        }

        if (listView == null) {
            return;
        }

        // The old adapter is detached and dropped before a new one is built from scratch.
        listView.setAdapter(null);
        mAdapter = null;

        int position = 0;
        int selection = 0;
        mListablesFilter = new ArrayList<ClubListable>();
        if(mSectionsListFilter != null && mSectionsListFilter.keySet().size() > 0) {

            // Resets a stale index, for example one restored from saved state after the day's
            // hours changed, to the first section.
            if (sectionSelected >= mSectionsListFilter.keySet().size()) {
                sectionSelected = 0;
            }
            // Resolves the selected index to its hour key by the TreeMap's sorted order.
            String key = (String) mSectionsListFilter.keySet().toArray()[sectionSelected];

            int pos = 0;

            int posPre = 0;
            // Each hour adds a header with its section index in positionHeader, followed by its
            // element cells when that section is expanded.
            for (String key2 : mSectionsListFilter.keySet()) {
                String dateShow = Utils.getvisualFormatDate(key2, Utils.FORMAT_HOUR);
                ClubListElement clubListElement = new ClubListElement(dateShow);
                clubListElement.setListCellType(ClubListableType.HEADER.getIntValue());
                clubListElement.positionHeader = pos;
                mListablesFilter.add(clubListElement);

                List<ClubResDateElement> subList = mSectionsListFilter.get(key2);

                // The first element's labelHourTitle, when present, is appended to the header text
                // for the whole section.
                if(subList != null && subList.size() > 0 && !TextUtils.isEmpty(subList.get(0).labelHourTitle)) {
                    clubListElement.value = clubListElement.value + " " + subList.get(0).labelHourTitle;
                }


                // Collapsible mode adds cells only for the selected key. Only that section can be
                // open, so every earlier entry is a single header and positionHeader equals its
                // list position. With keys A, B, C and sectionSelected 1, the list is A, B, B's
                // cells, C, and selection becomes 1.
                if (allowExpandList) {
                    if (allowOpenExpandList && key2.equals(key)) {
                        position = clubListElement.positionHeader;
                        for (ClubResDateElement clubSubListElement : subList) {
                            clubSubListElement.setListCellType(ClubListableType.CELL.getIntValue());
                            mListablesFilter.add(clubSubListElement);
                        }
                    }
                    // Becomes true after the first header, so a false service flag only stops
                    // section 0 from opening on its own: with sectionSelected 0 the first build
                    // shows all headers collapsed, and the next header tap opens that section.
                    allowOpenExpandList = true;
                } else {
                    // Non-collapsible mode lists every section's cells under its header.
                    for (ClubResDateElement clubSubListElement : subList) {
                        clubSubListElement.setListCellType(ClubListableType.CELL.getIntValue());
                        mListablesFilter.add(clubSubListElement);
                    }
                }

                // A header whose formatted hour equals hourPreselected is marked, and posPre
                // becomes the list size after it. Example: sections of 2 and 3 cells with the
                // second preselected give 3 + 4 = 7, one past that section's last cell.
                if(mService.hourPreselected != null & !TextUtils.isEmpty(mService.hourPreselected)){
                    if(dateShow.equals(mService.hourPreselected)){
                        posPre = mListablesFilter.size();
                        clubListElement.preSelected = true;
                    }
                }
                pos++;
            }
            // selection keeps the open section's header, and position is reused to carry the
            // preselected-hour target for the one-time scroll below.
            selection = position;
            position = posPre;
        }

        // The adapter gets both cell layouts, the club colour, the available/reserved labels and
        // the service's waiting-list, add-group and hour-style settings.
        mAdapter = new ClubListWLSectionsAdapter(this, mListablesFilter, colorClub,
                R.layout.item_hours_custom_header_cell, R.layout.item_date_element_reservation_cell, getResources().getColor(R.color.gray_member), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_member_text), getString(R.string.reservation_available), getString(R.string.reservation_reserved), mService.isAllowWaitingList, mService.isAllowAddGroup, mService.hourTextColor, mService.hourBgColor, mService.allowHourTextBold, mService.bgPreselectedHourColor);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setListenerDate(new ClubListWLSectionsAdapter.ClubListWLSectionListener() {
            @Override
            public void onClickCell(ClubResDateElement subListElement) {
                // Waiting-list request for this element's hour, passed as both start and end. It
                // targets the booking member if there is one, otherwise the logged-in member.
                Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmWaitingListActivity_.class);
                intent.putExtra("PARAM_TYPE_WL", "Reserva");
                intent.putExtra("PARAM_END_DATE", mService.dateSelected);
                intent.putExtra("PARAM_INIT_HOUR", subListElement.hour);
                intent.putExtra("PARAM_END_HOUR", subListElement.hour);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);
                intent.putExtra("PARAM_ID_ELEMENT_SERVICE", subListElement.getId());
                intent.putExtra("PARAM_ID_MEMBER_EMPLOYEE",  mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                intent.putExtra("PARAM_CLUB_ASSOCIATED_ID",  mService.idClubAssociatedReservation);
                intent.putExtra("PARAM_ALLOW_FOR_ALL_ELEMENTS", mService.allowShowWaitingListAll);
                intent.putExtra("PARAM_LABEL_FOR_ALL_ELEMENTS", mService.labelShowWaitingListAll);
                if(mSectionsListFilter != null) {
                    ArrayList<String> hoursWL = new ArrayList<String>();
                    // Every hour of the day goes along so the waiting-list screen can offer the
                    // other times.
                    hoursWL.addAll(mSectionsListFilter.keySet());
                    intent.putExtra("PARAM_HOURS", hoursWL);
                }
                startActivityForResult(intent, WAITING_LIST_PARAM);
            }

            @Override
            public void onClickCellButton2(ClubResDateElement subListElement) {
                // Adding a group works on the element's existing reservation and its reservation
                // member.
                Intent intent = new Intent(ClubReservationElementsDateActivity.this, ConfirmAddGroupActivity_.class);
                intent.putExtra("PARAM_ID_MEMBER_RESERVATION", subListElement.idReservationMember);
                intent.putExtra("PARAM_ID_RESERVATION", subListElement.idReservation);

                startActivityForResult(intent, ADD_GROUPS_PARAM);
            }

            @Override
            public void onClickPhoto(ClubResDateElement subListElement) {
                // Elements without a photo URL ignore the tap.
                if(!TextUtils.isEmpty(subListElement.photo)) {
                    Intent intent = new Intent(ClubReservationElementsDateActivity.this, GalleryPagerActivity.class);
                    String[] imagesArray = new String[]{subListElement.photo};
                    String[] textArray = new String[]{""};
                    intent.putExtra("IMAGES_PARAMETER", imagesArray);
                    intent.putExtra("TEXTS_PARAMETER", textArray);
                    intent.putExtra("INDEX_PARAMETER", 0);
                    intent.putExtra("TITLE_PARAMETER", getString(R.string.title_detail_element));
                    startActivity(intent);
                }
            }

            @Override
            public void onClickCellButton3(ClubResDateElement subListElement) {
                // Builds a plain dialog text with one registered member name per line under a
                // fixed heading; a null register list shows just the heading.
                String message = "Inscritos\n";
                if(subListElement.memberRegisters != null){
                    for(ClubReservationMember member : subListElement.memberRegisters){

                        message += member.name + "\n";
                    }
                }

                showMessageOneButton(message, R.string.dialog_ok, null);

            }

            @Override
            public void onClickCellButton4(ClubResDateElement subListElement) {
                // Requests to join the element's existing reservation as a partner for the booking
                // or logged-in member.
                Intent intent = new Intent(ClubReservationElementsDateActivity.this, ClubReservationApplyAsPartnerActivity_.class);
                intent.putExtra("PARAM_ID_MEMBER_RESERVATION", mService.memberReservation != null ? mService.memberReservation.idMember : mContext.getMemberInfo(null).idMember);
                intent.putExtra("PARAM_ID_RESERVATION", subListElement.idReservation);
                intent.putExtra("PARAM_ID_ASSOCIATED_CLUB", mService.idClubAssociatedReservation);
                intent.putExtra("PARAM_ID_SERVICE", mService.id);

                startActivityForResult(intent, ADD_PARTNERS_PARAM);
            }
        });

        // Keeps the open section in view after a rebuild; position 0 when nothing is open.
        listView.smoothScrollToPosition(selection);
        listView.setSelection(selection);

        // Scroll once to the preselected hour, if any
        if(!flatShowHourPreselected) {
            // Scrolls once to the preselected hour, and only when hourPreselected is non-empty.
            boolean flagHourPre = mService.hourPreselected != null;

            flagHourPre &= !TextUtils.isEmpty(mService.hourPreselected);
            if (flagHourPre) {
                listView.smoothScrollToPosition(position);
                flatShowHourPreselected = true;
            }
        }
    }

    /**
     * Cancels a running fetch for this screen; the true argument lets it be interrupted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getElementsDate", true);
    }

    /**
     * Cancelling on stop can leave mElements null, which onRestart then detects.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getElementsDate", true);
    }

    /**
     * Refetches only when no data ever arrived and the service still has an id and a date.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mElements == null && mService != null && !TextUtils.isEmpty(mService.id) &&
                !TextUtils.isEmpty(mService.dateSelected)) {
            getElementsDate();
        }
    }

    /**
     * Only the selected section index is kept. The element data itself comes back through a new
     * fetch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sectionSelected", sectionSelected);
    }

    /**
     * The restored index is checked against the section count in setListAdapter, since the number
     * of hours may have changed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sectionSelected = savedInstanceState.getInt("sectionSelected");
    }

    /**
     * Waiting-list and partner results also set the start-for-home flag in
     * ReservationsModuleContext before finishing; an add-group result only finishes. Cancelled
     * results leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == WAITING_LIST_PARAM) {
                ReservationsModuleContext.getInstance().setStartForHome(true);
                nextStep(ClubReservationState.RESERVATION_FINISHED.toString());
            }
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
     * Clearing the flag first means each return from the next step triggers just one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(showNextScreen){
            showNextScreen =false;
            getElementsDate();
        }
    }
}
