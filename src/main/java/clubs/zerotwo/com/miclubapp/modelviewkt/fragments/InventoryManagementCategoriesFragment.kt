/*
 * Shows a list of inventory categories and opens the delivery screen for the one the user taps.
 * After the views are bound, init sets up the repository and the shared module context. If the
 * member has an id, it loads the configuration and then, from that callback, the category list.
 * The configuration fills the title and subtitle labels and is stored in the module context. The
 * categories are added in place to the list the adapter wraps, so the adapter sees them without a
 * new adapter being built.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.activities.InventoryManagementDeliverActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.adapters.IMCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.dataApi.InventoryManagementModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.inventoryManagement.repositories.InventoryManagementRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class InventoryManagementCategoriesFragment : KTBaseFragment() {

    private var mMember: ClubMember? = null
    private lateinit var inventoryRepository: InventoryManagementRepository

    private lateinit var parentLayout: ViewGroup
    private lateinit var submodulesList: RecyclerView
    private lateinit var mServiceProgressView: ProgressBar
    private lateinit var titleLabel: TextView
    private lateinit var subTitleLabel: TextView
    private var config: InventoryManagementConfiguration? = null
    /**
     * Shared instance from InventoryManagementModuleContext.getInstance(). This fragment writes
     * the loaded configuration and the tapped category into it for later screens to read.
     */
    var moduleContext: InventoryManagementModuleContext? = null
    /**
     * Backing list handed to the adapter in setListAdapter. getModules clears and refills this
     * same object, so it must not be reassigned after the adapter is created, or the adapter would
     * keep showing the old list.
     */
    private var submodules: MutableList<InventoryManagementCategory> = ArrayList()
    private var mAdapter: RecyclerFilterAdapter<InventoryManagementCategory, IMCategoriesHolder>? = null
    private lateinit var noDataFoundText: TextView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_inventory_management_categories, container, false)

        parentLayout = view.findViewById(R.id.parentLayout)
        submodulesList = view.findViewById(R.id.submodulesList)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        titleLabel = view.findViewById(R.id.title)
        subTitleLabel = view.findViewById(R.id.title2)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)

        init()

        return view
    }

    private fun init() {

        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)

        setMProgressView(mServiceProgressView)
        setLoading(mServiceProgressView)

        setupClubInfo()

        // If no member info is returned, mMember stays null and neither request below is made.
        mMember = mContext?.getMemberInfo(null)

        inventoryRepository = InventoryManagementRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        moduleContext = InventoryManagementModuleContext.getInstance()

        // Both requests run only for a member whose idMember is non-empty. The category list is
        // requested only after the configuration callback returns.
        mMember?.let {
            if (!TextUtils.isEmpty(it.idMember)) {
                getConfig {
                    getModules()
                }
            }
        }

        setListAdapter()
    }

    private fun showContent(set: Boolean) {
        submodulesList.visibility = if (set) View.VISIBLE else View.GONE
        noDataFoundText.visibility = if (set) View.GONE else View.VISIBLE
    }

    /**
     * The callback runs after both success and failure, so the category list is loaded even when
     * the configuration request fails.
     */
    private fun getConfig(callback: () -> Unit) {
        showLoading(true)
        inventoryRepository.getConfiguration(object : ResultCallBack<KTServerResponse<InventoryManagementConfiguration>> {
            override fun onResult(value: KTServerResponse<InventoryManagementConfiguration>) {
                showLoading(false)

                // A success with a null response keeps any earlier config, but the labels are
                // still refreshed from it.
                if (value.success) {
                    value.response?.let {
                        config = it
                        moduleContext?.configuration = it
                    }
                    setConfigInfo()

                } else value.message?.let { showDialogResponse(it) }

                callback()
            }
        })
    }

    private fun setConfigInfo() {
        // getString throws when the fragment is not attached, so a response that arrives after
        // detaching must not touch the labels.
        if (!isAdded) return
        // Each label is built from the default resource string and the matching configuration
        // label, which is null when no configuration was loaded.
        titleLabel.text = Utils.getStringText(getString(R.string.im_categories_title), config?.labelTitleCategories)
        subTitleLabel.text = Utils.getStringText(getString(R.string.im_categories_description), config?.labelDescriptionCategories)
    }

    private fun getModules() {
        showLoading(true)

        inventoryRepository.getCategoryList(object : ResultCallBack<KTServerResponse<List<InventoryManagementCategory>>> {
            override fun onResult(value: KTServerResponse<List<InventoryManagementCategory>>) {
                showLoading(false)
                // Clearing first means a repeated load never appends duplicates, and a failed
                // response leaves the list empty.
                submodules.clear()

                if (value.success) {
                    value.response?.let {
                        // An empty list hides the RecyclerView and shows the no-data text. For
                        // example, zero categories gives showContent(false).
                        showContent(it.isNotEmpty())
                        if (it.isNotEmpty()) {
                            submodules.addAll(it)
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                } else value.message?.let { showDialogResponse(it); showContent(false) }
            }
        })

    }

    /**
     * Must run after onCreateView has bound submodulesList, because it assigns the adapter to that
     * view.
     */
    fun setListAdapter() {
        // A fresh list is created here and passed to the adapter, which keeps this reference as
        // its data.
        submodules = ArrayList()

        mAdapter =
            object : RecyclerFilterAdapter<InventoryManagementCategory, IMCategoriesHolder>(
                submodules,
                R.layout.item_inventory_management_module_cell,
                IMCategoriesHolder::class.java
            ) {
                override fun populateViewHolder(
                    viewHolder: IMCategoriesHolder?,
                    model: InventoryManagementCategory?,
                    position: Int
                ) {
                    // A tap opens the category's objects, which read it from the module context.
                    viewHolder?.setData(
                        colorClub,
                        model!!,
                        IMCategoriesHolder.OnIMCategoryItemClickListener {
                            // The category is stored before the activity starts, so it is already
                            // in the shared context when the next screen opens.
                            moduleContext?.categorySelected = it
                            startActivity(Intent(activity, InventoryManagementDeliverActivity::class.java))
                        }
                    )
                }
            }

        submodulesList.adapter = mAdapter

    }


    companion object {
        @JvmStatic
        fun newInstance(): InventoryManagementCategoriesFragment {
            // The bundle is empty, and the fragment reads no arguments from it.
            val args = Bundle()
            return InventoryManagementCategoriesFragment().apply {
                arguments = args
            }
        }
    }
}
