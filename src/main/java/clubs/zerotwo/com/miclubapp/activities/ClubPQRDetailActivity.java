/*
 * Shows one PQR record fetched from the server by the id in the launching intent, and lets the
 * member post a reply to it. init copies the bound views into the base screen's fields, reads the
 * member and id, and starts getPQR. getPQR fetches the record, reports any failure in a dialog,
 * then calls setupPQR to fill the views. sendButton checks the typed reply before setAnswer posts
 * it, and a successful post closes the screen with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;

import java.io.IOException;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Detail of one PQR (PQR_DETAIL_PARAM, its id) loaded from the server, with the club's answer;
 * the member can add a reply. Returns RESULT_OK after a reply so the list reloads.
 */
public class ClubPQRDetailActivity extends ClubesActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    TextView title1;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView tag;
    TextView comment;
    TextView answer;
    EditText editAnswer;

    ClubServiceClient service;

    String serverActionMemberPQRS = "getpqrsocio";
    String serverActionSaveAnswer = "setpqrrespuesta";
    String idPQR;
    ClubPQR mPQR;
    ClubMember mMember;

    /**
     * Needs the view fields already bound, because it hands parentLayout and mServiceProgressView
     * to the inherited layout and progress fields. Without a member or with an empty id nothing is
     * fetched, and the views stay empty.
     */
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        mMember = mContext.getMemberInfo(null);
        idPQR = getIntent().getStringExtra("PQR_DETAIL_PARAM");
        if (mMember != null && !TextUtils.isEmpty(idPQR)) {
            getPQR();
        }
    }

    public void getPQR() {
        showProgressDialog(true);
        // Each failure type ends in a dialog, and mPQR keeps its previous value. Execution then
        // always reaches the progress hide and setupPQR below.
        try {
            mPQR = service.getPQRById(this, mMember.idMember, idPQR, serverActionMemberPQRS);
            if (mPQR == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
        // Called on every path, including failures; setupPQR returns early while mPQR is null.
        setupPQR();
    }

    public void setupPQR() {
        if (mPQR == null) return;
        title1.setText(mPQR.subject);
        text1.setText(mPQR.type);
        text2.setText(mPQR.area);
        text3.setText(Utils.getvisualFormatDate(mPQR.date, Utils.FORMAT_DATE));
        tag.setText(mPQR.state);
        comment.setText(mPQR.comment);
        // A null or empty answer hides the answer view instead of leaving a blank gap.
        answer.setVisibility(TextUtils.isEmpty(mPQR.answer) ? View.GONE : View.VISIBLE);
        answer.setText(mPQR.answer);
    }

    public void sendButton() {
        String text = editAnswer.getText().toString();
        // Clears any earlier error first, so corrected input does not keep the old message.
        editAnswer.setError(null);
        // Only a null or empty string is rejected: "  " passes this check and is posted as is.
        if (TextUtils.isEmpty(text)) {
            editAnswer.setError(getString(R.string.empty_field));
            return;
        }
        setAnswer(text);
    }

    public void setAnswer(String text) {
        // Checked again here, since this method can be called directly rather than only through
        // sendButton.
        if (mMember == null || TextUtils.isEmpty(idPQR)) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("action", serverActionSaveAnswer);
            // The user-id key name comes from the context, not from a fixed string.
            params.add(mContext.getKeyParamWSUserId(), mMember.idMember);
            params.add("IDPqr", idPQR);
            params.add("Comentario", text);
            ClubServerResponse response = service.sendPostAction(this, params);
            // A null response or a false status shows nothing here; the only outcome is the
            // progress being hidden.
            if (response != null && response.status) {
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns RESULT_OK with the launching intent so the caller can reload its
                        // list.
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {
                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }
}
