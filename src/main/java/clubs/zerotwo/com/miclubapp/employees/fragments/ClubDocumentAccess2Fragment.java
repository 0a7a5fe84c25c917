/*
 * Collects a guest's document number and type, then either checks it with the server before
 * opening the guest screen or opens that screen directly. init hands the views to the base
 * fragment and loads the access configuration on the calling thread through getUIConfig and
 * getAccessConfig. setConfigInfo then shows the intro text and type selector and picks the first
 * type by default. Before the guest activity starts, the document, configuration and type are put
 * into the Access2ModuleContext singleton. A code read by ClubQRActivity fills the document field
 * and takes the same checked path as the send button.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity_;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2FilterType;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;

import java.io.IOException;

/**
 * The gate's lookup (staff): the document of a guest, typed or read from its code, and the kind
 * of document. Sending checks the document with the server and opens the guest's registers
 * (ClubDocumentAccess2GuestActivity); the guest button opens them without the check.
 */
public class ClubDocumentAccess2Fragment extends ClubBaseFragment {

    /**
     * Request code matched in onActivityResult to recognise the code reader's result.
     */
    private static final int REQUEST_READ_CODE = 7781;

    EditText documentUser;
    RelativeLayout parentLayout;
    TextView textIntro;
    View mServiceProgressView;
    ImageView logoClub;
    Button guestButton;
    TextView filterTypeBtn;

    ClubServiceClient service;
    ClubAccess2Configuration mConfig;
    /**
     * Stays null when the configuration lists no types, and is then passed as null to the check
     * and to the module context.
     */
    ClubAccess2FilterType filterType;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        getUIConfig();
    }

    public void getUIConfig() {
        getAccessConfig();
    }

    public void getAccessConfig() {
        showProgressDialog(true);
        try {
            mConfig = service.getConfigAccess2();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Runs even after a failure; setConfigInfo returns early when no configuration was loaded.
        showProgressDialog(false);
        setConfigInfo();
    }

    public void setConfigInfo() {
        if (mConfig == null || textIntro == null) return;
        // Empty intro text hides the view rather than showing a blank line.
        textIntro.setVisibility(TextUtils.isEmpty(mConfig.introText) ? View.GONE : View.VISIBLE);
        textIntro.setText(mConfig.introText);
        boolean withTypes = mConfig.filterTypes != null && !mConfig.filterTypes.isEmpty();
        filterTypeBtn.setVisibility(withTypes ? View.VISIBLE : View.GONE);
        if (withTypes) {
            // Defaults to the first type so a document always has a type when types exist.
            filterType = mConfig.filterTypes.get(0);
            filterTypeBtn.setText(filterType.name);
        }
    }

    public void filterTypeBtn() {
        // Without types there is no list to offer, so the tap is ignored.
        if (mConfig == null || mConfig.filterTypes == null) return;
        String[] names = new String[mConfig.filterTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mConfig.filterTypes.get(i).name;
        }
        // The preselected index is indexOf(filterType), which is -1 when no type is selected.
        showListChoiceDialog(names, mConfig.filterTypes.indexOf(filterType), getString(R.string.access_document_type),
                new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                    @Override
                    public void onChoicesSelected(String choice, int position) {
                        // The position indexes filterTypes because the names array was built in
                        // that same order.
                        filterType = mConfig.filterTypes.get(position);
                        filterTypeBtn.setText(filterType.name);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** The document is required. */
    private boolean checkDocument() {
        documentUser.setError(null);
        if (TextUtils.isEmpty(documentUser.getText().toString().trim())) {
            documentUser.setError(getString(R.string.invalid_field));
            documentUser.requestFocus();
            return false;
        }
        return true;
    }

    public void sendButton() {
        if (checkDocument()) {
            sendVerifyDocument();
        }
    }

    /**
     * Skips the server check but still requires a document.
     */
    public void guestButton() {
        if (checkDocument()) {
            goAccessActivity();
        }
    }

    public void takePhoto() {
        startActivityForResult(new Intent(getActivity(), ClubQRActivity.class), REQUEST_READ_CODE);
    }

    /** A document the server does not know shows its message and stays here. */
    public void sendVerifyDocument() {
        showProgressDialog(true);
        try {
            // Any non-null result counts as a known document; a null result shows the not-found
            // message and stays here.
            if (service.verifyDocumentAccess2(documentUser.getText().toString().trim(), filterType) != null) {
                goAccessActivity();
            } else {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    public void goAccessActivity() {
        // Without a configuration the guest screen is not opened; the not-found message shows
        // instead.
        if (mConfig == null) {
            showDialogResponse(getString(R.string.server_not_found));
            return;
        }
        Access2ModuleContext context = Access2ModuleContext.getInstance();
        context.setConfig(mConfig);
        context.setDocument(documentUser.getText().toString().trim());
        context.setFilterType(filterType);
        startActivity(new Intent(getActivity(), ClubDocumentAccess2GuestActivity_.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful read with data is used. If the extra is missing, the field ends up
        // empty and checkDocument stops the send.
        if (requestCode == REQUEST_READ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            documentUser.setText(data.getStringExtra("VALUES_PARAM"));
            sendButton();
        }
    }
}
