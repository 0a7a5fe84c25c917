/*
 * Chooses the next screen of the golf flow from the reported state. It checks the states in order
 * and rewrites state when a step is skipped, so a later check in the same call handles it.
 * GOLF_SELECTION opens the combined course, date and tee screen; the chosen hour then leads
 * through guests, guest services and fields to the final screen. The two end states stop the timer
 * and return to the main navigation, and ELEMENT_HOUR_SELECTED is where the turn must be held
 * first.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementGolfActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfReservation;

/**
 * Golf flow: course, date and tee time on one screen, then the players, their services, the
 * fields and the confirmation. The turn is held once the tee time is chosen.
 */
public class ClubReservationGolfStrategy extends ClubReservationStrategy {

    public ClubReservationGolfStrategy(ClubGolfReservation reservation) {
        super(reservation);
    }

    @Override
    public void nextStep(Activity activity, String state) {
        if (ClubReservationState.GOLF_SELECTION.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationElementGolfActivity_.class));
        }
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            // Example: 0 guests and 0 members give a sum of 0, so state becomes GUEST_FILLING.
            // Without bAllowSelectServicesGuest and without fields, it then falls through to
            // FIELD_ANSWERING and the final screen opens in this call.
            if (mReservation.getGuestsNumber() + mReservation.getMembersNumber() > 0)
                activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
            else
                state = ClubReservationState.GUEST_FILLING.toString();
        }
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state)) {
            if (mReservation.bAllowSelectServicesGuest)
                activity.startActivity(new Intent(activity, ClubReservationGuestServicesActivity_.class));
            else
                state = ClubReservationState.SERVICES_GUESTS_FILLING.toString();
        }
        if (ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(state)) {
            // A null fields list and an empty one are handled alike: both skip straight to the
            // final screen.
            if (mReservation.fields != null && mReservation.fields.size() > 0)
                activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
            else
                state = ClubReservationState.FIELD_ANSWERING.toString();
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
        }
        // stopTimer runs before leaving so the held-turn countdown cannot later send the member to
        // the timeout screen.
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if (ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Only ELEMENT_HOUR_SELECTED needs the turn held, as in the assistant flow.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String state) {
        return ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state);
    }
}
