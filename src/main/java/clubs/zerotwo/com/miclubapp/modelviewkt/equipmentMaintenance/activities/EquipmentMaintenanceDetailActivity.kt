/*
 * Shows one maintained piece of equipment: its photo, texts, a status row, a list of detail rows
 * and up to four action cards for registering or browsing incidents and maintenance controls.
 * onCreate binds every view, reads the configuration, category and equipment from the shared
 * EquipmenMaintenanceModuleContext instance, and only then calls setupVisuals, which reads those
 * fields. setupVisuals tints the cards with the club colour, fills labels and text, builds rows
 * through createDetailViews and hides cards the equipment does not allow. Each visible card opens
 * its own screen through a plain Intent.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceItem
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * Activity behind the equipment detail screen; it extends KTClubesActivity, which supplies
 * colorClub, mContext, setLoading, setParentViews and setupClubInfo used below.
 */
class EquipmentMaintenanceDetailActivity : KTClubesActivity() {
    /**
     * Every lateinit view below is assigned in onCreate; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentLayout: ViewGroup
    private lateinit var mainTitleItem: TextView
    private lateinit var subTitleItem: TextView
    private lateinit var extraTextItem: TextView
    private lateinit var imageItem: ImageView

    private lateinit var parentLinearDetail: LinearLayout

    private lateinit var registerIncidenceBtn: CardView
    private lateinit var registerIncidenceIconBtn: ImageView
    private lateinit var registerIncidenceTextBtn: TextView
    private lateinit var registerIncidenceArrowIconBtn: ImageView

    private lateinit var registerControlBtn: CardView
    private lateinit var registerControlIconBtn: ImageView
    private lateinit var registerControlTextBtn: TextView
    private lateinit var registerControlArrowIconBtn: ImageView

    private lateinit var historyIncidenceBtn: CardView
    private lateinit var historyIncidenceIconBtn: ImageView
    private lateinit var historyIncidenceTextBtn: TextView
    private lateinit var historyIncidenceArrowIconBtn: ImageView

    private lateinit var historyControlBtn: CardView
    private lateinit var historyControlIconBtn: ImageView
    private lateinit var historyControlTextBtn: TextView
    private lateinit var historyControlArrowIconBtn: ImageView


    /**
     * These stay null when the module context is missing, and setupVisuals then renders empty
     * text, the placeholder image and no status row.
     */
    private var mMember: ClubMember? = null
    private var equipmentSelected: EquipmentMaintenanceItem? = null
    private var config : EquipmentMaintenanceConfiguration? = null
    private var moduleContext: EquipmenMaintenanceModuleContext? = null
    private var categorySelected: EquipmentMaintenanceCategory? = null
    private lateinit var emRepository: EquipmentMaintenanceRepository

    /**
     * The layout is set before super.onCreate, so any view lookup made while the base class
     * creates itself already finds this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_equipment_maintenance_detail)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        mainTitleItem = findViewById(R.id.mainTitleItem)
        subTitleItem = findViewById(R.id.subTitleItem)
        extraTextItem = findViewById(R.id.extraTextItem)
        imageItem = findViewById(R.id.imageItem)
        parentLinearDetail = findViewById(R.id.parentInfoDetail)
        registerIncidenceBtn = findViewById(R.id.registerIncidenceBtn)
        registerIncidenceIconBtn = findViewById(R.id.registerIncidenceIconBtn)
        registerIncidenceTextBtn = findViewById(R.id.registerIncidenceTextBtn)
        registerIncidenceArrowIconBtn = findViewById(R.id.registerIncidenceArrowIconBtn)
        registerControlBtn = findViewById(R.id.registerControlBtn)
        registerControlIconBtn = findViewById(R.id.registerControlIconBtn)
        registerControlTextBtn = findViewById(R.id.registerControlTextBtn)
        registerControlArrowIconBtn = findViewById(R.id.registerControlArrowIconBtn)
        historyIncidenceBtn = findViewById(R.id.historyIncidenceBtn)
        historyIncidenceIconBtn = findViewById(R.id.historyIncidenceIconBtn)
        historyIncidenceTextBtn = findViewById(R.id.historyIncidenceTextBtn)
        historyIncidenceArrowIconBtn = findViewById(R.id.historyIncidenceArrowIconBtn)
        historyControlBtn = findViewById(R.id.historyControlBtn)
        historyControlIconBtn = findViewById(R.id.historyControlIconBtn)
        historyControlTextBtn = findViewById(R.id.historyControlTextBtn)
        historyControlArrowIconBtn = findViewById(R.id.historyControlArrowIconBtn)
        // The progress bar id comes from a different R class than the other lookups, and the cast
        // fails if that view is not a ProgressBar.
        setLoading(findViewById<View>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView) as ProgressBar)
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)
        emRepository = EquipmentMaintenanceRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = EquipmenMaintenanceModuleContext.getInstance()
        // The three fields must be read before setupVisuals at the next step, since that method
        // only reads the fields and never queries the context itself.
        if(moduleContext != null){
            config = moduleContext!!.getConfiguration()
            categorySelected = moduleContext!!.getCategorySelected()
            equipmentSelected = moduleContext!!.getEquipmentSelected()
        }
        setupVisuals()
        // No extras go on these intents, so nothing the target screens show comes from this
        // Intent.
        registerIncidenceBtn.setOnClickListener { startActivity(Intent(this, EquipmentMaintenanceRegisterIncidenceActivity::class.java)) }
        registerControlBtn.setOnClickListener { startActivity(Intent(this, EquipmentMaintenanceRegisterControlActivity::class.java)) }
        historyIncidenceBtn.setOnClickListener { startActivity(Intent(this, EquipmentMaintenanceHistoryIncidenceListActivity::class.java)) }
        historyControlBtn.setOnClickListener { startActivity(Intent(this, EquipmentMaintenanceHistoryControlActivity::class.java)) }

    }


    /**
     * colorClub is parsed twelve times here; if it is not a colour string that Color.parseColor
     * accepts, the call throws IllegalArgumentException and the screen fails to start.
     */
    private fun setupVisuals(){

        registerIncidenceBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        registerIncidenceIconBtn.setColorFilter(Color.parseColor(colorClub))
        registerIncidenceArrowIconBtn.setColorFilter(Color.parseColor(colorClub))

        registerControlBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        registerControlIconBtn.setColorFilter(Color.parseColor(colorClub))
        registerControlArrowIconBtn.setColorFilter(Color.parseColor(colorClub))

        historyIncidenceBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        historyIncidenceIconBtn.setColorFilter(Color.parseColor(colorClub))
        historyIncidenceArrowIconBtn.setColorFilter(Color.parseColor(colorClub))

        historyControlBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        historyControlIconBtn.setColorFilter(Color.parseColor(colorClub))
        historyControlArrowIconBtn.setColorFilter(Color.parseColor(colorClub))

        // Each button label is built from a bundled string resource and an optional label from the
        // configuration, which is null when no configuration was loaded.
        registerIncidenceTextBtn.text = Utils.getStringText(getString(R.string.em_register_incident), config?.getLabelIncidenceRegisterBtn())
        registerControlTextBtn.text = Utils.getStringText(getString(R.string.em_register_maintenance_control), config?.getLabelMaintenanceControlRegisterBtn())
        historyIncidenceTextBtn.text = Utils.getStringText(getString(R.string.em_view_incident_history), config?.getLabelIncidenceHistoryBtn())
        historyControlTextBtn.text = Utils.getStringText(getString(R.string.em_view_maintenance_control), config?.getLabelMaintenanceControlHistoryBtn())

        // A null value passed to TextView text shows as empty, so a missing equipment leaves the
        // three text views blank.
        mainTitleItem.text = equipmentSelected?.nameEquipment
        subTitleItem.text = equipmentSelected?.titleDescription
        extraTextItem.text = equipmentSelected?.textDescription
        // The photo is loaded only when its URL is neither null nor empty; otherwise the bundled
        // thumbnail is shown.
        if(!equipmentSelected?.photo.isNullOrEmpty()){
            Picasso.with(this).load(equipmentSelected?.photo).into(imageItem)
        }else{
            imageItem.setImageResource(R.drawable.thumbail_empty)
        }

        // When there is no equipment or no detail list, an empty list is used and the loop below
        // adds nothing.
        val listDetail = equipmentSelected?.detailEquipment ?: ArrayList()
        // Clears any rows the container already holds, so running this method again does not stack
        // duplicate rows.
        parentLinearDetail.removeAllViews()
        // The status row is the only one given a colour, taken from stateColor; it is skipped when
        // either the status label or the state text is empty.
        val statusView = createDetailViews(getString(R.string.status), equipmentSelected?.state, equipmentSelected?.stateColor)
        if(statusView != null){
            parentLinearDetail.addView(statusView)
        }

        if(!listDetail.isNullOrEmpty()){
            for(item in listDetail){
                // Detail rows get no custom colour, so their values keep the cell's default text
                // colour; rows whose title or value is empty are skipped.
                val detailView = createDetailViews(item.title, item.value,null)
                if(detailView != null){
                    parentLinearDetail.addView(detailView)
                }
            }
        }


        // Each flag's result picks VISIBLE or GONE below, and GONE also frees the card's space in
        // the layout.
        val allowIncidenceRegister = Utils.checkShowServiceField(equipmentSelected?.allowIncidenceRegister)
        val allowMaintenanceControlRegister = Utils.checkShowServiceField(equipmentSelected?.allowMaintenanceControlRegister)
        val allowIncidenceHistory = Utils.checkShowServiceField(equipmentSelected?.allowIncidenceHistory)
        val allowMaintenanceControlHistory = Utils.checkShowServiceField(equipmentSelected?.allowMaintenanceControlHistory)


        registerIncidenceBtn.visibility = if(allowIncidenceRegister) View.VISIBLE else View.GONE
        registerControlBtn.visibility = if(allowMaintenanceControlRegister) View.VISIBLE else View.GONE
        historyIncidenceBtn.visibility = if(allowIncidenceHistory) View.VISIBLE else View.GONE
        historyControlBtn.visibility = if(allowMaintenanceControlHistory) View.VISIBLE else View.GONE


    }

    // Builds a "title value" row with a bold title and an optionally colored value; null when either text is empty
    private fun createDetailViews(title : String?, value: String?, customColorStr : String? ) : View? {

        // Returning null makes both callers skip the row, so an empty title or value never leaves
        // a half-filled cell.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(value)){
            return null
        }
        // Inflating with a null root drops the cell root's layout params, so the parent
        // LinearLayout applies its own defaults when the view is added.
        val itemView = LayoutInflater.from(this).inflate(R.layout.item_equipment_maintenance_detail_cell, null)
        val valueTitle = itemView.findViewById<TextView>(R.id.title)

        val spannable = SpannableStringBuilder()
        // The title is appended first, so its index is 0; for title "Status" and value "Active"
        // the text is "Status Active" and the bold span covers 0 to 6.
        spannable.append(title)
                .append(" ")
                .append(value)
        val starts = spannable.indexOf(title!!)
        val ends = starts + title.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), starts, ends, 0)

        // The value span is found with indexOf, the first place the value text appears; for
        // "Status Active" that is 7 to 13, and the colour string must be one Color.parseColor
        // accepts or this throws.
        if(!TextUtils.isEmpty(customColorStr)){
            val startsValue = spannable.indexOf(value!!)
            val endsValue = startsValue + value.length
            val colorValue = Color.parseColor(if (TextUtils.isEmpty(customColorStr)) "#000000" else customColorStr)
            spannable.setSpan(ForegroundColorSpan(colorValue), startsValue, endsValue, 0)
        }
        // The single TextView holds the whole styled text; the cell has no separate view for the
        // value.
        valueTitle.text = spannable

        return itemView

    }




}
