/*
 * Lets the member choose one or more weeks for the villa picked earlier, then passes them to the
 * week-services screen. onCreate copies configuration, years and villa from the shared
 * HotelHousesModuleContext singleton and builds the adapter, which starts the availability
 * request. The response fills `sections`, and setListData regroups them into month headers and
 * week rows inside `list`, the adapter's backing list. The continue button stores the selected
 * weeks in moduleContext.listWeeks and opens the next screen for a result. RESULT_OK ends this
 * screen with RESULT_OK; any other result clears module data and reloads availability.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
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
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.dataApi.HotelHousesYearAvailability
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.repositories.HotelHousesRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.formatFromServerString
import clubs.zerotwo.com.miclubapp.utils.getMonthAndYearStr
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Silences compiler warnings about null checks on values Kotlin treats as non-null, such as those
 * in the server callback.
 */
@Suppress("SENSELESS_COMPARISON")
class HotelHousesSelectWeekActivity : KTClubesActivity() {

    private var noContentMessage: TextView? = null
    private var parentLayout: ViewGroup? = null
    private var recyclerWeeks: RecyclerView? = null
    /**
     * Built over the same `list` instance, so setListData changes `list` in place and then only
     * has to notify the adapter.
     */
    var adapterWeeks: RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>? = null
    private var repository: HotelHousesRepository? = null
    private var listYears: List<HotelHousesYearAvailability>? = null
    private var sections: MutableList<HotelHousesWeekAvailability>? = null
    var list: MutableList<Sectionable>? = null
    /**
     * Keyed by each week's stringYearAndMonth; LinkedHashMap keeps keys in insertion order, so
     * months are shown in the order they first appear in the response.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<HotelHousesWeekSection>>? = null
    private var mMember: ClubMember? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var configuration: HotelHousesConfiguration? = null
    private var moduleContext: HotelHousesModuleContext? = null

    private var continueBtn: Button? = null

    /**
     * Matched in onActivityResult to recognise the return from HotelHousesWeekServicesActivity.
     */
    val REQUEST_WEEK_SERVICES = 1112233

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_week_selection)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerWeeks = findViewById(R.id.recyclerWeeks)
        continueBtn = findViewById(R.id.continueBtn)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.instance
        continueBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))


        // Must run before setExpandibleAdapter, because getServerWeekAvailability returns without
        // loading anything while selectedVilla is still null.
        moduleContext?.apply {
            this@HotelHousesSelectWeekActivity.configuration = this.configuration
            this@HotelHousesSelectWeekActivity.listYears = moduleContext?.listYears
            selectedVilla = this.villaSelected
        }

        setExpandibleAdapter()

        continueBtn?.setOnClickListener {
            moduleContext?.apply {
                // filterSelectedWeeks also resets isSelected on every week it returns, so those
                // rows show as unselected if the user comes back here.
                val listFiltered = filterSelectedWeeks()
                if (listFiltered.isNotEmpty()){
                    moduleContext?.listWeeks = listFiltered
                    startActivityForResult(Intent(this@HotelHousesSelectWeekActivity, HotelHousesWeekServicesActivity::class.java), REQUEST_WEEK_SERVICES)
                }else{
                    showDialogResponse(getString(R.string.hotel_houses_must_select_week))
                }
            }
        }
    }

    private fun setExpandibleAdapter(){
        list = ArrayList()
        sections = ArrayList()
        // Week rows get a listener that refreshes the whole adapter after a tap, so selection
        // changes are redrawn; header rows get a listener that does nothing. colorClub!! throws if
        // the club colour is missing.
        adapterWeeks = object : RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>(
            list, R.layout.item_hotel_houses_week_header, R.layout.item_hotel_houses_week,
            HotelHousesWeekHolder::class.java, GenericHeaderHolder::class.java){
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is HotelHousesWeekHolder){
                    holder.setData(colorClub!!, model as HotelHousesWeekSection, HotelHousesWeekHolder.OnItemListener {
                        adapterWeeks?.notifyDataSetChanged()
                    })
                }
                if (holder is GenericHeaderHolder){
                    holder.setData(colorClub!!, model as GenericHeader, RecyclerSectionExpandibleAdapter.OnItemListener { })
                }
            }
        }

        recyclerWeeks?.adapter = adapterWeeks

        // The request starts only after the adapter is attached, so onResult always has an adapter
        // to notify.
        getServerWeekAvailability()
    }

    /**
     * true shows the content layout and hides the empty message; false does the reverse.
     */
    private fun showContent(set: Boolean) {

        parentLayout?.visibility = if (set) View.VISIBLE else View.GONE
        noContentMessage?.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilds `list` from `sections`. Example: weeks with keys A, A, B give [header A, week A1,
     * week A2, header B, week B1]. Each header title comes from the first week of its month.
     */
    private fun setListData() {

        if (sections == null) return

        list?.clear()

        if (sections != null) {

            // A new map on every call, so months from an earlier load do not carry over.
            mSectionsListFilter = LinkedHashMap()

            for (section in sections!!) {
                val keyMonth = section.stringYearAndMonth

                if (mSectionsListFilter!!.containsKey(keyMonth)) {
                    val mList = mSectionsListFilter!![keyMonth]
                    mList?.add(section.convertToSectionable())
                } else {
                    val mList = ArrayList<HotelHousesWeekSection>()
                    mList.add(section.convertToSectionable())

                    mSectionsListFilter!![keyMonth] = mList
                }
            }
        }

        if (mSectionsListFilter != null && mSectionsListFilter!!.keys.size > 0) {
            for (keyMonth in mSectionsListFilter!!.keys) {
                val mList = mSectionsListFilter!![keyMonth]
                if (mList != null && mList.size > 0){

                    val startDate = mList[0].startDate


                    // startDate!! throws if the first week of a month has no start date.
                    val monthStr = this.getMonthAndYearStr(startDate!!.formatFromServerString())
                    val header = GenericHeader("", monthStr, true)
                    list!!.add(header)
                    list!!.addAll(mList)
                }
            }
        }

        adapterWeeks?.notifyDataSetChanged()
    }

    /**
     * Walks only the week rows of `list` and skips headers. This has a side effect: each selected
     * week is reset to unselected as it is collected.
     */
    private fun filterSelectedWeeks(): MutableList<HotelHousesWeekSection> {
        val listSelected = mutableListOf<HotelHousesWeekSection>()
        if (list != null && list!!.isNotEmpty()){
            list!!.forEach {
                if (it is HotelHousesWeekSection){
                    if (it.isSelected){
                        it.isSelected = false
                        listSelected.add(it)
                    }
                }
            }

        }
        return listSelected
    }



    private fun getServerWeekAvailability(){
        // Without a repository, module context or villa, no request is made and the loading
        // indicator is never shown.
        if (repository == null || moduleContext == null || selectedVilla == null) return
        showLoading(true)
        // selectedVilla?.id!! throws if the villa has no id. The request also sends the
        // reservation type and the years from the module context.
        repository?.getListWeeksAvailability(selectedVilla?.id!!, moduleContext?.reservationType, listYears, object : ResultCallBack<KTServerResponse<List<HotelHousesWeekAvailability>>>{
            override fun onResult(value: KTServerResponse<List<HotelHousesWeekAvailability>>) {
                showLoading(false)

                if (value.success){
                    if (value.response != null){
                        // Clears earlier results so a reload does not append duplicate weeks.
                        if (sections != null && sections!!.isNotEmpty()){
                            sections?.clear()
                        }

                        // An empty but successful response hides the content layout and shows the
                        // no-content message instead.
                        if (value.response!!.isEmpty()){
                            showContent(false)
                        }else{
                            showContent(true)
                            sections?.addAll(value.response!!)
                            setListData()
                        }
                    }
                }else{
                    // On failure with a message, a one-button dialog closes the screen when
                    // dismissed. A failure without a message only hides the loading indicator.
                    if (value.message != null){
                        showMessageOneButton(value.message!!, R.string.dialog_ok, AlertMessageDialogFragmentListener {
                            finish()
                        }, false)
                    }
                }
            }
        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WEEK_SERVICES){
            if (resultCode == Activity.RESULT_OK) {
                // Passes RESULT_OK back to the screen that opened this one, so it can close the
                // flow as well.
                setResult(Activity.RESULT_OK)
                finish()
            }else{
                //El usuario cancelo la selección de las villas debe quedarse en esta view
                moduleContext?.cleanData()
                // Emptied before reloading so that the new response replaces the old weeks.
                sections?.clear()
                getServerWeekAvailability()
            }
        }
    }

}
