/*
 * Lets the user choose a start and an end hour with two buttons, and confirms the pair on OK. When
 * a button is tapped, the host opens its own hour picker and pushes the result back through
 * setInitialHour or setEndHour; both refresh the button texts via paintHours. setDate stores the
 * date that is passed along with the hours. The OK button is rewired after the dialog is shown, so
 * an incomplete range keeps the dialog open.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.dateshours.ClubResDateHours;

/**
 * Asks for the first and last hour of a reservation on a date. Each button asks the host to offer
 * the hours (doInitialHourShow, doEndHourShow), which come back through setInitialHour and
 * setEndHour; OK hands back the range, or errorDialogSelection when one end is missing.
 */
public class ReservationSelectHoursDialogFragment extends DialogFragment {

    String colorClub;
    String message;
    ReservationSelectHoursFragmentListener listener;
    ClubResDateHours initialHour;
    ClubResDateHours endHour;
    String date;
    Button initialButton;
    Button endButton;

    public static ReservationSelectHoursDialogFragment newInstance(String colorClub, String message, ReservationSelectHoursFragmentListener listener) {
        ReservationSelectHoursDialogFragment fragment = new ReservationSelectHoursDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        initialButton = new Button(getActivity());
        endButton = new Button(getActivity());
        layout.addView(initialButton);
        layout.addView(endButton);
        // Paints any hours already set before the dialog was built, for example by an earlier
        // setInitialHour.
        paintHours();
        initialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doInitialHourShow();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doEndHourShow();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(message).setView(layout)
                .setPositiveButton(R.string.dialog_ok, null)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        // The positive button gets its handler in onShow because AlertDialog buttons exist only
        // once the dialog is shown. Replacing the handler there also removes the automatic
        // dismiss, so the dialog closes only through the explicit dismiss below.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If either end is missing, the dialog stays open and errorDialogSelection
                        // is reported. date is not checked and may still be null.
                        if (initialHour == null || endHour == null) {
                            listener.errorDialogSelection();
                        } else {
                            dismiss();
                            listener.doButtonPositive(initialHour, endHour, date);
                        }
                    }
                });
            }
        });
        return dialog;
    }

    private void paintHours() {
        // Before onCreateDialog there are no buttons, so the setters only store the hour and
        // painting waits until the dialog is created.
        if (initialButton == null)
            return;
        initialButton.setText(initialHour == null ? getString(R.string.reservation_initial_hour) : Utils.getvisualFormatDate(initialHour.hour, Utils.FORMAT_HOUR));
        endButton.setText(endHour == null ? getString(R.string.reservation_end_hour) : Utils.getvisualFormatDate(endHour.hour, Utils.FORMAT_HOUR));
    }

    public ClubResDateHours getInitialHourSelected() {
        return initialHour;
    }

    /**
     * A new first hour drops an end hour that is no longer after it.
     */
    public void setInitialHour(ClubResDateHours hour) {
        initialHour = hour;
        // The end hour is kept only when Utils.hourIsAfter accepts the pair in this order, start
        // hour first; otherwise the end button falls back to its placeholder text.
        if (endHour != null && !Utils.hourIsAfter(initialHour.hour, endHour.hour))
            endHour = null;
        paintHours();
    }

    public void setEndHour(ClubResDateHours hour) {
        // Unlike setInitialHour, no comparison is made with the start hour.
        endHour = hour;
        paintHours();
    }

    public void setDate(String date) {
        this.date = date;
    }
}
