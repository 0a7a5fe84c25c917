package clubs.zerotwo.com.miclubapp.activities.web;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;

/**
 * Shows the web page of the extra PARAM_URL inside the app. Views and extras are bound by the
 * subclass before init() runs.
 */
public class ClubWebActivity extends ClubesActivity {

    ViewGroup parentLayout;
    View mServiceProgressView;
    WebView body;

    String url;

    void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);
        WebSettings settings = body.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        body.setWebViewClient(new WebViewClient());
        // With no PARAM_URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) body.loadUrl(url);
    }
}
