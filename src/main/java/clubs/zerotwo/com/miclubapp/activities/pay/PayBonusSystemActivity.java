/*
 * Shows the bonus summary held by the shared PayManager and lets the user accept it or leave.
 * onCreate reads the PayManager singleton and its bonus system; init() uses the view fields, so
 * they must be set before it is called, then fills totals, label, button text and the bonus list.
 * Accepting returns RESULT_OK; back returns RESULT_CANCELED.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.holders.PayBonusHolder;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonus;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayBonusSystem;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

public class PayBonusSystemActivity extends ClubTurnRerservationActivity {

    TextView totalPay;
    TextView totalBonus;
    TextView totalLabel;
    Button payBonus;
    RecyclerView listView;
    /**
     * Set in setupInfo from isCompleteTotalValue and read by payBonus to choose whether the
     * manager is flagged.
     */
    boolean completePayBonus;

    PayManager mPayManager;
    PayBonusSystem bonusSystem;

    View mServiceProgressView;

    RelativeLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayManager = PayManager.getInstance();
        bonusSystem = mPayManager.getBonusSystem();
    }

    protected void init() {
        this.parentClubLayout = parentLayout;
        this.mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        setupInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    private void setupInfo() {
        // Missing manager or bonus data leaves the screen through onBackPressed, which returns
        // RESULT_CANCELED.
        if (mPayManager == null) {
            onBackPressed();
            return;
        }
        if (bonusSystem == null) {
            onBackPressed();
            return;
        }

        totalPay.setText(String.format(getString(R.string.pay_total_value), mPayManager.getDescriptionValue()));
        totalBonus.setText(String.format(getString(R.string.pay_total_bonus_value), bonusSystem.totalValueBonus));

        totalLabel.setText(bonusSystem.labelMessage);

        completePayBonus = Utils.checkShowServiceField(bonusSystem.isCompleteTotalValue);
        if (completePayBonus) {
            payBonus.setText(String.format(getString(R.string.go_pay_button_total_bonus), bonusSystem.totalValueBonus));
        } else {
            // A partial bonus shows both the bonus total and the left value on the button.
            payBonus.setText(String.format(getString(R.string.go_pay_button_no_total_bonus), bonusSystem.totalValueBonus, bonusSystem.leftValueBonus));
        }

        setListAdapter();

    }

    public void setListAdapter() {
        // With no bonus list the RecyclerView keeps whatever adapter it had.
        if (bonusSystem.bonus == null) {
            return;
        }
        RecyclerFilterAdapter adapter = new RecyclerFilterAdapter<PayBonus, PayBonusHolder>(bonusSystem.bonus, R.layout.item_bonus_pay_cell, PayBonusHolder.class) {
            @Override
            protected void populateViewHolder(PayBonusHolder holder, PayBonus model, int position) {
                holder.setData(colorClub, model);
            }
        };
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void cancel() {
        finish();
    }

    public void payBonus() {
        if (!completePayBonus) {
            // Only a partial bonus flags the manager to start the platform payment; a complete one
            // returns OK without it.
            mPayManager.setStartPayPlatformBonusSystem(true);
        }
        setResult(RESULT_OK, getIntent());
        finish();
    }

}
