/*
 * onCreate reads the member and, from the shared CarpoolModuleContext instance, the config and the
 * selected trip. Once the views are bound, init() fills the text, shows the request button only
 * when the trip takes requests, and asks for the map. The map callback then marks the trip's
 * point. The request button opens a confirmation, and setApply posts the request; the success
 * dialog closes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolResponse;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * An available trip picked from the list or the map: its data and place, and the request for a
 * seat in it.
 */
public class CarpoolTravelAvalaibleDetailActivity extends ClubesActivity implements OnMapReadyCallback {

    /**
     * The view fields stay null until the subclass binds them from the layout; that binding runs
     * just before init().
     */
    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView textView;
    Button apply;

    ClubServiceClient service;
    ClubMember mMember;
    CarpoolModuleContext modulesContext;
    CarpoolConfig config;
    CarpoolResponse travel;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setApply checks this for null and sends nothing if no member was found.
        mMember = mContext.getMemberInfo(null);
        modulesContext = CarpoolModuleContext.getInstance();
        config = modulesContext.getConfig();
        // The trip is taken from the module context, not from the intent, so it has to be selected
        // there before this screen starts. A null trip closes the screen in init().
        travel = modulesContext.getCarpoolSelected();
    }

    void init() {
        // The base class's layout and progress fields are pointed at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(modulesContext.getTitle());
        setupClubInfo(true, null);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        if (travel == null) {
            finish();
            return;
        }
        // getStringFormat(config) returns HTML, which Html.fromHtml turns into styled text for the
        // TextView.
        textView.setText(Html.fromHtml(travel.getStringFormat(config)));
        // Utils.checkShowServiceField reads allowRequest. GONE hides the button and also removes
        // the space it takes in the layout.
        apply.setVisibility(Utils.checkShowServiceField(travel.allowRequest) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
        CarpoolPoint point = modulesContext.getPointDirection(travel);
        // A trip without a point leaves the map without a marker and with its camera unmoved.
        if (point == null) return;
        try {
            // Latitude and longitude are stored as strings. A value that does not parse, or is
            // null, ends in the empty catch, and no marker is added.
            LatLng place = new LatLng(Double.parseDouble(point.latitude), Double.parseDouble(point.longitude));
            // showInfoWindow opens the marker's popup at once, with the point's name as title and
            // the trip's visualHour as snippet.
            mMap.addMarker(new MarkerOptions().position(place).title(point.name).snippet(travel.visualHour)).showInfoWindow();
            // Centers the camera on the point at zoom level 15.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
        } catch (Exception e) {
        }
    }

    public void apply() {
        // Nothing is sent until the member confirms. The negative button's callback does nothing.
        showMessageTwoButton(getString(R.string.are_you_sure_send), R.string.dialog_ok, R.string.dialog_cancel,
                new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        setApply();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void setApply() {
        // Without a member or a trip, the method returns before the progress view is shown.
        if (mMember == null || travel == null) return;
        showProgressDialog(true);
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        // Form fields: the apply action, the member id under the key mContext supplies, and the
        // trip id as IDViaje.
        params.add("action", ClubServicesConstants.SERVER_POST_CARPOOL_APPLY);
        params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
        params.add("IDViaje", travel.id);
        try {
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null or false-status response shows no dialog, and the progress view is still
            // hidden below.
            if (response != null && response.status) {
                // The dialog cannot be cancelled, so the only way out is OK, which closes this
                // screen.
                showMessageOneButtonNotCancellable(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network errors and timeouts show a general connection-error text, while a
            // ServerDataException shows its own message.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success, a failed status and both caught exceptions, so the progress view
        // is turned off in each of those cases.
        showProgressDialog(false);
    }
}
