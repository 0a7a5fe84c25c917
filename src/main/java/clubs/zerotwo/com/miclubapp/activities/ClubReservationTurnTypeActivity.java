/*
 * Shows the turn types available for the current reservation's service and lets the member choose
 * one. init() links the screen's views to the base class, clears any earlier turn-type choice and
 * loads the types with a blocking service call. setListAdapter then shows them as a plain list, a
 * button list or a grid according to the service's settings. Whichever view is used, choosing an
 * entry stores it in the service's mTurnTypeSelected and moves the reservation on with the
 * TURN_TYPE_SELECTED state.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubBenefitTurnsAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubResTurnTypeHolder;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

public class ClubReservationTurnTypeActivity extends ClubTurnRerservationActivity {

    ListView listView;
    ClubListAdapter mAdapter;
    TextView timerTextView,turnTypeText;
    ImageView logoClub;
    RelativeLayout parentLayout;
    View mServiceProgressView;
    RecyclerView gridView;
    RecyclerFilterAdapter <ClubResTurnType,ClubResTurnTypeHolder> mGridAdapter;
    ClubReservation mService;


    void init(){
        // Hands this screen's layout, logo and progress views to the base-class fields before
        // setupClubInfo and the progress helpers run.
        ClubReservationTurnTypeActivity.super.parentClubLayout = parentLayout;
        ClubReservationTurnTypeActivity.super.parentClubLogo = logoClub;
        ClubReservationTurnTypeActivity.super.mProgressView = mServiceProgressView;
        setupClubInfo(true,null);

        // When there is no current reservation, mService stays null and getTurnTypes returns
        // without loading anything.
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null){
            mService = mStrategy.getService();
            if (mService != null) {
                // Clears a turn type left from an earlier visit, so only a choice made on this
                // screen is carried forward.
                mService.mTurnTypeSelected = null;
                if (!TextUtils.isEmpty(mService.turnTypesLabel)) {
                    turnTypeText.setText(mService.turnTypesLabel);
                }
            }
        }


        getTurnTypes();

        // Handles taps for the plain and button list styles; the position indexes mTypes directly,
        // so the adapter's order must match that list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mTypes != null){
                    setTypeTurnNextStep(mTypes.get(position));
                }
            }
        });


    }

    /**
     * Stays null until a load succeeds; while null, setListAdapter installs no adapter and taps
     * are ignored.
     */
    List<ClubResTurnType> mTypes;

    private void setTypeTurnNextStep(ClubResTurnType typeTurn){
        if (typeTurn != null) {
            // mService cannot be null here: mTypes, the only source of typeTurn, is loaded only
            // after getTurnTypes has checked mService.
            mService.mTurnTypeSelected = typeTurn;
            nextStep(ClubReservationState.TURN_TYPE_SELECTED.toString());
        }
    }

    public void getTurnTypes(){
        // These early returns come before showProgressDialog(true), so no spinner is left showing
        // when nothing is loaded.
        if (mService == null || mService.memberReservation == null){
            return;
        }
        String idMember = mStrategy.getService().memberReservation.idMember;
        if (TextUtils.isEmpty(idMember)){
            return;
        }
        showProgressDialog(true);
        // With no selected date the request is sent with an empty date string.
        String date = "";
        if (mService.dateSelected != null){
            date = mService.dateSelected ;
        }
        try {
            mTypes = service.getReservationsTurn(idMember,date, mService.id,mService.idClubAssociatedReservation);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
            // After a failure mTypes keeps its earlier value, and setListAdapter still runs below,
            // which hides the progress view.
            showDialogResponse(getString(R.string.conection_error));
        }

        setListAdapter();
    }

    /**
     * Chooses the style from typeTurnsButtonsView, ignoring case: "Grilla" gives the grid, "Boton"
     * the button list, and any other non-empty text the plain list. For example, "grilla" selects
     * the grid. When the text is empty, allowTurnsButtonsView picks buttons or plain, and a null
     * mService always gives the plain list.
     */
    public void setListAdapter(){
        showProgressDialog(false);
        if (mTypes != null){
            if (mService != null){
                if (!TextUtils.isEmpty(mService.typeTurnsButtonsView)){
                    if (mService.typeTurnsButtonsView.equalsIgnoreCase("Grilla")){
                        configGridStyle();
                    }else if (mService.typeTurnsButtonsView.equalsIgnoreCase("Boton")){
                        configButtonsStyle();
                    }else if (mService.typeTurnsButtonsView.equalsIgnoreCase("Normal")){
                        configNormalStyle();
                    }else {
                        configNormalStyle();
                    }
                }else {
                    if (mService.allowTurnsButtonsView){
                        configButtonsStyle();
                    }else {
                        configNormalStyle();
                    }
                }
            }else {
                configNormalStyle();
            }
        }
    }


    /**
     * The plain and button styles both use listView and hide the grid; only the layout and the
     * adapter class differ.
     */
    private void configNormalStyle(){
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mAdapter = new ClubListAdapter(this,mTypes, colorClub, R.layout.simple_item_text_cell);
        listView.setAdapter(mAdapter);
    }

    private void configButtonsStyle(){
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mAdapter = new ClubBenefitTurnsAdapter(this,mTypes, colorClub, R.layout.simple_item_button_cell);
        // Only onClickCell acts; the other callbacks are left empty, so parent, image and
        // second-button taps do nothing.
        mAdapter.setListener(new ClubListSectionListener() {
            @Override
            public void onClickCell(int idx) {
                if (mTypes != null){
                    setTypeTurnNextStep(mTypes.get(idx));
                }
            }

            @Override
            public void onClickCellParent(int idx) {

            }

            @Override
            public void onClickCellImageParent(int idx) {

            }

            @Override
            public void onClickCellButton2(int idx) {

            }
        });
        listView.setAdapter(mAdapter);
    }

    private void configGridStyle(){
        gridView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Grid cells pass the chosen element itself, not an index, to setTypeTurnNextStep.
        mGridAdapter = new RecyclerFilterAdapter<ClubResTurnType, ClubResTurnTypeHolder>(mTypes,R.layout.item_recycler_type_turn_cell,ClubResTurnTypeHolder.class) {
            @Override
            protected void populateViewHolder(ClubResTurnTypeHolder viewHolder, ClubResTurnType model, int position) {
                viewHolder.setData(colorClub,model, new ClubResTurnTypeHolder.OnItemListener() {
                    @Override
                    public void onHomeItemSelected(ClubResTurnType element) {
                        setTypeTurnNextStep(element);
                    }
                });
            }
        };
        gridView.setAdapter(mGridAdapter);
    }


    /**
     * Only delegates to the base class; the loaded types and adapters are not cleared here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
