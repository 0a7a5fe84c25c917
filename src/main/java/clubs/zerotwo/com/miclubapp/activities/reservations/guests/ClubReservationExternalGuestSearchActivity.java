/*
 * Shows the member's previous external guests for a reservation and lets the user filter them,
 * mark favourites, toggle each one into or out of the reservation, or ask the caller to create a
 * new guest. init picks the reservation either from the edition detail or from the current
 * reservation strategy, builds the adapter over guestList, then triggers the first fetch. Fetches
 * and favourite updates run in the background and hand results to setAdapter on the UI thread. The
 * selection toggles edit mService's external guest list directly and refresh the rows.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.guests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubReservationGuestExternalPreviusHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResGuestPrev;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Búsqueda de invitados externos previos del socio para agregarlos a la reserva
 */

public class ClubReservationExternalGuestSearchActivity extends ClubTurnRerservationActivity {

    /**
     * Intent extra keys: the first chooses edition mode on launch, the second tells the caller to
     * open guest creation.
     */
    public static final String PARAM_FROM_EDITION="PARAM_FROM_EDITION";
    public static final String PARAM_CREATE_GUEST="PARAM_CREATE_GUEST";
    public static final int REQUEST_GUEST_EXTERNAL_SEARCH = 7771;

    @ViewById(R.id.parentLayoutres)
    ViewGroup parentLayoutres;

    @ViewById
    TextView textView;

    @ViewById
    EditViewSFUIDisplayThin filterText;

    @ViewById
    RecyclerView recyclerGuestList;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    TextView timerTextView;

    @ViewById
    Button addGuessButton;

    @ViewById
    View mServiceProgressView;

    /**
     * Built over the guestList reference, so setAdapter refills that same list rather than
     * replacing it.
     */
    RecyclerFilterAdapter<ClubResGuestPrev,ClubReservationGuestExternalPreviusHolder> mAdapter;
    ClubReservation mService;
    private boolean bFromEdition;
    private String filter;
    ArrayList<ClubResGuestPrev> guestList=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Background
    public void getExternalGuest(){
        // With no reservation the fetch returns before the progress dialog is shown, so no dialog
        // is left open.
        if(mService==null){
            return;
        }
        showProgressDialog(true);
        try {
            // On the first load filter is still null, since it is set only by filterButton or
            // removeFilter.
            setAdapter(service.getPreviusExternalGuestReservation(mService.id,mService.memberReservation.idMember,
                                                                  mService.idClubAssociatedReservation,filter));
        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex){
            showDialogResponse(ex.getMessage());
        }
        // Reached after success and after either handled error; any other exception skips it and
        // the dialog stays visible.
        showProgressDialog(false);
    }

    @AfterViews
    void init(){

        // The layout and progress view are handed to the superclass fields before setupClubInfo
        // runs.
        parentClubLayout=parentLayout;
        mProgressView=mServiceProgressView;

        setupClubInfo(true, null);

        // Must exist before setupAdapter, because the adapter keeps this list reference and
        // setAdapter skips work when it is null.
        guestList = new ArrayList<>();

        setupAdapter();


        bFromEdition = getIntent().getBooleanExtra(PARAM_FROM_EDITION,false);

        if(bFromEdition){
            mService = mContext.getCurrentDetailReservation();
            parentLayoutres.setVisibility(View.GONE);
            // A null timer view in edition mode, while the other branch points it at
            // timerTextView.
            mTurnTimerTextView= null;
        }else{
            // In the non-edition flow mService stays null if there is no current reservation.
            // Labels are then left unset and no guests are fetched.
            mStrategy = mContext.getCurrentReservation();
            if(mStrategy!=null){
                mService = mStrategy.getService();
            }
            parentLayoutres.setVisibility(View.VISIBLE);
            mTurnTimerTextView = timerTextView;
        }

        if(mService!=null){
            textView.setText(Utils.getStringText(getString(R.string.search_button),mService.labelSearchPrevExternalGuest));
            addGuessButton.setText(getString(R.string.register_new)+" "+
                Utils.getStringText(getString(R.string.reservation_guess_extern_type),mService.labelExternalGuestRes));
        }

        // Called in both modes; when mService is null it returns immediately.
        getExternalGuest();
    }

    @Click
    public void addGuessButton(){

        Intent intent = getIntent();
        // The caller gets RESULT_CANCELED with the launching intent, so its original extras travel
        // back along with PARAM_CREATE_GUEST=true.
        setResult(RESULT_CANCELED, intent);
        intent.putExtra(PARAM_CREATE_GUEST,true);
        finish();
    }


    @UiThread
    public void setAdapter(List<ClubResGuestPrev> guess) {

        // Skips the update when the adapter or list is missing, leaving the visible rows
        // unchanged.
        if (mAdapter != null && guestList!= null) {

            guestList.clear();

            for (ClubResGuestPrev guest : guess) {
                // Selection is recomputed from the reservation's external guests on every fetch,
                // so toggles survive refetches after filtering or favouriting.
                guest.isSelected = mService.isInExternalFromList(guest.id);
                guestList.add(guest);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public void setupAdapter() {

        mAdapter = new RecyclerFilterAdapter<ClubResGuestPrev,ClubReservationGuestExternalPreviusHolder>(guestList,
                R.layout.item_member_cell,ClubReservationGuestExternalPreviusHolder.class) {
            @Override
            protected void populateViewHolder(ClubReservationGuestExternalPreviusHolder viewHolder, ClubResGuestPrev member, int position) {
                viewHolder.setData(colorClub, member, new ClubReservationGuestExternalPreviusHolder.OnItemListener() {
                    @Override
                    public void onItemAddFavorite(ClubResGuestPrev member) {
                        if(member!=null ){
                            // Sends the opposite of the current favourite flag as
                            // Utils.checkShowServiceField reads it; for example, a guest it
                            // reports as favourite is sent with favorite=false.
                            setFavorite(member.id,!Utils.checkShowServiceField(member.favorite));

                        }
                    }

                    @Override
                    public void onItemCheckFavorite(ClubResGuestPrev member) {

                        // The row acts as a toggle: a selected guest is removed from the
                        // reservation, an unselected one is added.
                        if(member.isSelected) {
                            removeReservationIfExists(member);
                        }else{
                            setUserReservation(member);
                        }
                    }
                });
            }
        };
        recyclerGuestList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the edition flag is saved; the filter text and the fetched list are not.
        outState.putBoolean(PARAM_FROM_EDITION,bFromEdition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        bFromEdition = savedInstanceState.getBoolean(PARAM_FROM_EDITION);
    }


    @Background
    public void setFavorite(String guessId,boolean favorite){
        showProgressDialog(true);
        try {

            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            // The server action name plus "S"/"N" for the favourite flag, with the member and
            // associated club taken from mService.
            params.add("action", "setinvitadosexternosreservasfavorito");
            params.add("IDSocio", mService.memberReservation.idMember);
            params.add("Favorito", favorite?"S":"N");
            params.add("IDInvitadoExterno", guessId);
            params.add("IDClubAsociado", mService.idClubAssociatedReservation);


            ClubServerResponse response = service.sendPostAction(this,  params);

            // On success the list is fetched again so the new favourite state and ordering come
            // from the server.
            if(response!=null && response.status){
                getExternalGuest();
            }
        } catch (IOException | ClubServiceClient.TimeOutException ex) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException ex){
            showDialogResponse(ex.getMessage());
        }
        showProgressDialog(false);

    }


    @UiThread
    public void setUserReservation(ClubResGuestPrev guest){

        // Adds only while registered guests are below the allowed count; for example, 2 of 3 adds
        // the guest, while 3 of 3 shows the max-member error and leaves the row unselected.
        if(mService.getGuessNumberRegistered()<mService.getGuestsNumber()) {
            mService.addGuestExternReservationFromFields(guest.ToReservationAdd());

            guest.isSelected =true;
            mAdapter.notifyDataSetChanged();

        }else{
            showDialogResponse(getString(R.string.max_member_error));
        }

    }


    @UiThread
    public void removeReservationIfExists(ClubResGuestPrev guest){

            // Removal is by guest id, and the row flag is cleared regardless of whether the id was
            // in the reservation.
            mService.removeExternalMemberReservation(guest.id);

            guest.isSelected = false;
            mAdapter.notifyDataSetChanged();

    }


    /**
     * Aplica el filtro escrito al listado de invitados externos previos
     */
    @Click
    public void filterButton() {

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        filter = filterText.getText().toString();

        // An empty filter does not trigger a fetch, although the field is still set to the empty
        // text; clearing the list back to unfiltered goes through removeFilter.
        if(!TextUtils.isEmpty(filter)){
            getExternalGuest();
        }
    }

    /**
     * Remueve el filtro aplicado al listado de invitados externos previos
     */
    @Click
    public void removeFilter() {

        // Acts only when there is text to clear; filter becomes an empty string rather than null
        // before the unfiltered list is fetched again.
        if(!TextUtils.isEmpty(filterText.getText().toString())) {
            filterText.setText("");
            filter = "";
            getExternalGuest();
        }
    }
}
