/*
 * Lets the user pick how many consecutive turns to reserve and passes that count on through the
 * shared reservation. `init` takes the current reservation from the club context, sets
 * `userSetMaxTurns` back to 0 and shows the service description. The choose button lists the
 * counts 1 to `maxNumberOfTurns` and stores the picked one in `userSetMaxTurns`. The send button
 * moves the flow on with `NUMBER_OF_TURNS_SELECTED` only once that count is above zero. The click
 * handlers depend on `mService`, which is set only in `init`.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Screen for choosing how many consecutive turns to reserve, from 1 up to the service's
 * maxNumberOfTurns.
 */
@EActivity(R.layout.activity_club_reservation_number_of_turns)
public class ClubReservationNumberOfTurnsActivity extends ClubTurnRerservationActivity {

    @ViewById
    TextViewSFUIDisplayThin textView;

    @ViewById
    View mServiceProgressView;

    @ViewById
    ImageView logoClub;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    Button setNumberOfTurns;

    ClubReservation mService;

    @AfterViews
    void init() {
        // The base-class view fields must be set before `setupClubInfo` so it can colour the
        // layout and load the logo, and so `showProgressDialog` can swap the layout and the
        // progress view.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        mStrategy = mContext.getCurrentReservation();
        if (mStrategy != null) {
            mService = mStrategy.getService();
            if (mService != null) {
                // Zero means nothing chosen yet, so `sendButton` refuses to advance until a choice
                // in the dialog sets the count above zero.
                mService.userSetMaxTurns = 0;
                textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_fields_text));
            }
        }
    }

    @Click
    public void setNumberOfTurns() {
        // With no positive maximum there is nothing to list, so the button does nothing rather
        // than open an empty dialog.
        if (mService != null && mService.maxNumberOfTurns > 0)
            showMaxNumTurns();
    }

    @UiThread
    public void showMaxNumTurns() {
        // For example, `maxNumberOfTurns` 3 gives the options "1", "2" and "3", with the first one
        // preselected.
        final String[] options = new String[mService.maxNumberOfTurns];
        for (int i = 0; i < options.length; i++)
            options[i] = String.valueOf(i + 1);
        showListChoiceDialog(options, 0, getString(R.string.reservation_turns_group), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String option, int which) {
                // `which` is the 0-based row, so picking "3" (`which` 2) stores 3 and the button
                // shows the same label.
                mService.userSetMaxTurns = which + 1;
                setNumberOfTurns.setText(options[which]);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Click
    public void sendButton() {
        if (mService == null)
            return;
        // A count of 0, whether it was never picked or was reset in `init`, gets a toast asking
        // for a selection and stops the flow here.
        if (mService.userSetMaxTurns <= 0) {
            showToastMesagge(getString(R.string.reservation_select_number_of_turns));
            return;
        }
        nextStep(ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString());
    }
}
