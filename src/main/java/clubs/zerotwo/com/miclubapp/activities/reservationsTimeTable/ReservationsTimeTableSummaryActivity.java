/*
 * Shows a timetable reservation for review before it is sent. The screen lists the member and
 * child names, the chosen service, the picked dates with the hours they use against the service's
 * maximum, and an optional guest section. All reservation state comes from the shared
 * ReservationsTimeTableContext and is read once in onCreate, before init fills the bound views.
 * Guests are fetched on a worker thread into guestList and picked through a dialog into
 * selectedGuestList. On confirmation the dates and chosen guests are posted as form parameters,
 * and a successful reply leads to the main navigation screen on the reservations view.
 */
package clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.adapters.RTTGuestHolder;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.dialogs.RTTGuestDialogFragment;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ReservationsTimeTableSummaryHolder;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ClubReservationsTimeTableService;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.DateParam;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableChild;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableContext;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_reservations_time_table_summary)
public class ReservationsTimeTableSummaryActivity extends ClubesActivity {

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;
    @ViewById
    TextView titleLabel;
    @ViewById
    TextView avalaibleHours;
    @ViewById
    TextView nameChildLabel;
    @ViewById
    TextView nameServiceLabel;
    @ViewById
    TextView headerScheduleLabel;
    @ViewById
    Button sendButton;

    @ViewById
    RecyclerView listView;

    /**
     * Adapter over datesList; the rows only display the picked dates and never change the list.
     */
    RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder> mAdapter;

    @ViewById
    LinearLayout parentExtraGuests;
    @ViewById
    TextView headerExtraGuestsLabel;
    @ViewById
    Button addGuestBtn;
    @ViewById
    RecyclerView recyclerGuests;

    /**
     * Built around the selectedGuestList instance itself, so removals from that list show up after
     * notifyDataSetChanged without rebuilding the adapter.
     */
    RecyclerFilterAdapter<ReservationsTimeTableGuest, RTTGuestHolder> mAdapterGuest;

    List<ReservationsTimeTableAvailability> datesList;
    ReservationsTimeTableContext mModuleContext;
    ReservationsTimeTableConfig config;
    ReservationsTimeTableChild child;
    ClubReservationsTimeTableService serviceSelected;
    ClubMember mMember;

    /**
     * Every guest the server offers for this module and child. Its isSelected flags are kept in
     * step with selectedGuestList. It starts empty and is replaced as a whole by getGuestList.
     */
    ArrayList<ReservationsTimeTableGuest> guestList = new ArrayList<>();
    /**
     * Guests chosen in the dialog and sent as the Invitados parameter. The instance is only
     * cleared and refilled, never reassigned, because the guest adapter holds a reference to it.
     */
    ArrayList<ReservationsTimeTableGuest> selectedGuestList = new ArrayList<>();

    @Bean
    ClubServiceClient service;


    /**
     * Runs once the views are bound, which happens after onCreate has loaded the reservation
     * fields that setupInfo reads.
     */
    @AfterViews
    void init(){
        // The inherited layout and progress fields must point at this screen's views before
        // setupClubInfo and any progress display use them.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setupInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The module state is read here, before any view exists, and held in fields. A later
        // change of what the context returns is not seen by these fields.
        mMember = mContext.getMemberInfo(null);
        mModuleContext = ReservationsTimeTableContext.getInstance();
        config = mModuleContext.getConfig();
        datesList = mModuleContext.getDatesList();
        serviceSelected = mModuleContext.getServiceSelected();
        child = mModuleContext.getChildSelected();
    }

    @UiThread
    public void setupInfo(){

        // Without a config or a selected service nothing is filled in, and every label keeps its
        // layout text.
        if(config == null || serviceSelected == null){
            return;
        }

        String mTitle = getString(R.string.reservations_detail_title_header);

        // The header resource is a format string that takes the member's name as its single
        // argument.
        titleLabel.setText(String.format(mTitle,
                mMember.memberName));

        if(child != null){
            nameChildLabel.setText(child.nameChild);
        }

        nameServiceLabel.setText(serviceSelected.name);

        headerScheduleLabel.setText(Utils.getStringText(getString(R.string.reservations_detail_month_title_header),config.labelHeaderSummary));

        sendButton.setText(Utils.getStringText(getString(R.string.reservate), config.labelButtonReserve));

        // The dates list and the hours counter are filled only when the context supplied a dates
        // list.
        if(datesList != null){
            setAdapter();
            setHoursText();
        }

        // The same config.allowAddGuests check both shows the guest section and starts the guest
        // fetch. When the section is hidden, guestList stays empty.
        parentExtraGuests.setVisibility(Utils.checkShowServiceField(config.allowAddGuests) ? View.VISIBLE : View.GONE);
        headerExtraGuestsLabel.setText(Utils.getStringText(getString(R.string.rtt_title_header_add_guest),config.introductionGuests));
        addGuestBtn.setText(Utils.getStringText(getString(R.string.access_add_guest),config.labelButtonGuests));
        if(Utils.checkShowServiceField(config.allowAddGuests)) {
            getGuestList();
        }
    }

    @Background
    public void getGuestList(){

        if(mMember == null || mModuleContext == null){
            return;
        }

        String idChild = "";

        ReservationsTimeTableChild child = mModuleContext.getChildSelected();
        if(child != null){
            idChild = child.idChild;
        }


        // The subclass posts showProgressDialog and showDialogResponse to the main thread, so both
        // can be called from this worker thread.
        showProgressDialog(true);

        try {
            // If any of the caught exceptions occurs, guestList keeps its previous value, which is
            // the initial empty list on the first load. An IllegalStateException is only printed
            // and shows no message.
            guestList = service.getReservationsTimeTableGuestList(
                    mModuleContext.getIdModuleSelected(),
                    idChild);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // The progress indicator is hidden after a successful load and after each caught error.
        showProgressDialog(false);

    }

    /**
     * Rebuilds the guest adapter around selectedGuestList and is called after every confirmed
     * dialog selection.
     */
    @UiThread
    public void setAdapterGuest() {
        if (mContext != null) {
            mAdapterGuest =
                    new RecyclerFilterAdapter<ReservationsTimeTableGuest, RTTGuestHolder>(
                            selectedGuestList,
                            R.layout.item_reservations_time_table_guest_summary_cell,
                            RTTGuestHolder.class) {
                        @Override
                        protected void populateViewHolder(RTTGuestHolder holder, ReservationsTimeTableGuest guest, int position) {
                            holder.setData(colorClub, guest, new RTTGuestHolder.OnItemListener() {
                                @Override
                                public void onClickDelete(ReservationsTimeTableGuest item) {
                                    // Clears the flag on the matching guest in guestList by
                                    // idGuest, so the dialog shows that guest unchecked the next
                                    // time it opens.
                                    for(ReservationsTimeTableGuest selected : guestList){
                                        if (selected.idGuest.equals(item.idGuest)) {
                                            selected.isSelected = false;
                                        }
                                    }
                                    // The item is the object this adapter bound from
                                    // selectedGuestList, so remove can find it in that list.
                                    selectedGuestList.remove(item);
                                    mAdapterGuest.notifyDataSetChanged();
                                }
                            });
                        }
                    };
            recyclerGuests.setAdapter(mAdapterGuest);
            recyclerGuests.setLayoutManager(new LinearLayoutManager(this));
            mAdapterGuest.notifyDataSetChanged();
        }
    }

    @UiThread
    public void setAdapter() {
        if (mContext == null) {
            return;
        }
        if(listView == null){
            return;
        }
        if(datesList == null || datesList.size() == 0){
            return;
        }
        mAdapter =
                new RecyclerFilterAdapter<ReservationsTimeTableAvailability, ReservationsTimeTableSummaryHolder>(
                        datesList,
                        R.layout.item_reservations_time_table_summary,
                        ReservationsTimeTableSummaryHolder.class) {
                    @Override
                    protected void populateViewHolder(ReservationsTimeTableSummaryHolder holder, ReservationsTimeTableAvailability date, int position) {
                        holder.setData(colorClub, date);
                    }
                };

        // The list is made visible only at this point. With no dates it keeps the visibility set
        // in its layout.
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Click
    public void sendButton(){

        String confirmMessage = getString(R.string.are_you_sure_confirm);

        showMessageTwoButton(confirmMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                serReserve();
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Background
    public void serReserve() {

        if(mMember == null){
            return;
        }

        if(datesList == null || serviceSelected == null){
            return;
        }

        if(mModuleContext == null){
            return;
        }

        showProgressDialog(true);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
        params.add("action", "setreservahorario");
        // The name of the user id parameter comes from mContext rather than being fixed here.
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDServicio", serviceSelected.idService);
        if(child != null){
            params.add("IDHijo", child.idChild);
        } else {
            // IDHijo is always sent, as an empty string when no child is selected.
            params.add("IDHijo", "");
        }

        params.add("IDModulo", mModuleContext.getIdModuleSelected());

        // Fechas is always added, while Invitados is added only when at least one guest is
        // selected.
        setDatesParams(params);

        setGuestParams(params);

        try {
            ClubServerResponse response = service.sendPostAction(this, params);

            // Only a true status opens a dialog. A false status ends with just the progress
            // indicator hidden.
            if (response.status) {
                // The dialog cannot be cancelled, so leaving it requires pressing OK, which calls
                // goMyReservation. The subclass posts that call to the main thread.
                showMessageOneButtonNotCancellable(
                        response.message,
                        R.string.dialog_ok,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                goMyReservation();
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
    public void addGuestBtn(){
        if(guestList == null){
            return;
        }

        if(guestList.isEmpty()){
            return;
        }

        showDialogGuess();
    }

    /**
     * Adds one DateParam per entry in datesList, in list order, and sends the result of
     * ArrayList.toString. That is each DateParam's own text, comma-separated, inside square
     * brackets. With no dates the value is the literal "[]".
     */
    public void setDatesParams(MultiValueMap<String, Object> params){
        List<DateParam> params2 = new ArrayList<>();
        if (datesList != null) {
            for (int i = 0; i < datesList.size(); i++) {
                ReservationsTimeTableAvailability selected = datesList.get(i);
                params2.add(new DateParam(selected.date,selected.hour,selected.idElement));
            }
        }
        if (params2.size() > 0) {
            params.add("Fechas", params2.toString());
        } else {
            params.add("Fechas", "[]");
        }
    }

    public void setGuestParams(MultiValueMap<String, Object> params){

        // When no guest is selected, the Invitados key is left out completely.
        if(!selectedGuestList.isEmpty()){

            // Joins the guests' JSON objects into a JSON array
            String strFinalJSONArray = "";
            for (ReservationsTimeTableGuest mUser : selectedGuestList) {

                String jsonUser = mUser.toJson();

                // Guests whose toJson is empty are skipped. A comma goes in only between non-empty
                // entries, so for guests giving {A}, "" and {B} the text becomes {A},{B}.
                if (TextUtils.isEmpty(jsonUser)) {
                    continue;
                }

                if (!TextUtils.isEmpty(strFinalJSONArray)) {
                    strFinalJSONArray += ",";
                }
                strFinalJSONArray += jsonUser;
            }
            // Wraps the joined objects in brackets, so the previous example becomes [{A},{B}].
            String strFinalJSONArrayOrdered = String.format("[%s]", strFinalJSONArray);

            params.add("Invitados", strFinalJSONArrayOrdered);
        }

    }


    public void goMyReservation() {

        // The shared reservation state is reset before the main screen opens.
        mModuleContext.restartReservation();

        Intent intent = new Intent(ReservationsTimeTableSummaryActivity.this, ClubMainNavigationActivity.class);

        // With CLEAR_TOP, an already running main navigation activity in this task is brought
        // forward, and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ClubMainNavigationActivity.SHOW_MY_RESERVATIONS, true);
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.RESERVATION_TIME_TABLE_FINISHED);
        intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, mModuleContext.getIdModuleSelected());
        intent.putExtra(ClubMainNavigationActivity.TYPE_MODULE, mModuleContext.getTypeModule().getIntValue());

        startActivity(intent);
        // Finishing this screen keeps Back from returning to an already sent summary.
        finish();
    }

    /**
     * Writes the hours used over the service maximum. For example, dates with discountHours 2 and
     * 3 and a maxHours of 10 give "5/10".
     */
    private void setHoursText(){
        if(mModuleContext == null || mModuleContext.getServiceSelected() == null){
            return;
        }

        if(datesList == null){
            return;
        }

        int totalDiscountHours = getSumDiscountHours();

        String stringRemainingHoursAvailability = totalDiscountHours +
                "/" + mModuleContext.getServiceSelected().maxHours;


        avalaibleHours.setText(stringRemainingHoursAvailability);
    }


    /**
     * Plain sum of discountHours over every picked date. The caller has already checked that
     * datesList is not null.
     */
    private int getSumDiscountHours(){
        int sum = 0;
        for(ReservationsTimeTableAvailability date : datesList){
            sum += date.discountHours;
        }
        return sum;
    }

    /**
     * Opens the picker with the full guestList. The maximum comes from config.maxGuests and stays
     * 0 when that string is empty.
     */
    private void showDialogGuess(){
        if(guestList == null){
            return;
        }

        if(guestList.isEmpty()){
            return;
        }

        int maxGuest = 0;
        if(!TextUtils.isEmpty(config.maxGuests)){
            // When present, maxGuests must be a decimal integer string, because Integer.parseInt
            // throws NumberFormatException on anything else.
            maxGuest = Integer.parseInt(config.maxGuests);
        }



        RTTGuestDialogFragment fragment = RTTGuestDialogFragment.newInstance(colorClub,
                Utils.getStringText(getString(R.string.rtt_title_header_add_guest),config.introductionGuests),
                guestList,
                maxGuest,
                Utils.getStringText(getString(R.string.rtt_max_guest_exceed),config.messageCapacityCompleted),
                new RTTGuestDialogFragment.RTTGuestDialogFragmentListener() {
                    @Override
                    public void onDialogPositiveClick(ArrayList<ReservationsTimeTableGuest> mSelectedUsers) {
                        // Confirming replaces the whole selection, brings the isSelected flags in
                        // line with it, and rebuilds the guest adapter.
                        selectedGuestList.clear();
                        selectedGuestList.addAll(mSelectedUsers);
                        updateListGuest();
                        setAdapterGuest();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                        // Cancelling resets the flags in guestList to match the last confirmed
                        // selection.
                        updateListGuest();
                    }
                });

        fragment.show(getFragmentManager(), "RTTGuestDialogFragment");
    }

    /**
     * Clears every flag, then sets it again on each guest whose idGuest appears in
     * selectedGuestList. For example, guests A, B and C with B selected leave only B flagged. Each
     * selected guest is compared against the whole list.
     */
    private void updateListGuest(){
        if(guestList.isEmpty()){
            return;
        }

        for(ReservationsTimeTableGuest guest : guestList){
            guest.isSelected = false;
        }

        if(!selectedGuestList.isEmpty()){
            for(ReservationsTimeTableGuest selectedGuest : selectedGuestList){
                for(ReservationsTimeTableGuest guest : guestList){
                    if (guest.idGuest.equals(selectedGuest.idGuest)) {
                        guest.isSelected = true;
                    }
                }
            }
        }

    }


}
