/*
 * Shows the member's earlier contractor authorizations and lets the member authorize one of them
 * again. getPreviousGuestFilter fetches mContractors from the server, and setListAdapter mirrors
 * each one into mGuests at the same index. onHistoyrGuest and bSend rely on that index match to
 * get back from a row to its contractor. bSend checks the picked dates, hours and days, fills the
 * shared mAccessContext with them and with the selected guest, then goes through getGuestTypeList,
 * and possibly the type dialog, to setContractorGuest. Removal and history are separate server
 * round trips started from the adapter callbacks.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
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
import clubs.zerotwo.com.miclubapp.activities.guests.ClubHistoryGuestActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubAccessPreviousGuestAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubAccessGuestType;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;

/**
 * The member's previous contractors: one of them is authorized again for new dates (and hours and
 * days when the club uses them), after choosing the kind of authorization. Its history can be
 * shown and it can be removed from the list.
 */
public class ClubContractorPreviousActivity extends ClubAccessActivity
        implements ClubAccessPreviousGuestAdapter.ClubAccessPreviousGuestAdapterListener {

    /**
     * Action name sent with the list request. actionRemoveHistoryContractor is the action posted
     * by removeGuest.
     */
    String serverActionMemberPreviousContractorAccess = "getmisautorizacionescontratistaanterior";
    String actionRemoveHistoryContractor = "eliminamisautorizacionescontratistaanterior";

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    Button setEntryDate;
    Button setExitDate;
    Button setEntryHour;
    Button setExitHour;
    EditViewSFUIDisplayThin setSearch;
    ViewGroup parentSelectDays;
    TextView textLabelSelectDaysGuest;
    TextView textLabelSelectedDays;
    CheckBox day0Check;
    CheckBox day1Check;
    CheckBox day2Check;
    CheckBox day3Check;
    CheckBox day4Check;
    CheckBox day5Check;
    CheckBox day6Check;

    /**
     * Replaced on each load. It stays null after a load that returned nothing, and keeps its old
     * value when the load throws.
     */
    List<ClubAccessContractor> mContractors;
    /** The contractors as the guests sent to authorize them again, in the same order. */
    List<ClubAccessGuest> mGuests;
    ClubAccessPreviousGuestAdapter mAdapter;

    /**
     * Values as picked, in the server format from getStringDateFormat/getStringHourFormat.
     * sdaysSelected holds comma-separated day indexes, for example "1,3".
     */
    String sEntryDate, sExitDate, sEntryHour, sExitHour, sdaysSelected, textDaysShow, defaultSelectedDaysText;
    /**
     * Stays false unless the access parameters enable hours. It decides whether the hour buttons
     * show, whether hours are validated and whether they are sent.
     */
    boolean showParentHours;

    @Override
    protected void init() {
        // super.init runs first, then the views bound by the subclass are handed to the base
        // fields before setupClubInfo.
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        listView.setItemsCanFocus(true);
        if (mAccessContext != null) {
            // Clears any guest left in the shared access context from earlier use of this screen's
            // flow.
            mAccessContext.cleanAccessGuest();
            if (mAccessContext.mAccessParameters != null) {
                // The day picker shows only when the parameters allow days for contractors.
                // Without parameters it keeps its layout visibility.
                parentSelectDays.setVisibility(Utils.checkShowServiceField(mAccessContext.mAccessParameters.allowSelectDaysContractors) ? View.VISIBLE : View.GONE);
                textLabelSelectDaysGuest.setText(Utils.getStringText(getString(R.string.select_days_guest), mAccessContext.mAccessParameters.labelSelectDays));
                defaultSelectedDaysText = Utils.getStringText(getString(R.string.selected_days_guest), mAccessContext.mAccessParameters.labelDaysSelecteds);
                showParentHours = Utils.checkShowServiceField(mAccessContext.mAccessParameters.showHoursFields);
            }
        }
        // With no access parameters, showParentHours stays false and both hour buttons are hidden.
        setEntryHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
        setExitHour.setVisibility(showParentHours ? View.VISIBLE : View.GONE);
        // An empty tag asks for the unfiltered list.
        getPreviousGuestFilter("");
    }

    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The server-format date is kept in the field, while the button shows the display
                // format of the same value.
                sEntryDate = getStringDateFormat(year, month, day);
                setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
            }
        });
    }

    public void setExitDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sExitDate = getStringDateFormat(year, month, day);
                setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));
            }
        });
    }

    public void setEntryHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sEntryHour = getStringHourFormat(hour, minute);
                setEntryHour.setText(Utils.getvisualFormatDate(sEntryHour, Utils.FORMAT_HOUR));
            }
        });
    }

    public void setExitHour() {
        showHourPickerDialog(new TimeDialogFragmentListener() {
            @Override
            public void onHourSelected(int hour, int minute) {
                sExitHour = getStringHourFormat(hour, minute);
                setExitHour.setText(Utils.getvisualFormatDate(sExitHour, Utils.FORMAT_HOUR));
            }
        });
    }

    public void bSearch() {
        String tag = setSearch.getText().toString();
        // An empty search box does nothing. It does not reload the full list.
        if (!TextUtils.isEmpty(tag))
            getPreviousGuestFilter(tag);
    }

    public void getPreviousGuestFilter(String tag) {
        showProgressDialog(true);
        try {
            mContractors = service.getContractorAccessForMember(this, mContext.getMemberInfo(null).idMember,
                    serverActionMemberPreviousContractorAccess, tag);
            // A null result keeps the list view on its old adapter, because setListAdapter returns
            // early when mContractors is null.
            if (mContractors == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs on success and on failure. setListAdapter is what hides the progress view.
        setListAdapter();
    }

    public void setListAdapter() {
        showProgressDialog(false);
        if (listView == null || mContractors == null) return;
        mGuests = new ArrayList<>();
        for (ClubAccessContractor contractor : mContractors) {
            // The first entry's id is used as the document type, or 0 when the contractor has no
            // document types.
            int idDocumentType = contractor.documentType != null && !contractor.documentType.isEmpty() ? contractor.documentType.get(0).id : 0;
            ClubAccessGuest guest = new ClubAccessGuest(contractor.idInvitation, contractor.name, contractor.lastName, contractor.documentNum,
                    contractor.car, contractor.documentType, idDocumentType, contractor.email, contractor.guestAccess);
            guest.isHeader = "N";
            guest.isRealHeaderForFilter = "S";
            // mGuests is rebuilt in mContractors order, so index i in one matches index i in the
            // other.
            mGuests.add(guest);
        }
        // A fresh adapter on every load, so earlier check marks are lost.
        mAdapter = new ClubAccessPreviousGuestAdapter(this, colorClub, mGuests, R.layout.item_access_previous_guest_cell);
        listView.setAdapter(mAdapter);
    }

    /** Only one contractor is authorized at a time. */
    @Override
    public void onCheckGuest(ClubAccessGuest guest, String name, String group) {
        // Compares by reference and unchecks every other row, so at most one guest is checked when
        // bSend looks for the selection.
        for (ClubAccessGuest other : mGuests) {
            if (other != guest) other.isChecked = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoveGuest(final ClubAccessGuest guest) {
        showMessageTwoButton(String.format(getString(R.string.confirm_history_member), guest.name),
                R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // The removal runs only after the user confirms. Cancel does nothing.
                        removeGuest(guest.idInvitation);
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
    }

    public void removeGuest(String idInvitation) {
        showProgressDialog(true);
        try {
            LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", actionRemoveHistoryContractor);
            params.add("IDSocio", mContext.getMemberInfo(null).idMember);
            params.add("IDInvitacion", idInvitation);
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response shows no message. The list is still reloaded.
            if (response != null) {
                showDialogResponse(response.message);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Reloads the unfiltered list after any outcome, so an active search filter is dropped.
        getPreviousGuestFilter("");
    }

    @Override
    public void onHistoyrGuest(ClubAccessGuest guest) {
        // Looks up the row's position in mGuests and reads the contractor at the same index in
        // mContractors, relying on the order set by setListAdapter.
        getHistoryGuest(mContractors.get(mGuests.indexOf(guest)));
    }

    public void getHistoryGuest(ClubAccessContractor contractor) {
        showProgressDialog(true);
        try {
            List<ClubHistoryGuest> history = service.getHistoryContractor(this, mContext.getMemberInfo(null).idMember, contractor.idInvitation);
            if (history == null || history.isEmpty()) {
                showDialogResponse(getString(R.string.not_results));
            } else {
                Intent intent = new Intent(this, ClubHistoryGuestActivity_.class);
                // The cast needs the service to return an ArrayList of Parcelable items.
                intent.putParcelableArrayListExtra("PARAM_HISTORY_GUESTS", (ArrayList<? extends Parcelable>) history);
                startActivity(intent);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void bSend() {
        // Validation runs first and shows its own messages. A missing context or list returns
        // silently.
        if (!checkFields() || mAccessContext == null || mGuests == null) return;
        ClubAccessGuest selected = null;
        for (ClubAccessGuest guest : mGuests) {
            // Keeps the last checked row. onCheckGuest makes sure there is at most one.
            if (guest.isChecked) selected = guest;
        }
        if (selected == null) {
            showMessageOneButton(getString(R.string.access_not_guest_added), R.string.dialog_ok, null);
            return;
        }
        ClubAccessContractor contractor = mContractors.get(mGuests.indexOf(selected));
        // Emptied first, so the request carries only this contractor.
        mAccessContext.cleanAccessGuest();
        mAccessContext.sEntryDate = sEntryDate;
        mAccessContext.sExitDate = sExitDate;
        // When hours are hidden, null is sent instead of any hour picked earlier.
        mAccessContext.sEntryHour = showParentHours ? sEntryHour : null;
        mAccessContext.sExitHour = showParentHours ? sExitHour : null;
        mAccessContext.sDaySelected = sdaysSelected;
        // Joins each field's post data with commas inside brackets: two fields give "[a,b]", and
        // none gives "[]".
        StringBuilder values = new StringBuilder("[");
        if (contractor.dynamicFormResponse != null) {
            for (ClubField field : contractor.dynamicFormResponse) {
                if (values.length() > 1) values.append(",");
                values.append(field.getDataContractorPost());
            }
        }
        mAccessContext.customFieldsParamValue = values.append("]").toString();
        // Added after cleaning, so showTypesDialog finds this guest at index 0.
        mAccessContext.addGuest(selected);
        getGuestTypeList(contractor);
    }

    /** Asks which kind of authorization to give; without kinds to choose, the contractor keeps its own. */
    public void getGuestTypeList(ClubAccessContractor contractor) {
        showProgressDialog(true);
        try {
            final List<ClubAccessGuestType> types = service.getGuestTypeListContractor(this, mContext.getMemberInfo(null).idMember, contractor.idInvitation);
            showProgressDialog(false);
            if (types == null || types.isEmpty()) {
                setContractorGuest();
            } else {
                runOnUiThread(() -> showTypesDialog(types));
            }
            // On success the method returns here and skips the final progress hide, since the
            // progress view was already hidden.
            return;
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    private void showTypesDialog(final List<ClubAccessGuestType> types) {
        // Index 0 is the contractor that bSend just added to the context.
        final ClubAccessGuest guest = mAccessContext.getAccessGuest().get(0);
        String[] items = new String[types.size()];
        int selected = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = types.get(i).nameType;
            // Preselects the type that matches the guest's current one. With no match, the first
            // item is chosen.
            if (items[i] != null && items[i].equals(guest.guestType)) selected = i;
        }
        showListChoiceDialogWithMessage(items, selected, "", String.format(getString(R.string.guest_change_type_title), guest.name),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String dialogTag, int choiceSelected) {
                        // The chosen type is written onto the guest in the shared context before
                        // sending. Cancel sends nothing.
                        guest.guestType = types.get(choiceSelected).nameType;
                        setContractorGuest();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public boolean checkFields() {
        // Each check clears its old error first and stops at the first invalid field, so only one
        // toast shows per attempt.
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            showToastMesagge(getString(R.string.date_entry_not_valid));
            setEntryDate.setError(getString(R.string.invalid_field));
            return false;
        }
        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            showToastMesagge(getString(R.string.date_exit_not_valid));
            setExitDate.setError(getString(R.string.invalid_field));
            return false;
        }
        if (showParentHours) {
            setEntryHour.setError(null);
            if (TextUtils.isEmpty(sEntryHour)) {
                showToastMesagge(getString(R.string.hour_entry_not_valid));
                setEntryHour.setError(getString(R.string.invalid_field));
                return false;
            }
            setExitHour.setError(null);
            if (TextUtils.isEmpty(sExitHour)) {
                showToastMesagge(getString(R.string.hour_exit_not_valid));
                setExitHour.setError(getString(R.string.invalid_field));
                return false;
            }
            // Date and time are joined as "date hour" for both ends. When hours are hidden, this
            // method makes no date order check.
            if (hourDateIsAfter(sExitDate + " " + sExitHour, sEntryDate + " " + sEntryHour)) {
                showToastMesagge(getString(R.string.date_hour_contracts_not_valid));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSearch(String text) {
    }

    @Override
    public void onSend() {
    }

    public void day0Check() {
        setDayCheck();
    }

    public void day1Check() {
        setDayCheck();
    }

    public void day2Check() {
        setDayCheck();
    }

    public void day3Check() {
        setDayCheck();
    }

    public void day4Check() {
        setDayCheck();
    }

    public void day5Check() {
        setDayCheck();
    }

    public void day6Check() {
        setDayCheck();
    }

    /**
     * Rebuilt from all seven boxes on every click, so the order of clicks does not matter. Index 0
     * is Sunday and index 6 is Saturday.
     */
    private void setDayCheck() {
        sdaysSelected = "";
        textDaysShow = "";
        CheckBox[] checks = {day0Check, day1Check, day2Check, day3Check, day4Check, day5Check, day6Check};
        int[] names = {R.string.day_sunday, R.string.day_monday, R.string.day_tuesday, R.string.day_wedenesday,
                R.string.day_thursday, R.string.day_friday, R.string.day_saturday};
        for (int i = 0; i < checks.length; i++) {
            if (checks[i].isChecked()) {
                if (!TextUtils.isEmpty(sdaysSelected)) {
                    sdaysSelected += ",";
                    textDaysShow += ",";
                }
                // Example: Monday and Wednesday checked give "1,3", with their names joined by a
                // comma for display.
                sdaysSelected += i;
                textDaysShow += getString(names[i]);
            }
        }
        // The label is hidden when no day is checked.
        textLabelSelectedDays.setVisibility(TextUtils.isEmpty(textDaysShow) ? View.GONE : View.VISIBLE);
        textLabelSelectedDays.setText(defaultSelectedDaysText + textDaysShow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks tagged "getPreviousGuestFilter". The true flag also interrupts
        // one that is already running.
        BackgroundExecutor.cancelAll("getPreviousGuestFilter", true);
    }
}
