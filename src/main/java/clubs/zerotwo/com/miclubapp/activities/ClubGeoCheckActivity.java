package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.modelviewkt.dialogs.PermissionUtils;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Set;

/**
 * Gets the user's position and returns it to the caller. When a ClubGeoInfo is supplied, it
 * instead reports whether the user is within its range. The result is delivered on the launching
 * intent with RESULT_OK in both cases.
 */
public class ClubGeoCheckActivity extends ClubesActivity {
    public static final String PARAM_LATITUDE = "PARAM_LATITUDE";
    public static final String PARAM_LONGITUDE = "PARAM_LONGITUDE";
    public static final String PARAM_RESULT = "PARAM_RESULT";
    public static final String PARAM_GEO_OBJ = "PARAM_GEO_OBJ";
    public static final String PARAM_MESSAGE_PERMISSONS = "PARAM_MESSAGE_PERMISSONS";

    RelativeLayout parentLayout;
    ImageView logoClub;
    View mServiceProgressView;

    ClubGeoInfo geoInfo;

    // ****************************************
    // *            Permission                *
    // ****************************************
    /**
     * Request code for location permission request.
     * return result in onRequestPermissionsResult
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Request code for the location settings resolution dialog.
     */
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 2;

    FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private Location mUserLastLocation = null;

    private LocationRequest locationRequest;
    /**
     * Values are in milliseconds: an update about every 10 s, no faster than every 5 s, and
     * batched for at most 5 s.
     */
    long locationInterval = 10000;
    long locationFastestInterval = 5000;
    long locationMaxWaitTime = 5000;
    private boolean requestingLocationUpdates = false;

    /**
     * Becomes true once the first location has been applied. Later updates are ignored, so the
     * result dialog or finish happens only once per fix.
     */
    private boolean findLocation = false;

    String messagePermissons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must create FusedLocationProviderClient before flow;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Create callback for later use to update user position
        createCallBackForTrackUserPosition();
        // Restore requestingLocationUpdates from the saved state
        updateValuesFromBundle(savedInstanceState);
    }

    /**
     * Checks if user has granted location permission.
     * If not, permission is requested. Otherwise, requesting locationUpdates.
     */
    private void enableMyLocation() {
        // 1. Check if fine or coarse location permission is granted
        // if is NOT granted > 2. else > 3. to continue
        int locationFineGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarseGranted =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The request proceeds if either fine or coarse permission is held. Either one also
        // starts live updates in startLocationUpdates.
        if (locationFineGranted != PackageManager.PERMISSION_GRANTED &&
                locationCoarseGranted != PackageManager.PERMISSION_GRANTED) {
            // 2. Check if user denied Permission
            // yes > 4. explain why to user
            // no (first time asking) > 5.
            if (!ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale
                            (this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 5. Request location permissions
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);

            } else {
                // 4. user declined permission: explain why to user
                // Display a dialog with rationale.
                PermissionUtils.RationaleDialog
                        .newInstance(LOCATION_PERMISSION_REQUEST_CODE, true)
                        .show(getFragmentManager(), "dialog");
            }
        } else {
            //  3. Permission is granted proceed to update location
            requestingLocationUpdates = true;
            // The cached last location may answer at once. Live updates cover the case where it is
            // null.
            checkLastLocationUser();
            createLocationRequest();
        }
    }

    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        messagePermissons = getIntent().getStringExtra(PARAM_MESSAGE_PERMISSONS);
        if (TextUtils.isEmpty(messagePermissons)) {
            messagePermissons = getString(R.string.location_permission_denied);
        }
        // Location callbacks are asynchronous, so the checks below usually find no location yet.
        // They then wait for checkLastLocationUser or the callback to call setInformation.
        enableMyLocation();

        // PARAM_GEO_OBJ is not null we need to calculate if
        // current location is between minimun geo range.
        geoInfo = getIntent().getParcelableExtra(PARAM_GEO_OBJ);
        if (geoInfo != null) {
            calculateRange();
        } else {
            setupPositionReturn();
        }
    }

    public void acept() {
        setInformation();
    }
    public void cancel() {
        finish();
    }

    private void setInformation(){
        // PARAM_GEO_OBJ is not null we need to calculate if
        // current location is between minimun geo range.
        if (geoInfo != null) {
            calculateRange();
        } else {
            setupPositionReturn();
        }
    }


    public void setupPositionReturn() {
        // Cleared before a possible dialog or finish, so showing the result is not blocked by an
        // earlier saved-state flag.
        mIsStateAlreadySaved = false;
        // With no location yet, nothing happens here. The result is sent later, once a fix
        // arrives.
        if (mUserLastLocation != null) {
            Intent intent = getIntent();
            intent.putExtra(PARAM_RESULT, true);
            if (mUserLastLocation != null) {
                intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void calculateRange() {
        mIsStateAlreadySaved = false;
        if (mUserLastLocation != null) {
            Location locationA = new Location("locationA");
            double range = geoInfo.range;
            try {
                locationA.setLatitude(geoInfo.latitude);
                locationA.setLongitude(geoInfo.longitude);
            } catch (Exception e) {
                locationA.setLatitude(0.0);
                locationA.setLongitude(0.0);
            }
            // distanceTo returns metres, so the range is compared in metres. For example, with a
            // range of 100, a distance of 99.9 is inside and exactly 100 is outside.
            double distance = locationA.distanceTo(mUserLastLocation);
            Log.d("clubes", "distance" + distance);

            if (distance < range) {
                showMessageOneButtonNotCancellable(
                        getString(R.string.range_checkin),
                        R.string.accept_gps_dialog,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                // The coordinates are returned only after the user confirms.
                                // Dismissing the dialog is not possible, because it is not
                                // cancellable.
                                Intent intent = getIntent();
                                intent.putExtra(PARAM_RESULT, true);
                                if (mUserLastLocation != null) {
                                    intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                                    intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });

            } else {
                // Out of range
                String message = !TextUtils.isEmpty(geoInfo.rangeMessage) ? geoInfo.rangeMessage : getString(R.string.not_range_checkin);
                showMessageOneButton(
                        message,
                        R.string.accept,
                        new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                Intent intent = getIntent();
                                // An out-of-range result still uses RESULT_OK. Callers must read
                                // PARAM_RESULT to tell it apart.
                                intent.putExtra(PARAM_RESULT, false);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void doButtonNegative() {
                            }
                        });
            }

        } else {
            // With no location yet, this asks again for the cached one. This does nothing when
            // permission is missing.
            checkLastLocationUser();
        }
    }

    // The last known location may be null, e.g. if location on the device
    // was turned off or reset, or if this is a new device.
    @SuppressWarnings("MissingPermission")
    private void checkLastLocationUser() {
        if (mFusedLocationClient == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null last location is common, for example with location turned off. It
                        // is ignored here, and the live-update callback fills the gap.
                        if (location != null) {
                            mUserLastLocation = location;
                            findLocation = true;
                            setInformation();
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If neither location permission was granted, show error message
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (Utils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                        Utils.isPermissionGranted(permissions, grantResults,
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Calls back into the permission check, which now takes the granted branch and
                    // starts locating.
                    enableMyLocation();
                } else {
                    // Permission was denied or request was cancelled
                    PermissionUtils.PermissionDeniedDialog
                            .newInstance(true, messagePermissons, getString(R.string.permission_required_toast))
                            .show(getFragmentManager(), "dialog");
                }
                break;
            default:
                break;
        }
    }

    private void createLocationRequest() {
        // Waiting for an accurate fix is disabled, so the first available location, which may be
        // coarse, is delivered.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, locationInterval)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(locationFastestInterval) // Milliseconds.
                .setMaxUpdateDelayMillis(locationMaxWaitTime) // Milliseconds.
                .build();

        // Create LocationSettingsRequest object using location request
        // onSuccess or onFailure > manage GPS
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Check whether the current location settings satisfy the request
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // When the device settings do not satisfy the request, the user is asked to
                // change them. Updates start again in onResume once the dialog closes.
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied; show the resolution dialog.
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(
                                ClubGeoCheckActivity.this, LOCATION_SETTINGS_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException sendEx) {
                        Log.d("clubes", "settings resolution failed", sendEx);
                    }
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        // Either fine or coarse permission starts updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Callbacks run on the main looper, so setInformation can show dialogs directly.
            mFusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    Looper.getMainLooper());
        }
    }

    private void createCallBackForTrackUserPosition() {
        // Only the first location received is applied
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location currentLocation = locationResult.getLastLocation();
                if (currentLocation != null && !findLocation) {
                    mUserLastLocation = currentLocation;
                    findLocation = true;
                    setInformation();
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop whenever the screen is not in the foreground, to avoid using location in
        // the background.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Within {@code onPause()}, we remove location updates. Here, we resume receiving
        // location updates if the user has requested them.
        if (requestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The same key is read back in updateValuesFromBundle.
        outState.putBoolean("REQUESTING_LOCATION_UPDATES_KEY",
                requestingLocationUpdates);
        super.onSaveInstanceState(outState);
    }

    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Set<String> keys = savedInstanceState.keySet();
            if (keys.contains("REQUESTING_LOCATION_UPDATES_KEY")) {
                requestingLocationUpdates = savedInstanceState.getBoolean("REQUESTING_LOCATION_UPDATES_KEY");
            }
        }
    }
}
