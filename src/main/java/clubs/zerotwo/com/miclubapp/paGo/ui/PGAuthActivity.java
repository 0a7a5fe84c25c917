/*
 * Reads the e-mail kept by PGManager once the views are bound, joins four text fields into a code
 * and exchanges it through IAPaGoServiceClient for a session token. The exchange runs on a
 * background thread; success stores the token with PGManager and closes the screen, while a
 * refused code or a failure leaves the screen open with a message so the member can try again.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * PaGo login: the member types the four-digit code PaGo sent to the e-mail shown. A valid code
 * keeps PaGo's session token and returns RESULT_OK.
 */
@EActivity
public class PGAuthActivity extends ClubesActivity {

    @Bean
    IAPaGoServiceClient IAservice;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.textEmail)
    TextView textEmail;

    @ViewById(R.id.c1)
    EditText c1;

    @ViewById(R.id.c2)
    EditText c2;

    @ViewById(R.id.c3)
    EditText c3;

    @ViewById(R.id.c4)
    EditText c4;

    String email;

    @AfterViews
    void init() {
        // Hands this layout's views to the ClubesActivity fields before setupClubInfo runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        email = PGManager.getInstance().getPG_X_EM(this);
        textEmail.setText(email);
    }

    private String code() {
        // The fields are joined in order, so 1, 2, 3 and 4 give 1234; a blank field makes the code
        // shorter.
        return c1.getText().toString() + c2.getText() + c3.getText() + c4.getText();
    }

    @Click(R.id.sendButton)
    void sendButton() {
        // Only the joined length is checked, so 12 in the first field with the third left blank
        // also makes four characters and is sent.
        if (code().length() != 4) {
            showToastMesagge(getString(R.string.pg_code_invalid));
            return;
        }
        authOthp();
    }

    @Background
    public void authOthp() {
        showProgressDialog(true);
        try {
            // The e-mail read when the views were bound is sent with the code; an answer without a
            // token also arrives as IAPagoDataException.
            String token = IAservice.authOtp(email, code());
            PGManager.getInstance().setPG_X_S_T_K(this, token);
            setResult(RESULT_OK, getIntent());
            finish();
        } catch (IAPaGoServiceClient.IAPagoDataException e) {
            // An empty message from the service falls back to the generic server error text.
            showDialogResponse(TextUtils.isEmpty(e.getMessage()) ? getString(R.string.pg_server_error) : e.getMessage());
        } catch (IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            showDialogResponse(getString(R.string.pg_server_error));
        }
        showProgressDialog(false);
    }
}
