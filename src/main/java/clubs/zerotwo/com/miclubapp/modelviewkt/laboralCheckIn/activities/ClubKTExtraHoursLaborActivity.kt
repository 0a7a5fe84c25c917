/*
 * Shows the extra labor hours returned by LaboralCheckInRepository as an expandable list grouped
 * under date headers. onCreate binds the views and builds the repository, then setListAdapter
 * attaches an adapter over the shared list and runs the fetch through its callback. On a
 * successful, non-empty response getMyExtraHours refills myListExtraHours and setListData groups
 * the hours by date, flattens headers and items into list, and notifies the adapter. Background
 * work tagged "getMyExtraHours" is cancelled when the screen stops or is destroyed.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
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
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.general.KTClubSection
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.adapters.LCExtraHourHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi.LaborCheckInExtraHour
import clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.repositories.LaboralCheckInRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

import org.androidannotations.api.BackgroundExecutor

class ClubKTExtraHoursLaborActivity : KTClubesActivity() {

    private lateinit var parentLayout: RelativeLayout
    private lateinit var recyclerHours: RecyclerView
    private lateinit var noExtraHoursText: TextView

    var mMember: ClubMember? = null
    /**
     * Raw hours from the last response. findHourInSection resolves rows back to hours through this
     * list, so it must match what the adapter shows.
     */
    var myListExtraHours: MutableList<LaborCheckInExtraHour> = ArrayList()
    /**
     * Flat sequence of headers and sections that the adapter reads. It is created once in
     * setListAdapter and then cleared and refilled in place, so the adapter keeps the same
     * reference.
     */
    var list: MutableList<Sectionable>? = null
    var adapterSectionsHours: RecyclerSectionExpandibleAdapter<LCExtraHourHolder, GenericHeaderHolder, Sectionable>? = null
    private lateinit var checkRepository: LaboralCheckInRepository
    private var title: String? = null

    /**
     * Groups rows by hour date. Because this is a TreeMap, the keys, and so the headers, come out
     * in ascending string order of the date values.
     */
    var mSectionsListFilter: MutableMap<String, MutableList<KTClubSection>>? = null


    companion object {
        const val PARAM_TITLE = "PARAM_TITLE"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_extra_hours_labor_new)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        recyclerHours = findViewById(R.id.listView)
        noExtraHoursText = findViewById(R.id.noExtraHoursText)


        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        mMember = mContext?.getMemberInfo(null)

        val service = MiClubService.create(this)
        checkRepository = LaboralCheckInRepository(service, ClubApplication.getAndContext())
        title = Utils.getStringText(getString(R.string.extra_hours), intent.getStringExtra(PARAM_TITLE))

        // Passing the fetch as the callback makes it start only after list and the adapter exist,
        // so setListData can rely on both being set.
        setListAdapter { getMyExtraHours() }
    }

    private fun getMyExtraHours() {
        showLoading(true)
        // Loading is hidden and myListExtraHours is cleared for every result, including failures.
        // Rows are rebuilt only when the response succeeds and is non-empty. A successful response
        // with a null body changes nothing else on screen.
        checkRepository.getExtraHoursList(object : ResultCallBack<KTServerResponse<List<LaborCheckInExtraHour>>> {
            override fun onResult(value: KTServerResponse<List<LaborCheckInExtraHour>>) {
                showLoading(false)
                myListExtraHours.clear()
                if (value.success) {
                    value.response?.let {
                        if (it.isEmpty()) {
                            showContent(false)
                        } else {
                            showContent(true)
                            myListExtraHours.addAll(it)
                            setListData()
                        }
                    }
                } else {
                    showDialogResponse(value.message)
                }
            }
        })
    }

    /**
     * Makes exactly one of the empty-state text and the recycler visible at a time.
     */
    private fun showContent(set: Boolean) {
        noExtraHoursText.visibility = if (set) View.GONE else View.VISIBLE
        recyclerHours.visibility = if (set) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the rows from myListExtraHours. For example, hours A (date d1), B (d2) and C (d1)
     * give the map {d1:[A,C], d2:[B]} and the list [header d1, A, C, header d2, B].
     */
    private fun setListData() {
        list?.clear()
        if (myListExtraHours.isNotEmpty()) {
            // Starting from a fresh map on each rebuild keeps a refresh from appending duplicate
            // sections under existing dates.
            mSectionsListFilter = TreeMap()
            for (cpHour in myListExtraHours) {
                if (mSectionsListFilter!!.containsKey(cpHour.date)) {
                    val newList = mSectionsListFilter!![cpHour.date]
                    val section = cpHour.convertToKTSection()
                    newList?.add(section)
                } else {
                    val newList = ArrayList<KTClubSection>()
                    newList.add(cpHour.convertToKTSection())
                    mSectionsListFilter!![cpHour.date] = newList
                }
            }
        }

        if (mSectionsListFilter != null && mSectionsListFilter!!.keys.size > 0) {
            for (entry in mSectionsListFilter!!.keys) {
                val entryValue = mSectionsListFilter!![entry]
                if (entryValue != null) {
                    if (entryValue.isNotEmpty()) {
                        // Each header carries the date key, and it is added just before that
                        // date's sections so they appear beneath it.
                        val tempHeaderItem = GenericHeader("", entry, true)
                        list!!.add(tempHeaderItem)
                        list!!.addAll(entryValue)
                    }
                }
            }
        }

        adapterSectionsHours?.notifyDataSetChanged()
    }


    fun setListAdapter(callBack: () -> Unit) {
        list = ArrayList()
        adapterSectionsHours = object : RecyclerSectionExpandibleAdapter<LCExtraHourHolder, GenericHeaderHolder, Sectionable>(
                list,
                R.layout.item_labor_checkin_exta_hours_heade_cell,
                R.layout.item_checking_labor_extra_hours_cell_new,
                LCExtraHourHolder::class.java,
                GenericHeaderHolder::class.java
        ) {

            // Chooses the binding by holder type. Hour rows get a listener tied to this activity,
            // and headers get a GenericHeaderListener. colorClub is asserted non-null for both
            // kinds of row.
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is LCExtraHourHolder) {
                    val itemHolder = holder as LCExtraHourHolder
                    itemHolder.setData(colorClub!!, model as KTClubSection?, ExtraHourListener(this@ClubKTExtraHoursLaborActivity))
                }
                if (holder is GenericHeaderHolder) {
                    val itemHolder = holder as GenericHeaderHolder
                    itemHolder.setData(colorClub!!, model as GenericHeader, GenericHeaderListener())
                }
            }
        }
        recyclerHours.adapter = adapterSectionsHours
        // The callback runs synchronously, right after the adapter has been attached to the
        // recycler.
        callBack()
    }

    /**
     * Scans linearly for the first hour whose idExtraHour equals the section id. It returns null
     * when there is no match or when the list is empty.
     */
    fun findHourInSection(section: KTClubSection): LaborCheckInExtraHour? {
        return if (myListExtraHours.isNotEmpty()) {
            myListExtraHours.forEach {
                if (it.idExtraHour == section.id) return it
            }
            return null
        } else null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels AndroidAnnotations background tasks with the id "getMyExtraHours". The true
        // argument also interrupts a task that is already running.
        BackgroundExecutor.cancelAll("getMyExtraHours", true)
    }

    override fun onStop() {
        // Cancelling here as well means a fetch still running when the screen leaves view is
        // dropped rather than kept until onDestroy.
        super.onStop()
        BackgroundExecutor.cancelAll("getMyExtraHours", true)
    }
}
