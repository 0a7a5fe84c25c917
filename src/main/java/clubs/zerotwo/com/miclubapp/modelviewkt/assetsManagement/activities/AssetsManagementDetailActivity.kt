/*
 * Shows the HTML of a property request in a WebView. A missing extra loads an empty page.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.assetsManagement.activities

import android.os.Bundle
import android.webkit.WebView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity

/**
 * Shows the HTML detail of a property request, passed in the REQUEST_DETAIL extra.
 */
class AssetsManagementDetailActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_assets_management_detail)
        super.onCreate(savedInstanceState)
        setupClubInfo(true, null)
        val html = intent.getStringExtra("REQUEST_DETAIL") ?: ""
        // The HTML string is loaded directly as UTF-8 text/html, with an empty base URL and no
        // history URL.
        findViewById<WebView>(R.id.body).loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
    }
}
