/*
 * Shows the signed-in member's club card, and one card per family member, as swipeable pages.
 * After the views are inflated, init builds a UserRepository and asks it for the card
 * configuration and then for the member's data. When the member request returns, the member and
 * family list are rebuilt from mContext and a pager adapter is set. The adapter styles each page
 * from the configuration and loads the photo and bar code. When the photo-change screen returns
 * RESULT_OK, the member is fetched again and the host activity is told to refresh.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.setupCardSecurityButtons
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV3Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.squareup.picasso.Picasso

import java.lang.ref.WeakReference

class ClubCardMemberV3Fragment : KTBaseFragment() {


    /**
     * Stays null until init runs; while it is null, getConfiguration does nothing and
     * getMemberData only runs its continuation.
     */
    private var generalService: UserRepository? = null
    private var configuration: CardMemberV3Configuration? = null
    /**
     * Holds the signed-in member at index 0, followed by the family members in their original
     * order; the pager adapter reads it without a null check.
     */
    private var allMembers: MutableList<ClubMember>? = null
    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var viewPager: ViewPager


    /**
     * Set again from mContext in init and setupMemberInfo, and by a successful member response.
     */
    internal var member: ClubMember? = null

    var mlistener: OnFragmentInteractionListener? = null

    /**
     * Request code that links the photo-change launch to the check in onActivityResult.
     */
    private val CHANGE_PHOTO_PROFILE = 2

    /**
     * Needs the lateinit views to be assigned first, which is why onCreateView calls it only after
     * its findViewById calls.
     */
    fun init() {
        setParentViews(parentLayout)
        setMProgressView(mServiceProgressView)
        setupClubInfo()
        member = mContext?.getMemberInfo(null)
        val appService = MiClubService.create(activity!!)
        this.generalService = UserRepository(appService, ClubApplication.getAndContext())
        getConfiguration()
    }

    /**
     * Runs doResult straight away when there is no repository or no member; otherwise the callback
     * runs it once the server answers.
     */
    private fun getMemberData(changePhoto: Boolean, doResult: () -> Unit) {
        if (generalService == null) {
            doResult()
        } else {
            if (member == null) {
                doResult()
                return
            }
            showLoading(true)
            generalService?.getInfoMember(member!!.idMember,
                    MemberDataResultCallBack( doResult, this, changePhoto))

        }
    }

    /**
     * Keeps the fragment only through a weak reference, so a pending request does not hold it
     * alive. If the fragment has been collected, the result is dropped and doResult is not run.
     */
    private class MemberDataResultCallBack(private val doResult: () -> Unit,
                                           f: ClubCardMemberV3Fragment,
                                           private val changePhoto: Boolean) : ResultCallBack<KTServerResponse<ClubMember>> {
        private val ft: WeakReference<ClubCardMemberV3Fragment>

        fun getFragment(): ClubCardMemberV3Fragment? {
            return ft.get()
        }

        init {
            ft = WeakReference(f)
        }

        override fun onResult(resultResponse: KTServerResponse<ClubMember>) {
            val fragment = this.getFragment() ?: return
            fragment.showLoading(false)
            // A successful response with a member is saved to mContext before the field is set,
            // because setupMemberInfo later reads the member back from mContext.
            if (resultResponse.success) {
                val response: ClubMember? = resultResponse.response
                if (response != null) {
                    fragment.mContext!!.writeMemberInfo(response)
                    fragment.member = response
                }
            } else {
                val msg = resultResponse.message
                // An "invalid_token" failure ends the session; other failures only fall through to
                // the continuation.
                if (msg != null && msg == "invalid_token") {
                    Utils.closeSession(this.getFragment()!!.activity)
                }
            }
            // Only the photo-change path sets changePhoto, so the host activity is asked to
            // refresh only after a new photo.
            if (changePhoto) {
                fragment.mlistener?.onRefreshMemberInfo()
            }
            doResult()
        }
    }

    // Resizes the loaded bar code to the club's configured share of the screen width
    private class BarCodeImageLoadingListener(private val fragment: ClubCardMemberV3Fragment) : SimpleImageLoadingListener() {
        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            if (view != null) {
                fragment.scaleImagePercentBarCode(view)
            }
        }
    }

    /**
     * Skips the work if the fragment is no longer added, since a late callback could otherwise
     * reach a detached fragment.
     */
    private fun setupMemberInfo() {
        if (!isAdded) return
        member = mContext!!.getMemberInfo(null)
        configuration = mContext!!.infoConfigurationCardMemberV3
        if (member != null) {
            // If the family list is null, nothing more happens: allMembers stays as it was and no
            // adapter is set, so the pager shows nothing. An empty family list still produces a
            // single card.
            if (member!!.mFamilyMembers == null) {
                return
            }
            allMembers = ArrayList()
            allMembers!!.add(member!!)
            if (!member!!.mFamilyMembers!!.isEmpty()) {
                allMembers!!.addAll(member!!.mFamilyMembers!!)
            }
            // A new adapter is created on every refresh, so the pages are rebuilt from the current
            // allMembers.
            viewPager.adapter = CardMemberViewPagerAdapter(activity)
        }
    }


    /**
     * On success, the configuration is both kept in the field and written to mContext.
     * setupMemberInfo later reloads it from mContext.
     */
    private fun getConfiguration() {
        if (generalService == null)
            return
        showLoading(true)

        generalService?.getConfigurationCardMemberV3(object : ResultCallBack<KTServerResponse<CardMemberV3Configuration>> {
            override fun onResult(value: KTServerResponse<CardMemberV3Configuration>) {
                showLoading(false)
                if (value.success) {
                    val response: CardMemberV3Configuration? = value.response
                    if (response != null) {
                        configuration = response
                        if (mContext != null) {
                            mContext?.writeConfigMemberCardV3(response)
                        }
                    }
                }

            }
        })
        // Called right after the configuration request is issued, not from inside its callback, so
        // this code does not order the two responses.
        getMemberData(false) { this.setupMemberInfo() };
    }

    private fun onClickChangePhoto() {
        val intent = Utils.getChangePhotoActivity(activity)
        startActivityForResult(intent, CHANGE_PHOTO_PROFILE)
    }

    /**
     * Changes the width only when the club sets a percent value. An unparsable value falls back to
     * 100, the full screen width. For example, "80" on a 1080 px wide screen gives 80 * 1080 / 100
     * = 864 px.
     */
    internal fun scaleImagePercentBarCode(barCodeImage: View) {
        val qrSizePercent = mContext!!.getQRSizePercent()
        if (!TextUtils.isEmpty(qrSizePercent)) {
            var percent = 100.0
            try {
                percent = java.lang.Double.parseDouble(qrSizePercent)
            } catch (e: Exception) {
            }

            val maxWidth = getWidthScreenPx()
            val layoutParams = barCodeImage.layoutParams
            val newWidth = percent * maxWidth / 100
            layoutParams.width = newWidth.toInt()
            barCodeImage.layoutParams = layoutParams
        }
    }


    /**
     * Builds each page as a plain view that also serves as its own page key. The adapter is only
     * created after allMembers has been filled.
     */
    inner class CardMemberViewPagerAdapter(private var visualContext: Context?) : PagerAdapter() {

        override fun getCount(): Int {
            return allMembers!!.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Inflates one card and styles it from the configuration, using the club color for any
         * missing color. Then it fills in the member's photo, bar code, name, type and labels
         * before adding the view to the pager.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val view =
                    LayoutInflater.from(visualContext).inflate(R.layout.item_card_member_v3, collection, false) as ViewGroup
            val parentLayout = view.findViewById<RelativeLayout>(R.id.parentLayout)
            val logoHeader = view.findViewById<ImageView>(R.id.logoHeader)
            val logoBottom = view.findViewById<ImageView>(R.id.logoBottom)
            val photoImage = view.findViewById<ClubCircularImageView>(R.id.photoImage)
            val circleColor = view.findViewById<RelativeLayout>(R.id.circleColor)
            val footerContainer = view.findViewById<RelativeLayout>(R.id.bottomParent)
            val barCodeImage = view.findViewById<ImageView>(R.id.barCodeImage)
            val relativeBarCodeContainer = view.findViewById<RelativeLayout>(R.id.relativeBarCodeContainer)

            val memberName = view.findViewById<TextView>(R.id.memberName)
            val memberType = view.findViewById<TextView>(R.id.memberType)
            val memberCustomLabels = view.findViewById<TextView>(R.id.memberCustomLabels)

            val progressBarCode = view.findViewById<ProgressBar>(R.id.progressBarCode)
            val progressPhoto = view.findViewById<ProgressBar>(R.id.progressPhoto)

            // The index matches the pager position, so position 0 is always the signed-in member.
            val mMember = allMembers!![position]


            // A failing color or logo leaves the rest of the card styling untouched
            try {

                if (configuration != null) {
                    // A null configured color falls back to colorClub. If that is empty too, the
                    // matching view is tinted gray below.
                    val circleBgColor = if (configuration!!.circleBgColor != null) configuration!!.circleBgColor else colorClub

                    val qrBgBorderColor = if (configuration!!.qrBgBorderColor != null) configuration!!.qrBgBorderColor else colorClub

                    val colorBgFooter = if (configuration!!.colorBgFooter != null) configuration!!.colorBgFooter else colorClub

                    if (!TextUtils.isEmpty(circleBgColor)) {
                        circleColor.backgroundTintList = ColorStateList.valueOf(Color.parseColor(circleBgColor))
                    } else {
                        circleColor.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
                    }

                    if (!TextUtils.isEmpty(qrBgBorderColor)) {
                        relativeBarCodeContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor(qrBgBorderColor))
                    } else {
                        relativeBarCodeContainer.backgroundTintList = ColorStateList.valueOf(Color.GRAY)

                    }

                    if (!TextUtils.isEmpty(colorBgFooter)) {
                        footerContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorBgFooter))
                    } else {
                        circleColor.backgroundTintList = ColorStateList.valueOf(Color.GRAY)
                    }


                    // Logos load only when a non-empty URL is configured; otherwise the layout's
                    // own image stays in place.
                    if (configuration!!.headerLogoClub != null && configuration!!.headerLogoClub!!.isNotEmpty())
                        Picasso.with(activity)
                                .load(configuration!!.headerLogoClub)
                                .into(logoHeader)
                    if (configuration!!.footerLogoClub != null && configuration!!.footerLogoClub!!.isNotEmpty())
                        Picasso.with(activity)
                                .load(configuration!!.footerLogoClub)
                                .into(logoBottom)

                }

            } catch (e: Exception) {

            }

            // Only the signed-in member's own card can start a photo change.
            if (position == 0) {
                photoImage.setOnClickListener { onClickChangePhoto() }
            }

            if (!TextUtils.isEmpty(mMember.photoUrl)) {
                // The photo's progress bar is handed to the listener; with no URL it is hidden
                // straight away.
                ImageLoader.getInstance().displayImage(mMember.photoUrl, photoImage, options, ClubSimpleImageLoadingListener(progressPhoto))
            } else {
                progressPhoto.visibility = View.GONE
            }

            // Without a bar code URL, both the container and its progress bar are hidden. With
            // one, the loaded image is resized by BarCodeImageLoadingListener.
            if (!TextUtils.isEmpty(mMember.barCodeUrl)) {
                relativeBarCodeContainer.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(mMember.barCodeUrl, barCodeImage, options, BarCodeImageLoadingListener(this@ClubCardMemberV3Fragment))
            } else {
                relativeBarCodeContainer.visibility = View.GONE
                progressBarCode.visibility = View.GONE
            }


            if (!TextUtils.isEmpty(mMember.memberName))
                memberName.text = mMember.memberName
            if (!TextUtils.isEmpty(mMember.labelMemberType))
                memberType.text = mMember.labelMemberType

            // Each label ends with a newline, so ["A", "B"] becomes "A\nB\n", one label per line.
            if (mMember.labelscustom != null && mMember.labelscustom!!.size > 0) {
                var customLabels = ""
                for (labelCustom in mMember.labelscustom!!) {
                    customLabels += labelCustom + "\n"
                }
                memberCustomLabels.text = customLabels
            }

            // The last argument tells the security-button setup whether this card belongs to the
            // signed-in member.
            setupCardSecurityButtons(this@ClubCardMemberV3Fragment, view, mMember, position == 0)


            // The view must be added to the pager here, because destroyItem removes the same
            // object that this method returns.
            collection.addView(view)

            return view

        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as? View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every page returns the same title, whatever its position.
            return visualContext!!.getString(R.string.title_section1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val layout = inflater.inflate(R.layout.fragment_club_card_member_v2, container, false)
        // These fields must be assigned before init, which reads them through setParentViews and
        // setMProgressView.
        parentLayout = layout.findViewById(R.id.parentLayout)
        mServiceProgressView = layout.findViewById(R.id.mServiceProgressView)
        viewPager = layout.findViewById(R.id.viewPager)

        init()
        return layout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resets the saved-state flag before reloading, since coming back from the photo screen
        // means the fragment is active again.
        setMIsStateAlreadySaved(false)
        if (requestCode == CHANGE_PHOTO_PROFILE && resultCode == Activity.RESULT_OK) {
            // The true flag makes the member callback call onRefreshMemberInfo before the cards
            // are rebuilt.
            getMemberData(true) { setupMemberInfo()}
        }
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // If the host activity does not implement the interface, mlistener stays null and no
        // refresh is sent after a photo change.
        if (activity is OnFragmentInteractionListener) {
            mlistener = activity
        }

    }

    interface OnFragmentInteractionListener {
        fun onRefreshMemberInfo()
    }

    companion object {
        /**
         * Returns a fragment whose arguments Bundle is empty.
         */
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>): ClubCardMemberV3Fragment {
            return ClubCardMemberV3Fragment().apply {
                arguments = Bundle()
            }
        }

    }
}
