/*
 * Base activity for carpool screens that need the device location. getLocationPermission sets
 * locationPermissionGranted when fine or coarse access is already granted, and otherwise asks for
 * both. onRequestPermissionsResult records the user's answer: on a grant it calls the
 * updateLocationUI hook, and on a denial it shows a message or offers to ask again. Subclasses
 * override updateLocationUI to react; here it does nothing.
 */
package clubs.zerotwo.com.miclubapp.activities.carpool;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;

public class CarpoolGPSPermissionsActivity extends ClubesActivity {
    private static final String [] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * This is the only request code that onRequestPermissionsResult acts on.
     */
    private static final int MY_PERMISSIONS_REQUEST_FINE = 1;
    protected boolean locationPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * When neither permission is granted, the flag keeps its current value and the answer arrives
     * later in onRequestPermissionsResult.
     */
    protected void getLocationPermission(){
        /*
         * Request location permission, so that we can get user GPS.
         * */
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            locationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_LOCATION, MY_PERMISSIONS_REQUEST_FINE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        mIsStateAlreadySaved = false;
        // The flag is cleared first so that a denial, or an unhandled request code, leaves it
        // false.
        locationPermissionGranted = false;
        boolean permissionGarnted = false;
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_FINE: {
                // Either of the two permissions is enough, matching the fine-or-coarse check in
                // getLocationPermission; an empty grantResults array, which happens when the
                // request was interrupted, counts as a denial.
                for (int i = 0; i < grantResults.length; i++)
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionGarnted = true;
                    }

                if(!permissionGarnted) {
                    // shouldShowRequestPermissionRationale is false when the user has chosen not
                    // to be asked again, so in that case only an informational dialog is shown;
                    // otherwise the user is offered another request.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (!showRationale) {
                        showDialogResponse(getString(R.string.check_permissions_checkin));
                    } else {
                        showMessageTwoButton(getString(R.string.location_permission_denied),
                                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                                    @Override
                                    public void doButtonPositive() {
                                        // Repeats the same request code, so the answer comes back
                                        // into this method.
                                        requestPermissions(PERMISSIONS_LOCATION,
                                                MY_PERMISSIONS_REQUEST_FINE);
                                    }

                                    @Override
                                    public void doButtonNegative() {
                                        showDialogResponse(getString(R.string.not_permissions_checkin));
                                    }
                                });
                    }
                } else {
                    locationPermissionGranted = true;
                    // Subclasses are notified only on a grant; after a denial updateLocationUI is
                    // not called from here.
                    updateLocationUI();
                }
                return;
            }
        }
    }

    protected void updateLocationUI(){

    }
}
