/*
 * Screen where a member confirms joining the group of an existing reservation. init reads the
 * reservation id and the reserving member's id from the intent, and the send button posts both,
 * together with the member's own id, to the server. On a successful response a one-button message
 * is shown, and its OK closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities.groupSpaces;

import android.view.View;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Confirms that the member joins the group of an existing reservation (PARAM_ID_RESERVATION,
 * made by PARAM_ID_MEMBER_RESERVATION). Returns RESULT_OK once the server adds the member.
 */
public class ConfirmAddGroupActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubServiceClient service;

    String idReservation;
    String idMemberReservation;

    void init() {
        // Copies the bound views into the base-class fields, so it must run after the views are
        // bound.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        // Either id is null when the intent lacks that extra.
        idReservation = getIntent().getStringExtra("PARAM_ID_RESERVATION");
        idMemberReservation = getIntent().getStringExtra("PARAM_ID_MEMBER_RESERVATION");
    }

    public void sendButton() {
        setAddGroup();
    }

    public void setAddGroup() {
        ClubMember member = mContext.getMemberInfo(null);
        // Without stored member info nothing is sent and the progress view is never shown.
        if (member == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", ClubServicesConstants.SERVER_SET_ADD_GROUP_RESERVATION);
            // The parameter name for the member id comes from the context, not from a fixed
            // string.
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("IDReserva", idReservation);
            params.add("IDSocioReserva", idMemberReservation);
            ClubServerResponse response = service.sendPostAction(this, params);
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns the launching intent as result data, so the caller gets back the
                        // same extras it sent.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            // Network failures and timeouts show a generic connection message; server-reported
            // errors show the server's own text.
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after either caught error, so the progress view is hidden in
        // all those cases.
        showProgressDialog(false);
    }
}
