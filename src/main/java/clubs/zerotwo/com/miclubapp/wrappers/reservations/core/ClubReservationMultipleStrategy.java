/*
 * Runs the booking flow for several reservations made one after another, using the same
 * fall-through chain of state checks as the single-mode flow: an unneeded step rewrites
 * currentState to the next state, and the first step that needs input starts its activity and ends
 * the chain. Here there is no detail or map step, an hour selection goes straight to
 * beneficiaries, and guest services can be chosen after guests. A finished reservation is appended
 * to mReservations and the app returns to main navigation with the multiple-strategy flag.
 * setCurrentReservation swaps in the reservation whose settings later steps read, so the list
 * gathers completed reservations across the flow.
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
import clubs.zerotwo.com.miclubapp.activities.ClubReservationMultipleSelectActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationPartnersActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

import java.util.ArrayList;
import java.util.List;

public class ClubReservationMultipleStrategy extends ClubReservationStrategy {

    /**
     * Completed reservations in the order they finished. It starts empty, and getmReservations
     * hands out this same instance, so changes made through that getter act on this field.
     */
    List<ClubReservation> mReservations = new ArrayList<ClubReservation>();
    /**
     * Kept as passed to the constructor; this class only returns it through its getter.
     */
    List<ClubResService> mAssociatedReservations;

    /**
     * Read once from the constructor's reservation; setCurrentReservation does not refresh it, so
     * it keeps that first reservation's setting.
     */
    boolean allowDateSelection;

    public ClubReservationMultipleStrategy(ClubReservation clubReservation, List<ClubResService> associatedReservations) {
        super(clubReservation);

        mAssociatedReservations = associatedReservations;

        allowDateSelection = clubReservation.bAllowSelectDateMultiple;
    }

    /**
     * A call starts at most one activity: the state passed in picks where the chain begins, and
     * the settings of the current mReservation decide which steps are skipped.
     */
    @Override
    public void nextStep(Activity activity, String currentState) {

        if (ClubReservationState.DATE_SELECTION.equalsIgnoreCase(currentState)) {
            final Intent intent = new Intent(activity, ClubReservationDatesActivity_.class);
            activity.startActivity(intent);
        }
        // Trace: maxCountGuestPlace 0, turnTypes null or empty and maxNumberOfTurns 0 pass through
        // three rewrites and open the element list within one call.
        if (ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(currentState)) {
            //If it not has guest place limit,
            if (mReservation.maxCountGuestPlace == 0) {
                currentState = ClubReservationState.GUEST_PLACE_SELECTED.toString();
            } else {
                final Intent intent = new Intent(activity, ClubReservationGuestPlaceCountActivity_.class);
                activity.startActivity(intent);
            }
        }
        if (ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(currentState)) {

            //if reservation doesn't has turn types,
            if (mReservation.turnTypes == null || mReservation.turnTypes.size() == 0) {
                currentState = ClubReservationState.TURN_TYPE_SELECTED.toString();
            } else {
                //Activate turn type selection.
                final Intent intent = new Intent(activity, ClubReservationTurnTypeActivity_.class);
                activity.startActivity(intent);
            }
        }
        if (ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(currentState)) {

            //Activate number of turns screen
            if (mReservation.maxNumberOfTurns > 0) {
                final Intent intent = new Intent(activity, ClubReservationNumberOfTurnsActivity_.class);
                activity.startActivity(intent);
            } else {
                currentState = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString();
            }

        }
        // There is no map option in this flow: element selection is always the list screen, and
        // this state ends any skip chain from above.
        if (ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(currentState)) {

            final Intent intent = new Intent(activity, ClubReservationElementsDateActivity_.class);
            activity.startActivity(intent);
        }
        // An hour selection leads directly to beneficiaries, with no modes screen;
        // needsMakeTurnBeforeNextStep still reports true for this state.
        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(currentState)) {
            //If this reservation was bookable for beneficiaries,
            if (mReservation.allowBeneficiaries) {
                //Go to select beneficiary activity
                final Intent intent = new Intent(activity, ClubReservationBeneficiariesActivity_.class);
                activity.startActivity(intent);

            } else {
                currentState = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }
        if (ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(currentState)) {

            // The guest screen opens only when guests plus members is positive; 0 or less skips to
            // guest filling.
            if(mReservation.getGuestsNumber() + mReservation.getMembersNumber() <= 0){
                currentState = ClubReservationState.GUEST_FILLING.toString();
            }
            else {
                final Intent intent = new Intent(activity, ClubReservationGuestActivity_.class);
                activity.startActivity(intent);
            }
        }
        if (ClubReservationState.GUEST_FILLING.equalsIgnoreCase(currentState)) {

            //Go to guest services selection
            if (mReservation.bAllowSelectServicesGuest) {
                final Intent intent = new Intent(activity, ClubReservationGuestServicesActivity_.class);
                activity.startActivity(intent);
            } else {
                currentState = ClubReservationState.SERVICES_GUESTS_FILLING.toString();
            }
        }
        if (ClubReservationState.SERVICES_GUESTS_FILLING.equalsIgnoreCase(currentState)) {

            //If this reservation allow discount tickets and has external guests,
            if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) {

                final Intent intent = new Intent(activity, ReservationGuestDiscountTicketsActivity_.class);
                activity.startActivity(intent);
            } else {
                currentState = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
            }
        }
        if (ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(currentState)) {

            //If this reservation allow field answering,
            if (mReservation.fields != null && mReservation.fields.size() > 0) {

                final Intent intent = new Intent(activity, ClubReservationFieldsActivity_.class);
                activity.startActivity(intent);
            } else {
                currentState = ClubReservationState.FIELD_ANSWERING.toString();
            }
        }
        if (ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(currentState)) {

            //If this reservation has partner selection,
            if (mReservation.allowActivatePartners) {

                //Go to partner selection.
                final Intent intent = new Intent(activity, ClubReservationPartnersActivity_.class);
                activity.startActivity(intent);

            } else {
                currentState = ClubReservationState.PARTNER_SELECTED.toString();
            }
        }
        if (ClubReservationState.PARTNER_SELECTED.equalsIgnoreCase(currentState)) {
            //Go to final screen
            final Intent intent = new Intent(activity, ClubReservationFinalActivity_.class);
            activity.startActivity(intent);
        }
        // The reservation is appended before the state is rewritten, so the RESERVATION_MAKED
        // branch below navigates in the same call. Calling twice with RESERVATION_FINISHED for the
        // same object adds it twice, as nothing checks for duplicates.
        if (ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(currentState)) {
            stopTimer();
            //Add Reservation to collection.
            mReservations.add(mReservation);

            currentState = ClubReservationState.RESERVATION_MAKED.toString();
        }
        if (ClubReservationState.RESERVATION_MAKED.equalsIgnoreCase(currentState)) {

            //Go back to main navigation with the multiple strategy launch.
            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // STRATEGY_MULTIPLE tells the main navigation screen which section to open, in place
            // of the reservations or deliveries section used by the other exits.
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.STRATEGY_MULTIPLE);
            activity.startActivity(intent);
            activity.finish();
        }
        // Reached only when called with this state directly; no skip chain leads here.
        if (ClubReservationState.RESERVATION_LIST_MULTIPLE_SELECT.equalsIgnoreCase(currentState)) {

            final Intent intent = new Intent(activity, ClubReservationMultipleSelectActivity_.class);
            activity.startActivity(intent);
        }
        // Returns to the user's reservations section, clearing the stack above main navigation and
        // finishing the caller.
        if (ClubReservationState.GO_HOME_RESERVATION.equalsIgnoreCase(currentState)) {

            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if(ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(currentState)){
            stopTimer();
            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // The delivery section also receives the current reservation's delivery module id.
            intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    /**
     * Update current reservation.
     */
    public void setCurrentReservation(ClubReservation clubReservation){

        // Later nextStep calls read their settings from this reservation, and RESERVATION_FINISHED
        // appends whichever reservation is current at that moment.
        mReservation = clubReservation;
    }

    public List<ClubReservation> getmReservations() {
        return mReservations;
    }

    public void removeReservation(ClubReservation clubReservation) {

        // List.remove(Object) drops only the first element equal to the argument and leaves the
        // list unchanged if none matches.
        mReservations.remove(clubReservation);
    }

    public List<ClubResService> getmAssociatedReservations() {
        return mAssociatedReservations;
    }

    /**
     * Whether a turn must be made before moving on from the given state.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String currentState) {

        // True only for ELEMENT_HOUR_SELECTED; every other state gives false.
        boolean returnState = false;

        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(currentState)) {
            returnState = true;
        }
        return returnState;
    }

    /**
     * Reflects the reservation given to the constructor, not the current one.
     */
    public boolean isAllowDateSelection() {

        return allowDateSelection;
    }
}
