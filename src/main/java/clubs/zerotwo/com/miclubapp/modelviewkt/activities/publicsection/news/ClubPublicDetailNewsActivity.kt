/*
 * Shows public club news in a swipeable pager with one page per item, starting at the index passed
 * in the intent. The list comes from the publicNews field of the NewModuleContext singleton; if it
 * is null, no adapter is set and the pager stays empty. CustomPagerAdapter inflates each page and
 * fills in the image, title, formatted date and HTML body, and a tap on the image opens a gallery.
 * indexNews is saved and restored under the same key that the intent extra uses.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.publicsection.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.publicsection.news.ClubPublicNews

import com.dingo.activities.GalleryPagerActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class ClubPublicDetailNewsActivity : ClubesActivity() {
    var viewPager: ViewPager? = null
    var indexNews = 0
    var pagerAdapter: CustomPagerAdapter? = null
    var newsModuleContext: NewModuleContext? = null
    private var newsList: List<ClubPublicNews>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_news_detail)
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager?
        parentClubLayout =
            findViewById<View>(R.id.parentLayout) as ViewGroup
        mProgressView = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        setupClubInfo(true, null)
        newsModuleContext = NewModuleContext.getInstance()
        if (newsModuleContext != null) {
            newsList = newsModuleContext!!.publicNews
        }
        // When the extra is missing, the pager opens at the first item.
        indexNews = intent.getIntExtra("NEW_DETAIL_PARAM_INDEX", 0)
        // The adapter is built only when the list exists, because getCount dereferences it with !!
        // and would throw on null.
        if (newsList != null) {
            setupInitialInfo()
        }
    }

    private fun setupInitialInfo() {
        // The value passed as dpFromPx becomes both the minimum width and the minimum height of
        // every page's image; colorClub and options come from the base activity.
        pagerAdapter = CustomPagerAdapter(
            this,
            newsList,
            colorClub,
            dpFromPx(widthScreenPx),
            options
        )
        viewPager?.adapter = pagerAdapter
        // Passing false jumps straight to the page without a scroll animation; for example,
        // indexNews 3 opens the fourth item.
        viewPager?.setCurrentItem(indexNews, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("NEW_DETAIL_PARAM_INDEX", indexNews)
    }

    /**
     * This runs after onCreate, so the pager has already been positioned from the intent extra by
     * the time the restored value is assigned to the field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        indexNews = savedInstanceState.getInt("NEW_DETAIL_PARAM_INDEX")
    }

    /**
     * Builds one page per news item from constructor values only, so it does not reach back into
     * activity fields.
     */
    class CustomPagerAdapter(
        private val visualContext: Activity,
        private val newsList: List<ClubPublicNews>?,
        private val colorClub: String,
        private val dpFromPx: Int,
        private val options: DisplayImageOptions
    ) :
        PagerAdapter() {

        override fun getCount(): Int {
            return newsList!!.size
        }

        /**
         * Each page object is the inflated view itself, as returned by instantiateItem, so an
         * identity comparison matches them.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Every page gets the same title string, whatever its position.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return visualContext.getString(R.string.title_section1)
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // For a null or empty list, a bare TextView is returned without being added to the
            // container.
            if (!newsList.isNullOrEmpty()) {
                val inflater = LayoutInflater.from(visualContext)
                val layout = inflater.inflate(
                    R.layout.item_news_public_detail,
                    collection,
                    false
                ) as ViewGroup
                val parentLayout =
                    layout.findViewById<View>(R.id.parentLayout) as LinearLayout
                Utils.setColor(parentLayout, colorClub)
                val imageButton = layout.findViewById<View>(R.id.imageView2) as ViewGroup
                val title1 =
                    layout.findViewById<View>(R.id.title1) as TextViewSFUIDisplayThin
                val title2 =
                    layout.findViewById<View>(R.id.title2) as TextViewSFUIDisplayThin
                val body = layout.findViewById<View>(R.id.body) as WebView
                val image = layout.findViewById<View>(R.id.image) as ImageView
                val progressBar =
                    layout.findViewById<View>(R.id.progress) as ProgressBar
                image.minimumWidth = dpFromPx
                image.minimumHeight = dpFromPx
                val news = newsList?.get(position)
                if (news != null) {
                    // When there is a picture, it loads asynchronously with a listener bound to
                    // the page's progress bar. Otherwise the placeholder drawable is shown and the
                    // progress bar is hidden.
                    if (!TextUtils.isEmpty(news.picture1)) {
                        ImageLoader.getInstance().displayImage(
                            news.picture1,
                            image,
                            options,
                            ClubSimpleImageLoadingListener(progressBar)
                        )
                        imageButton.setOnClickListener {
                            // These are single-element arrays, so the gallery shows exactly this
                            // picture at index 0 with one empty caption.
                            val imagesParameter = arrayOf(news.picture1)
                            val textsParameter = arrayOf("")
                            val intent =
                                Intent(
                                    visualContext,
                                    GalleryPagerActivity::class.java
                                )
                            intent.putExtra(
                                "IMAGES_PARAMETER",
                                imagesParameter
                            )
                            intent.putExtra(
                                "TEXTS_PARAMETER",
                                textsParameter
                            )
                            intent.putExtra("INDEX_PARAMETER", 0)
                            intent.putExtra(
                                "TITLE_PARAMETER",
                                visualContext.getString(R.string.title_activity_club_news_detail)
                            )
                            visualContext.startActivity(intent)
                        }
                    } else {
                        image.setImageResource(R.drawable.thumbail_empty)
                        progressBar.visibility = View.GONE
                    }
                    // An empty title or date leaves the layout's default text in place.
                    if (!TextUtils.isEmpty(news.title)) {
                        title1.text = news.title
                    }
                    if (!TextUtils.isEmpty(news.date)) {
                        // The stored date is reformatted for display using Utils.FORMAT_DATE.
                        title2.text = Utils.getvisualFormatDate(
                            news.date,
                            Utils.FORMAT_DATE
                        )
                    }
                    if (!TextUtils.isEmpty(news.body)) {
                        try {
                            // The body is treated as HTML and rendered with JavaScript enabled.
                            // Any exception while loading it is caught, so the page is still added
                            // to the pager.
                            body.settings.javaScriptEnabled = true
                            body.loadDataWithBaseURL(
                                "",
                                news.body!!,
                                "text/html",
                                "UTF-8",
                                ""
                            )
                        } catch (ex: Exception) {
                        }
                    }
                }
                // The same view is added to the container and returned, which is what
                // isViewFromObject compares and what destroyItem later removes.
                collection.addView(layout)
                return layout
            } else {
                return TextView(visualContext)
            }
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View?)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes the pager discard and recreate every page whenever
            // notifyDataSetChanged is called, instead of keeping existing pages.
            return POSITION_NONE
        }

    }

}
