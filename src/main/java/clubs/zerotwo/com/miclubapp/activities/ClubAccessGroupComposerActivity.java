/*
 * Builds the member list of a group authorization and sends it. The guests come from the shared
 * access context, whose first entry is treated as the group's head. Document types are read from
 * the access parameters and picked in a list screen. Each new member copies the head's guest type
 * and is appended to the shared list, which is then redrawn. sendButton hands the whole list to
 * setAccessGuest; the reply message shows in a dialog that cannot be cancelled, and its OK clears
 * the guests and finishes the screen.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

/**
 * Second step of a group authorization: the head of the group is already in the access context;
 * here the members are added one by one and then the whole group is sent. Returns RESULT_OK once
 * the server took it.
 */
public class ClubAccessGroupComposerActivity extends ClubAccessActivity {

    /**
     * Request code for the document-type list, matched in onActivityResult.
     */
    private static final int REQUEST_DOCUMENT_TYPE = 2;

    RelativeLayout parentLayout;
    View mServiceProgressView;
    ListView listView;
    EditViewSFUIDisplayThin name;
    EditViewSFUIDisplayThin lastName;
    EditViewSFUIDisplayThin numDocument;
    Button setDocumentType;

    /**
     * Display name and id of the chosen type; addGuestButton does not clear them, so later members
     * reuse the same type until another is picked.
     */
    String sDocumentType;
    int iDocumentType;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        setListAdapter();
    }

    private void setListAdapter() {
        if (mAccessContext == null || mAccessContext.getAccessGuest() == null) return;
        listView.setAdapter(new ClubListSectionsAdapter(this, mAccessContext.getAccessGuest(), colorClub,
                R.layout.item_access_text_cell, R.layout.item_access_text_cell, 0, 0, 0, null, null));
    }

    public void setDocumentType() {
        // Without access parameters or document types the button does nothing.
        if (mAccessContext == null || mAccessContext.mAccessParameters == null || mAccessContext.mAccessParameters.documentTypes == null) return;
        String[] values = new String[mAccessContext.mAccessParameters.documentTypes.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = mAccessContext.mAccessParameters.documentTypes.get(i).name;
        }
        // Entry i of values is documentTypes.get(i), and onActivityResult relies on that same
        // order.
        showIntentList(this, values, null, REQUEST_DOCUMENT_TYPE);
    }

    /** Adds a member of the group; every field is required. */
    public void addGuestButton() {
        if (mAccessContext == null || mAccessContext.getAccessGuest() == null) return;
        setDocumentType.setError(null);
        // The document type is checked first, then name, last name and document number in that
        // order; the first empty one gets the error and the focus.
        if (TextUtils.isEmpty(sDocumentType)) {
            showToastMesagge(getString(R.string.invalid_field) + " " + getString(R.string.access_document_type));
            setDocumentType.setError(getString(R.string.invalid_field));
            return;
        }
        for (EditViewSFUIDisplayThin input : new EditViewSFUIDisplayThin[]{name, lastName, numDocument}) {
            if (TextUtils.isEmpty(input.getText().toString())) {
                input.setError(getString(R.string.invalid_field));
                input.requestFocus();
                return;
            }
        }
        // Requires at least one guest, the head, already in the list, since get(0) is read for its
        // guest type.
        ClubAccessGuest header = mAccessContext.getAccessGuest().get(0);
        mAccessContext.addGuest(new ClubAccessGuest("", name.getText().toString(), lastName.getText().toString(),
                numDocument.getText().toString(), "", null, iDocumentType, "", header.guestType));
        // Only the text inputs are cleared for the next member; the document type stays selected.
        name.setText("");
        lastName.setText("");
        numDocument.setText("");
        setListAdapter();
    }

    public void sendButton() {
        // The group is sent on a background thread, and onFinishSetGroup receives the server's
        // message.
        setAccessGuest(this::onFinishSetGroup);
    }

    private void onFinishSetGroup(String message) {
        // The listener may arrive off the main thread, so the dialog is shown through
        // runOnUiThread.
        runOnUiThread(() -> showMessageOneButtonNotCancellable(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                if (mAccessContext != null) {
                    // Clears the shared guest list so the next authorization does not start with
                    // this group's guests.
                    mAccessContext.cleanAccessGuest();
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void doButtonNegative() {
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress view is hidden for every result, including cancelled picks and other
        // request codes.
        showProgressDialog(false);
        if (requestCode == REQUEST_DOCUMENT_TYPE && resultCode == RESULT_OK) {
            sDocumentType = data.getStringExtra("VALUES_PARAM");
            setDocumentType.setText(sDocumentType);
            // PARAM_ID_FOR_RESULT carries the picked position as text and is parsed back into an
            // index. For example, picking the third entry returns "2", so iDocumentType becomes
            // documentTypes.get(2).id.
            iDocumentType = mAccessContext.mAccessParameters.documentTypes.get(Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"))).id;
        }
    }
}
