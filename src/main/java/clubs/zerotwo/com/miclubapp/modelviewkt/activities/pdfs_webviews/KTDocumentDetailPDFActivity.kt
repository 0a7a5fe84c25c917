/*
 * Shows a PDF inside a WebView by passing its address to the Google Docs viewer. onCreate reads
 * the title and link from intent extras and falls back to the DocumentsModuleContext singleton. It
 * then posts a task on the UI thread that shows the loading label and starts the load. The
 * WebViewClient installed in setLink hides the label when a page finishes.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.pdfs_webviews

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import java.net.URLEncoder

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.wrappers.documents.DocumentsModuleContext

import org.androidannotations.api.UiThreadExecutor

class KTDocumentDetailPDFActivity : KTClubesActivity() {
    var mServiceProgressView: View? = null
    var mProgressView: View? = null
    var webview: WebView? = null
    var loadPdf: TextView? = null
    /**
     * This is the PDF address; while it is null nothing is loaded and the loading label shown
     * before setLink stays visible.
     */
    var LinkTo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_document_detail_pdf)
        super.onCreate(savedInstanceState)
        parentClubLayout =
            findViewById<View>(R.id.parentLayout) as ViewGroup
        mProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        webview =
            findViewById<View>(R.id.webview) as WebView
        loadPdf =
            findViewById(R.id.loadPdf)
        // An intent extra takes precedence, and the shared documents context is used only when the
        // extra is absent.
        title = intent.getStringExtra(PARAM_TITLE) ?: DocumentsModuleContext.getInstance().title
        LinkTo = intent.getStringExtra(PARAM_LINK_TO) ?: DocumentsModuleContext.getInstance().pdfLink
        try {
            UiThreadExecutor.runTask("", {
                setLoadingText(true)
                setLink()
            }, 0L)
        } catch (ex: Exception) {
        }
        setupClubInfo(true, null)
    }

    private fun setLink() {
        if (LinkTo != null) {
            webview!!.settings.javaScriptEnabled = true
            webview!!.settings.pluginState = WebSettings.PluginState.ON
            // The link is URL-encoded so that its own query characters stay inside the viewer's
            // url parameter instead of splitting it; for example "a.pdf?x=1&y=2" becomes
            // "a.pdf%3Fx%3D1%26y%3D2".
            val encodedLink = URLEncoder.encode(LinkTo!!, "UTF-8")
            webview!!.loadUrl("https://docs.google.com/gview?embedded=true&url=$encodedLink")
            webview!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // When the finished page has an empty title, the view reloads it. The label is
                    // hidden on every finish, so it can disappear before the reloaded page
                    // appears.
                    if (view.title == "") {
                        view.reload()
                    }
                    setLoadingText(false)
                }
            }
        }
    }

    private fun setLoadingText(set: Boolean) {
        loadPdf!!.visibility = if (set) View.VISIBLE else View.GONE
    }

    companion object {
        const val PARAM_LINK_TO = "PARAM_LINK_TO"
        const val PARAM_TITLE = "PARAM_TITLE"
    }
}
