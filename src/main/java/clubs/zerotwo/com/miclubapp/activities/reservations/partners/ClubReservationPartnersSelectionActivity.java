/*
 * Lets the member choose how many partners the reservation is open to and fill in the partner
 * request fields, then stores both on the current reservation service and moves the flow on. init
 * wires the views into the base activity's shared fields, reads the service from the context's
 * current reservation, and builds one EditText per partner field, keeping each in fieldViews.
 * minus and plus keep the count between 1 and getMaxPartners and repaint the counter, and
 * parentAddFeatures shows or hides the extra form. sendButton checks the required fields, packs
 * every answer into a JSON array, writes the results to the service and calls nextStep with
 * PARTNER_SELECTED.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubTurnRerservationActivity;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayRegular;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationState;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.partners.PartnersInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the reservation to partners: how many partners are wanted (up to the service maximum) and
 * the answers to the partner request fields, which travel with the reservation.
 */
public class ClubReservationPartnersSelectionActivity extends ClubTurnRerservationActivity {

    /**
     * These views are read by init without null checks, so they must be bound before init runs.
     */
    View mServiceProgressView;
    TextViewSFUIDisplayRegular textView;
    ViewGroup infoCards;
    RelativeLayout parentLayout;
    TextView timerTextView;
    TextView introPartners;
    TextView warningPartners;
    ViewGroup parentFields;
    TextView partnersAdded;
    ImageView iconAdd;
    ViewGroup parentForm;
    ImageView iconPlus;
    ImageView iconMinus;
    ImageView icon;
    TextView titlePartners;

    /**
     * Taken from the current reservation in init. It stays null when there is none, and sendButton
     * then does nothing.
     */
    ClubReservation mService;
    PartnersInfo partnersInfo;
    /**
     * Partner count shown in partnersAdded. It starts at 1 and minus and plus keep it within
     * 1..getMaxPartners().
     */
    int partners = 1;
    /**
     * Partner request field mapped to the EditText built for it in init. Being a HashMap,
     * sendButton walks it in hash order, not in the order of partnersInfo.fields.
     */
    final Map<ClubField, EditText> fieldViews = new HashMap<>();

    void init() {
        // Hands the layout and progress view to the base class, so its shared dialog and progress
        // methods act on this screen.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        Utils.setColorImageView(icon, colorClub);
        mTurnTimerTextView = timerTextView;
        mStrategy = mContext.getCurrentReservation();
        // Returning here leaves mService null and the counter unpainted, so partnersAdded keeps
        // its layout text.
        if (mStrategy == null || (mService = mStrategy.getService()) == null)
            return;
        partnersInfo = mService.getPartnersInfo();
        textView.setText(mService.getLongDescriptor(mContext, getResources(), R.string.reservation_final_text));
        if (partnersInfo != null) {
            titlePartners.setText(partnersInfo.titleSelection);
            introPartners.setText(partnersInfo.introSelection);
            warningPartners.setText(partnersInfo.warningSelection);
            if (partnersInfo.fields != null) {
                for (ClubField field : partnersInfo.fields) {
                    EditText editText = new EditText(this);
                    editText.setHint(field.name);
                    parentFields.addView(editText);
                    fieldViews.put(field, editText);
                }
            }
        }
        // The extra form starts hidden, and parentAddFeatures toggles it.
        parentForm.setVisibility(View.GONE);
        paintPartners();
    }

    private int getMaxPartners() {
        // Whatever int Utils.getIntValue yields is floored at 1, so a max of 0 or below still
        // allows one partner. With no partner info the max is also 1.
        return partnersInfo == null ? 1 : Math.max(1, Utils.getIntValue(partnersInfo.maxPartners));
    }

    private void paintPartners() {
        partnersAdded.setText(String.valueOf(partners));
        // At a bound the matching icon is dimmed to 0.4. With partners 1 and a max of 3, minus is
        // dimmed and plus is fully opaque.
        iconMinus.setAlpha(partners > 1 ? 1f : 0.4f);
        iconPlus.setAlpha(partners < getMaxPartners() ? 1f : 0.4f);
    }

    /**
     * Does nothing at 1, so the count never drops below one partner.
     */
    public void minus() {
        if (partners > 1) {
            partners--;
            paintPartners();
        }
    }

    /**
     * Stops at getMaxPartners(); with a max of 3, a third tap of plus from 1 leaves the count at
     * 3.
     */
    public void plus() {
        if (partners < getMaxPartners()) {
            partners++;
            paintPartners();
        }
    }

    public void parentAddFeatures() {
        // Shows the form when it is not visible, otherwise hides it. The add icon turns 45 degrees
        // while the form is open.
        boolean show = parentForm.getVisibility() != View.VISIBLE;
        parentForm.setVisibility(show ? View.VISIBLE : View.GONE);
        iconAdd.setRotation(show ? 45 : 0);
    }

    public void sendButton() {
        if (mService == null)
            return;
        JSONArray fields = new JSONArray();
        for (Map.Entry<ClubField, EditText> entry : fieldViews.entrySet()) {
            String value = entry.getValue().getText().toString();
            // Stops at the first empty required field found in map order, marks it with an error,
            // and saves nothing. Optional fields pass even when empty.
            if (entry.getKey().isRequired() && TextUtils.isEmpty(value)) {
                entry.getValue().setError(getString(R.string.empty_field));
                return;
            }
            try {
                // Each answer becomes {"IDCampo": field id, "Valor": text}, empty text included.
                fields.put(new JSONObject().put("IDCampo", entry.getKey().id).put("Valor", value));
            } catch (JSONException e) {
                // A JSON failure abandons the whole send without a message.
                return;
            }
        }
        // The service is written only after every field has passed, so a stopped send leaves its
        // partner values unchanged.
        mService.usePartner = true;
        mService.partnersNumberAdded = partners;
        mService.partnersJsonFields = fields.toString();
        nextStep(ClubReservationState.PARTNER_SELECTED.toString());
    }
}
