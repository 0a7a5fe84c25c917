/*
 * Picks the next reservation screen for the step name in stepNext, working on the reservation held
 * by the base strategy. The if blocks run in a fixed order. When a step's screen is not needed,
 * its block rewrites stepNext to the following state, so a later block in the same call handles
 * it. A block that starts a screen leaves stepNext as it is, and a later call goes on from the
 * state that screen reports. The three end states stop the timer and return to the main navigation
 * screen. needsMakeTurnBeforeNextStep tells callers which step must create a turn first.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourWithoutElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public class ClubReservationRandomElementStrategy extends ClubReservationStrategy {

    public ClubReservationRandomElementStrategy(ClubReservation reservation) {
        super(reservation);
    }

    @Override
    public void nextStep(Activity contexto, String stepNext) {

        // When the detail screen is started, stepNext stays SHOW_DETAIL and no later block
        // matches. When it is not allowed, the chain moves on through SHOW_DETAIL_CONTINUE to date
        // selection.
        if (ClubReservationState.SHOW_DETAIL.equalsIgnoreCase(stepNext)) {
            if (mReservation.allowShowDetailEventScreen)
                contexto.startActivity(new Intent(contexto, ClubReservationDetailEventActivity_.class));
            else
                stepNext = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
        }

        if (ClubReservationState.SHOW_DETAIL_CONTINUE.equalsIgnoreCase(stepNext))
            stepNext = ClubReservationState.DATE_SELECTION.toString();

        // Date selection has no skip rule, so its screen is always opened for this step.
        if (ClubReservationState.DATE_SELECTION.equalsIgnoreCase(stepNext))
            contexto.startActivity(new Intent(contexto, ClubReservationDatesActivity_.class));

        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(stepNext)) {

            // A maximum of zero guest places skips the count screen. For example, 0 goes straight
            // to GUEST_PLACE_SELECTED, while 3 opens the count screen.
            if (mReservation.maxCountGuestPlace == 0) {
                stepNext = ClubReservationState.GUEST_PLACE_SELECTED.toString();
            } else {
                contexto.startActivity(new Intent(contexto, ClubReservationGuestPlaceCountActivity_.class));
            }
        }

        if (ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(stepNext)) {


            // A null or empty list of turn types both count as "no choice to make" and skip to
            // TURN_TYPE_SELECTED.
            if (mReservation.turnTypes == null || mReservation.turnTypes.size() == 0)
                stepNext = ClubReservationState.TURN_TYPE_SELECTED.toString();
            else {
                contexto.startActivity(new Intent(contexto, ClubReservationTurnTypeActivity_.class));
            }
        }

        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(stepNext)) {

            // Only a positive maximum opens the turn-count screen. A value of 0 or below skips it.
            if (mReservation.maxNumberOfTurns > 0) {
                contexto.startActivity(new Intent(contexto, ClubReservationNumberOfTurnsActivity_.class));
            } else
                stepNext = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString();
        }

        if (ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(stepNext)) {

            // The hour is picked without choosing an element. ELEMENT_HOUR_SELECTED is handled by
            // a later call, once that screen reports it.
            contexto.startActivity(new Intent(contexto, ClubReservationHourWithoutElementActivity_.class));
        }

        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(stepNext)) {
            if (mReservation.allowBeneficiaries)
                contexto.startActivity(new Intent(contexto, ClubReservationBeneficiariesActivity_.class));
            else
                stepNext = ClubReservationState.BENEFICIARY_SELECTED.toString();
        }

        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(stepNext)) {

            // The guest screen is needed only if at least one guest or member slot exists. For
            // example, 0 guests plus 0 members gives 0, so the chain jumps to GUEST_FILLING.
            if ((mReservation.getGuestsNumber() + mReservation.getMembersNumber()) > 0) {
                contexto.startActivity(new Intent(contexto, ClubReservationGuestActivity_.class));
            } else
                stepNext = ClubReservationState.GUEST_FILLING.toString();
        }

        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(stepNext)) {
            if (mReservation.bAllowSelectServicesGuest)
                contexto.startActivity(new Intent(contexto, ClubReservationGuestServicesActivity_.class));
            else
                stepNext = ClubReservationState.SERVICES_GUESTS_FILLING.toString();
        }

        if (ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(stepNext)) {
            // Both conditions must hold. Discount tickets allowed but only member guests present
            // still skips to DISCOUNT_TICKETS_SELECTED.
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest())
                contexto.startActivity(new Intent(contexto, ReservationGuestDiscountTicketsActivity_.class));
            else
                stepNext = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
        }

        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(stepNext)) {
            // A null or empty field list skips the custom fields screen and goes straight to the
            // final screen.
            if (mReservation.fields != null && mReservation.fields.size() > 0)
                contexto.startActivity(new Intent(contexto, ClubReservationFieldsActivity_.class));
            else
                stepNext = ClubReservationState.FIELD_ANSWERING.toString();
        }

        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(stepNext))
            contexto.startActivity(new Intent(contexto, ClubReservationFinalActivity_.class));


        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(stepNext)) {


            // The reservation timer from the base strategy is stopped before leaving the flow, so
            // it does not keep running after the user exits.
            stopTimer();

            Intent intent = new Intent(contexto, ClubMainNavigationActivity.class);
            // CLEAR_TOP removes the activities above an existing main navigation screen, and
            // finish() closes the current one, so the reservation screens are not left on the back
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extra tells the main screen which section to open, here the user's reservations.
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);

            contexto.startActivity(intent);
            contexto.finish();


        }

        if (ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(stepNext)) {

            stopTimer();

            Intent intent = new Intent(contexto, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same exit as the finished state, but the main screen opens the payment section
            // instead.
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);

            contexto.startActivity(intent);
            contexto.finish();

        }

        if (ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(stepNext)) {

            stopTimer();

            Intent intent = new Intent(contexto, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // The delivery module id goes along so the deliveries section opens for that module.
            intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);

            contexto.startActivity(intent);
            contexto.finish();

        }

    }

    @Override
    public boolean needsMakeTurnBeforeNextStep(String stepNext) {

        // Only ELEMENT_HOUR_SELECTED, matched case-insensitively, returns true. Every other step
        // returns false.
        if( ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(stepNext) )
            return true;

        return false;

    }
}
