/*
 * Shows the signed-in member's card and one card for each family member as pages of a swipeable
 * pager. Creating the view starts a request for the card configuration and, without waiting for
 * it, a request that refreshes the member record. When the member request finishes, the pager is
 * rebuilt from the member and configuration cached in the context. Each page gets tint colors and
 * a logo from the configuration, plus its own photo, bar code, labels and security buttons. Coming
 * back with an OK result from the change-photo screen fetches the member again and rebuilds the
 * pages.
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
import clubs.zerotwo.com.miclubapp.ClubContext
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView
import clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity.setupCardSecurityButtons
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV2Configuration
import clubs.zerotwo.com.miclubapp.modelviewkt.user.repositories.UserRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic

class ClubCardMemberV2Fragment : KTBaseFragment() {
    /**
     * Starts as the cached member, is replaced by the server's copy on a successful fetch, and is
     * read again from the context in setupMemberInfo.
     */
    private var member: ClubMember? = null
    lateinit var parentLayout: ViewGroup
    lateinit var mServiceProgressView: ProgressBar
    lateinit var viewPager: ViewPager
    private var generalService: UserRepository? = null
    var mlistener: OnFragmentInteractionListener? = null
    /**
     * Request code that onActivityResult checks to know that the change-photo screen has returned.
     */
    private val CHANGE_PHOTO_PROFILE = 2
    /**
     * Filled by the configuration request and overwritten from the context in setupMemberInfo; the
     * adapter reads it each time it builds a page.
     */
    private var configuration: CardMemberV2Configuration? = null
    /**
     * Holds the main member at index 0 followed by the family members; it stays null until
     * setupMemberInfo fills it, and the adapter reads it with !! only after that.
     */
    private var allMembers: MutableList<ClubMember>? = null

    interface OnFragmentInteractionListener {
        fun onRefreshMemberInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_club_card_member_v2, container, false)
        parentLayout = rootView.findViewById(R.id.parentLayout)
        mServiceProgressView = rootView.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        viewPager = rootView.findViewById(R.id.viewPager)

        // Runs after the views are bound, because init hands parentLayout and the progress bar to
        // the base class.
        init()

        return rootView
    }

    /**
     * The progress view must be assigned before getConfiguration, since that method calls
     * showLoading. activity!! throws if the fragment is not attached to an activity.
     */
    fun init(){
        setParentViews(parentLayout)
        mProgressView = mServiceProgressView
        setupClubInfo()
        // Seeds member from the cache so that getMemberData has an id to request.
        member = mContext?.getMemberInfo(null)
        val generalService = MiClubService.create(activity!!)
        this.generalService = UserRepository(generalService, ClubApplication.getAndContext())
        getConfiguration()
    }

    /**
     * Calls doResult exactly once: at once when there is no repository or no member, otherwise
     * from the server callback after it finishes.
     */
    private fun getMemberData(changePhoto: Boolean, doResult: () -> Unit){
        if(this.generalService != null) {
            if(member == null){
                doResult()
                return
            }
            showLoading(true)
            this.generalService?.getInfoMember(
                    member!!.idMember,
                    MemberDataResultCallBack(doResult, this, changePhoto)
            )
        }else{
            doResult()
        }
    }

    /**
     * Static nested callback that keeps its own reference to the fragment. It writes a returned
     * member back to the context so the later setupMemberInfo picks it up. When changePhoto is
     * true it also notifies the activity and shows a saved message.
     */
    private class MemberDataResultCallBack(private val doResult: () -> Unit, private val clubCardMemberV2Fragment: ClubCardMemberV2Fragment, private val changePhoto: Boolean): ResultCallBack<KTServerResponse<ClubMember>>{

        override fun onResult(value: KTServerResponse<ClubMember>) {
            clubCardMemberV2Fragment.showLoading(false)
            if(value.success) {
                val member = value.response

                if (member != null) {
                    clubCardMemberV2Fragment.member = member
                    clubCardMemberV2Fragment.mContext?.writeMemberInfo(clubCardMemberV2Fragment.member)
                    if (changePhoto) {
                        clubCardMemberV2Fragment.mlistener?.onRefreshMemberInfo()
                        clubCardMemberV2Fragment.showMessage(
                                title = clubCardMemberV2Fragment.getString(R.string.app_name),
                                message = clubCardMemberV2Fragment.getString(R.string.successfully_saved_message)
                        )
                    }
                }
            }

            // Runs even when the request fails, so the pager is still built from whatever the
            // cache holds.
            doResult()
        }

    }

    // Once the bar code image is loaded, resizes it to the configured screen percentage
    private class BarCodeLoadingListener(private val clubCardMemberV2Fragment: ClubCardMemberV2Fragment): SimpleImageLoadingListener() {

        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
            clubCardMemberV2Fragment.scaleImagePercentBarCode(view)
        }

    }

    /**
     * The isAdded guard covers callbacks that arrive after the fragment is detached. No adapter is
     * set when mFamilyMembers is null, so no card is shown then. A member with two family members
     * gives three pages.
     */
    private fun setupMemberInfo(){
        if(isAdded) {
            member = mContext!!.getMemberInfo(null)
            configuration = mContext!!.getInfoConfigurationCardMemberV2()
            if (member != null) {
                if (member!!.mFamilyMembers != null) {
                    allMembers = ArrayList()
                    allMembers!!.add(member!!)
                    if (member!!.mFamilyMembers.isNotEmpty()) member!!.mFamilyMembers?.let { allMembers!!.addAll(it) }
                    // A new adapter replaces every existing page with pages built from the rebuilt
                    // list.
                    viewPager.adapter = CardMemberViewPagerAdapter(activity)

                }

            }
        }
    }

    /**
     * The member request starts right after the configuration request, so this code does not fix
     * the order in which the two callbacks arrive. The configuration result reaches the pages only
     * through the field and the context cache.
     */
    private fun getConfiguration(){
        if(this.generalService != null){
            showLoading(true)
            this.generalService?.getConfigurationCardMemberV2(
                    object : ResultCallBack<KTServerResponse<CardMemberV2Configuration>>{
                        override fun onResult(value: KTServerResponse<CardMemberV2Configuration>) {
                            showLoading(false)
                            if(value.success){
                                value.response?.let {
                                    configuration = it

                                    if (mContext != null) {
                                        this@ClubCardMemberV2Fragment.mContext?.writeConfigMemberCardV2(it)
                                    }

                                }
                            }

                        }
                    }
            )
            // Only the member request's completion triggers the page build; the configuration
            // callback does not rebuild anything.
            getMemberData(changePhoto = false, doResult = {
                setupMemberInfo()
            })
        }
    }

    /**
     * Sets only the width of the bar code view, as a percentage of the screen width. For example,
     * a 1080 px screen and "60" give 648 px. An empty setting leaves the view unchanged.
     */
    fun scaleImagePercentBarCode(barCodeImage: View?){
        val percentStr = mContext!!.getQRSizePercent()
        if (!TextUtils.isEmpty(percentStr)){
            var percent = 100.0
            try{
                percent = java.lang.Double.parseDouble(percentStr)
            }catch (e: Exception){}
            val widthWithPercent = (getWidthScreenPx().toDouble() * percent) / 100
            val barCodeSize = barCodeImage?.layoutParams
            barCodeSize?.width = widthWithPercent.toInt()
            barCodeImage?.layoutParams = barCodeSize
        }
    }

    private fun onClickChangePhoto(){
        val intent = Utils.getChangePhotoActivity(activity)
        startActivityForResult(intent, CHANGE_PHOTO_PROFILE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clears the base class's saved-state flag before the refresh, which may show a message.
        setMIsStateAlreadySaved(false)
        // Only an OK result for this request code refreshes the member, and changePhoto=true adds
        // the listener call and the saved message.
        if (requestCode == CHANGE_PHOTO_PROFILE && resultCode == Activity.RESULT_OK) {
            getMemberData(changePhoto = true, doResult = {
                setupMemberInfo()
            })
        }

    }

    /**
     * The listener is set only when the host activity implements the interface; otherwise it stays
     * null and the refresh notice after a photo change is skipped.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnFragmentInteractionListener) {
            mlistener = activity
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String?, Any?>?): ClubCardMemberV2Fragment {
            val fragment = ClubCardMemberV2Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each page shows allMembers at the same position; the page view itself serves as the key that
     * identifies the page.
     */
    inner class CardMemberViewPagerAdapter(context: Context?): PagerAdapter() {

        private var visualContext: Context? = null

        init {
            this.visualContext = context
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(visualContext)
            val layout = inflater.inflate(R.layout.item_card_member_v2, collection, false) as ViewGroup

            val parentLayout: RelativeLayout = layout.findViewById(R.id.parentLayout)

            val logoClub: ImageView = layout.findViewById(R.id.logoClub)
            val photoImage: ClubCircularImageView = layout.findViewById(R.id.photoImage)
            val circleColor: RelativeLayout = layout.findViewById(R.id.circleColor)

            val barCodeImage: ImageView = layout.findViewById(R.id.barCodeImage)
            val barCodeImageBackground: RelativeLayout = layout.findViewById(R.id.relativeBarCodeContainer)

            val memberName: TextView = layout.findViewById(R.id.memberName)
            val memberType: TextView = layout.findViewById(R.id.memberType)
            val memberCustomLabels: TextView = layout.findViewById(R.id.memberCustomLabels)

            val mProgressPhotoView: ProgressBar =  layout.findViewById(R.id.progressPhoto)
            val mProgressBarCodeView: ProgressBar =  layout.findViewById(R.id.progressBarCode)

            // This local shadows the fragment's member field, and it is the family member for any
            // position above 0.
            val member = allMembers!![position]


            // A null circle or border color falls back to colorClub, and an empty one leaves the
            // tint alone. If a color string cannot be parsed, the exception skips the rest of this
            // block, including the logo.
            if(configuration != null){
                try{
                    var bgCircleColor = configuration?.circleBgColor
                    if(bgCircleColor == null){
                        bgCircleColor = colorClub
                    }

                    var backgroundCode = configuration?.colorBorderBarCode
                    if(backgroundCode == null){
                        backgroundCode = colorClub
                    }

                    if (!TextUtils.isEmpty(bgCircleColor)) {
                        circleColor.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgCircleColor))
                    }

                    if (!TextUtils.isEmpty(backgroundCode)) {
                        barCodeImageBackground.backgroundTintList = ColorStateList.valueOf(Color.parseColor(backgroundCode))
                    }

                    if(configuration?.leftLogoClub != null && configuration?.leftLogoClub?.isNotEmpty()!!) {
                        Picasso.with(activity)
                                .load(configuration?.leftLogoClub)
                                .into(logoClub)
                    }

                }catch (exc: Exception){}
            }

            // Only the main member's page lets the user change the photo.
            if (position == 0){
                photoImage.setOnClickListener { onClickChangePhoto() }
            }

            // Without a photo URL, the spinner is hidden here, because no loading listener will
            // run to hide it.
            if (!TextUtils.isEmpty(member.photoUrl)) {
                ImageLoader.getInstance().displayImage(member.photoUrl, photoImage, options, ClubSimpleImageLoadingListener(mProgressPhotoView))
            }else{
                mProgressPhotoView.visibility = View.GONE
            }

            // With no bar code URL, both the container and its spinner are hidden. Otherwise the
            // listener resizes the image once it has loaded.
            if (!TextUtils.isEmpty(member.barCodeUrl)) {
                barCodeImageBackground.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(member.barCodeUrl, barCodeImage, options,  BarCodeLoadingListener(this@ClubCardMemberV2Fragment))
            }else{
                barCodeImageBackground.visibility = View.GONE
                mProgressBarCodeView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(member.memberName)) {
                memberName.text = member.memberName
            }

            if (!TextUtils.isEmpty(member.labelMemberType)) {
                memberType.text = member.labelMemberType
            }

            // Each label ends with a newline, so ["A","B"] becomes "A\nB\n", including a trailing
            // line break.
            if(member.labelscustom != null && member.labelscustom.isNotEmpty()){
                var labels = ""
                for (s in member.labelscustom) {
                    labels += "$s\n"
                }
                memberCustomLabels.text = labels
            }

            // The last flag is true only for the first page, the signed-in member's own card.
            setupCardSecurityButtons(this@ClubCardMemberV2Fragment, layout, member, position == 0)

            // The view added here is removed again in destroyItem, which receives it back as the
            // page object.
            collection.addView(layout)

            return layout
        }

        override fun destroyItem(container: ViewGroup, position:Int, `object`:Any) {
            container.removeView(`object` as View)
        }

        /**
         * Depends on allMembers being set before the adapter is created, which setupMemberInfo
         * does.
         */
        override fun getCount(): Int {
            return allMembers!!.size
        }

        /**
         * Pages are matched by identity, because instantiateItem returns the inflated layout
         * itself.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Every page returns the same title string.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return visualContext!!.getString(R.string.title_section1)
        }
    }
}
