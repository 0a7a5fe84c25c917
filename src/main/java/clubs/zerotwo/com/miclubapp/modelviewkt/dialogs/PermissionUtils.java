/*
 * Two dialog fragments around runtime permissions. RationaleDialog explains why the location is
 * needed and, on OK, asks again for fine and coarse location with the caller's request code.
 * PermissionDeniedDialog shows a message about a denied permission and, on closing, an optional
 * toast. In both, finishActivity decides whether closing the dialog also finishes the host
 * activity; the check runs in onDismiss, so it covers the button as well as back.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dialogs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;

/**
 * Dialogs around a runtime permission: why the location is needed (then it is asked again), and
 * what is lost when a permission was denied. With finishActivity the screen closes afterwards.
 */
public class PermissionUtils {

    /** Explains why the location is needed; accepting asks for it again with requestCode. */
    public static class RationaleDialog extends DialogFragment {

        private int requestCode;
        private boolean finishActivity;

        /**
         * requestCode comes back in the activity's onRequestPermissionsResult, which lets the
         * caller match the answer to this request.
         */
        public static RationaleDialog newInstance(int requestCode, boolean finishActivity) {
            RationaleDialog dialog = new RationaleDialog();
            dialog.requestCode = requestCode;
            dialog.finishActivity = finishActivity;
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before asking, so the dismiss that follows OK
                            // leaves the activity open to receive the permission result. Cancel or
                            // back still finishes the activity when finishActivity was set.
                            finishActivity = false;
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                    requestCode);
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached, and then there is nothing to
            // finish.
            if (finishActivity && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /** Tells that a permission was denied; on closing, toastMessage is shown and, with finishActivity, the screen ends. */
    public static class PermissionDeniedDialog extends DialogFragment {

        private boolean finishActivity;
        private String message;
        private String toastMessage;

        public static PermissionDeniedDialog newInstance(boolean finishActivity, String message, String toastMessage) {
            PermissionDeniedDialog dialog = new PermissionDeniedDialog();
            dialog.finishActivity = finishActivity;
            dialog.message = message;
            dialog.toastMessage = toastMessage;
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Without an activity there is no context for the toast and no screen to end.
            if (getActivity() == null) return;
            // A null or empty toastMessage shows no toast.
            if (!TextUtils.isEmpty(toastMessage)) {
                Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
            }
            if (finishActivity) {
                getActivity().finish();
            }
        }
    }
}
