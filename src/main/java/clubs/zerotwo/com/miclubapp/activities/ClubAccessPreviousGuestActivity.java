/*
 * Lists the member's previously invited guests fetched from the server and sends a chosen subset
 * for a new access authorization. The list loads on a background thread, optionally narrowed by a
 * search tag. setListAdapter then flattens each top-level guest and its family group into one list
 * on the UI thread. The user checks guests, picks entry and exit dates and optional weekdays, and
 * bSend copies all of this into the shared mAccessContext. From there the flow may fetch change
 * types and show a choice dialog, or open an extra pay form, before setAccessGuest submits and the
 * screen closes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.guest.ClubFormForPayMyGuestActivity_;
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;

@EActivity(R.layout.activity_club_access_guests_previous)
public class ClubAccessPreviousGuestActivity extends ClubAccessActivity
		implements ClubAccessPreviousGuestAdapter.ClubAccessPreviousGuestAdapterListener {

	@ViewById(R.id.principalLayout)
	RelativeLayout parentLayout;

	@ViewById(R.id.setEntryDate)
	Button setEntryDate;

	@ViewById(R.id.setExitDate)
	Button setExitDate;

	@ViewById(R.id.setSearch)
	EditViewSFUIDisplayThin setSearch;

	@ViewById(R.id.listView)
	ListView listView;

	@ViewById(R.id.loginProgressBar)
	View mServiceProgressView;

	@ViewById(R.id.parentSelectDays)
	ViewGroup parentSelectDays;
	@ViewById(R.id.textLabelSelectDaysGuest)
	TextView textLabelSelectDaysGuest;
	@ViewById(R.id.textLabelSelectedDays)
	TextView textLabelSelectedDays;
	@ViewById(R.id.day0Check)
	CheckBox day0Check;
	@ViewById(R.id.day1Check)
	CheckBox day1Check;
	@ViewById(R.id.day2Check)
	CheckBox day2Check;
	@ViewById(R.id.day3Check)
	CheckBox day3Check;
	@ViewById(R.id.day4Check)
	CheckBox day4Check;
	@ViewById(R.id.day5Check)
	CheckBox day5Check;
	@ViewById(R.id.day6Check)
	CheckBox day6Check;

	/**
	 * Built by setDayCheck from the seven day boxes; sdaysSelected holds comma-joined day codes,
	 * e.g. Sunday and Tuesday checked gives "0,2", and bSend copies it into the access context.
	 */
	String textDaysShow;
	String defaultSelectedDaysText;
	String sdaysSelected;

	// Enviar por paramatero
	public static final String ARG_ACCESS_TYPE_FORM = "ARG_ACCESS_TYPE_FORM";
	/**
	 * Values of the ARG_ACCESS_TYPE_FORM extra; when the extra is absent typeForm stays -1, which
	 * setListAdapter treats like a group form and keeps the server's isHeader values.
	 */
	public static final int ARG_INDIVIDUAL_GUEST = 0;
	public static final int ARG_GROUP_GUEST = 1;

	/**
	 * Action names sent to the server to list previous guests and to delete one from that history.
	 */
	String serverActionMemberPreviousGuestAccess = "getmisautorizacionesinvitadosanterior";
	String actionRemoveHistoryGuest = "eliminamisautorizacionesinvitadosanterior";

	// variables globales

	String sEntryDate, sExitDate, sTag;

	/**
	 * Raw server result: top-level guests, each possibly carrying a familyGroup; onCheckGuest
	 * walks this nested shape to keep header and member checks consistent.
	 */
	List<ClubAccessGuest> mGuestPrevious;

	/**
	 * Flattened list given to the adapter, headers followed by their members; bSend reads
	 * isChecked from these same objects.
	 */
	List<ClubAccessGuest> mFilteredGuest;

	ClubAccessPreviousGuestAdapter mAdapter;

	ClubMember mMember;

	int typeForm = -1;

	/**
	 * Hands this screen's root layout and progress view to the inherited fields, reads the form
	 * type, then starts an unfiltered load with an empty tag.
	 */
	@Override
	protected void init() {
		super.init();
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;
		setupClubInfo(true, null);
		mMember = mContext.getMemberInfo(null);
		typeForm = getIntent().getIntExtra(ARG_ACCESS_TYPE_FORM, -1);
		listView.setItemsCanFocus(true);
		getPreviousGuestFilter("");

		if (mAccessContext != null) {
			// Clears guests left in the shared access context so that only this screen's selection
			// is sent.
			mAccessContext.cleanAccessGuest();
			if (mAccessContext.mAccessParameters != null) {
				// The weekday selector and its labels are configured only when access parameters
				// exist; otherwise defaultSelectedDaysText stays null.
				boolean showDays = Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysGuests);
				parentSelectDays.setVisibility(showDays ? View.VISIBLE : View.GONE);
				textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
				defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
			}
		}
	}

	@Click(R.id.setEntryDate)
	public void setEntryDate() {
		// Despite the helper's name, the listener gets a date; the formatted string is what
		// checkFields and bSend use, and the button only shows a display form of it.
		showTimePickerDialog(new DateDialogFragmentListener() {

			@Override
			public void onDateSelected(int year, int month, int day) {
				sEntryDate = getStringDateFormat(year, month, day);
				setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
			}
		});
	}

	@Click(R.id.setExitDate)
	public void setExitDate() {
		showTimePickerDialog(new DateDialogFragmentListener() {

			@Override
			public void onDateSelected(int year, int month, int day) {
				sExitDate = getStringDateFormat(year, month, day);
				setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
			}
		});
	}

	@Click(R.id.bSearch)
	public void bSearch() {
		// An empty search box triggers no reload, so the current list stays on screen.
		sTag = setSearch.getText().toString();
		if (!TextUtils.isEmpty(sTag))
			getPreviousGuestFilter(sTag);
	}

	/**
	 * Stops at the first missing date, then gathers checked guests from the flattened list.
	 * Headers go through addHeaderGroupGuest and the rest through addGuest, after which dates and
	 * days are copied into the context. If any chosen guest allows a type change, the type list is
	 * fetched first; otherwise the flow goes straight to the pay check.
	 */
	@Click(R.id.bSend)
	public void bSend() {
		if (!checkFields())
			return;
		if (mAccessContext != null) {
			mAccessContext.cleanAccessGuest();
		}
		List<ClubAccessGuest> mSelectedGuest = null;
		if (mFilteredGuest != null) {
			mSelectedGuest = new ArrayList<ClubAccessGuest>();
			for (ClubAccessGuest guest : mFilteredGuest) {
				if (guest.isChecked) {
					mSelectedGuest.add(guest);
				}
			}
			if (mSelectedGuest.isEmpty()) {
				showMessageOneButton(getString(R.string.access_not_guest_added),
						R.string.dialog_ok, null);
			} else {
				if (mAccessContext != null) {
					mAccessContext.sEntryDate = this.sEntryDate;
					mAccessContext.sExitDate = this.sExitDate;
					for (ClubAccessGuest guest : mSelectedGuest) {
						if (guest.isHeader.equals("S")) {
							mAccessContext.addHeaderGroupGuest(guest);
						} else {
							mAccessContext.addGuest(guest);
						}
					}

					mAccessContext.sDaySelected = sdaysSelected;

					if (checkIfAllowChangeType(mSelectedGuest)) {
						getAccessTypeList();
					} else {
						checkAndShowFormForPay();
					}
				}
			}
		}
	}

	/**
	 * Acts only when the context holds guests. If the first guest has pay-inscription fields, it
	 * opens the form and waits in onActivityResult; otherwise it submits at once with
	 * onFinishSendPrevius as the callback.
	 */
	private void checkAndShowFormForPay() {
		if (mAccessContext != null
				&& mAccessContext.getAccessGuest() != null
				&& mAccessContext.getAccessGuest().size() > 0) {
			List<ClubField> list = mAccessContext.findFirstGuestFieldsInscriptionForPay();
			if (list != null && list.size() > 0) {
				Intent intent = new Intent(ClubAccessPreviousGuestActivity.this,
						ClubFormForPayMyGuestActivity_.class);
				startActivityForResult(intent, REQUEST_ADITIONAL_FORM_PAY);
			} else {
				setAccessGuest(this::onFinishSendPrevius);
			}
		}
	}
	
	/**
	 * The dialog cannot be dismissed without pressing OK, which clears the shared context and
	 * closes the screen, so a finished submission is never left half in the context.
	 */
	private void onFinishSendPrevius(String message) {
		showMessageOneButtonNotCancellable(message,
				R.string.dialog_ok, new AlertMessageDialogFragmentListener() {

			@Override
			public void doButtonPositive() {
				if (mAccessContext != null) {
					mAccessContext.cleanAccessGuest();
				}
				finish();
			}

			@Override
			public void doButtonNegative() {

			}
		});
	}

	/**
	 * Only RESULT_OK submits; backing out of the pay form leaves this screen open with the context
	 * still filled.
	 */
	private int REQUEST_ADITIONAL_FORM_PAY = 8717;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADITIONAL_FORM_PAY && resultCode == RESULT_OK) {
			setAccessGuest(this::onFinishSendPrevius);
		}
	}

	/**
	 * The task id lets onStop and onDestroy cancel a pending load. Errors only show a dialog, and
	 * setListAdapter always runs afterwards. On an exception mGuestPrevious keeps its previous
	 * value, so the list is rebuilt from the last good data.
	 */
	@Background(id = "getPreviousGuestFilter")
	public void getPreviousGuestFilter(String sTag) {
		showProgressDialog(true);
		try {
			mGuestPrevious = service.getGuestAccessForMember(
					mContext.getMemberInfo(null).idMember,
					serverActionMemberPreviousGuestAccess, sTag);
			if (mGuestPrevious == null) {
				showDialogResponse(getString(R.string.server_not_found));
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		setListAdapter();
	}

	/**
	 * Hides the progress view first, then returns early if the views are gone. Each non-null
	 * top-level guest is marked isRealHeaderForFilter "S" and followed by its family members
	 * marked "N". For example, A with family B and C becomes [A, B, C]. An individual form sets
	 * every top-level isHeader to "N", so bSend adds them with addGuest.
	 */
	@UiThread
	public void setListAdapter() {
		showProgressDialog(false);
		if (listView == null)
			return;
		List<ClubAccessGuest> aGuestList = null;
		if (mGuestPrevious != null) {
			aGuestList = new ArrayList<ClubAccessGuest>();
			for (ClubAccessGuest i : mGuestPrevious) {
				if (i == null) continue;
				i.isRealHeaderForFilter = "S";
				if (typeForm == ARG_INDIVIDUAL_GUEST) {
					i.isHeader = "N";
				}
				aGuestList.add(i);
				if (i.familyGroup != null) {
					for (ClubAccessGuest z : i.familyGroup) {
						z.isRealHeaderForFilter = "N";
						aGuestList.add(z);
					}
				}
			}

			this.mFilteredGuest = aGuestList;

			mAdapter = new ClubAccessPreviousGuestAdapter(this, colorClub,
					aGuestList, R.layout.item_access_previous_guest_cell);
			listView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears old errors, then checks entry before exit; only the first missing date is flagged and
	 * focused.
	 */
	public boolean checkFields() {
		setEntryDate.setError(null);
		if (TextUtils.isEmpty(sEntryDate)) {
			showToastMesagge(getString(R.string.date_entry_not_valid));
			setEntryDate.setError(getString(R.string.invalid_field));
			setEntryDate.requestFocus();
			return false;
		}

		setExitDate.setError(null);
		if (TextUtils.isEmpty(sExitDate)) {
			showToastMesagge(getString(R.string.date_exit_not_valid));
			setExitDate.setError(getString(R.string.invalid_field));
			setExitDate.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * Only delegates; the chosen dates, days and checks live in plain fields and are not written
	 * to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list load both here and in onStop, with interruption allowed, so the result
		// is not delivered to a stopped screen.
		BackgroundExecutor.cancelAll("getPreviousGuestFilter", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		BackgroundExecutor.cancelAll("getPreviousGuestFilter", true);
	}

	/**
	 * Checking a header unchecks every other top-level guest and its family, so only one group is
	 * selected, and copies the header's state to its own members. Checking a member finds its
	 * group by equals and also checks that header. Unchecking a member leaves the header
	 * unchanged.
	 */
	@Override
	public void onCheckGuest(ClubAccessGuest guest, String name, String group) {
		if (guest != null) {
			if (guest.isHeader.equals("S")) {
				for (ClubAccessGuest g : mGuestPrevious) {
					if (g != guest) {
						g.isChecked = false;
						if (g.familyGroup != null) {
							for (ClubAccessGuest z : g.familyGroup) {
								z.isChecked = false;
							}
						}
					}
				}
				if (guest.familyGroup != null) {
					for (ClubAccessGuest z : guest.familyGroup) {
						z.isChecked = guest.isChecked;
					}
				}
			} else {
				for (ClubAccessGuest g : mGuestPrevious) {
					if (g.familyGroup != null) {
						boolean found = false;
						for (ClubAccessGuest z : g.familyGroup) {
							if (z.equals(guest)) {
								found = true;
								break;
							}
						}
						if (found && guest.isChecked) {
							g.isChecked = guest.isChecked;
						}
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the calling thread, not a background task. It posts the delete action with member
	 * and invitation ids and shows the server message if one arrives. It then reloads the full
	 * list with an empty tag whatever the outcome.
	 */
	public void removeGuest(String idInvitation) {
		showProgressDialog(true);
		try {
			final LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
			params.add("action", actionRemoveHistoryGuest);
			params.add("IDSocio", mContext.getMemberInfo(null).idMember);
			params.add("IDInvitacion", idInvitation);
			ClubServerResponse action = service.sendPostAction(this, params);
			if (action != null) {
				showDialogResponse(action.message);
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
		getPreviousGuestFilter("");
	}

	/**
	 * Asks for confirmation showing the guest's name; only the positive button deletes.
	 */
	@Override
	public void onRemoveGuest(final ClubAccessGuest guest) {
		showMessageTwoButton(String.format(getString(R.string.confirm_history_member), guest.name),
				R.string.dialog_ok, R.string.dialog_cancel,
				new AlertMessageDialogFragmentListener() {

					@Override
					public void doButtonPositive() {
						removeGuest(guest.idInvitation);
					}

					@Override
					public void doButtonNegative() {

					}
				});
	}

	@Override
	public void onHistoyrGuest(ClubAccessGuest guest) {
		getHistoryGuest(guest);
	}

	/**
	 * Loads the visit history for one invitation on a background thread. An empty or null result
	 * shows a no-results message and returns early. Otherwise the list is cast to ArrayList and
	 * passed under PARAM_HISTORY_GUESTS to the history screen.
	 */
	@Background
	public void getHistoryGuest(ClubAccessGuest guest) {
		showProgressDialog(true);
		try {
			List<ClubHistoryGuest> lHistory = service.getHistoryGuestV2(this,
					mMember.idMember, guest.idInvitation);
			if (lHistory == null || lHistory.size() == 0) {
				showDialogResponse(getString(R.string.not_results));
				return;
			}
			Intent newActivity = new Intent(ClubAccessPreviousGuestActivity.this,
					ClubHistoryGuestActivity_.class);
			newActivity.putParcelableArrayListExtra(
					"PARAM_HISTORY_GUESTS",
					(ArrayList<? extends Parcelable>) lHistory);
			startActivity(newActivity);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	/**
	 * Returns true on the first guest whose allowChangeType passes Utils.checkShowServiceField; a
	 * null or empty list gives false.
	 */
	private Boolean checkIfAllowChangeType(List<ClubAccessGuest> mGuestList) {
		if (mGuestList != null && !mGuestList.isEmpty()) {
			for(ClubAccessGuest guest : mGuestList){
				if (Utils.checkShowServiceField(guest.allowChangeType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs only when the context has guests and both dates. It sends all selected invitation ids
	 * as one comma-joined value, stores the returned types in the context and shows the choice
	 * dialog. A null result shows a no-results message instead.
	 */
	@Background
	public void getAccessTypeList() {
		showProgressDialog(true);
		try {
			if (mAccessContext != null && mAccessContext.getAccessGuest() != null &&
					!TextUtils.isEmpty(mAccessContext.sEntryDate) &&
					!TextUtils.isEmpty(mAccessContext.sExitDate)) {
				final LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
				params.add("IDSocio", mContext.getMemberInfo(null).idMember);
				params.add("action", serverActionGetChangeTypeList);
				params.add("IDInvitacionSeleccionados", getArrayIDsList(mAccessContext.getAccessGuest()));

				List<ClubAccessGuestType> types = service.getGuestTypeListAccessV2(this, params);

				if (types != null) {
					mAccessContext.listTypesForChange = types;
					showOptionsDialog(mAccessContext.listTypesForChange, mAccessContext.getAccessGuest());
				} else {
					showDialogResponse(getString(R.string.server_no_results_to_show));
				}
			}
		} catch (IOException | ClubServiceClient.TimeOutException e) {
			showDialogResponse(getString(R.string.conection_error));
		} catch (ClubServiceClient.ServerDataException e) {
			showDialogResponse(e.getMessage());
		}
		showProgressDialog(false);
	}

	/**
	 * With one guest, the dialog preselects that guest's previous type: for options with ids 3 and
	 * 7 and idPrevSelectedType "7", selected becomes 1. With several guests, the prompt joins
	 * their names and any earlier selectedChangeType is kept. With no match, index 0 is
	 * preselected. Picking stores the type and continues to the pay check.
	 */
	private void showOptionsDialog(final List<ClubAccessGuestType> listOptions, List<ClubAccessGuest> listGuests) {
		String[] items = new String[listOptions.size()];
		int selected = 0;
		String promt;
		if (listGuests.size() == 1) {
			ClubAccessGuest guest = listGuests.get(0);
			mAccessContext.selectedChangeType = this.findSelectedType(listOptions, guest.idPrevSelectedType);
			promt = String.format(getString(R.string.guest_change_type_title), guest.name);
		} else {
			promt = String.format(getString(R.string.guest_change_type_title), getArrayNamesList(mAccessContext.getAccessGuest()));
		}
		// get items
		for (int i = 0; i < listOptions.size(); i++) {
			final ClubAccessGuestType type = listOptions.get(i);
			if (type != null) {
				items[i] = type.nameType;
				if (mAccessContext.selectedChangeType != null) {
					if (mAccessContext.selectedChangeType.idType.equals(type.idType)) {
						selected = i;
					}
				}
			}
		}

		showListChoiceDialogWithMessage(items, selected, "", promt,
			new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {

				@Override
				public void onChoicesSelected(String dialogTag,
						int choiceSelected) {
					mAccessContext.selectedChangeType = listOptions.get(choiceSelected);
					checkAndShowFormForPay();
				}

				@Override
				public void onCancel() {

				}
			});
	}

	/**
	 * Returns the first type whose idType equals the given id, or null for a null or empty id or
	 * no match.
	 */
	private ClubAccessGuestType findSelectedType(List<ClubAccessGuestType> list, String type) {
		if (type != null && !TextUtils.isEmpty(type)) {
			for (ClubAccessGuestType item: list) {
				if (item.idType != null && item.idType.equals(type)) {
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * Joins invitation ids with ", ", e.g. "12" and "15" become "12, 15"; a null or empty list
	 * gives "".
	 */
	private String getArrayIDsList (List<ClubAccessGuest> mGuestList) {
		String ids = "";
		if (mGuestList != null && !mGuestList.isEmpty()) {

			for (ClubAccessGuest guest : mGuestList) {
				if (!ids.isEmpty()) ids += ", ";
				ids += guest.idInvitation;
			}
		}
		return ids;
	}
	
	/**
	 * Same joining as getArrayIDsList but with guest names, used only for the prompt text.
	 */
	private String getArrayNamesList (List<ClubAccessGuest> mGuestList) {
		String ids = "";
		if (mGuestList != null && !mGuestList.isEmpty()) {

			for (ClubAccessGuest guest : mGuestList) {
				if (!ids.isEmpty()) ids += ", ";
				ids += guest.name;
			}
		}
		return ids;
	}

	// days check

	@Click(R.id.day0Check)
	public void day0Check () {
		// Every day box rebuilds the whole selection from all seven boxes rather than toggling one
		// value, so order is always Sunday to Saturday.
		setDayCheck ();
	}

	@Click(R.id.day1Check)
	public void day1Check () {
		setDayCheck ();
	}

	@Click(R.id.day2Check)
	public void day2Check () {
		setDayCheck ();
	}
	@Click(R.id.day3Check)
	public void day3Check () {
		setDayCheck ();
	}

	@Click(R.id.day4Check)
	public void day4Check () {
		setDayCheck ();
	}

	@Click(R.id.day5Check)
	public void day5Check () {
		setDayCheck ();
	}

	@Click(R.id.day6Check)
	public void day6Check () {
		setDayCheck ();
	}

	/**
	 * Codes run from 0 for Sunday to 6 for Saturday. For example, Monday and Friday checked give
	 * sdaysSelected "1,5" and a label of the default text followed by the two day names. The label
	 * is hidden when no box is checked.
	 */
	private void setDayCheck () {
		sdaysSelected = "";
		textDaysShow = "";

		if (day0Check.isChecked()) {
			selectedDayString("0", getString(R.string.day_sunday));
		}

		if (day1Check.isChecked()) {
			selectedDayString("1", getString(R.string.day_monday));
		}

		if (day2Check.isChecked()) {
			selectedDayString("2", getString(R.string.day_tuesday));
		}

		if (day3Check.isChecked()) {
			selectedDayString("3", getString(R.string.day_wedenesday));
		}

		if (day4Check.isChecked()) {
			selectedDayString("4", getString(R.string.day_thursday));
		}

		if (day5Check.isChecked()) {
			selectedDayString("5", getString(R.string.day_friday));
		}

		if (day6Check.isChecked()) {
			selectedDayString("6", getString(R.string.day_saturday));
		}

		textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
		textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
	}

	/**
	 * The separator is added only after the first day and is keyed on sdaysSelected, so the code
	 * string and the display string always grow together.
	 */
	private void selectedDayString(String dayCode, String dayName) {
		if (!TextUtils.isEmpty(sdaysSelected)) {
			sdaysSelected += ",";
			textDaysShow += ",";
		}

		sdaysSelected += dayCode;
		textDaysShow += dayName;
	}

	/**
	 * Adapter callbacks with no effect here; searching goes through bSearch and sending through
	 * bSend.
	 */
	@Override
	public void onSearch(String text) {
	}

	@Override
	public void onSend() {
	}

}
