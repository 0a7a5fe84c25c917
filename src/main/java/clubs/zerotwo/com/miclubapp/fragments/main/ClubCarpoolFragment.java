/*
 * Carpool module screen. getCarpool loads the configuration, my published trips and my seat
 * requests in the background and stores the configuration in the shared CarpoolModuleContext.
 * showCarpool then builds the two lists and labels the direction buttons. A tap, a long press or a
 * button puts the selection, the trip to edit, or the direction and title into that context before
 * starting the next screen. The Intents carry no extras, so the context is the only way these
 * values reach the next screen. Screens opened with REQUEST_RELOAD reload everything when they
 * return.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyRequestDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolMyRequest;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Carpool module: loads its configuration into CarpoolModuleContext, opens the trips available to
 * or from the club and the publication of a new one, and lists my published trips (a long press
 * edits one) and my seat requests.
 */
@EFragment(R.layout.fragment_club_carpool)
public class ClubCarpoolFragment extends ClubBaseFragment {

    /**
     * One request code shared by the detail, request and create/edit screens; onActivityResult
     * reloads for any of them, whatever the result code.
     */
    private static final int REQUEST_RELOAD = 1;

    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    Button toClub;
    @ViewById
    Button fromClub;
    @ViewById
    ListView publicationsList;
    @ViewById
    ListView requestsList;

    /**
     * Assigned by the subclass before init() runs.
     */
    ClubServiceClient service;
    CarpoolModuleContext moduleContext;
    CarpoolConfig config;
    /**
     * The click listeners index these lists by row position, so showCarpool has to add exactly one
     * row per item, in the same order.
     */
    List<CarpoolResponse> publications;
    List<CarpoolMyRequest> requests;

    public static ClubCarpoolFragment_ newInstance(HashMap<String, Object> pData) {
        ClubCarpoolFragment_ fragment = new ClubCarpoolFragment_();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        moduleContext = CarpoolModuleContext.getInstance();
        publicationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen trip in the context, because the detail screen is started
                // without any extras.
                moduleContext.setMyPublicationSelected(publications.get(position));
                startActivityForResult(new Intent(getActivity(), CarpoolMyPublicationDetailActivity_.class), REQUEST_RELOAD);
            }
        });
        publicationsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                moduleContext.setCarpoolToEdit(publications.get(position));
                startActivityForResult(new Intent(getActivity(), CarpoolCreateEditActivity_.class), REQUEST_RELOAD);
                // Returning true consumes the long press, so the normal item click does not also
                // open the detail screen.
                return true;
            }
        });
        requestsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moduleContext.setMyRequestSelected(requests.get(position));
                startActivityForResult(new Intent(getActivity(), CarpoolMyRequestDetailActivity_.class), REQUEST_RELOAD);
            }
        });
        getCarpool();
    }

    @Background
    public void getCarpool() {
        // With no member there is no load and no refresh, and the lists stay as they were.
        if (mContext.getMemberInfo(null) == null) return;
        showProgressDialog(true);
        try {
            // The three calls run in order. A failure skips the calls after it, leaving those
            // lists at their earlier values, while the calls before it keep their results.
            config = service.getCarpoolConfig();
            moduleContext.setConfig(config);
            publications = service.getCarpoolMyPublications();
            requests = service.getCarpoolMyRequests();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Runs whether or not the load succeeded, so the lists always show the latest data this
        // fragment holds.
        showCarpool();
    }

    @UiThread
    public void showCarpool() {
        // A null button means the view was destroyed before the background load finished.
        if (toClub == null) return;
        if (config != null) {
            // The labels are updated only once a configuration has loaded; before that the buttons
            // keep their layout text.
            toClub.setText(Utils.getStringText(getString(R.string.carpool_to_club), config.labelToClub));
            fromClub.setText(Utils.getStringText(getString(R.string.carpool_from_club), config.labelFromClub));
        }
        List<String> rows = new ArrayList<>();
        if (publications != null) {
            for (CarpoolResponse travel : publications)
                rows.add(travel.visualDate + " " + travel.visualHour + "\n" + travel.nameState);
        }
        publicationsList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        rows = new ArrayList<>();
        if (requests != null) {
            for (CarpoolMyRequest request : requests) {
                // A request without a trip gets an empty first line, followed by its state.
                String travel = request.travel != null ? request.travel.visualDate + " " + request.travel.visualHour : "";
                rows.add(travel + "\n" + request.nameState);
            }
        }
        requestsList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private void startTravels(String direction, String title) {
        // The direction and title are put into the context before the screen starts, because that
        // screen receives no extras.
        moduleContext.setDirectionSelected(direction);
        moduleContext.setTitle(title);
        startActivity(new Intent(getActivity(), CarpoolTravelAvalaiblesActivity_.class));
    }

    @Click
    public void toClub() {
        // The title is the button's current text, which includes the configured label once the
        // configuration has loaded.
        startTravels(CarpoolModuleContext.DIRECTION_CARPOOL_TO, toClub.getText().toString());
    }

    @Click
    public void fromClub() {
        startTravels(CarpoolModuleContext.DIRECTION_CARPOOL_FROM, fromClub.getText().toString());
    }

    @Click
    public void publish() {
        // Clears any trip left over from an earlier long press, so the create/edit screen does not
        // open with it.
        moduleContext.setCarpoolToEdit(null);
        startActivityForResult(new Intent(getActivity(), CarpoolCreateEditActivity_.class), REQUEST_RELOAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any of these screens closes, including a cancel, so the lists pick up any
        // edits or new publications.
        if (requestCode == REQUEST_RELOAD)
            getCarpool();
    }
}
