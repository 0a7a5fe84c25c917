/*
 * Shows the member's inventory loans for the module's selected category, split into a pending tab
 * and a delivered tab. onCreate binds the views and builds the repository. When the shared module
 * context exists, it also creates the sectioned adapter and opens the pending tab. Each tab change
 * recolors the tab indicators, fetches that tab's sections and, in the result callback, refills
 * objectsSectionList. It then calls setListData, which groups objects by section id and flattens
 * them into header and item rows in the list given to the adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.adapters.IMObjectHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementObjectSection
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryObjectKTSection
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.repositories.InventoryManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.TreeMap

class InventoryManagementDeliverActivity : KTClubesActivity() {
    /**
     * Picks which indicator is highlighted and which repository call onTabSelected makes.
     */
    enum class SectionType {
        PENDING, DELIVERED
    }

    private lateinit var parentLayout : ViewGroup
    private lateinit var noContentMessage : TextView
    private lateinit var recyclerSections : RecyclerView

    private lateinit var buttonTab1 : LinearLayout
    private lateinit var textTab1 : TextView
    private lateinit var colorTab1 : LinearLayout
    private lateinit var buttonTab2 : LinearLayout
    private lateinit var textTab2 : TextView
    private lateinit var colorTab2 : LinearLayout

    private lateinit var inventoryRepository : InventoryManagementRepository
    private var mMember: ClubMember? = null

    private var selectedCategory : InventoryManagementCategory? = null

    /**
     * Raw sections from the latest response; both fetch callbacks clear it before reading the
     * result, so a failed fetch leaves it empty.
     */
    private val objectsSectionList = mutableListOf<InventoryManagementObjectSection>()
    /**
     * Flattened rows, each section header followed by its objects; stays null until
     * setListAdapterObjects runs.
     */
    private var list: MutableList<Sectionable>? = null
    /**
     * Maps section id to converted objects. Being a TreeMap, it iterates keys in ascending string
     * order, so "10" comes before "2".
     */
    private var mSectionsListFilter: MutableMap<String, MutableList<InventoryObjectKTSection>>? = null
    private var adapterSectionsObjects: RecyclerSectionExpandibleAdapter<IMObjectHolder, GenericHeaderHolder, Sectionable>? = null

    private var moduleContext: InventoryManagementModuleContext? = null
    private var config: InventoryManagementConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_inventory_management_deliver)
        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        noContentMessage = findViewById(R.id.noDataFoundText)
        recyclerSections = findViewById(R.id.recyclerObjectsList)

        buttonTab1 = findViewById(R.id.bTab1)
        textTab1 = findViewById(R.id.tTab1)
        colorTab1 = findViewById(R.id.cTab1)
        buttonTab2 = findViewById(R.id.bTab2)
        textTab2 = findViewById(R.id.tTab2)
        colorTab2 = findViewById(R.id.cTab2)

        loading = findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)

        setParentViews(parentLayout)

        title = getString(R.string.im_my_loans)

        setupClubInfo(true, null)

        val clubContext = this.mContext
        this.mMember = clubContext?.getMemberInfo(null)

        moduleContext = InventoryManagementModuleContext.instance
        val inventoryManagementService = MiClubService.create(this)
        inventoryRepository = InventoryManagementRepository(service= inventoryManagementService, context = ClubApplication.getAndContext())

        // Without a module context only the no-content message is shown and no adapter is created;
        // the tab listeners below are still attached.
        moduleContext?.let { moduleCtx ->
            selectedCategory = moduleCtx.categorySelected
            config = moduleCtx.configuration
            textTab1.text = Utils.getStringText(getString(R.string.im_pending_to_deliver), config?.labelPendingToDeliver)
            textTab2.text = Utils.getStringText(getString(R.string.im_delivered), config?.labelDelivered)
            setListAdapterObjects()
            onTabSelected(SectionType.PENDING)
        } ?: showContent(false)

        buttonTab1.setOnClickListener {
            onTabSelected(SectionType.PENDING)
        }

        buttonTab2.setOnClickListener {
            onTabSelected(SectionType.DELIVERED)
        }

    }

    private fun showContent(state: Boolean) {
        recyclerSections.visibility = if (state) View.VISIBLE else View.GONE
        noContentMessage.visibility = if (state) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing when colorClub is null or empty, with no recoloring and no fetch.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private fun onTabSelected(state: SectionType) {
        this.colorClub?.takeIf { it.isNotEmpty() }?.let {color ->
            when(state) {
                SectionType.PENDING -> {
                    colorTab1.setBackgroundColor(Color.parseColor(color))
                    colorTab2.setBackgroundColor(Color.WHITE)
                    getPendingObjects {
                        setListData()
                    }
                }
                SectionType.DELIVERED -> {
                    colorTab1.setBackgroundColor(Color.WHITE)
                    colorTab2.setBackgroundColor(Color.parseColor(color))
                    getDeliveredObjects {
                        setListData()
                    }
                }
            }
        }
    }

    private fun getDeliveredObjects(callBack: () -> Unit) {
        // With no category or an empty id, only the empty message is shown and the callback is
        // never invoked, so the rows from an earlier fetch are not rebuilt.
        selectedCategory?.idCategory.isNullOrEmpty().also { isEmpty ->
            if (isEmpty) {
                showContent(false)
                return
            }
        }
        showLoading(true)
        // Success with a non-empty response shows the list; success with an empty list hides it. A
        // null response leaves visibility unchanged. A failure hides the list and shows the server
        // message if there is one.
        inventoryRepository.getDeliveredObjectsList(categoryId = selectedCategory?.idCategory!!, callBack = object : ResultCallBack<KTServerResponse<List<InventoryManagementObjectSection>>> {
            override fun onResult(value: KTServerResponse<List<InventoryManagementObjectSection>>) {
                showLoading(false)
                objectsSectionList.clear()
                value.run { if (success) { response?.run { showContent(isNotEmpty())
                        objectsSectionList.addAll(this)
                    }
                } else {
                    showContent(false)
                    message?.run { showDialogResponse(this) }
                } }
                // Runs after every outcome, so setListData rebuilds the rows even after a failure,
                // which then yields an empty list.
                callBack.invoke()
            }
        })
    }

    /**
     * Same flow as getDeliveredObjects, but against the pending endpoint; both share
     * objectsSectionList and the same result handling.
     */
    private fun getPendingObjects(callBack: () -> Unit) {
        selectedCategory?.idCategory.isNullOrEmpty().also { isEmpty ->
            if (isEmpty) {
                showContent(false)
                return
            }
        }
        showLoading(true)
        inventoryRepository.getPendingObjectsList(categoryId = selectedCategory?.idCategory!!, callBack = object : ResultCallBack<KTServerResponse<List<InventoryManagementObjectSection>>> {
            override fun onResult(value: KTServerResponse<List<InventoryManagementObjectSection>>) {
                showLoading(false)
                objectsSectionList.clear()
                value.run { if (success) { response?.run { showContent(isNotEmpty())
                    objectsSectionList.addAll(this)
                } } else {
                    showContent(false)
                    message?.run { showDialogResponse(this) }
                } }
                callBack.invoke()
            }
        })
    }

    /**
     * Rebuilds all rows from objectsSectionList. It needs list to exist, so setListAdapterObjects
     * must have run first.
     */
    private fun setListData() {
        list?.clear()
        if(objectsSectionList.isNotEmpty()) {
            // Group the converted objects by their section id
            mSectionsListFilter = TreeMap<String, MutableList<InventoryObjectKTSection>>()
            for (section in objectsSectionList) {
                // Sections whose objects are null or empty get no bucket, so they produce no
                // header either.
                if (section.objects.isNullOrEmpty()) continue
                for (item in section.objects) {
                    // Sections that repeat an id merge into one bucket; for example, two sections
                    // with id "A" holding 2 and 3 objects give key "A" with 5 items.
                    if (mSectionsListFilter!!.containsKey(section.idSection)) {
                        mSectionsListFilter!![section.idSection]?.add(item.convertToKTSection())
                    } else {
                        val categoryList = mutableListOf<InventoryObjectKTSection>()
                        categoryList.add(item.convertToKTSection())
                        mSectionsListFilter!![section.idSection] = categoryList
                    }
                }
            }
        }

        mSectionsListFilter?.let { data ->
            if (data.keys.size > 0) {
                for (key in data.keys) {
                    val item = data[key]
                    // When objectsSectionList is empty the map is not rebuilt and may still hold
                    // an earlier fetch's keys; this check keeps those stale entries out of the
                    // list.
                    if( objectsSectionList.isNotEmpty()) {
                        // The header name is the one of the section the key stands for.
                        val header = objectsSectionList.first { it.idSection == key }.name?.let { GenericHeader("", it, false )}
                        header?.let { list!!.add(it) }
                        list!!.addAll(item!!)
                    }
                }
            }
        }

        // Refreshes the whole adapter, because rows were cleared and re-added rather than changed
        // one by one.
        adapterSectionsObjects?.notifyDataSetChanged()
    }

    /**
     * Creates the row list and the adapter once per activity; setListData only mutates that list
     * and notifies the adapter.
     */
    private fun setListAdapterObjects() {
        list = mutableListOf<Sectionable>()
        // Header rows use the header cell layout with GenericHeaderHolder, and object rows use the
        // object cell layout with IMObjectHolder.
        adapterSectionsObjects = object : RecyclerSectionExpandibleAdapter<IMObjectHolder, GenericHeaderHolder, Sectionable>(list!!, R.layout.item_referee_tournament_header_cell,
                R.layout.item_inventory_management_object_cell, IMObjectHolder::class.java, GenericHeaderHolder::class.java) {
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable?, position: Int) {
                if (holder is IMObjectHolder) {
                    // colorClub!! throws if colorClub is null; rows exist only after
                    // onTabSelected, which fetches only when the color is non-empty. Both
                    // listeners have empty bodies, so selecting a row triggers nothing here.
                    holder.setData(colorClub!!, model as InventoryObjectKTSection, object : IMObjectHolder.onIMObjectListener {
                        override fun onItemSelected(item: InventoryObjectKTSection) {
                        }
                    })
                }
                if (holder is GenericHeaderHolder) {
                    holder.setData(colorClub!!, model as GenericHeader, object : RecyclerSectionExpandibleAdapter.OnItemListener<GenericHeader> {
                        override fun onItemSelected(item: GenericHeader) {
                        }
                    })
                }
            }
        }
        recyclerSections.setAdapter(adapterSectionsObjects)
    }


}
