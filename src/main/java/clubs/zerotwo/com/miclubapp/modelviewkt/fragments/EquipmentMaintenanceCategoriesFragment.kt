/*
 * Loads the module configuration and then the categories through the repository, and lists the
 * categories in a recycler built over the fragment's own list. The two requests are chained:
 * getCategories is started from the configuration callback whatever that result was, so the title
 * is set first. Tapping a category writes it into the shared module context singleton and then
 * starts the equipment activity, which is how the choice reaches that screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.os.Bundle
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
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.activities.EquipmentMaintenanceEquipmentsActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.adapters.EMCategoriesHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmenMaintenanceModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.dataApi.EquipmentMaintenanceConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.equipmentMaintenance.repositories.EquipmentMaintenanceRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Entry of the equipment maintenance module: the configuration, then the categories; a tap opens
 * the category's equipment.
 */
class EquipmentMaintenanceCategoriesFragment : KTBaseFragment() {

    /**
     * Created in onCreateView before getConfig, so no request can run before it exists.
     */
    private lateinit var repository: EquipmentMaintenanceRepository
    private lateinit var categoriesList: RecyclerView
    private lateinit var titleLabel: TextView
    private lateinit var noDataFoundText: TextView
    /**
     * Filled only in the categories callback: cleared, refilled on success, then the adapter is
     * notified.
     */
    private val categories: MutableList<EquipmentMaintenanceCategory> = ArrayList()
    private var mAdapter: RecyclerFilterAdapter<EquipmentMaintenanceCategory, EMCategoriesHolder>? = null
    /**
     * Process-wide instance; the configuration and selected category written here outlive this
     * fragment.
     */
    private val moduleContext = EquipmenMaintenanceModuleContext.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_equipment_maintenance_categories, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        categoriesList = view.findViewById(R.id.submodulesList)
        titleLabel = view.findViewById(R.id.title)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(view.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setupClubInfo()
        // Built from the hosting activity, so it is created in onCreateView rather than when the
        // fragment is constructed.
        repository = EquipmentMaintenanceRepository(MiClubService.create(activity), ClubApplication.getAndContext())

        mAdapter = object : RecyclerFilterAdapter<EquipmentMaintenanceCategory, EMCategoriesHolder>(
            categories, R.layout.item_inventory_management_module_cell, EMCategoriesHolder::class.java) {
            override fun populateViewHolder(viewHolder: EMCategoriesHolder?, model: EquipmentMaintenanceCategory?, position: Int) {
                viewHolder?.setData(colorClub, model!!, object : EMCategoriesHolder.onEMCategoryItemClickListener {
                    override fun onCategoryItemSelected(module: EquipmentMaintenanceCategory) {
                        // Stored before startActivity so the selection is already in the context
                        // when the next screen starts.
                        moduleContext.categorySelected = module
                        startActivity(Intent(activity, EquipmentMaintenanceEquipmentsActivity::class.java))
                    }
                })
            }
        }
        categoriesList.adapter = mAdapter
        // Starts the configuration-then-categories chain; nothing loads before the view exists.
        getConfig()
        return view
    }

    private fun getConfig() {
        showLoading(true)
        repository.getConfiguration(object : ResultCallBack<KTServerResponse<EquipmentMaintenanceConfiguration>> {
            override fun onResult(value: KTServerResponse<EquipmentMaintenanceConfiguration>) {
                showLoading(false)
                // The spinner is hidden first even if the fragment is no longer added; a detached
                // fragment then stops, so neither the title nor the category request runs.
                if (!isAdded) return
                // On success with a null body the previous configuration stays; on failure the
                // server message, if any, is shown and loading goes on.
                if (value.success) value.response?.let { moduleContext.configuration = it }
                else value.message?.let { showDialogResponse(it) }
                // Uses whatever configuration the context holds, so after a failed request the
                // title comes from an earlier load or from null.
                titleLabel.text = Utils.getStringText(getString(R.string.im_categories_title), moduleContext.configuration?.getLabelTitleCategories())
                getCategories()
            }
        })
    }

    private fun getCategories() {
        showLoading(true)
        repository.getCategories(object : ResultCallBack<KTServerResponse<List<EquipmentMaintenanceCategory>>> {
            override fun onResult(value: KTServerResponse<List<EquipmentMaintenanceCategory>>) {
                showLoading(false)
                // Cleared before the success check, so a failed load leaves an empty list rather
                // than stale rows.
                categories.clear()
                if (value.success) value.response?.let { categories.addAll(it) }
                else value.message?.let { showDialogResponse(it) }
                // Example: a failure or an empty response gives size 0, so the recycler is hidden
                // and the no-data text shown; any item reverses both.
                categoriesList.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
                noDataFoundText.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * JvmStatic lets Java callers write EquipmentMaintenanceCategoriesFragment.newInstance()
         * without Companion.
         */
        @JvmStatic
        fun newInstance(): EquipmentMaintenanceCategoriesFragment = EquipmentMaintenanceCategoriesFragment()
    }
}
