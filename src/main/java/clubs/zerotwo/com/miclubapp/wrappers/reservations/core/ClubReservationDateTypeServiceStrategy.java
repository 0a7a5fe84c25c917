/*
 * Moves a reservation flow where the turn type is asked before the date, taking the state the user
 * has just left and opening the next screen. nextStep checks states in a fixed order. A step the
 * reservation does not need is skipped by rewriting the state string to one whose block sits lower
 * down. A needed step starts its screen and leaves the state unchanged, so no later block fires.
 * The chain breaks twice, at the dates screen and at the element screens, and
 * ELEMENT_HOUR_SELECTED is the state needsMakeTurnBeforeNextStep flags. The end states stop the
 * inherited timer, reopen main navigation on a section and finish the caller.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationPartnersActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationMapActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * This class act as Strategy in Pattern State Strategy.
 */
public class ClubReservationDateTypeServiceStrategy extends ClubReservationStrategy {
    /**
     * The reservation goes to the parent class. Every check below reads it back through the
     * inherited mReservation.
     */
    public ClubReservationDateTypeServiceStrategy(ClubReservation reservation) {
        super(reservation);
    }

    /**
     * Blocks are tested top to bottom against the current strState, so moving a block changes the
     * flow. Example: SHOW_DETAIL with no detail screen and an empty turnTypes list becomes
     * SHOW_DETAIL_CONTINUE, then DATE_SELECTION_TYPE, then TURN_TYPE_SELECTED, and the dates
     * screen opens in that single call. A string that no block matches returns with nothing
     * started.
     */
    @Override
    public void nextStep(Activity activity, String strState) {

        /**********************************************************************************************/
        //SHOW_DETAIL
        /**********************************************************************************************/
        if (ClubReservationState.SHOW_DETAIL.equalsIgnoreCase(strState)) {
            // When the detail screen is allowed, it opens and strState stays SHOW_DETAIL, so no
            // lower block runs in this call.
            if (mReservation.allowShowDetailEventScreen) {
                Intent myIntent = new Intent(activity, ClubReservationDetailEventActivity_.class);
                activity.startActivity(myIntent);
            } else {
                // The skip joins the route taken when SHOW_DETAIL_CONTINUE is passed in directly.
                strState = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
            }
        }

        if (ClubReservationState.SHOW_DETAIL_CONTINUE.equalsIgnoreCase(strState)) {
            // Here the continue state leads to DATE_SELECTION_TYPE, so turn type comes before any
            // date. The date-first strategy goes to DATE_SELECTION instead.
            strState = ClubReservationState.DATE_SELECTION_TYPE.toString();
        }

        /**********************************************************************************************/
        //DATE_SELECTION_TYPE
        /**********************************************************************************************/

        if (ClubReservationState.DATE_SELECTION_TYPE.equalsIgnoreCase(strState)) {

            // Turn types are offered only for a non-null, non-empty list. Null and empty both move
            // on to TURN_TYPE_SELECTED.
            if(mReservation.turnTypes != null  && mReservation.turnTypes.size() != 0) {
                Intent intent = new Intent(activity, ClubReservationTurnTypeActivity_.class);
                activity.startActivity(intent);
            } else {
                strState = ClubReservationState.TURN_TYPE_SELECTED.toString();

            }

        }

        /**********************************************************************************************/
        //TURN_TYPE_SELECTED
        /**********************************************************************************************/
        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(strState)) {
            // This block has no condition. Whether turn types were skipped or chosen, the dates
            // screen opens and the call ends, so ELEMENT_DATE_SELECTION always arrives in a later
            // call.
            Intent intent = new Intent(activity, ClubReservationDatesActivity_.class);
            activity.startActivity(intent);
        }

        /**********************************************************************************************/
        //ELEMENT_DATE_SELECTION
        /**********************************************************************************************/

        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(strState)) {
            // Only a maximum of exactly 0 skips the guest-place count screen. Any other value,
            // including a negative one, shows it.
            if (mReservation.maxCountGuestPlace == 0) {
                strState = ClubReservationState.GUEST_PLACE_SELECTED.toString();
            } else {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationGuestPlaceCountActivity_}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationGuestPlaceCountActivity_.class);
                activity.startActivity(intent);
            }
        }

        /**********************************************************************************************/
        //GUEST_PLACE_SELECTED
        /**********************************************************************************************/
        if (ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(strState)) {
            // Turn type is already settled before the dates, so guest-place selection goes
            // straight to the number-of-turns check. Only a positive maximum opens that screen.
            // For example, 2 opens it and 0 skips to NUMBER_OF_TURNS_SELECTED.
            if (mReservation.maxNumberOfTurns > 0) {

                // ************************************************************************************************/
                // // Go to {@link ClubReservationNumberOfTurnsActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationNumberOfTurnsActivity_.class);
                activity.startActivity(intent);
            } else {
                strState = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString();
            }
        }


        /**********************************************************************************************/
        //NUMBER_OF_TURNS_SELECTED
        /**********************************************************************************************/
        if (ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(strState)) {
            // Both branches start a screen, so every route into this block stops here.
            // allowSelectElementsInMap only chooses between the map and the element list.
            if (mReservation.allowSelectElementsInMap) {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationMapActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationMapActivity_.class);
                activity.startActivity(intent);

            } else {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationElementsDateActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationElementsDateActivity_.class);
                activity.startActivity(intent);
            }

        }

        /**********************************************************************************************/
        //ELEMENT_HOUR_SELECTED
        /**********************************************************************************************/
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(strState)) {
            // The chain picks up here in a separate call. The beneficiaries screen is shown only
            // when allowBeneficiaries is set.
            if (mReservation.allowBeneficiaries) {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationBeneficiariesActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationBeneficiariesActivity_.class);
                activity.startActivity(intent);

            } else {
                strState = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }

        /**********************************************************************************************/
        //BENEFICIARY_SELECTED
        /**********************************************************************************************/
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(strState)) {
            // Guests and members are summed. For example, 0 guests and 1 member gives 1 and opens
            // the guest screen, while 0 and 0 skip to GUEST_FILLING.
            if (mReservation.getGuestsNumber() + mReservation.getMembersNumber() > 0) {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationGuestActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationGuestActivity_.class);
                activity.startActivity(intent);
            } else {
                // In the case the Reservation has no guests or members.
                strState = ClubReservationState.GUEST_FILLING.toString();
            }
        }

        /**********************************************************************************************/
        //GUEST_FILLING
        /**********************************************************************************************/
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(strState)) {
            // Guest services are asked only when bAllowSelectServicesGuest is true.
            if (mReservation.bAllowSelectServicesGuest) {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationGuestServicesActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationGuestServicesActivity_.class);
                activity.startActivity(intent);
            } else {
                strState = ClubReservationState.SERVICES_GUESTS_FILLING.toString();
            }
        }

        /**********************************************************************************************/
        //SERVICES_GUESTS_FILLING
        /**********************************************************************************************/
        if (ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(strState)) {
            // Discount tickets need both the allowDiscountTickets flag and a true result from
            // hasExternalGuest. If either is missing, the flow skips to DISCOUNT_TICKETS_SELECTED.
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) {
                // ************************************************************************************************/
                // // Go to {@link ReservationGuestDiscountTicketsActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ReservationGuestDiscountTicketsActivity_.class);
                activity.startActivity(intent);
            } else {
                strState = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
            }
        }

        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(strState)) {
            // The fields screen needs a non-null list with at least one entry. Null or empty lists
            // move on to FIELD_ANSWERING.
            if (mReservation.fields != null && mReservation.fields.size() > 0) {
                // ************************************************************************************************/
                // // Go to {@link ClubReservationFieldsActivity}
                // ************************************************************************************************/
                Intent intent = new Intent(activity, ClubReservationFieldsActivity_.class);
                activity.startActivity(intent);


            } else {
                strState = ClubReservationState.FIELD_ANSWERING.toString();
            }
        }


        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(strState)) {
            // The partners step depends only on allowActivatePartners.
            if (mReservation.allowActivatePartners) {
                Intent intent = new Intent(activity, ClubReservationPartnersActivity_.class);
                activity.startActivity(intent);

            } else {
                strState = ClubReservationState.PARTNER_SELECTED.toString();
            }
        }


        // This block has no condition, so any arrival at PARTNER_SELECTED opens the final screen.
        if (ClubReservationState.PARTNER_SELECTED.equalsIgnoreCase(strState)) {
            // ************************************************************************************************/
            // // Go to {@link ClubReservationFinalActivity}
            // ************************************************************************************************/

            Intent intent = new Intent(activity, ClubReservationFinalActivity_.class);
            activity.startActivity(intent);
        }

        // ************************************************************************************************/
        // // Go to the reservations list in {@link ClubMainNavigationActivity}
        // ************************************************************************************************/
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(strState)) {
            //stop reservation timer
            stopTimer();

            // Each end block stops the timer before leaving. It then opens main navigation with
            // the target section and finishes the caller.
            Intent myIntent = new Intent(activity, ClubMainNavigationActivity.class);
            // With NEW_TASK and CLEAR_TOP, an existing main navigation activity in the task is
            // brought forward and the screens above it are closed instead of being stacked under a
            // new copy.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The section requested here is the user's reservations list.
            myIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(myIntent);
            // finish() closes the calling screen so it does not stay under the main screen.
            activity.finish();
        }

        // ************************************************************************************************/
        // // Go to the payment screen in {@link ClubMainNavigationActivity}
        // ************************************************************************************************/
        if (ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(strState)) {
            //stop reservation timer
            stopTimer();

            Intent myIntent = new Intent(activity, ClubMainNavigationActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This exit mirrors RESERVATION_FINISHED but asks the main screen for payment.
            myIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            activity.startActivity(myIntent);
            activity.finish();
        }

        // ************************************************************************************************/
        // // Go to the deliveries screen in {@link ClubMainNavigationActivity}
        // ************************************************************************************************/
        if (ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(strState)) {
            //stop reservation timer
            stopTimer();

            Intent myIntent = new Intent(activity, ClubMainNavigationActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // Only the delivery exit adds a second extra, the reservation's idDeliveryModule under
            // DELIVERY_MODULE.
            myIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            activity.startActivity(myIntent);
            activity.finish();
        }
    }

    /**
     * Returns true only for ELEMENT_HOUR_SELECTED, matched without regard to case, and false for
     * every other state. The method only reports this and has no side effects.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String strState) {
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(strState)) {
            return true;
        } else return false;
    }
}
