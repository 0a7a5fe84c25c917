/*
 * Builds the screen and the list's click handling in onCreate, then fetches the public news
 * configuration and the news list on a background task. The results are drawn back on the UI
 * thread. The fetched config and news are kept in fields that showNews and the item click listener
 * both read, so whatever the background task stored is what a tap later hands on.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news.ClubPublicDetailNewsActivity
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNewsConfig

import org.androidannotations.api.BackgroundExecutor
import org.androidannotations.api.UiThreadExecutor

/**
 * Public section shown to visitors who have not logged in, when the club enables it: the club's
 * public news (one opens the news pager) and the way to the login.
 */
class ClubPublicMainActivity : ClubesActivity() {
    private var service: ClubServiceClient? = null
    private var titleText: TextView? = null
    private var listView: ListView? = null
    private var config: ClubPublicNewsConfig? = null
    private var news: List<ClubPublicNews>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_public_main)
        service = ClubServiceClient_.getInstance_(this, null)
        parentClubLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        mProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        titleText = findViewById(R.id.title1)
        listView = findViewById(R.id.listView)
        findViewById<Button>(R.id.loginButton).setOnClickListener { Utils.showLogin(this, true) }
        listView?.setOnItemClickListener { _, _, position, _ ->
            NewModuleContext.getInstance().publicNews = news
            val intent = Intent(this, ClubPublicDetailNewsActivity::class.java)
            intent.putExtra("NEW_DETAIL_PARAM_INDEX", position)
            startActivity(intent)
        }
        setupClubInfo(false, null)
        // The service calls block, so they run off the UI thread through BackgroundExecutor, with
        // no delay.
        BackgroundExecutor.execute(object : BackgroundExecutor.Task("getPublicNews", 0L, "") {
            override fun execute() {
                getPublicNews()
            }
        })
    }

    private fun getPublicNews() {
        // This method runs on the background thread, so every view change, including the progress
        // indicator, is posted through UiThreadExecutor.
        UiThreadExecutor.runTask("", { showProgressDialog(true) }, 0L)
        var error: String? = null
        try {
            config = service?.publicNewsConfig
            news = service?.newsPublic
        } catch (e: ClubServiceClient.ServerDataException) {
            error = e.message
        } catch (e: Exception) {
            error = getString(R.string.conection_error)
        }
        UiThreadExecutor.runTask("", {
            showProgressDialog(false)
            if (error != null) showDialogResponse(error)
            // This runs even after an error, so a part loaded before the failure is still drawn;
            // for example, a config fetched before the news call threw still sets the title.
            showNews()
        }, 0L)
    }

    private fun showNews() {
        config?.let {
            // An empty title or button label in the config keeps the text the layout already has.
            if (!TextUtils.isEmpty(it.title)) titleText?.text = it.title
            if (!TextUtils.isEmpty(it.labelLoginButton)) findViewById<Button>(R.id.loginButton).text = it.labelLoginButton
        }
        // With no news the list gets no adapter and stays empty.
        news?.let { listView?.adapter = ClubListAdapter(this, it, colorClub, R.layout.item_public_news_cell) }
    }
}
