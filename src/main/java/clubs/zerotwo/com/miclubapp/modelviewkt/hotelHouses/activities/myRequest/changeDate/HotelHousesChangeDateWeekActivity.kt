/*
 * Lets a member choose a new week for a hotel-house booking change. On create it reads the chosen
 * villa, year and month from the shared HotelHousesModuleContext singleton and asks
 * HotelHousesRepository for the available weeks. It then lays them out in an expandable section
 * adapter as month headers followed by week rows. Continue stores the first selected week back in
 * the module context and opens the summary screen for a result. An OK result closes this screen
 * with OK, and any other result clears the module context data and reloads availability.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.adapters.HotelHousesWeekHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesVilla
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesWeekSection
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getMonthAndYearStr
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class HotelHousesChangeDateWeekActivity : KTClubesActivity()
{
    private var parentLayout: ViewGroup? = null
    private var noContentMessage: TextView? = null
    private var repository: HotelHousesRepository? = null
    private var mMember: ClubMember? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var continueBtn: Button? = null
    private var sections: MutableList<HotelHousesWeekAvailability>? = null
    private var recyclerWeeks: RecyclerView? = null
    var list: MutableList<Sectionable>? = null
    var mSectionsListFilter: MutableMap<String, MutableList<HotelHousesWeekSection>>? = null
    var adapterWeeks: RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>? = null
    private var configuration: HotelHousesConfiguration? = null
    private var moduleContext: HotelHousesModuleContext? = null
    /**
     * Request code that onActivityResult matches to tell the summary screen's result apart from
     * others.
     */
    val REQUEST_SUMMARY_WEEK = 21122

    override fun onCreate(savedInstanceState: Bundle?)
    {
        setContentView(R.layout.activity_hotel_houses_change_date_weeks)
        super.onCreate(savedInstanceState)
        this.parentLayout = findViewById(R.id.parentLayout)
        this.recyclerWeeks = findViewById(R.id.recyclerWeeks)
        this.continueBtn = findViewById(R.id.continueBtn)
        this.noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        this.mMember = mContext?.getMemberInfo(null)
        this.repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        this.moduleContext = HotelHousesModuleContext.getInstance()
        // Tints the button with the club colour string as parsed by Color.parseColor, so colorClub
        // must already hold a valid colour when this runs.
        this.continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        if (moduleContext != null)
        {
            this.configuration = moduleContext?.configuration
            this.selectedVilla = moduleContext?.villaSelected
        }
        // Must come after configuration and selectedVilla are read, because it starts the
        // availability load, which returns early while selectedVilla is still null.
        setExpandibleAdapter()
        this.continueBtn?.setOnClickListener {
            if (moduleContext != null)
            {
                // filterSelectedWeeks also clears isSelected on every week it returns. Only the
                // first one, in list order, is kept; any others are dropped.
                val mSelectWeeM = filterSelectedWeeks()
                if (mSelectWeeM.isNotEmpty())
                {
                    moduleContext?.selectedWeek = mSelectWeeM[0]
                    val next = Intent(this, HotelHousesChangeDateSummaryActivity::class.java)
                    startActivityForResult(next, REQUEST_SUMMARY_WEEK)
                } else
                {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_week))
                }
            }
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the week list container, false shows the
     * empty message.
     */
    fun showContent(set: Boolean)
    {
        this.parentLayout?.visibility = if (set) View.VISIBLE else View.GONE
        this.noContentMessage?.visibility = if (set) View.GONE else View.VISIBLE
    }

    private fun setExpandibleAdapter()
    {
        // The adapter keeps this same list instance, so setListData must refill it in place rather
        // than replace it, or notifyDataSetChanged would redraw stale data.
        this.list = mutableListOf<Sectionable>()
        sections = mutableListOf<HotelHousesWeekAvailability>()
        this.adapterWeeks = object : RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>(
                list,
                R.layout.item_hotel_houses_week_header,
                R.layout.item_hotel_houses_week,
                HotelHousesWeekHolder::class.java,
                GenericHeaderHolder::class.java
        )
        {
            // Chooses the binding by holder type. The casts assume week holders always get a
            // HotelHousesWeekSection and header holders a GenericHeader, and colorClub!! throws if
            // no club colour is set.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int)
            {
                if (holder is HotelHousesWeekHolder)
                {
                    val item = (model) as HotelHousesWeekSection
                    holder.setData(colorClub!!, item, WeekItemListener())
                }
                if (holder is GenericHeaderHolder)
                {
                    val modelHeader = (model) as GenericHeader
                    holder.setData(colorClub!!, modelHeader, GenericItemListener())
                }
            }
        }
        this.recyclerWeeks?.adapter = adapterWeeks
        // The load starts only after the adapter is attached, so the callback's setListData has a
        // live adapter to notify.
        getServerWeekAvailability()
    }

    // Groups the weeks by year and month, each group preceded by a header
    private fun setListData()
    {
        if (sections == null)
        {
            return
        }
        list?.clear()
        if (sections != null)
        {
            // LinkedHashMap keeps months in the order they first appear in sections. For example,
            // weeks in March, March and April give [March header, w1, w2, April header, w3].
            mSectionsListFilter = LinkedHashMap()
            for (section in sections!!)
            {
                val monthStr = section.stringYearAndMonth
                // Each availability entry is turned into its sectionable form before being grouped
                // under its year-and-month string.
                if (mSectionsListFilter!!.containsKey(monthStr))
                {
                    val sectionsYM = mSectionsListFilter!![monthStr]
                    sectionsYM?.add(section.convertToSectionable())
                } else
                {
                    val sectionsYM = ArrayList<HotelHousesWeekSection>()
                    sectionsYM.add(section.convertToSectionable())
                    mSectionsListFilter!![monthStr] = sectionsYM
                }
            }
        }
        mSectionsListFilter?.let { result ->
            if (result.keys.size > 0)
            {
                for (key in result.keys)
                {
                    val sectionsByKey = result[key]
                    if (sectionsByKey != null && sectionsByKey.size > 0)
                    {
                        // The header text comes from the first week's startDate rather than from
                        // the grouping key. A null startDate throws here.
                        val date = sectionsByKey[0].startDate
                        val stringHeader = getMonthAndYearStr(date!!.formatFromServerString())
                        list!!.add(GenericHeader("", stringHeader, true))
                        list!!.addAll(sectionsByKey)
                    }
                }
            }
        }
        // Runs even when nothing was grouped, so the adapter still redraws after the list is
        // cleared.
        adapterWeeks?.notifyDataSetChanged()
    }

    /**
     * Returns the selected week rows in display order. Because it resets their flags, a second
     * call returns an empty list unless the user selects again.
     */
    private fun filterSelectedWeeks(): MutableList<HotelHousesWeekSection>
    {
        val mSelected = ArrayList<HotelHousesWeekSection>()
        if (this.list != null && list!!.isNotEmpty())
        {
            this.list!!.let {
                for (week in it)
                {
                    if (week is HotelHousesWeekSection)
                    {
                        val mWeek = week
                        if (mWeek.isSelected)
                        {
                            mWeek.isSelected = false
                            mSelected.add(mWeek)
                        }
                    }
                }
            }
        }
        return mSelected
    }

    private fun getServerWeekAvailability()
    {
        // Without a repository, module context or villa, nothing is requested and no spinner is
        // shown.
        if (repository == null || this.moduleContext == null || this.selectedVilla == null)
        {
            return
        }
        // Year and month are passed on even when null, since the context may lack a selected year
        // or month.
        val year = moduleContext?.selectedYear?.year
        val month = moduleContext?.selectedMonth?.month
        showLoading(true)
        // The villa id is force-unwrapped, so a villa without an id throws before any request is
        // made.
        this.repository?.getListWeeksAvailabilityChangeDate(this.selectedVilla!!.id!!, year, month, object : ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>>
        {
            override fun onResult(value: KTServerResponse<List<HotelHousesWeekAvailability>>)
            {
                showLoading(false)
                if (value.success)
                {
                    val season = value.response
                    if (season != null)
                    {
                        // Old weeks are cleared first so a reload, such as after returning from
                        // the summary, doesn't append duplicates.
                        if (sections?.isNotEmpty() == true)
                        {
                            sections?.clear()
                        }
                        // An empty answer shows the no-content message and skips regrouping.
                        if (season.isEmpty())
                        {
                            showContent(false)
                        } else
                        {
                            showContent(true)
                            sections?.let {
                                it.addAll(season)
                            }
                            setListData()
                        }
                    }
                } else
                {
                    // On failure the server message is shown with an OK button whose listener
                    // closes this screen. If the message is null, only the spinner is hidden.
                    val message = value.message
                    if (message != null) showMessageOneButton(message, R.string.dialog_ok, MessageDialogListener(), false)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SUMMARY_WEEK)
        {
            // Confirmation on the summary screen is passed straight back to this screen's caller.
            if (resultCode == Activity.RESULT_OK)
            {
                setResult(Activity.RESULT_OK)
                finish()
            } else
            {
                // Any other outcome, including back navigation, discards the module context's
                // stored data and fetches the weeks again.
                moduleContext?.cleanData()
                if (sections != null && sections != null)
                {
                    sections?.clear()
                }
                getServerWeekAvailability()
            }
        }
    }

    /**
     * Redraws every row after a week is tapped, so all rows reflect the current selection state.
     */
    private inner class WeekItemListener : HotelHousesWeekHolder.OnItemListener
    {
        override fun onHomeItemSelected(module: HotelHousesWeekSection)
        {
            adapterWeeks?.notifyDataSetChanged()
        }
    }

    // Month headers don't react to clicks
    private class GenericItemListener : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader>
    {
        override fun onItemSelected(item: GenericHeader)
        {
        }
    }

    /**
     * Closes the screen when the error dialog is confirmed, because no week list could be loaded.
     */
    private inner class MessageDialogListener : AlertMessageDialogFragmentListener
    {
        override fun doButtonPositive()
        {
            finish()
        }
    }
}
