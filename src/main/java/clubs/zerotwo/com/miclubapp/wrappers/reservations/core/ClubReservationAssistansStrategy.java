/*
 * Maps the state a reservation screen reports to the next screen of the flow with assistants. The
 * checks run top to bottom over one mutable state. When a step does not apply, the state is
 * rewritten to that step's completed value, so a later check in the same call opens the following
 * screen; the cases are no detail screen, no turn types, beneficiaries not allowed, no discount
 * tickets or external guest, and no fields. The two end states stop the held-turn timer and return
 * to the main navigation. needsMakeTurnBeforeNextStep marks the state at which the turn is held.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationAssistantsAndGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Flow of services reserved with an assistant (a teacher, an instructor): date, element and hour,
 * then the assistants together with the guests, the fields and the confirmation.
 */
public class ClubReservationAssistansStrategy extends ClubReservationStrategy {

    public ClubReservationAssistansStrategy(ClubReservation reservation) {
        super(reservation);
    }

    @Override
    public void nextStep(Activity activity, String state) {
        if (ClubReservationState.SHOW_DETAIL.equalsIgnoreCase(state)) {
            // Skipping the detail rewrites state to SHOW_DETAIL_CONTINUE, which the next check
            // turns into DATE_SELECTION, so the dates screen opens in this same call.
            if (mReservation.allowShowDetailEventScreen)
                activity.startActivity(new Intent(activity, ClubReservationDetailEventActivity_.class));
            else
                state = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
        }
        if (ClubReservationState.SHOW_DETAIL_CONTINUE.equalsIgnoreCase(state))
            state = ClubReservationState.DATE_SELECTION.toString();
        if (ClubReservationState.DATE_SELECTION.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationDatesActivity_.class));
        }
        // Example: ELEMENT_DATE_SELECTION with turnTypes null or empty becomes TURN_TYPE_SELECTED,
        // and the elements screen opens. With any turn type, the turn type screen opens first and
        // state is left unchanged, so no later check matches.
        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(state)) {
            if (mReservation.turnTypes != null && mReservation.turnTypes.size() != 0)
                activity.startActivity(new Intent(activity, ClubReservationTurnTypeActivity_.class));
            else
                state = ClubReservationState.TURN_TYPE_SELECTED.toString();
        }
        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationElementsDateActivity_.class));
        }
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.allowBeneficiaries)
                activity.startActivity(new Intent(activity, ClubReservationBeneficiariesActivity_.class));
            else
                state = ClubReservationState.BENEFICIARY_SELECTED.toString();
        }
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationAssistantsAndGuestActivity_.class));
        }
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(state)) {
            // The discount tickets screen needs both the option and at least one external guest;
            // otherwise the flow falls through to the fields check.
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest())
                activity.startActivity(new Intent(activity, ReservationGuestDiscountTicketsActivity_.class));
            else
                state = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
        }
        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(state)) {
            if (mReservation.fields != null && mReservation.fields.size() > 0)
                activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
            else
                state = ClubReservationState.FIELD_ANSWERING.toString();
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(state)) {
            activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
        }
        // stopTimer runs first so the countdown can no longer fire its timeout. NEW_TASK with
        // CLEAR_TOP brings back the main navigation and asks it, through PARAM_LAUNCH_ACTIVITY, to
        // launch MY_RESERVATIONS_LAUNCH_ACTIVITY.
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(state)) {
            stopTimer();
            Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        // Same exit as RESERVATION_FINISHED, but asks for PAY_LAUNCH_ACTIVITY.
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
     * True only for ELEMENT_HOUR_SELECTED, the state that leads to the beneficiaries or assistants
     * screens, so the turn can be held before them.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String state) {
        return ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(state);
    }
}
