/*
 * Screen where the user picks a carpool point on a map and types its address. init() loads any
 * previously selected point and the configured labels from CarpoolModuleContext, then requests the
 * map. onMapReady installs a camera listener that keeps finalPosition and the marker at the camera
 * centre, then checks location permission. When permission is granted, the map centres on the
 * preselected point or, failing that, on the device's last known location. send checks the address
 * and the point, stores them in the module context and finishes with RESULT_OK, while back
 * finishes with RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolConfig;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CarpoolMapAddressLocationActivity extends CarpoolGPSPermissionsActivity implements OnMapReadyCallback {
    RelativeLayout parentLayout;
    ViewGroup mapLayout;
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    /**
     * Fallback point, used only when the last-location request fails.
     */
    private final LatLng defaultLocation = new LatLng(-33.8523341, 151.2106085);

    View mServiceProgressView;
    EditText address;
    /**
     * The point that send reports. It is set from the preselected point, the device location, the
     * fallback, or the camera centre on every move, and cleared when permission is missing.
     */
    LatLng finalPosition;
    CarpoolModuleContext moduleContext;
    private CameraPosition cameraPosition;
    ClubMember mMember;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private Location userLocation;
    CarpoolConfig mConfig;
    TextView title1;
    MapFragment map;

    private GoogleMap mMap;
    private Marker marker;

    /**
     * Requires the view fields to be assigned and onCreate to have run, since moduleContext is set
     * there.
     */
    void init() {
        // Points the inherited layout and progress fields at this screen's views.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setTitle(moduleContext.getTitle());
        setupClubInfo(true, null);
        if (moduleContext != null) {
            CarpoolDataPoint point = moduleContext.getPointSelected();
            if (point != null) {
                address.setText(point.addressP);
                finalPosition = point.finalP;
            }
            mConfig = moduleContext.getConfig();
            if (mConfig != null) {
                // The hint and the title text are set only when a config is present; otherwise the
                // layout's own text stays.
                address.setHint(Utils.getStringText(getString(R.string.carpool_write_address), mConfig.labelWriteAddress));
                title1.setText(Utils.getStringText(getString(R.string.carpool_drag_drop_to_point), mConfig.introMap));
            }
        }
        map = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Map setup continues asynchronously in onMapReady.
        map.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written under these keys by the two-argument onSaveInstanceState;
        // cameraPosition is later overwritten by createMarker.
        if (savedInstanceState != null) {
            userLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }
        mMember = mContext.getMemberInfo(null);
        // The selected point is read from this module context, and send writes its result back
        // into it rather than into intent extras.
        moduleContext = CarpoolModuleContext.getInstance();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Every camera move sets finalPosition to the map centre, so the user picks a point by
        // panning the map; the marker follows but cannot be dragged.
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                finalPosition = googleMap.getCameraPosition().target;
                // The first move creates the marker, and later moves only reposition it.
                if(marker != null)
                    marker.setPosition(finalPosition);
                else
                    createMarker();
            }
        });

        // If permission is already granted, the flag is set now for updateLocationUI below;
        // otherwise the permission callback calls updateLocationUI again after a grant.
        getLocationPermission();
        updateLocationUI();
    }

    @Override
    protected void updateLocationUI(){
        super.updateLocationUI();
        // The permission callback may arrive before the map is ready; in that case nothing happens
        // here and onMapReady calls this method later.
        if(mMap == null)
            return;
        // setMyLocationEnabled throws SecurityException without permission; that exception is
        // caught and ignored.
        try{
            if (locationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                // A point that already exists, whether preselected or already chosen, takes
                // priority over the device location.
                if(finalPosition != null)
                    createMarker();
                else
                    getDeviceLocation();
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Without permission both positions are cleared, so send asks for a map point
                // until the camera is moved.
                userLocation = null;
                finalPosition = null;
            }
        } catch (SecurityException e)  {
        }
    }

    private void getDeviceLocation() {
        try {
            if (locationPermissionGranted && mMap != null) {
                // getLastLocation can succeed with a null result when no fix is cached; in that
                // case nothing changes until the user moves the camera.
                Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        if (task.isSuccessful()) {
                            userLocation = task.getResult();
                            if(userLocation != null){
                                finalPosition = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                                createMarker();
                            }
                        } else {
                            // On failure the fixed fallback becomes the selection, and the camera
                            // jumps there at zoom 15 with the my-location button hidden.
                            finalPosition = defaultLocation;
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 15));
                            mMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                });
            }
        } catch (SecurityException e)  {

        }
    }

    private void createMarker(){
        // Does nothing until both a point and the map exist.
        if(finalPosition == null || mMap == null)
            return;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(finalPosition);
        markerOptions.draggable(false);
        // The reference is kept so that later camera moves reposition this marker.
        marker = mMap.addMarker(markerOptions);
        // Center the camera on the selected point at a fixed zoom level.
        cameraPosition = new CameraPosition.Builder()
                .target(finalPosition)
                .zoom(15)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(cameraPosition);

        mMap.moveCamera(cameraUpdate);
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Nothing is saved before the map is ready, so onCreate then finds no values under these
        // keys.
        if (mMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, userLocation);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    public void send() {
        // Reset errors.
        address.setError(null);
        // Read the entered address.
        String strAddress = address.getText().toString();
        // The address is checked first, so the map-point check runs only once a non-empty address
        // is entered.
        if (TextUtils.isEmpty(strAddress)) {
            address.setError(getString(R.string.empty_field));
            return;
        }
        if (finalPosition == null) {
            showDialogResponse(getString(R.string.must_select_map_point));
            return;
        }
        // The launching intent is returned unchanged as the result; the chosen point itself
        // travels through moduleContext.
        Intent result = getIntent();
        moduleContext.setDataPointMapSelected(new CarpoolDataPoint(finalPosition, strAddress));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the module context untouched and reports a cancellation to the caller.
        Intent result = getIntent();
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
