/*
 * init binds the base class's layout and progress view, enables JavaScript and DOM storage on the
 * web view, and starts loading. getUIWebInfo shows a waiting text, getPasalapaginaInfo asks the
 * service for the member's info, and setDataWeb loads the returned url; the web client hides the
 * waiting text once a page finishes.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;

import java.io.IOException;

/**
 * Page-turner (pasalapagina) module: the club's page for the member, loaded from the address the
 * server gives. Views and the service are bound by the subclass before init() runs.
 */
public class ClubPasalapaginaFragment extends ClubBaseFragment {

    LinearLayout parentLayout;
    WebView body;
    TextView textWebWait;
    View mServiceProgressView;

    ClubServiceClient service;

    PasalapaginaInfo info;

    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Scripts and DOM storage are switched on before any page is loaded.
        body.getSettings().setJavaScriptEnabled(true);
        body.getSettings().setDomStorageEnabled(true);
        body.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The waiting text is hidden only when a page finishes, so it stays visible when
                // no url is ever loaded.
                if (textWebWait != null) textWebWait.setVisibility(View.GONE);
            }
        });
        getUIWebInfo();
    }

    public void getUIWebInfo() {
        textWebWait.setVisibility(View.VISIBLE);
        getPasalapaginaInfo();
    }

    public void getPasalapaginaInfo() {
        ClubMember member = mContext.getMemberInfo(null);
        // With no member nothing is requested, and the waiting text set by getUIWebInfo stays
        // visible.
        if (member == null) return;
        showProgressDialog(true);
        try {
            info = service.getPasalapaginaIngo(member.idMember);
            // A null reply reports not found; setDataWeb then skips loading.
            if (info == null) showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Reached after success or a connection error, so the progress indicator always ends
        // before the page load is attempted.
        showProgressDialog(false);
        setDataWeb();
    }

    public void setDataWeb() {
        // Returns when there is no info, the url is empty, or the web view has been released.
        if (info == null || TextUtils.isEmpty(info.url) || body == null) return;
        body.loadUrl(info.url);
    }
}
