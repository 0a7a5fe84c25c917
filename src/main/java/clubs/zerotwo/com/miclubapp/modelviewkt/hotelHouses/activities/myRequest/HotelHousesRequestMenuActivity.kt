/*
 * Builds a menu screen with three tinted cards, for change date, express and upgrade, and each
 * card opens its own sub-screen for a result. onCreate binds the views and passes the loader and
 * parent layout to the base activity. It then reads the member and the shared module
 * configuration, colours the icons and cards with colorClub, and sets each label from a string
 * resource combined with the matching configuration label.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateMonthActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressMonthActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.upgrade.HotelHousesUpgradeReservationsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesRequestMenuActivity : KTClubesActivity() {

    /**
     * Each sub-screen gets its own request code so that a result handler can tell which screen
     * returned; the three values must stay distinct.
     */
    val REQUEST_CHANGE_DATE_MONTH = 1112
    val REQUEST_EXPRESS = 1113
    val REQUEST_UPGRADE = 1114

    private var titleText: TextView? = null
    private var imageChange: ImageView? = null
    private var changeBtnText: TextView? = null
    private var expressBtnText: TextView? = null
    private var upgradeBtnText: TextView? = null
    private var changeBtn: CardView? = null
    private var expressBtn: CardView? = null
    private var upgradeBtn: CardView? = null
    private var imageExpress: ImageView? = null
    private var imageUpgrade: ImageView? = null

    private var configuration: HotelHousesConfiguration? = null

    private var moduleContext: HotelHousesModuleContext? = null

    private var mMember: ClubMember? = null
    private lateinit var parentLayout: ViewGroup

    private lateinit var repository: HotelHousesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_hotel_houses_request_menu)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        titleText = findViewById(R.id.title)
        imageChange = findViewById(R.id.imageChange)
        changeBtn = findViewById(R.id.changeRelative)
        changeBtnText = findViewById(R.id.titleChange)
        imageExpress = findViewById(R.id.imageExpress)
        expressBtn = findViewById(R.id.expressRelative)
        expressBtnText = findViewById(R.id.titleExpress)
        imageUpgrade = findViewById(R.id.imageUpgrade)
        upgradeBtn = findViewById(R.id.upgradeRelative)
        upgradeBtnText = findViewById(R.id.titleUpgrade)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        // If mContext is null, the safe call leaves mMember null rather than throwing.
        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // The module context is a shared singleton, so configuration reflects whatever earlier
        // screens stored in it; a null context or configuration leaves configuration null.
        moduleContext = HotelHousesModuleContext.getInstance()

        // colorClub must be a colour string that Color.parseColor accepts, such as "#1A2B3C"; an
        // unparsable value throws IllegalArgumentException here and stops onCreate.
        imageChange?.setColorFilter(Color.parseColor(colorClub))
        imageUpgrade?.setColorFilter(Color.parseColor(colorClub))
        imageExpress?.setColorFilter(Color.parseColor(colorClub))
        configuration = moduleContext?.configuration

        // When configuration is null, each configured label argument is null, and
        // Utils.getStringText receives only the resource string's value alongside it.
        titleText?.text = Utils.getStringText(getString(R.string.hotel_houses_request_title_menu), configuration?.labelIntroRequest)
        changeBtnText?.text = Utils.getStringText(getString(R.string.hotel_houses_request_change_date), configuration?.labelBtnChangeDate)
        expressBtnText?.text = Utils.getStringText(getString(R.string.hotel_houses_request_express), configuration?.labelBtnExpress)
        upgradeBtnText?.text = Utils.getStringText(getString(R.string.hotel_houses_request_upgrade), configuration?.labelBtnUpgrade)

        // The cards are tinted through backgroundTintList with a single-colour list, so pressed
        // and normal states share colorClub.
        changeBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        expressBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        upgradeBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        // The intents carry no extras, so each sub-screen must get its data elsewhere, for example
        // from the shared module context; the request code comes back with the result.
        changeBtn?.setOnClickListener { startActivityForResult(Intent(this, HotelHousesChangeDateMonthActivity::class.java), REQUEST_CHANGE_DATE_MONTH) }
        expressBtn?.setOnClickListener { startActivityForResult(Intent(this, HotelHousesExpressMonthActivity::class.java), REQUEST_EXPRESS) }
        upgradeBtn?.setOnClickListener { startActivityForResult(Intent(this, HotelHousesUpgradeReservationsActivity::class.java), REQUEST_UPGRADE) }

    }



}
