/*
 * Moves a reservation flow where the date is picked before the turn type, taking the state the
 * user has just left and opening the next screen. nextStep runs its checks in a fixed order. When
 * the reservation does not need a step, it rewrites the state string to the next state so a lower
 * check picks it up. When it does need the step, it starts that step's screen and leaves the state
 * alone, so no lower block fires. The element screens split the chain in two, and the second half
 * starts from ELEMENT_HOUR_SELECTED, the one state for which needsMakeTurnBeforeNextStep answers
 * true. The three end states stop the inherited timer, reopen the main navigation screen on a
 * chosen section and finish the current activity.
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
public class ClubReservationDateStrategy extends ClubReservationStrategy {
    /**
     * Every decision in nextStep reads flags, counts and lists from mReservation, which is
     * inherited from ClubReservationStrategy rather than declared here.
     */
    public ClubReservationDateStrategy(ClubReservation reservation) {
        super(reservation);
    }

    /**
     * The blocks run top to bottom and each one tests the current strState, so their order is the
     * flow's order. A skip must name a state whose block sits lower down, or nothing fires.
     * Example: SHOW_DETAIL with allowShowDetailEventScreen false becomes SHOW_DETAIL_CONTINUE and
     * then DATE_SELECTION, so the dates screen opens in the same call. A string that matches no
     * block returns without starting anything.
     */
    @Override
    public void nextStep(Activity activity, String strState) {

        /**********************************************************************************************/
        //SHOW_DETAIL
        /**********************************************************************************************/
        if (ClubReservationState.SHOW_DETAIL.equalsIgnoreCase(strState)) {
            // The event detail screen is optional. When it opens, strState keeps its value, so
            // none of the blocks below match in this call.
            if (mReservation.allowShowDetailEventScreen) {
                Intent myIntent = new Intent(activity, ClubReservationDetailEventActivity_.class);
                activity.startActivity(myIntent);
            } else {
                // SHOW_DETAIL_CONTINUE is also accepted directly as input, so both routes meet in
                // the next block.
                strState = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
            }
        }

        if (ClubReservationState.SHOW_DETAIL_CONTINUE.equalsIgnoreCase(strState)) {
            // SHOW_DETAIL_CONTINUE has no screen of its own and only forwards to date selection.
            strState = ClubReservationState.DATE_SELECTION.toString();
        }

        /**********************************************************************************************/
        //DATE_SELECTION
        /**********************************************************************************************/

        if (ClubReservationState.DATE_SELECTION.equalsIgnoreCase(strState)) {

            // ************************************************************************************************/
            // // Go to {@link ClubReservationDatesActivity}
            // ************************************************************************************************/
            Intent intent = new Intent(activity, ClubReservationDatesActivity_.class);
            // Date selection has no skip branch and always opens the dates screen, so the
            // ELEMENT_DATE_SELECTION block below runs only when that state is passed in.
            activity.startActivity(intent);

        }

        /**********************************************************************************************/
        //ELEMENT_DATE_SELECTION
        /**********************************************************************************************/

        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(strState)) {
            // Only a maximum of exactly 0 skips the guest-place count. Any other value, negative
            // ones included, opens the count screen.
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
            // Turn types are offered only when the list is non-null and has entries. Both null and
            // empty fall through to TURN_TYPE_SELECTED.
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
            // Only a positive maximum opens the number-of-turns screen. For example, 3 opens it,
            // while 0 or a negative value goes straight to NUMBER_OF_TURNS_SELECTED.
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
            // Both branches start a screen, so every route into this block stops here. The flag
            // only chooses between the map view and the list of elements. ELEMENT_HOUR_SELECTED
            // below can therefore never be reached by falling through and always comes from a
            // separate call.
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
            // This is the first block of the second half of the chain. The beneficiaries screen is
            // shown only when allowBeneficiaries is set.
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
            // Guests and members are counted together. For example, 2 guests and 0 members gives 2
            // and opens the guest screen, while 0 and 0 skip to GUEST_FILLING.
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
            // bAllowSelectServicesGuest alone decides whether the guest services screen is shown.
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
            // Both conditions must hold: discount tickets are allowed and hasExternalGuest returns
            // true. If either is false, the flow skips to DISCOUNT_TICKETS_SELECTED.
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
            // Extra fields are asked only when the list is non-null and has at least one entry.
            // Otherwise the state moves on to FIELD_ANSWERING.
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
            // The partners screen depends only on allowActivatePartners.
            if (mReservation.allowActivatePartners) {
                Intent intent = new Intent(activity, ClubReservationPartnersActivity_.class);
                activity.startActivity(intent);

            } else {
                strState = ClubReservationState.PARTNER_SELECTED.toString();
            }
        }


        // This block has no condition, so reaching PARTNER_SELECTED by a skip or as input always
        // opens the final screen.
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

            // The three end blocks share this shape. They stop the timer first, then open the main
            // navigation screen carrying the section to show, and then close the caller.
            Intent myIntent = new Intent(activity, ClubMainNavigationActivity.class);
            // NEW_TASK together with CLEAR_TOP means that, if the main navigation activity is
            // already in the task, the activities stacked above it are closed rather than a second
            // copy being piled on.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // PARAM_LAUNCH_ACTIVITY tells the main screen which section to open, here the user's
            // reservations.
            myIntent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(myIntent);
            // finish() closes the screen that called nextStep, so it is not left behind the main
            // screen.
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
            // This is the same exit as RESERVATION_FINISHED, except the section requested is
            // payment.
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
            // The delivery exit is the only end state that sends a second extra, the reservation's
            // idDeliveryModule under DELIVERY_MODULE.
            myIntent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            activity.startActivity(myIntent);
            activity.finish();
        }
    }


    /**
     * Returns true only for ELEMENT_HOUR_SELECTED, compared ignoring case, which is the state that
     * restarts the chain after the map or the element list. Every other state returns false. The
     * method only answers and does not book anything itself.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String strState) {
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(strState)) {
            return true;
        } else return false;
    }
}
