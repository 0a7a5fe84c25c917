/*
 * Shows the weeks that can be booked by express request for the villa already chosen, grouped
 * under month headers, and moves the one the user picks on to the summary screen. onCreate binds
 * the views and reads the villa, configuration, year and month from the shared
 * HotelHousesModuleContext instance, then builds the adapter, which starts the server request. The
 * callback fills sections, and setListData groups them by year-month key and flattens them into
 * list, the header-plus-week sequence the adapter shows. Continue stores the first selected week
 * in the module context and opens the summary for a result. An OK result closes this screen with
 * OK too; any other result resets the module context and reloads.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express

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
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

class HotelHousesExpressWeekActivity : KTClubesActivity() {
    private var parentLayout: ViewGroup? = null
    private var recyclerWeeks: RecyclerView? = null
    private var continueBtn: Button? = null
    private var textHeader: TextView? = null
    private var noContentMessage: TextView? = null

    /**
     * Holds the adapter's rows, a GenericHeader followed by its HotelHousesWeekSection items.
     * setListData clears and refills this same instance and never reassigns it, because it was
     * handed to the adapter when the adapter was built.
     */
    var list: MutableList<Sectionable>? = null
    private var sections: MutableList<HotelHousesWeekAvailability>? = null
    private var selectedVilla: HotelHousesVilla? = null
    private var repository: HotelHousesRepository? = null
    /**
     * Sorted map from each week's stringYearAndMonth to that month's weeks; the key order of the
     * TreeMap decides the order of the month groups on screen.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<HotelHousesWeekSection>>? = null
    private var mMember: ClubMember? = null
    private var configuration: HotelHousesConfiguration? = null
    private var moduleContext: HotelHousesModuleContext? = null
    var adapterWeeks: RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>? = null
    /**
     * Request code that onActivityResult uses to recognise the result coming back from the summary
     * screen.
     */
    val REQUEST_SUMMARY_WEEK = 11132
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hotel_houses_express_weeks)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        recyclerWeeks = findViewById(R.id.recyclerWeeks)
        continueBtn = findViewById(R.id.continueBtn)
        textHeader = findViewById(R.id.headerWeeksText)
        noContentMessage = findViewById(R.id.noContentMessage)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        repository = HotelHousesRepository(MiClubService.create(this), ClubApplication.getAndContext())
        moduleContext = HotelHousesModuleContext.getInstance()

        continueBtn?.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorClub)))
        moduleContext?.let { moduleContext ->
            configuration = moduleContext.configuration
            selectedVilla = moduleContext.villaSelected
            textHeader?.text = Utils.getStringText(getString(R.string.hotel_houses_request_express_week_header),configuration?.labelIntroWeekExpress)
        }
        // Building the adapter also fires the availability request, so configuration and
        // selectedVilla must already be set above; without a villa the request is skipped
        // silently.
        setExpandibleAdapter()

        continueBtn?.setOnClickListener l@{ view ->
            // listener btn 'continuar'
            if (moduleContext == null) {
                return@l
            } else {
                // filterSelectedWeeks also clears the isSelected flag on every week it returns, so
                // the checks shown on screen reset once Continue is pressed.
                val listSelected = filterSelectedWeeks()
                if (listSelected.isNotEmpty()) {
                    //hay objetos seleccionados
                    moduleContext?.selectedWeek = listSelected[0]
                    val mIntent = Intent(this, HotelHousesExpressSummaryActivity::class.java)
                    startActivityForResult(mIntent,REQUEST_SUMMARY_WEEK)
                } else {
                    showDialogResponse(getString(R.string.hotel_houses_must_select_week))
                }
            }
        }
    }

    /**
     * The week layout and the no-content message are kept mutually exclusive: true shows the
     * weeks, false shows only the message.
     */
    fun showContent(set: Boolean) {
        parentLayout?.let {
            it.visibility = if (set) View.VISIBLE else View.GONE
        }
        noContentMessage?.let {
            it.visibility = if (set) View.GONE else View.VISIBLE
        }
    }

    private fun setExpandibleAdapter(){
        list = mutableListOf()
        sections = mutableListOf()
        adapterWeeks =
            object : RecyclerSectionExpandibleAdapter<HotelHousesWeekHolder, GenericHeaderHolder, Sectionable>(
            list,
            R.layout.item_hotel_houses_week_header,
            R.layout.item_hotel_houses_week,
            HotelHousesWeekHolder::class.java,
            GenericHeaderHolder::class.java
        ) {

            // Rows are told apart by holder type. A week holder casts its model to
            // HotelHousesWeekSection, which holds because setListData only puts weeks after a
            // GenericHeader.
            override fun populateViewHolder(
                holder: RecyclerView.ViewHolder,
                model: Sectionable?,
                position: Int
            ) {
                if(holder is HotelHousesWeekHolder) {
                    val result = model as HotelHousesWeekSection
                    holder.setData(colorClub!!,result, object : HotelHousesWeekHolder.OnItemListener {
                        override fun onHomeItemSelected(module: HotelHousesWeekSection) {
                            // Only the tapped row is redrawn; the holder has already switched its
                            // selection on the model, so it survives rebinding while scrolling.
                            adapterWeeks?.notifyItemChanged(position)
                        }
                    })
                }

                // Headers get a listener only to satisfy setData; tapping them changes nothing.
                if(holder is GenericHeaderHolder) {
                    ///listener for header click
                    holder.setData(colorClub!!,model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(
                            model: GenericHeader
                        ) {
                            // header clicks are ignored
                        }
                    })
                }
            }
        }

        recyclerWeeks?.let {
            it.adapter = adapterWeeks
        }

        // Started only after the adapter is attached to the RecyclerView, so the data that arrives
        // can be announced with notifyDataSetChanged.
        getServerWeekAvailability()
    }

    private fun setListData() {
        // Returns early if setExpandibleAdapter has not yet created sections.
        if (sections == null) return
        list?.clear()
        if (sections != null) {
            // A fresh map on each call drops groupings from an earlier load.
            mSectionsListFilter = TreeMap()
            sections!!.forEach { item ->
                val date = item.stringYearAndMonth
                // Example: three weeks whose keys are A, A and B give two entries, A holding two
                // weeks and B one, each stored after convertToSectionable.
                if (mSectionsListFilter!!.containsKey(date)) {
                    val list: MutableList<HotelHousesWeekSection>? =
                        mSectionsListFilter!![date]
                    list?.add(item.convertToSectionable())

                } else {
                    val category: MutableList<HotelHousesWeekSection> = mutableListOf()
                    category.add(item.convertToSectionable())
                    mSectionsListFilter!![date] = category
                }
            }

        }
        if(mSectionsListFilter != null) {
            val listKeys = mSectionsListFilter?.keys ?: mutableSetOf()
            if (listKeys.size > 0) {
                listKeys.forEach { key ->
                    if(mSectionsListFilter != null) {
                        val list = mSectionsListFilter!![key]
                        if (list != null && list.size > 0) {
                            // The header text comes from the startDate of the group's first week,
                            // formatted as month and year, not from the map key; a null startDate
                            // throws here.
                            val time = getMonthAndYearStr(this,list[0].startDate!!.formatFromServerString())
                            // Every header gets an empty id and isFirst set to true.
                            val header = GenericHeader(id = "",text = time,isFirst = true)
                            this.list!!.add(header)
                            this.list!!.addAll(list)
                        }
                    }
                }
            }
        }

        // A full refresh is needed because the whole list was rebuilt, not edited item by item.
        adapterWeeks?.notifyDataSetChanged()
    }

    /**
     * Returns the selected weeks in list order and resets each one's isSelected flag as a side
     * effect; it returns an empty list when list is null or empty.
     */
    private fun filterSelectedWeeks() : MutableList<HotelHousesWeekSection> {
        val listResult = mutableListOf<HotelHousesWeekSection>()
        if (list != null && list?.isNotEmpty() == true) {
            list?.forEach { week ->
                if(week is HotelHousesWeekSection) {
                    if (week.isSelected) {
                        week.isSelected = false
                        listResult.add(week)
                    }
                }
            }
        }
        return listResult
    }

    private fun getServerWeekAvailability() {
        // Without a repository, module context or villa nothing is requested and no loading
        // indicator appears.
        if (repository == null || moduleContext == null || selectedVilla == null) return
        val idHouse = selectedVilla!!.id
        // Year and month are passed even when null, if the module context has no selection for
        // them.
        val year = moduleContext?.selectedYear?.year
        val month = moduleContext?.selectedMonth?.month

        showLoading(true)
        // The loading indicator stays up until the callback hides it, whatever the outcome.
        repository?.getListWeeksAvailabilityExpress(idHouse!!,year,month, object : ResultCallBack<KTServerResponse<MutableList<HotelHousesWeekAvailability>>> {
            override fun onResult(value: KTServerResponse<MutableList<HotelHousesWeekAvailability>>) {
                showLoading(false)
                if (value.success) {
                    // A successful response with a null body only hides the loading indicator and
                    // leaves the screen as it was.
                    if (value.response != null) {
                        // Old weeks are cleared before the new ones are added, so a reload does
                        // not duplicate them.
                        if(sections != null && sections?.isNotEmpty() == true) sections?.clear()
                        // An empty result shows the no-content message and does not call
                        // setListData.
                        if (value.response!!.isEmpty()) {
                            showContent(false)
                        } else {
                            showContent(true)
                            sections?.addAll(value.response!!)
                            this@HotelHousesExpressWeekActivity.setListData()
                        }
                    }
                } else {
                    // On failure a one-button dialog shows the server message; when the message is
                    // null, nothing is shown.
                    value.message?.let {
                        showMessageOneButton(
                            it,
                            R.string.dialog_ok,
                            object: ServerMessageListener(
                                this@HotelHousesExpressWeekActivity){},
                            false)

                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the summary is passed up to this screen's caller and closes this screen.
        // Any other code, including a cancel from the back button, leads to a reset and reload.
        if (requestCode == REQUEST_SUMMARY_WEEK) {
            if (resultCode== Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // cleanData is called on the module context, the weeks are cleared and the
                // availability is fetched again, using whatever year, month and villa remain
                // afterwards.
                moduleContext?.cleanData()
                sections?.clear()
                getServerWeekAvailability()
            }
        }
    }
}
