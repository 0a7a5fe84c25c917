/*
 * Lets the user pick a date and then an hour for the reservation service of the current strategy,
 * then moves to the next reservation step. init links the screen's views into the base class and
 * reads mService. setDate builds a chooser of dates, or fixes one date. setHour loads hours for
 * that date through getHours and opens an hour chooser. Both choosers report back through
 * onActivityResult as a list position, and sendButton checks both picks, stores them on mService
 * and calls nextStep.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;

import java.io.IOException;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubReservationHourActivity
		extends ClubTurnRerservationActivity {


	/**
	 * Raw hour of the current pick; reset to null whenever the date changes or hours are reloaded.
	 */
	private String sHour;

	private String sDate;

	/**
	 * Last hours loaded for sDate; positionSelected indexes it and the two hour arrays.
	 */
	List<ClubResHour> hours;

	ClubReservation mService;

	ClubServiceClient service;

	int positionSelected;

	 EditViewSFUIDisplayThin setDate;
	 EditViewSFUIDisplayThin setHour;
	 View mServiceProgressView;
	 TextViewSFUIDisplayThin textView;
	 RelativeLayout parentLayout;

	/**
	 * Parallel arrays: the raw server date and its display form at the same chooser position.
	 */
	String[] valuesdates;
	String[] valuesdatesformats;

	String[] valueshours;

	String[] valueshoursformats;

	/**
	 * Tell the two chooser results apart in onActivityResult.
	 */
	private int REQUEST_CODE_HOURS = 2;
	private int REQUEST_CODE_DAYS = 3;

	void init(){

		// Hands this screen's views to the base class, which uses them for layout and progress.
		parentClubLayout=parentLayout;
		mProgressView=mServiceProgressView;

		// With no current reservation, mService stays null and setDate and setHour do nothing.
		mStrategy = mContext.getCurrentReservation();

		if (mStrategy != null) {
			 mService = mStrategy.getService();

			if (mService != null){
				if (!TextUtils.isEmpty(mService.name)){
					String text = String.format(getResources().getString(R.string.reservation_hour_mesage), mService.name);
					textView.setText(text);
				}


				setupClubInfo(true,mService.logoReservation);

			}
			else {

				setupClubInfo(true,null);

			}

		}

	}

	public void setDate(){

		if (mService != null){
			// maxDays 0 means a fixed date minDays after the server date; otherwise maxDays dates
			// are offered. Example: minDays 1, maxDays 3 gives server date +1, +2 and +3, since
			// the first pass adds 0.
			if (mService.maxDays!= 0){
				String day = addDayToDate(getServerDateFormat(mService.GMT),mService.minDays);
				valuesdates = new String[mService.maxDays];
				valuesdatesformats = new String[mService.maxDays];

				for (int i = 0;i<mService.maxDays;i++){
					if (i==0){
						day = addDayToDate(day,0);
					}
					else {
						day = addDayToDate(day,1);
					}
						valuesdates[i] = day;
						valuesdatesformats[i] = Utils.getvisualFormatDate(day, Utils.FORMAT_DATE);

					}
				showIntentList(this,valuesdatesformats,null,REQUEST_CODE_DAYS);


				}
				else {
					// With no range the date is set directly and no chooser opens.
					sDate = addDayToDate(getServerDateFormat(mService.GMT),mService.minDays);
					setDate.setText(Utils.getvisualFormatDate(sDate, Utils.FORMAT_DATE));
				}
			}

		}



		public void setHour(){
			if (mService!=null && !TextUtils.isEmpty(mService.id)){
				if (!TextUtils.isEmpty(sDate)){
					// The old hour is cleared because the hour list is about to be replaced.
					sHour = null;
					setHour.setText("");
					getHours();
				}
				else {
					showMessageOneButton(getString(R.string.reservation_hour_error_message), R.string.dialog_ok, null);
				}

			}

		}

		public  void sendButton()
		{
			setDate.setError(null);
			setHour.setError(null);

			if (TextUtils.isEmpty(sDate)){
				setDate.setError(getString(R.string.empty_field));
				return;
			}

			if (TextUtils.isEmpty(sHour)){
				setHour.setError(getString(R.string.empty_field));
				return;
			}

			// positionSelected comes from the last hour chooser result and indexes the current
			// hours list.
			if (hours.get(positionSelected)!= null){
				mService.hourSelected = hours.get(positionSelected);
				mService.dateSelected = sDate;
				nextStep(ClubReservationState.ELEMENT_HOUR_SELECTION.toString());
			}

		}

		public void getHours(){

			showProgressDialog(true);

			try {

				hours =  service.getHoursService(mService.id,sDate ,mService.idClubAssociatedReservation);

				// A null result is shown as a server problem, while an empty list only hides the
				// progress.
				if (hours==null){
					showDialogResponse(getString(R.string.server_not_found));
				}
				else {
					showHours();
				}

			} catch (IOException e) {
				showDialogResponse(getString(R.string.conection_error));
			} catch (ClubServiceClient.ServerDataException e) {

				showDialogResponse(e.getMessage());
			}

			catch (ClubServiceClient.TimeOutException e) {
				showDialogResponse(getString(R.string.conection_error));
			}

		}

		public void showHours(){
			if (hours != null) {

				if ( hours.size() > 0) {

					valueshours = new String[hours.size()];
					valueshoursformats = new String[hours.size()];
					for (int i = 0; i < hours.size(); i++) {

							valueshours[i]=hours.get(i).hour;
							valueshoursformats[i]=Utils.getvisualFormatDate(hours.get(i).hour, Utils.FORMAT_HOUR);

					}
					showIntentList(this,valueshoursformats,null,REQUEST_CODE_HOURS);


				}
				// With no hours no chooser opens, so onActivityResult can't hide the progress.
				else {
					showProgressDialog(false);
				}
			}


		}


		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			// Hides the progress shown by getHours for any result, including a cancelled chooser.
			showProgressDialog(false);

			if (resultCode == Activity.RESULT_OK) {



				if (requestCode == REQUEST_CODE_HOURS) {
					// The chooser returns the picked position as a string extra, used as an index
					// into the parallel arrays.
					int selection = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
					positionSelected=selection;
					sHour=valueshours[selection];
					setHour.setText(valueshoursformats[selection]);
				}
				if (requestCode == REQUEST_CODE_DAYS) {
					int selection = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));

					sDate=valuesdates[selection];
					setDate.setText(valuesdatesformats[selection]);
					// A new date makes the earlier hour invalid, so the user must pick the hour
					// again.
					sHour=null;
					setHour.setText("");
				}



			}

		}

		@Override
		protected void onDestroy() {
			super.onDestroy();

			// Cancels background work with the id "getHours" when the screen goes away; onStop
			// does the same.
			BackgroundExecutor.cancelAll("getHours", true);
		}

		@Override
		protected void onStop() {
			super.onStop();

			BackgroundExecutor.cancelAll("getHours", true);
		}
	}
