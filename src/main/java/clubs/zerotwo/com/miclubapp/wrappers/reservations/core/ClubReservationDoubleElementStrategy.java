/*
 * Picks the next screen of a reservation flow that adds a date step, optional element navigation,
 * guest places, turn types, turn count, a calendar or elements-date screen, beneficiaries, guests,
 * discount tickets, fields and partners. nextStep runs ordered if blocks over one local state: a
 * block whose screen is not needed rewrites state to the next state so lower blocks take over, and
 * a block that opens a screen leaves state alone, ending the cascade. Fields of the shared
 * mReservation decide which steps are skipped. The three exit states stop the timer and return to
 * the main navigation screen.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Intent;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationBeneficiariesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationCalendarActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationGuestPlaceCountActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationNumberOfTurnsActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationTurnTypeActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.events.ClubReservationDetailEventActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.partners.ClubReservationPartnersActivity_;
import clubs.zerotwo.com.miclubapp.activities.reservations.tickets.ReservationGuestDiscountTicketsActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

public class ClubReservationDoubleElementStrategy extends ClubReservationStrategy
{

	public ClubReservationDoubleElementStrategy(ClubReservation reservation)
	{
		super(reservation);
	}
	/**
	 * Block order is flow order, since a rewritten state is seen only by blocks below it; moving a
	 * block breaks the skipping. Each test calls equalsIgnoreCase on the constant, so a null or
	 * unknown state matches nothing and no screen opens.
	 */
	@Override
	public void nextStep(final Activity activity, String state)
	{
		// Example: with allowShowDetailEventScreen false, SHOW_DETAIL becomes
		// SHOW_DETAIL_CONTINUE, then DATE_SELECTION, so the dates screen opens in this same call.
		if ((ClubReservationState.SHOW_DETAIL).equalsIgnoreCase(state)) {
        	if (mReservation.allowShowDetailEventScreen) activity.startActivity(new Intent(activity, ClubReservationDetailEventActivity_.class));
        	else state = ClubReservationState.SHOW_DETAIL_CONTINUE.toString();
        }
        if ((ClubReservationState.SHOW_DETAIL_CONTINUE).equalsIgnoreCase(state)) state = ClubReservationState.DATE_SELECTION.toString();
        if ((ClubReservationState.DATE_SELECTION).equalsIgnoreCase(state)) {
			Intent reservationDatesActivity = new Intent(activity, ClubReservationDatesActivity_.class);
			// Only this strategy passes PARAM_SHOW_BUTTON_SELECT_ELEMENT set to true to the dates
			// screen.
			reservationDatesActivity.putExtra("PARAM_SHOW_BUTTON_SELECT_ELEMENT", true);
			activity.startActivity(reservationDatesActivity);
		}
		if ((ClubReservationState.NAVIGATION_FOR_ELEMENT_SELECTION).equalsIgnoreCase(state)) {
			// The flag is set before the element screen starts and is never cleared here, so it is
			// still true at NUMBER_OF_TURNS_SELECTED, where it picks the calendar screen.
			mReservation.bIsDoubleElement = true;
			activity.startActivity(new Intent(activity, ClubReservationElementActivity_.class));
		}
        // ELEMENT_HOUR_SELECTION skips the guest place count and the block below, going straight
        // to GUEST_PLACE_SELECTED.
        if ((ClubReservationState.ELEMENT_HOUR_SELECTION).equalsIgnoreCase(state)) state = ClubReservationState.GUEST_PLACE_SELECTED.toString();
        if ((ClubReservationState.ELEMENT_DATE_SELECTION).equalsIgnoreCase(state)) {
			// A maxCountGuestPlace of 0 leaves no count to ask for, so the step is skipped.
			if (mReservation.maxCountGuestPlace == 0)
				state = ClubReservationState.GUEST_PLACE_SELECTED.toString();
			else
				activity.startActivity(new Intent(activity, ClubReservationGuestPlaceCountActivity_.class));
		}
		if ((ClubReservationState.GUEST_PLACE_SELECTED).equalsIgnoreCase(state)) {
			// Null and empty turn type lists are treated alike and skip the turn type screen.
			if (mReservation.turnTypes == null || (mReservation.turnTypes != null && mReservation.turnTypes.size() == 0))
				state = ClubReservationState.TURN_TYPE_SELECTED.toString() ;
			else
				activity.startActivity(new Intent(activity, ClubReservationTurnTypeActivity_.class));
		}
		if ((ClubReservationState.TURN_TYPE_SELECTED).equalsIgnoreCase(state)) {
			// Any positive maxNumberOfTurns shows the turn count screen; 0 or less skips it.
			if (mReservation.maxNumberOfTurns > 0)
				activity.startActivity(new Intent(activity, ClubReservationNumberOfTurnsActivity_.class));
			else
				state = ClubReservationState.NUMBER_OF_TURNS_SELECTED.toString() ;
		}
		// Example: ELEMENT_DATE_SELECTION with maxCountGuestPlace 0, no turn types,
		// maxNumberOfTurns 0 and bIsDoubleElement true falls through three blocks and opens the
		// calendar. This block always opens a screen, so ELEMENT_HOUR_SELECTED below is reached
		// only by a later call.
		if ((ClubReservationState.NUMBER_OF_TURNS_SELECTED).equalsIgnoreCase(state)) {
			if (mReservation.bIsDoubleElement) activity.startActivity(new Intent(activity, ClubReservationCalendarActivity_.class));
			else activity.startActivity(new Intent(activity, ClubReservationElementsDateActivity_.class));
		}
		if ((ClubReservationState.ELEMENT_HOUR_SELECTED).equalsIgnoreCase(state)) {
			if (mReservation.allowBeneficiaries) activity.startActivity(new Intent(activity, ClubReservationBeneficiariesActivity_.class));
			else state = ClubReservationState.BENEFICIARY_SELECTED.toString();
        }
        if ((ClubReservationState.BENEFICIARY_SELECTED).equalsIgnoreCase(state)) {
			// Guest and member counts are summed; a total of 0 skips the guest screen to
			// GUEST_FILLING.
			if (mReservation.getGuestsNumber() + mReservation.getMembersNumber() > 0) activity.startActivity(new Intent(activity, ClubReservationGuestActivity_.class));
			else state = ClubReservationState.GUEST_FILLING.toString();
		}
		if ((ClubReservationState.GUEST_FILLING).equalsIgnoreCase(state)) {
			// Discount tickets need both the reservation option and at least one external guest;
			// if either is missing the step is skipped.
			if (mReservation.allowDiscountTickets && mReservation.hasExternalGuest()) activity.startActivity(new Intent(activity, ReservationGuestDiscountTicketsActivity_.class));
			else state = ClubReservationState.DISCOUNT_TICKETS_SELECTED.toString();
        }
		if ((ClubReservationState.DISCOUNT_TICKETS_SELECTED).equalsIgnoreCase(state)) {
			if (mReservation.fields != null && mReservation.fields.size() > 0) activity.startActivity(new Intent(activity, ClubReservationFieldsActivity_.class));
			else state = ClubReservationState.FIELD_ANSWERING.toString();
		}
		if ((ClubReservationState.FIELD_ANSWERING).equalsIgnoreCase(state)) {
        	if (mReservation.allowActivatePartners) activity.startActivity(new Intent(activity, ClubReservationPartnersActivity_.class));
        	else state = ClubReservationState.PARTNER_SELECTED.toString();
        }
        // PARTNER_SELECTED ends the skip chain and always opens the final screen.
        if ((ClubReservationState.PARTNER_SELECTED).equalsIgnoreCase(state)) {
        	activity.startActivity(new Intent(activity, ClubReservationFinalActivity_.class));
        }
        if ((ClubReservationState.RESERVATION_FINISHED).equalsIgnoreCase(state)) {
        	// Each exit stops the timer, opens the main navigation screen with NEW_TASK and
        	// CLEAR_TOP so activities stacked above an existing main screen are closed, picks its
        	// tab through PARAM_LAUNCH_ACTIVITY and finishes the current activity.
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
        	// Only the delivery exit also passes the reservation's idDeliveryModule.
        	intent.putExtra(ClubMainNavigationActivity.DELIVERY_MODULE, mReservation.idDeliveryModule);
        	activity.startActivity(intent);
        	activity.finish();
        }
	}
	
	/**
	 * Returns true only at ELEMENT_HOUR_SELECTED, with no check on turn types, unlike the other
	 * two strategies.
	 */
	@Override
    public boolean needsMakeTurnBeforeNextStep(String state) {
    	if ((ClubReservationState.ELEMENT_HOUR_SELECTED).equalsIgnoreCase(state)) return true;
    	return false;
    }

}
