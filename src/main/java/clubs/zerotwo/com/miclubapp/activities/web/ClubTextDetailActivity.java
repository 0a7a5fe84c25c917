package clubs.zerotwo.com.miclubapp.activities.web;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.utils.Utils;

/**
 * Shows an HTML text (extra TEXT_PARAM) under the title TITLE_PARAM. Views and extras are bound by
 * the subclass before init() runs.
 */
public class ClubTextDetailActivity extends ClubesActivity {

    ViewGroup parentLayout;
    TextView titleDetail;
    TextView textDetail;

    String text;
    String titleText;

    void init() {
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);
        // An empty or missing title keeps the activity's default title and the layout's own header
        // text.
        if (!TextUtils.isEmpty(titleText)) {
            setTitle(titleText);
            titleDetail.setText(titleText);
        }
        // A missing TEXT_PARAM shows an empty body instead of passing null.
        textDetail.setText(Utils.getSpannedText(text == null ? "" : text));
    }
}
