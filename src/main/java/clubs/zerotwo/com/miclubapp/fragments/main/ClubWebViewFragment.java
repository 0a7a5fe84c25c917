/*
 * Shows one page in a WebView, picked by the fragment arguments: either a bill's detail address
 * built from the ClubBilling argument, or whatever address or HTML the server returns for
 * idModule. onCreate reads the arguments. init() sets up the WebView and then either builds the
 * bill address locally or calls getWebInfo(). Both paths end in setDataWeb(), which reads the
 * shared webInfo field. The subclass runs getWebInfo() on a background thread, and runs
 * setDataWeb() and the dialogs on the main thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

import java.io.IOException;

/**
 * A web page in the app: a web or text module (its address or HTML comes from the server), or the
 * web detail of a bill. Views and the service are bound by the subclass before init() runs.
 */
public class ClubWebViewFragment extends ClubBaseFragment {

    ViewGroup parentLayout;
    View mServiceProgressView;
    WebView body;

    ClubServiceClient service;

    ClubBilling billing;
    String idModule;
    ClubWebView webInfo;

    /**
     * Only billing goes into the arguments, so onCreate leaves idModule null and init() takes the
     * bill path.
     */
    public static ClubWebViewFragment_ newInstance(ClubBilling billing) {
        ClubWebViewFragment_ fragment = new ClubWebViewFragment_();
        Bundle args = new Bundle();
        args.putParcelable("billing", billing);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only idModule goes into the arguments, so billing stays null and init() asks the server for
     * the page.
     */
    public static ClubWebViewFragment_ newInstance(String idModule) {
        ClubWebViewFragment_ fragment = new ClubWebViewFragment_();
        Bundle args = new Bundle();
        args.putString("idModule", idModule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and init() then calls getWebInfo() with a null
        // idModule.
        if (getArguments() != null) {
            billing = getArguments().getParcelable("billing");
            idModule = getArguments().getString("idModule");
        }
    }

    @Override
    protected void init() {
        super.init();
        // Copies the bound views into the base class's own fields before setupClubInfo() runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        WebSettings settings = body.getSettings();
        // JavaScript and DOM storage are switched on so pages that use scripts and local storage
        // can work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // A plain WebViewClient makes link taps load inside this WebView rather than being handed
        // to another app.
        body.setWebViewClient(new WebViewClient());
        // The bill path makes no server call, because the address is built here and shown at once.
        if (billing != null) {
            webInfo = new ClubWebView();
            webInfo.url = billingUrl();
            setDataWeb();
        } else {
            getWebInfo();
        }
    }

    /**
     * The bill's detail page, told which bills (one, or the group paid together) and which module.
     */
    private String billingUrl() {
        String url = billing.urlDetail;
        // A null, empty or non-http urlDetail is returned unchanged. If such a value is non-empty,
        // setDataWeb then shows it as HTML text.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return url;
        // For an http address that already holds "?a=1", with bill id 42 and idModuleInfinite 7,
        // the result ends "?a=1&IDFactura=42&IDModulo=7". Without a query,
        // "?IDFactura=42&IDModulo=7" is added. For a group, idsBillings takes the place of id.
        return url + (url.contains("?") ? "&" : "?") + "IDFactura=" + (billing.isGroup ? billing.idsBillings : billing.id)
                + "&IDModulo=" + billing.idModuleInfinite;
    }

    public void getWebInfo() {
        ClubMember member = mContext.getMemberInfo(null);
        // With no member nothing is fetched and the WebView stays blank.
        if (member == null) return;
        showProgressDialog(true);
        try {
            webInfo = service.getWebViewModuleInfo(getActivity(), member.idMember, idModule);
            // A null reply leaves webInfo null, so setDataWeb below returns without loading
            // anything.
            if (webInfo == null) showDialogResponse(getString(R.string.server_not_found));
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }
        // Reached both on success and after the caught errors, so the progress indicator is hidden
        // in those cases.
        showProgressDialog(false);
        setDataWeb();
    }

    /**
     * An address is loaded; anything else is shown as HTML text.
     */
    public void setDataWeb() {
        // body is null once the view has been destroyed, so a late call from the background
        // returns quietly.
        if (webInfo == null || body == null) return;
        // A non-empty url wins over text. For example, an empty url and text "<b>Hi</b>" shows the
        // text.
        String page = !TextUtils.isEmpty(webInfo.url) ? webInfo.url : webInfo.text;
        if (TextUtils.isEmpty(page)) return;
        if (page.startsWith("http://") || page.startsWith("https://")) {
            body.loadUrl(page);
        } else {
            // Wraps the text in a minimal page whose viewport meta fits it to the screen width.
            // The null base URL leaves relative links in the text with no base.
            body.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0\"></head><body>"
                    + page + "</body></html>", "text/html", "utf-8", null);
        }
    }
}
