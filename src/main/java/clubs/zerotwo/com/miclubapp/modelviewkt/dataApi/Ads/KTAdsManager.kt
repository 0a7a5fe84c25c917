/*
 * Shows one ad at a time and chains the rotation through one-shot timers. setupAds displays the ad
 * at the given index and starts a CountDownTimer whose onFinish calls setupAds again with the next
 * index. advCurrent holds the ad on screen, and the click listener on the parent reads it through
 * openAd. Each call cancels the previous timer first, so only one chain runs at a time.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Rotates a list of ads in one image view, moving to the next one every `time` seconds (30 when it
 * is not a number) and back to the first after the last; a tap opens the current ad's link.
 */
class KTAdsManager(
    private val activity: Activity?,
    private val adImage: ImageView,
    private val progressAdImage: ProgressBar?,
    private val adsList: List<VisualKTAdv?>?,
    time: String?,
    private val adImageParent: ViewGroup,
    private val position: String
) {
    /**
     * The value is read as seconds and multiplied by 1000, so "15" gives 15000. A zero or negative
     * number starts no timer in setupAds, which leaves the first ad shown for good.
     */
    private val timeRefresh = try {
        Integer.parseInt(time!!) * 1000
    } catch (e: Exception) {
        30000
    }
    private var currentCountDownTimer: CountDownTimer? = null
    private var advCurrent: VisualKTAdv? = null

    init {
        adImageParent.setOnClickListener { openAd() }
    }

    private fun openAd() {
        // Nothing is opened before setupAds has shown an ad.
        val ad = advCurrent ?: return
        if (activity == null) return
        Utils.setBannerAnalytics(ad.name, position)
        var url = ad.url
        if (TextUtils.isEmpty(url)) return
        if (!url!!.startsWith(activity.getString(R.string.scheme_app))
            && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://$url"
        }
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun setupAds(finalIndexAd: Int) {
        if (activity == null) return
        if (adsList.isNullOrEmpty()) {
            adImageParent.visibility = View.GONE
            return
        }
        adImageParent.visibility = View.VISIBLE

        currentCountDownTimer?.cancel()
        currentCountDownTimer = null
        if (timeRefresh > 0) {
            currentCountDownTimer = object : CountDownTimer(timeRefresh.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    val host = activity ?: return
                    // The timer can outlive the screen, so a finishing or destroyed activity ends
                    // the chain here.
                    if (host.isFinishing || host.isDestroyed) return
                    // With 3 ads, index 2 wraps to 0.
                    setupAds(if (finalIndexAd + 1 >= adsList.size) 0 else finalIndexAd + 1)
                }
            }.start()
        }

        advCurrent = adsList[finalIndexAd]
        advCurrent?.let { ad ->
            if (!TextUtils.isEmpty(ad.photo)) {
                ImageLoader.getInstance().displayImage(ad.photo, adImage, null,
                    progressAdImage?.let { ClubSimpleImageLoadingListener(it) })
            } else {
                // With no photo to load, the progress bar is hidden at once.
                progressAdImage?.visibility = View.GONE
            }
        }
    }
}
