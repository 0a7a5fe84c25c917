/*
 * init shows the club's HTML instructions in the web view when the context has any, and the
 * default text otherwise. sendButton opens the QR reader for a result, and onActivityResult passes
 * a non-empty code to setQR. setQR posts the code with the member id and shows the server's
 * message or a default one.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServicesConstants;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.IOException;

/**
 * QR module: shows the club's instructions and reads a QR code, whose text is sent to the server
 * for the member. Views and the service are bound by the subclass before init() runs.
 */
public class ClubQRFragment extends ClubBaseFragment {

    /**
     * Request code that marks the QR reader's result in onActivityResult.
     */
    static final int REQUEST_READ_QR = 1;

    TextView instructionsDefault;
    WebView instructions;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    ClubServiceClient service;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        String html = mContext.getQRInstructions();
        // Only one of the two instruction views is visible: the web view when the club has HTML,
        // the default text when it does not.
        boolean clubInstructions = !TextUtils.isEmpty(html);
        instructions.setVisibility(clubInstructions ? View.VISIBLE : View.GONE);
        instructionsDefault.setVisibility(clubInstructions ? View.GONE : View.VISIBLE);
        if (clubInstructions) {
            // The HTML string is loaded directly, with no base url and UTF-8 encoding.
            instructions.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    public void sendButton() {
        startActivityForResult(new Intent(getActivity(), ClubQRActivity.class), REQUEST_READ_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled reads and missing data are ignored.
        if (requestCode == REQUEST_READ_QR && resultCode == Activity.RESULT_OK && data != null) {
            // The reader returns the code under the VALUES_PARAM extra; an empty or missing value
            // does not reach the server.
            String code = data.getStringExtra("VALUES_PARAM");
            if (!TextUtils.isEmpty(code)) setQR(code);
        }
    }

    public void setQR(String name) {
        ClubMember member = mContext.getMemberInfo(null);
        if (member == null) return;
        showProgressDialog(true);
        // The form carries the action, the member id under the key the context gives, and the code
        // read as QR.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("action", ClubServicesConstants.SERVER_SET_QR_1);
        form.add(mContext.getKeyParamWSUserId(), member.idMember);
        form.add("QR", name);
        try {
            ClubServerResponse response = service.sendPostAction(getActivity(), form);
            showProgressDialog(false);
            // Uses the server's message when it has one, and otherwise the qr_sent text.
            showToastMesagge(response != null && !TextUtils.isEmpty(response.message) ? response.message : getString(R.string.qr_sent));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
    }
}
