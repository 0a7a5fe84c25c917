/*
 * Shows one existing guest authorization and lets the member change its dates and guests before
 * resending it. init reads the PARAM_GUEST parcelable and copies its dates. It then rebuilds the
 * shared access context's guest list as the guest followed by its family group and shows that
 * list. A tap stores the chosen guest in mAccessContext.mGuestEdit and opens the edit form; an OK
 * result from the form redraws the list. bSend checks both dates, copies the dates, the days, the
 * social-security flag and the custom-field answers into the shared context, then calls
 * setUpdateAccess with the invitation id.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

/**
 * Detail of one of the member's guest authorizations (PARAM_GUEST): its dates and its guests (the
 * guest and its family group). A tap on a guest opens the edit form; sending posts the update of
 * the authorization with every guest as edited.
 */
public class ClubAccessDetailGuestActivity extends ClubAccessActivity {

    /**
     * Intent extra key for the ClubAccessGuest parcelable; if the extra is absent, init finishes
     * the screen.
     */
    public static final String PARAM_GUEST = "PARAM_GUEST";
    /**
     * Request code for the edit form, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT_GUEST = 1001;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditViewSFUIDisplayThin setEntryDate;
    EditViewSFUIDisplayThin setExitDate;

    ClubAccessGuest mGuest;
    /**
     * Raw date strings as built by getStringDateFormat; they are only shown to the user after
     * passing through Utils.getvisualFormatDate.
     */
    String sEntryDate;
    String sExitDate;

    @Override
    protected void init() {
        super.init();
        // The base-class layout and progress fields are pointed at this screen's views before
        // setupClubInfo is called.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mGuest = getIntent().getParcelableExtra(PARAM_GUEST);
        // mAccessContext is filled by super.init(); without it or without the guest there is
        // nothing to show or send.
        if (mGuest == null || mAccessContext == null) {
            finish();
            return;
        }
        sEntryDate = mGuest.entryDate;
        sExitDate = mGuest.exitDate;
        setEntryDate.setText(Utils.getvisualFormatDate(sEntryDate, Utils.FORMAT_DATE));
        setExitDate.setText(Utils.getvisualFormatDate(sExitDate, Utils.FORMAT_DATE));

        // The shared list is cleared first so guests left over from another screen do not stay in
        // it. The authorization's own guest then sits at index 0, followed by its family. For
        // example, a guest with two family members gives positions 0 to 2.
        mAccessContext.cleanAccessGuestForEdit();
        mAccessContext.addGuest(mGuest);
        if (mGuest.familyGroup != null) {
            for (ClubAccessGuest member : mGuest.familyGroup) {
                mAccessContext.addGuest(member);
            }
        }
        // The tapped position is used directly as an index into getAccessGuest().
        listView.setOnItemClickListener((parent, view, position, id) -> editGuest(position));
        setListAdapter();
    }

    public void setListAdapter() {
        if (mAccessContext == null || mAccessContext.getAccessGuest() == null) return;
        listView.setAdapter(new ClubListSectionsAdapter(this, mAccessContext.getAccessGuest(), colorClub,
                R.layout.item_access_text_cell, R.layout.item_access_text_cell, 0, 0, 0, null, null));
    }

    private void editGuest(int position) {
        // The edit form works on mGuestEdit from the shared context, so it must be set before the
        // form starts.
        mAccessContext.mGuestEdit = mAccessContext.getAccessGuest().get(position);
        startActivityForResult(new Intent(this, ClubAccessEditFormActivity_.class), REQUEST_EDIT_GUEST);
    }

    public void setEntryDate() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // A new pick only changes this screen's copy; the shared context gets the date
                // only when bSend runs.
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

    /**
     * Posts the update; the form answers are the ones edited, else the ones the authorization had.
     */
    public void bSend() {
        // The entry date is checked before the exit date, and the first empty one stops the send
        // with a field error and a toast.
        setEntryDate.setError(null);
        if (TextUtils.isEmpty(sEntryDate)) {
            setEntryDate.setError(getString(R.string.invalid_field));
            showToastMesagge(getString(R.string.date_entry_not_valid));
            return;
        }
        setExitDate.setError(null);
        if (TextUtils.isEmpty(sExitDate)) {
            setExitDate.setError(getString(R.string.invalid_field));
            showToastMesagge(getString(R.string.date_exit_not_valid));
            return;
        }
        mAccessContext.sEntryDate = sEntryDate;
        mAccessContext.sExitDate = sExitDate;
        // The days and the social-security flag are taken from the guest as loaded, not from
        // anything edited on this screen.
        mAccessContext.sDaySelected = mGuest.daysSelected;
        mAccessContext.checkSecuritySocial = mGuest.isCheckedSocialSecurity;
        // An answer string already stored on the shared context is kept. Otherwise the answers are
        // joined into a bracketed list: two fields whose getDataGuestPost gives a and b produce
        // "[a,b]", and no responses produce "[]".
        if (mAccessContext.customFieldsParamValue == null) {
            StringBuilder values = new StringBuilder("[");
            if (mGuest.dynamicFormResponse != null) {
                for (ClubField field : mGuest.dynamicFormResponse) {
                    // A length above 1 means something already follows the opening "[", so a comma
                    // is needed before the next item.
                    if (values.length() > 1) values.append(",");
                    values.append(field.getDataGuestPost());
                }
            }
            mAccessContext.customFieldsParamValue = values.append("]").toString();
        }
        // Posts the update for this guest's invitation id, using the values just written to the
        // shared context.
        setUpdateAccess(mGuest.idInvitation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result redraws the list; a cancelled edit leaves it unchanged.
        if (requestCode == REQUEST_EDIT_GUEST && resultCode == RESULT_OK) {
            setListAdapter();
        }
    }
}
