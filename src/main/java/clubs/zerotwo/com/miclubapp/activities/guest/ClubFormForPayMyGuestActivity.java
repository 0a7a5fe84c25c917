package clubs.zerotwo.com.miclubapp.activities.guest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.activities.ClubAccessActivity;

/**
 * The extra fields a previous guest must fill in before being invited (and paid for) again. The
 * answers stay on the fields of the first guest in the access context; RESULT_OK once every
 * required one is filled.
 */
public class ClubFormForPayMyGuestActivity extends ClubAccessActivity {

    RelativeLayout parentLayout;
    View mServiceProgressView;
    LinearLayout parentFields;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFieldsLayout = parentFields;
        setupClubInfo(true, null);
        // With no access context, fields keep whatever value they already had.
        if (mAccessContext != null) {
            fields = mAccessContext.findFirstGuestFieldsInscriptionForPay();
        }
        // false keeps any values already entered; the parameter is named cleanValues in
        // ClubFormForPayMyGuestActivity_.
        repaintFields(false);
    }

    public void sendButton() {
        // Stays open while a required field is empty. The answers are not put in the result; they
        // remain on the shared fields.
        if (!checkCustomFields(true)) return;
        setResult(RESULT_OK);
        finish();
    }
}
