/*
 * Fetches self-loop data for a member and opens its URL in a WebView, sending a form-encoded POST
 * body. init copies this screen's layout and progress views into the base-class fields, reads four
 * ids from the launching intent, and calls getSelfloopInfo. That method fetches the data and
 * passes it on through the shared webdata field to setupWVDataInfo, which builds the POST body and
 * loads the page. If the fetch fails, webdata keeps its earlier value, and nothing loads while it
 * or its URL is null.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.selfllops;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.ClubInfoSelfloop;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.selfloops.SelfloopPostParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ClubSelfLoopWebActivity extends ClubesActivity {
    LinearLayout parentLayout;

    View mServiceProgressView;

    WebView body;

    TextView textWebWait;

    ClubServiceClient service;

    private String idMember;

    private String idUser;
    private String idService;
    private String idAssociatedClub;

    public static final String PARAM_ID_MEMBER = "PARAM_ID_MEMBER";
    public static final String PARAM_ID_USER = "PARAM_ID_USER";
    public static final String PARAM_ID_SERVICE = "PARAM_ID_SERVICE";
    public static final String PARAM_ID_ASSOCIATED_CLUB = "PARAM_ID_ASSOCIATED_CLUB";
    private ClubInfoSelfloop webdata;

    public void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        // Extras missing from the intent come back as null and are passed to the service call
        // unchanged.
        Intent mainIntent = getIntent();
        idUser = mainIntent.getStringExtra(PARAM_ID_USER);
        idMember = mainIntent.getStringExtra(PARAM_ID_MEMBER);
        idAssociatedClub = mainIntent.getStringExtra(PARAM_ID_ASSOCIATED_CLUB);
        idService = mainIntent.getStringExtra(PARAM_ID_SERVICE);
        getSelfloopInfo();
    }

    /**
     * The fetch runs on the calling thread. After any caught exception, setupWVDataInfo still runs
     * on the old webdata. An IllegalStateException is only logged and shows no dialog.
     */
    public void getSelfloopInfo() {
        showProgressDialog(true);
        try {
            webdata = service.getSelfLoopData(idMember,idUser,idService,idAssociatedClub);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        setupWVDataInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Sends the launching intent back as result data with RESULT_CANCELED before closing.
        setResult(RESULT_CANCELED,getIntent());
        finish();
    }

    public void setupWVDataInfo() {
        // Both guards return before the progress indicator or wait text is shown, so a failed
        // fetch leaves them untouched.
        if (webdata == null) return;
        if (webdata.url == null) return;
        showProgressDialog(true);
        textWebWait.setVisibility(View.VISIBLE);
        //Hardware acceleration for the WebView
        body.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //Config webview
        final WebSettings webSettings = body.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        // Keys are appended raw and only values are URL-encoded. For example, pairs a=1 and b="x
        // y" give "a=1&b=x+y".
        String encodedString = "";
        //Build param string to post
        if (webdata.postParams != null) {
            try {
                for (SelfloopPostParams param : webdata.postParams) {
                    // The string is empty only before the first pair, so "&" goes between pairs
                    // and never leads.
                    if (!TextUtils.isEmpty(encodedString)) {
                        encodedString += "&";
                    }
                    encodedString += param.key + "=" + URLEncoder.encode(param.value, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //Post and load to WebView
        body.postUrl(webdata.url, encodedString.getBytes());
        // postUrl loads asynchronously, so the progress indicator is hidden once the request
        // starts, not when the page finishes loading.
        showProgressDialog(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress indicator left showing when the screen returns to the foreground.
        showProgressDialog(false);
    }

}
