/*
 * Shows the voucher the PaGo flow left on the PGManager singleton. init runs once the annotated
 * views are bound. It hands this screen's layout, logo and progress view to the ClubesActivity
 * fields and calls setupClubInfo. It then fills ten text views: the outcome, the message and four
 * label and value pairs. With no voucher held, the screen closes at once; otherwise the send
 * button and Back both return RESULT_OK with the launching intent.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucher;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The voucher of the last PaGo payment: its outcome and, in label and value pairs, amount,
 * reference, authorization, date and card.
 */
@EActivity
public class PGVoucherActivity extends ClubesActivity {

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.logoClub)
    ImageView logoClub;

    @ViewById(R.id.t1)
    TextView t1;
    @ViewById(R.id.t2)
    TextView t2;
    @ViewById(R.id.t3)
    TextView t3;
    @ViewById(R.id.t4)
    TextView t4;
    @ViewById(R.id.t5)
    TextView t5;
    @ViewById(R.id.t6)
    TextView t6;
    @ViewById(R.id.t7)
    TextView t7;
    @ViewById(R.id.t8)
    TextView t8;
    @ViewById(R.id.t9)
    TextView t9;
    @ViewById(R.id.t10)
    TextView t10;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(false, null);

        // The voucher lives only in memory, so after a process restart this is null and the screen
        // finishes with the default canceled result.
        PGVoucher voucher = PGManager.getInstance().getLastVoucher();
        if (voucher == null) {
            finish();
            return;
        }
        // Odd views carry the outcome and labels, even views the message and the values.
        t1.setText(voucher.isApproved() ? R.string.pg_voucher_approved : R.string.pg_voucher_declined);
        t2.setText(voucher.message);
        t3.setText(R.string.pg_voucher_amount);
        // Amount 50000 with currency COP reads "50000 COP"; a null currency leaves "50000 " with a
        // trailing space.
        t4.setText(voucher.amount + " " + (voucher.currency == null ? "" : voucher.currency));
        t5.setText(R.string.pg_voucher_reference);
        t6.setText(voucher.reference);
        t7.setText(R.string.pg_voucher_authorization);
        t8.setText(voucher.authorization);
        t9.setText(R.string.pg_voucher_date);
        t10.setText(voucher.date);
    }

    @Click(R.id.sendButton)
    void sendButton() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the send button, so once the voucher is shown, leaving never yields a
        // canceled result.
        sendButton();
    }
}
