/*
 * Factory only: fills the base dialog's fields with two button texts and the HTML message parsed
 * into styled text, a null message becoming empty.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.text.Html;

/**
 * AlertMessageDialogFragment whose message is HTML; the second button shows only when it has
 * text.
 */
public class AlertHtmlTextDialogFragment extends AlertMessageDialogFragment {

    public static AlertHtmlTextDialogFragment newInstance(String colorClub, String htmlText, String textButton1, String textButton2, AlertMessageDialogFragmentListener listener) {
        AlertHtmlTextDialogFragment fragment = new AlertHtmlTextDialogFragment();
        fragment.colorClub = colorClub;
        fragment.message = Html.fromHtml(htmlText == null ? "" : htmlText);
        fragment.textButton1 = textButton1;
        fragment.textButton2 = textButton2;
        // Type 1 lets the base dialog add the negative button; button2 stays 0, so textButton2 is
        // used.
        fragment.type = 1;
        fragment.listener = listener;
        return fragment;
    }
}
