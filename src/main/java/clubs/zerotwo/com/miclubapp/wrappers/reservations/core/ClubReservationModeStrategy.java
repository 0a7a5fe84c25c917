/*
 * Routes a single reservation through its booking screens. nextStep takes the state reached so
 * far, skips each step the reservation's settings make unnecessary, and starts the activity of the
 * first step that still needs input. Skipping works because the checks are separate ifs placed in
 * flow order: a skipped step rewrites currentState to the state its screen would have produced, so
 * the next check down matches. Once a screen is started, currentState stays unchanged and no later
 * check matches, so a call starts at most one screen. The three terminal states stop the inherited
 * timer and return to the main navigation screen.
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
import clubs.zerotwo.com.miclubapp.activities.ClubReservationModesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationPartnersActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps.ClubReservationMapActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * Flow where an hour selection leads to the modes screen and a map can replace the element list.
 */
public class ClubReservationModeStrategy extends ClubReservationStrategy{

    public ClubReservationModeStrategy(ClubReservation clubReservation) {
        super(clubReservation);
    }

    /**
     * Starts the screen of the step that follows the given state.
     */
    @Override
    public void nextStep(Activity activity, String currentState) {

        // Set when the detail screen is skipped, so that SHOW_DETAIL falls through to date
        // selection in the same call.
        boolean changeState = false;

        //Show details of reservation
        if (ClubReservationState.SHOW_DETAIL.equalsIgnoreCase(currentState)){
            //Show the event detail screen when allowed.
            if(mReservation.allowShowDetailEventScreen){
                final Intent intent = new Intent(activity, ClubReservationDetailEventActivity_.class);
                activity.startActivity(intent);
            }
            else{
                changeState = true;
            }
        }
        // A skipped detail screen and a return from the detail screen both continue at date
        // selection; e.g. SHOW_DETAIL with allowShowDetailEventScreen false sets changeState, the
        // state is rewritten here, and the dates screen opens just below.
        if(changeState || ClubReservationState.SHOW_DETAIL_CONTINUE.equalsIgnoreCase(currentState)){

            //Select date
            currentState = ClubReservationState.DATE_SELECTION.toString();
        }
        // Date selection always opens its screen, so no skip chain passes beyond this point.
        if(ClubReservationState.DATE_SELECTION.equalsIgnoreCase(currentState)){

            //Next step select Date
            final Intent intent = new Intent(activity, ClubReservationDatesActivity_.class);
            activity.startActivity(intent);
        }
        // A limit of 0 means there is no guest-place screen. Trace: maxCountGuestPlace 0,
        // turnTypes empty and maxNumberOfTurns 0 rewrite the state three times and end at the map
        // or element list screen within one call.
        if(ClubReservationState.ELEMENT_DATE_SELECTION.equalsIgnoreCase(currentState)){
            //If it not has guest place limit,
            if(mReservation.maxCountGuestPlace == 0){
                currentState = ClubReservationState.GUEST_PLACE_SELECTED.toString();
            }
            //it open guest place activity.
            else{
                final Intent intent = new Intent(activity, ClubReservationGuestPlaceCountActivity_.class);
                activity.startActivity(intent);
            }
        }
        // A null or empty turnTypes list counts as having no turn types.
        if(ClubReservationState.GUEST_PLACE_SELECTED.equalsIgnoreCase(currentState)){

            //if reservation doesn't has turn types,
            if(mReservation.turnTypes == null || mReservation.turnTypes.size() == 0){
                currentState = ClubReservationState.TURN_TYPE_SELECTED.toString();
            }
            else{
                //Activate turn type selection.
                final Intent intent = new Intent(activity, ClubReservationTurnTypeActivity_.class);
                activity.startActivity(intent);
            }
        }
        // Only a positive maxNumberOfTurns opens the turns screen; 0 or a negative value skips it.
        if(ClubReservationState.TURN_TYPE_SELECTED.equalsIgnoreCase(currentState)){

            //Activate number of turns screen
            if (mReservation.maxNumberOfTurns > 0) {
                final Intent intent = new Intent(activity, ClubReservationNumberOfTurnsActivity_.class);
                activity.startActivity(intent);
            } else {
                currentState = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString();
            }

        }
        // Both branches start a screen, so any skip chain from above ends here; the map is used
        // when allowed, otherwise the plain element list.
        if(ClubReservationState.NUMBER_OF_TURNS_SELECTED.equalsIgnoreCase(currentState)){

            //If reservation allows to select element on map,
            if(mReservation.allowSelectElementsInMap){
                final Intent intent = new Intent(activity, ClubReservationMapActivity_.class);
                activity.startActivity(intent);
            }
            //if it doesn't has map, only show list of elements.
            else{
                final Intent intent = new Intent(activity, ClubReservationElementsDateActivity_.class);
                activity.startActivity(intent);
            }
        }
        // Reached only when called with this state directly, never by skipping;
        // needsMakeTurnBeforeNextStep reports true for this same state.
        if(ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(currentState)){
            final Intent intent = new Intent(activity, ClubReservationModesActivity_.class);
            activity.startActivity(intent);
        }
        // Without beneficiaries the state becomes BENEFICIARY_SELECTED and flows on to the guest
        // check.
        if(ClubReservationState.ELEMENT_MODE_SELECTED.equalsIgnoreCase(currentState)){
            //If this reservation was bookable for beneficiaries,
            if(mReservation.allowBeneficiaries){
                //Go to select beneficiary activity
                final Intent intent = new Intent(activity, ClubReservationBeneficiariesActivity_.class);
                activity.startActivity(intent);

            }
            else{
                currentState = ClubReservationState.BENEFICIARY_SELECTED.toString();
            }
        }
        if(ClubReservationState.BENEFICIARY_SELECTED.equalsIgnoreCase(currentState)){

            // The guest screen opens only when guests plus members is positive; a sum of 0 or less
            // skips straight to guest filling.
            if(mReservation.getGuestsNumber() + mReservation.getMembersNumber() <= 0){
                currentState = ClubReservationState.GUEST_FILLING.toString();
            }
            else {
                final Intent intent = new Intent(activity, ClubReservationGuestActivity_.class);
                activity.startActivity(intent);
            }
        }
        if(ClubReservationState.GUEST_FILLING.equalsIgnoreCase(currentState)){

            //If this reservation allow discount tickets and has external guests,
            if(mReservation.allowDiscountTickets && mReservation.hasExternalGuest()){

                final Intent intent = new Intent(activity, ReservationGuestDiscountTicketsActivity_.class);
                activity.startActivity(intent);
            }
            else{
                currentState = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
            }
        }
        if(ClubReservationState.DISCOUNT_TICKETS_SELECTED.equalsIgnoreCase(currentState)){

            //If this reservation allow field answering,
            if (mReservation.fields != null && mReservation.fields.size() > 0) {

                final Intent intent = new Intent(activity, ClubReservationFieldsActivity_.class);
                activity.startActivity(intent);
            }
            else{
                currentState = ClubReservationState.FIELD_ANSWERING.toString();
            }
        }
        if(ClubReservationState.FIELD_ANSWERING.equalsIgnoreCase(currentState)){

            //If this reservation has partner selection,
            if(mReservation.allowActivatePartners){

                //Go to partner selection.
                final Intent intent = new Intent(activity, ClubReservationPartnersActivity_.class);
                activity.startActivity(intent);

            } else {
                currentState = ClubReservationState.PARTNER_SELECTED.toString();
            }
        }
        // Every skip chain from ELEMENT_MODE_SELECTED onward ends here at the latest, so a call
        // with any of those states starts some screen.
        if(ClubReservationState.PARTNER_SELECTED.equalsIgnoreCase(currentState)){
            //Go to final screen
            final Intent intent = new Intent(activity, ClubReservationFinalActivity_.class);
            activity.startActivity(intent);
        }
        // The terminal states share one pattern: stop the inherited timer, clear the stack down to
        // the main navigation screen, pass which section it should show, and finish the calling
        // activity.
        if(ClubReservationState.RESERVATION_FINISHED.equalsIgnoreCase(currentState)){
            stopTimer();
            //Go to my reservations.
            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if(ClubReservationState.RESERVATION_TO_PAY.equalsIgnoreCase(currentState)){
            stopTimer();
            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if(ClubReservationState.RESERVATION_GO_DELIVERY.equalsIgnoreCase(currentState)){
            stopTimer();
            final Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
            // The delivery section also receives the reservation's delivery module id.
            intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    /**
     * Whether a turn must be made before moving on from the given state.
     */
    @Override
    public boolean needsMakeTurnBeforeNextStep(String currentState) {

        // True only for ELEMENT_HOUR_SELECTED, the state whose nextStep branch opens the modes
        // screen; any other state, including an unknown one, gives false.
        boolean returnState = false;

        if (ClubReservationState.ELEMENT_HOUR_SELECTED.equalsIgnoreCase(currentState)) {
            returnState = true;
        }
        return returnState;
    }
}
