/*
 * Loads the action address held by PayManager in a WebView and watches each address the page
 * navigates to. init closes the screen when PayManager has no action. Otherwise it sets up the
 * client and settings, shows progress, and then either loads the action plainly or posts the
 * PayManager fields to it as a form. Every navigation passes through returnToApp, which ends the
 * screen when the address begins with the app's https prefix.
 */
package clubs.zerotwo.com.miclubapp.activities.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the payment page of the pay in progress: posts the page's form fields to the chosen pay
 * type's action. When the page sends the browser back to the app's address, the screen returns
 * RESULT_OK with that address in URL_SCHEME; leaving it earlier returns RESULT_CANCELED, and the
 * caller asks the club server whether the pay went through.
 */
@EActivity
public class ClubPayWebActivity extends ClubesActivity {

    /**
     * Extra key under which the return address is put on the result intent.
     */
    public static final String URL_SCHEME = "URL_SCHEME";

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @ViewById(R.id.body)
    WebView body;

    @ViewById(R.id.textWebWait)
    TextView textWebWait;

    @AfterViews
    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        PayManager payManager = PayManager.getInstance();
        // Without an action there is nothing to load, so the screen closes before the WebView is
        // touched.
        if (TextUtils.isEmpty(payManager.getAction())) {
            finish();
            return;
        }

        body.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the app's own address; returning
                // false lets it load any other page itself.
                return returnToApp(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress shown before the first load. It runs for each page that
                // finishes.
                showProgressDialog(false);
            }
        });
        WebSettings settings = body.getSettings();
        // Scripts and DOM storage are turned on for the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        showProgressDialog(true);
        Map<String, String> fields = payManager.getPostWebParams();
        // With no form fields the action is opened with a plain load; otherwise it receives the
        // fields as a POST body.
        if (fields == null) {
            body.loadUrl(payManager.getAction());
        } else {
            body.postUrl(payManager.getAction(), formBody(fields));
        }
    }

    private boolean returnToApp(String url) {
        if (url == null || !url.startsWith("https://" + getString(R.string.scheme_app))) {
            return false;
        }
        Intent intent = getIntent();
        // The launching intent is reused, so the caller gets its own extras back along with the
        // address.
        intent.putExtra(URL_SCHEME, url);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    private static byte[] formBody(Map<String, String> fields) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Pairs are joined with '&' in the map's iteration order. Each key and value is
                // URL-encoded, and null values are sent empty, so {"a":"1 2","b":null} gives
                // a=1+2&b=.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return form.toString().getBytes();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED and closes the screen, without the base class's back
        // handling.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }
}
