/*
 * Picks the next screen of a reservation flow that starts with an hour screen and then an
 * hours-element screen, before beneficiaries, turn type, guests, discount tickets, fields and the
 * final screen. nextStep tests the state through ordered if blocks; when a step is not needed the
 * local state is rewritten so blocks further down take over, and starting a screen stops the
 * cascade. The shared mReservation supplies the flags and lists behind each branch. Exit states
 * stop the timer and return to the main navigation screen.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHourActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationHoursElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public class ClubReservationHourStrategy extends ClubReservationStrategy
{

	public ClubReservationHourStrategy(ClubReservation reservation)
	{
		super(reservation);
	}
	/**
	 * Null or unknown states match no block, so nothing opens.
	 */
	@Override
	public void nextStep(final Activity activity, String state)
	{
		if ((ClubReservationState.SHOW_DETAIL).equalsIgnoreCase(state)) {
        	if (mReservation.allowShowDetailEventScreen) activity.startActivity(new Intent(activity, ClubReservationDetailEventActivity_.class));
        	else state = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
        }
        // Skipping the detail screen leads straight to HOUR_SELECTION, which opens the hour screen
        // in the same call.
        if ((ClubReservationState.SHOW_DETAIL_CONTINUE).equalsIgnoreCase(state)) state = ClubReservationState.HOUR_SELECTION.toString();
		if ((ClubReservationState.HOUR_SELECTION).equalsIgnoreCase(state)) {
			activity.startActivity(new Intent(activity, ClubReservationHourActivity_.class));
		}
		if ((ClubReservationState.ELEMENT_HOUR_SELECTION).equalsIgnoreCase(state)) {
			activity.startActivity(new Intent(activity, ClubReservationHoursElementActivity_.class));
		}
		if ((ClubReservationState.ELEMENT_HOUR_SELECTED).equalsIgnoreCase(state)) {
			if (mReservation.allowBeneficiaries) activity.startActivity(new Intent(activity, ClubReservationBeneficiariesActivity_.class));
			else state = ClubReservationState.BENEFICIARY_SELECTED.toString();
        }
        if ((ClubReservationState.BENEFICIARY_SELECTED).equalsIgnoreCase(state)) {
			// Chooses the first needed of turn type, guests, fields and final screen; each branch
			// starts a screen and leaves state unchanged. Example: turnTypes empty, 1 guest and 0
			// members open the guest screen.
			if (mReservation.turnTypes != null && mReservation.turnTypes.size() != 0) activity.startActivity(new Intent(activity, ClubReservationTurnTypeActivity_.class));
			else if ((mReservation.getGuestsNumber() + mReservation.getMembersNumber()) > 0) activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
			else if (mReservation.fields != null && mReservation.fields.size()> 0) activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
            else activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
		}
		if ((ClubReservationState.TURN_TYPE_SELECTED).equalsIgnoreCase(state)) {
			// Same order as above, minus the turn type screen already shown.
			if ((mReservation.getGuestsNumber() + mReservation.getMembersNumber()) > 0) activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
			else {
				if (mReservation.fields != null && mReservation.fields.size()> 0) activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
                else activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
			}
		}
		if ((ClubReservationState.GUEST_FILLING).equalsIgnoreCase(state)) {
			// Both allowDiscountTickets and an external guest are needed for the tickets screen;
			// else the step is skipped.
			if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) activity.startActivity(new Intent(activity, ReservationGuestDiscountTicketsActivity_.class));
			else state = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
        }
        if ((ClubReservationState.DISCOUNT_TICKETS_SELECTED).equalsIgnoreCase(state)) {
			// Any field opens the fields screen; with none the final screen opens.
			if (mReservation.fields != null && mReservation.fields.size()> 0) activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
            else activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
		}
		if ((ClubReservationState.FIELD_ANSWERING).equalsIgnoreCase(state)) {
        	activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
        }
        if ((ClubReservationState.RESERVATION_FINISHED).equalsIgnoreCase(state)) {
        	// Exits stop the timer, bring back the main navigation screen with NEW_TASK and
        	// CLEAR_TOP on the tab named by PARAM_LAUNCH_ACTIVITY and finish the current activity.
        	stopTimer();
        	Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_RESERVATIONS_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if ((ClubReservationState.RESERVATION_TO_PAY).equalsIgnoreCase(state)) {
        	stopTimer();
        	Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY);
            activity.startActivity(intent);
            activity.finish();
        }
        if ((ClubReservationState.RESERVATION_GO_DELIVERY).equalsIgnoreCase(state)) {
        	stopTimer();
        	Intent intent = new Intent(activity, ClubMainNavigationActivity.class);
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_DELIVERIES_LAUNCH_ACTIVITY);
        	// Only the delivery exit passes the reservation's idDeliveryModule.
        	intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
        	activity.startActivity(intent);
        	activity.finish();
        }
	}
	
	/**
	 * Returns true at ELEMENT_HOUR_SELECTED when no turn types exist, and at TURN_TYPE_SELECTED in
	 * every case; any other state gives false.
	 */
	@Override
    public boolean needsMakeTurnBeforeNextStep(String state) {
    	if ((ClubReservationState.ELEMENT_HOUR_SELECTED).equalsIgnoreCase(state)) {
    		if (mReservation.turnTypes == null || (mReservation.turnTypes != null && mReservation.turnTypes.size() == 0)) return true;
    	}
    	if ((ClubReservationState.TURN_TYPE_SELECTED).equalsIgnoreCase(state)) {
    		return true;
    	}
    	return false;
    }

}
