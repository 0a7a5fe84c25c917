/*
 * onCreate reads the pending payment from PayManager and the e-mail and token from PGManager, then
 * either logs in or loads the cards. Login requests a code and opens PGAuthActivity_, whose result
 * loads the cards or cancels. Choosing a card leads to a dues choice and a payment whose voucher
 * is stored in PGManager and shown by PGVoucherActivity_; the approved flag set from it decides,
 * when that screen returns, whether this one finishes with RESULT_OK. Every network step goes
 * through run, which shows progress, works off the main thread and reports errors.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.paGo.model.PGCard;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucher;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient_;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Pays the pay in progress with a card the member keeps in PaGo. Without a PaGo session it first
 * asks PaGo for a code and opens the login; after the payment it shows PaGo's voucher. Only an
 * approved payment returns RESULT_OK; backing out returns RESULT_CANCELED.
 */
public class PGCardsListActivity extends ClubesActivity {

    /**
     * Request codes that tell the login's result apart from the voucher screen's return in
     * onActivityResult.
     */
    private static final int REQUEST_AUTH = 1;
    private static final int REQUEST_VOUCHER = 2;

    private IAPaGoServiceClient service;
    private PGMCResponse payInfo;
    private String email;
    private ListView cardsList;
    private TextView emptyText;
    /**
     * Backs the list rows by position, so a tapped row's index picks the card to pay with;
     * showCards refills it.
     */
    private final List<PGCard> cards = new ArrayList<>();
    /**
     * Written on the background thread when a voucher arrives and read in onActivityResult once
     * the voucher screen returns.
     */
    private boolean approved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_cards);
        parentClubLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        cardsList = (ListView) findViewById(R.id.cardsList);
        emptyText = (TextView) findViewById(R.id.emptyText);
        ((TextView) findViewById(R.id.payDescription)).setText(PayManager.getInstance().getDescriptionValue());
        setupClubInfo(true, null);

        service = IAPaGoServiceClient_.getInstance_(this);
        payInfo = PayManager.getInstance().getPaGoResponse();
        // Without a pending payment the screen cancels at once, and the return skips the rest of
        // setup.
        if (payInfo == null) {
            onBackPressed();
            return;
        }
        PGManager pgManager = PGManager.getInstance();
        // A different e-mail from the club server replaces the stored one and clears the token, so
        // a token kept for one e-mail is never sent with another; an empty server e-mail keeps the
        // stored one.
        if (!TextUtils.isEmpty(payInfo.email) && !payInfo.email.equals(pgManager.getPG_X_EM(this))) {
            pgManager.setPG_X_EM(this, payInfo.email);
            pgManager.setPG_X_S_T_K(this, null);
        }
        email = pgManager.getPG_X_EM(this);

        cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseDues(cards.get(position));
            }
        });

        // An empty stored token means no session, so the code login comes first.
        if (TextUtils.isEmpty(pgManager.getPG_X_S_T_K(this))) {
            login();
        } else {
            loadCards();
        }
    }

    /** Asks PaGo for a code by e-mail, then opens the code screen. */
    private void login() {
        run(new Step() {
            @Override
            public void run() throws Exception {
                service.requestCode(email);
                // The code screen opens only after the code request succeeds; on failure run shows
                // the error and this screen stays as it is.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(new Intent(PGCardsListActivity.this, PGAuthActivity_.class), REQUEST_AUTH);
                    }
                });
            }
        });
    }

    private void loadCards() {
        run(new Step() {
            @Override
            public void run() throws Exception {
                final String token = PGManager.getInstance().getPG_X_S_T_K(PGCardsListActivity.this);
                final List<PGCard> found;
                try {
                    // Catching the data error here means run sees no exception, so no error dialog
                    // appears; the login that follows asks for a new code.
                    found = service.getCards(email, token);
                } catch (IAPaGoServiceClient.IAPagoDataException e) {
                    // An expired session: log in again.
                    PGManager.getInstance().setPG_X_S_T_K(PGCardsListActivity.this, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCards(found);
                    }
                });
            }
        });
    }

    private void showCards(List<PGCard> found) {
        // The list is replaced, not added to; a null result shows the empty text.
        cards.clear();
        if (found != null) {
            cards.addAll(found);
        }
        List<String> names = new ArrayList<>();
        for (PGCard card : cards) {
            // Each row reads brand then mask, so brand A with mask 1234 shows as A 1234; a null
            // part prints as null.
            names.add(card.brand + " " + card.mask);
        }
        cardsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void chooseDues(final PGCard card) {
        // A missing maximum counts as one, and one or fewer pays in a single due without asking.
        int maxDues = payInfo.maxDues == null ? 1 : payInfo.maxDues;
        if (maxDues <= 1) {
            pay(card, 1);
            return;
        }
        // The options are 1 through maxDues as text, so with a maximum of 3 the list is 1, 2, 3
        // and choosing index 2 pays in 3 dues.
        String[] dues = new String[maxDues];
        for (int i = 0; i < maxDues; i++) {
            dues[i] = String.valueOf(i + 1);
        }
        showListChoiceDialog(dues, 0, getString(R.string.pg_num_dues), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String selected, int index) {
                pay(card, index + 1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void pay(final PGCard card, final int dues) {
        run(new Step() {
            @Override
            public void run() throws Exception {
                String token = PGManager.getInstance().getPG_X_S_T_K(PGCardsListActivity.this);
                PGVoucher voucher = service.pay(email, token, card.id, dues, payInfo);
                approved = voucher.isApproved();
                // The voucher is kept in PGManager before the voucher screen opens, and that
                // screen opens whether the payment was approved or not.
                PGManager.getInstance().setLastVoucher(voucher);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(new Intent(PGCardsListActivity.this, PGVoucherActivity_.class), REQUEST_VOUCHER);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that does not return RESULT_OK, such as the member backing out, cancels this
        // screen too.
        if (requestCode == REQUEST_AUTH) {
            if (resultCode == RESULT_OK) {
                loadCards();
            } else {
                onBackPressed();
            }
        }
        // A declined payment returns here with the list still open, so another card can be tried.
        if (requestCode == REQUEST_VOUCHER && approved) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit through this method, including the calls from onCreate and onActivityResult,
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * A unit of background work that may throw; run turns what it throws into a message.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs a PaGo request off the main thread, with the progress shown and PaGo's errors told. */
    private void run(final Step step) {
        // Progress shows before the work is queued and is hidden on the UI thread after it ends,
        // whatever the outcome.
        showProgressDialog(true);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                String error = null;
                try {
                    step.run();
                } catch (IAPaGoServiceClient.IAPagoDataException e) {
                    error = TextUtils.isEmpty(e.getMessage()) ? getString(R.string.pg_server_error) : e.getMessage();
                } catch (Exception e) {
                    error = getString(R.string.pg_server_error);
                }
                final String message = error;
                // A null message means the step succeeded, so only the progress is hidden.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog(false);
                        if (message != null) {
                            showDialogResponse(message);
                        }
                    }
                });
            }
        });
    }
}
