/*
 * Lists the weeks held in the shared module context and lets the member keep each one whole,
 * narrow it to some days, or add extra services. The day and service buttons store the week as
 * selectedWeek before opening their screens, which read it back from the context. onActivityResult
 * then updates the flags of that same week object and redraws the list. Continue keeps only weeks
 * that are selected or have days chosen and writes them back as listWeeks. It then either returns
 * RESULT_OK when in edit mode or opens the summary, finishing with RESULT_OK when the summary
 * does.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesWeekServicesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection

/**
 * The weeks chosen before: each is booked whole or for some of its days, with extra services. The
 * weeks kept go to the summary; opened from the summary (inEditMode) they go back to it.
 */
class HotelHousesWeekServicesActivity : KTClubesActivity() {

    /**
     * Request codes that tell the three child results apart in onActivityResult; they must stay
     * distinct.
     */
    val REQUEST_DAYS = 1113001
    val REQUEST_SERVICES = 1113002
    val REQUEST_SUMMARY = 1113003

    private var moduleContext: HotelHousesModuleContext? = null
    /**
     * Local reference taken in onCreate; continue replaces the context's list with the filtered
     * weeks, but this screen keeps showing all of them.
     */
    private var listWeeks: List<HotelHousesWeekSection> = listOf()
    private var recyclerWeeks: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_services)
        super.onCreate(savedInstanceState)

        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val continueBtn: Button = findViewById(R.id.continueBtn)
        recyclerWeeks = findViewById(R.id.recyclerWeeks)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        moduleContext = HotelHousesModuleContext.getInstance()
        listWeeks = moduleContext?.listWeeks ?: listOf()
        // parseColor throws IllegalArgumentException if colorClub is not a colour string it
        // accepts.
        continueBtn.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        val listener = object : HotelHousesWeekServicesHolder.OnItemListener {
            override fun onClickSelectDaysBtn(module: HotelHousesWeekSection) {
                moduleContext?.selectedWeek = module
                startActivityForResult(Intent(this@HotelHousesWeekServicesActivity, HotelHousesWeekByDaysActivity::class.java), REQUEST_DAYS)
            }

            override fun onClickSelectServicesBtn(module: HotelHousesWeekSection) {
                moduleContext?.selectedWeek = module
                startActivityForResult(Intent(this@HotelHousesWeekServicesActivity, HotelHousesWeekExtraServicesActivity::class.java), REQUEST_SERVICES)
            }

            // A week booked by days becomes a whole week again when tapped.
            override fun onItemSelected(module: HotelHousesWeekSection) {
                if (module.hasDaysChosen) {
                    module.hasDaysChosen = false
                    module.isSelected = true
                } else {
                    // Example: an unselected week without days becomes selected, and tapping it
                    // again clears it.
                    module.isSelected = !module.isSelected
                }
                recyclerWeeks?.adapter?.notifyDataSetChanged()
            }
        }

        recyclerWeeks?.adapter = object : RecyclerView.Adapter<HotelHousesWeekServicesHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelHousesWeekServicesHolder =
                HotelHousesWeekServicesHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_hotel_houses_week_services, parent, false))

            override fun getItemCount(): Int = listWeeks.size

            override fun onBindViewHolder(holder: HotelHousesWeekServicesHolder, position: Int) {
                holder.setData(colorClub, listWeeks[position], listener)
            }
        }

        continueBtn.setOnClickListener {
            // Example: week A selected, week B with days chosen and week C with neither gives [A,
            // B]; an empty result shows a message and the screen stays.
            val chosen = listWeeks.filter { it.isSelected || it.hasDaysChosen }
            if (chosen.isEmpty()) {
                showDialogResponse(getString(R.string.hotel_houses_must_select_week))
                return@setOnClickListener
            }
            moduleContext?.listWeeks = chosen
            if (moduleContext?.inEditMode == true) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                startActivityForResult(Intent(this, HotelHousesSummaryReservationsActivity::class.java), REQUEST_SUMMARY)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves the weeks unchanged.
        if (resultCode != Activity.RESULT_OK) return
        val week = moduleContext?.selectedWeek
        when (requestCode) {
            REQUEST_DAYS -> {
                // Choosing days also selects the week, so continue keeps it.
                week?.hasDaysChosen = true
                week?.isSelected = true
            }
            // hasExtraServices becomes true only if the week has a list with at least one selected
            // service; a null list gives false.
            REQUEST_SERVICES -> week?.hasExtraServices = week?.listExtraServices?.any { it.isSelected } == true
            REQUEST_SUMMARY -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // Redraws after every OK result, even in the summary case where the screen is finishing.
        recyclerWeeks?.adapter?.notifyDataSetChanged()
    }
}
