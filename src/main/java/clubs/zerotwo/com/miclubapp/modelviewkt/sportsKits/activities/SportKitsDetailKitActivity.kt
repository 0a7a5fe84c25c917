/*
 * Shows the detail of the sports kit held in the SportsKitsModuleContext singleton as HTML in a
 * WebView. onCreate binds the views, builds the repository and reads the config and current kit
 * from the context, then getDetail requests the kit detail; on success its detailHtml is stored in
 * htmlText and setDataWeb renders it. A loading indicator is shown around the request and again
 * until the WebView reports the page finished, and failures with a message open a one-button
 * dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKitDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

class SportKitsDetailKitActivity: KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before the base onCreate runs, so its views already exist while that
        // call executes.
        setContentView(R.layout.activity_sports_kits_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        body = findViewById(R.id.body)
        textWait = findViewById(R.id.textWebWait);
        loading = findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        this.setParentViews(this.parentLayout)
        this.setupClubInfo(true, null)
        this.repository = SportsKitsRepository(MiClubService.create(this), this.applicationContext)
        this.moduleContext = SportsKitsModuleContext.getInstance()
        // Without a module context no detail is requested and the body stays empty.
        if (this.moduleContext != null) {
            this.config = this.moduleContext?.config
            this.currentKit = this.moduleContext?.currentKitSearch
            this.getDetail()
        }
    }

    private var moduleContext: SportsKitsModuleContext? = null
    private var currentKit: SportsKitsKit? = null
    private var currentKitDetail: SportsKitsKitDetail? = null
    private var config: SportsKitsConfiguration? = null
    private var repository: SportsKitsRepository? = null
    var htmlText: String? = null
    var parentLayout: ViewGroup? = null
    var body: WebView? = null
    var textWait: TextView? = null

    private fun getDetail() {
        // Returns without a request or loading indicator if the repository or current kit is
        // missing.
        if (this.repository == null || this.currentKit == null) return
        this.showLoading(true)
        this.repository?.getKitDetail(this.currentKit?.id, object : ResultCallBack<KTServerResponse<SportsKitsKitDetail>> {
            override fun onResult(value: KTServerResponse<SportsKitsKitDetail>) {
                this@SportKitsDetailKitActivity.showLoading(false)
                if (value.success) {
                    // A successful result with no response changes nothing on screen.
                    if (value.response != null) {
                        this@SportKitsDetailKitActivity.currentKitDetail = value.response
                        this@SportKitsDetailKitActivity.htmlText = value.response?.detailHtml;
                        this@SportKitsDetailKitActivity.setDataWeb()
                    }
                } else {
                    // Failures without a message are dropped silently; the dialog's listener takes
                    // no action.
                    if (value.message != null) {
                        this@SportKitsDetailKitActivity.showMessageOneButton(value.message!!, R.string.dialog_ok, AlertMessageDialogFragmentListener { })
                    }
                }
            }

        })
    }

    fun setDataWeb() {
        this.showLoading(true)
        // The body must have been bound in onCreate; the !! throws if the WebView was not found.
        val settings = this.body!!.getSettings()
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        if (this.htmlText != null ) {
            // When htmlText is null nothing is loaded, so this call triggers no onPageFinished.
            this.body!!.loadDataWithBaseURL("", this.htmlText, "text/html", "UTF-8", "")
        }

        this.body!!.setWebViewClient(object : WebViewClient() {
            // Hides both the spinner shown at the start of setDataWeb and the wait text once the
            // page has rendered.
            override fun onPageFinished(view: WebView, url: String) {
                this@SportKitsDetailKitActivity.showLoading(false)
                if (this@SportKitsDetailKitActivity.textWait != null) {
                    this@SportKitsDetailKitActivity.textWait?.setVisibility(View.GONE)
                }
            }
        })

    }
}
