/*
 * Opens the lending module with a role fixed once from the user type, an employee being treated as
 * administrator. It loads the matching configuration into the BorrowObjectsModuleContext instance,
 * then the categories, keeping one loading indicator on across both calls. For a member a tapped
 * category is stored on the context and the member's loans open at once; for an administrator the
 * category detail is fetched and stored first, and only then is the choice between the loans
 * screen and a new loan offered.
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

import clubs.zerotwo.com.miclubapp.ClubConstants
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsAdminBorrows
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsCreateBorrowActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities.BorrowObjectsMyBorrows
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsAdminConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsCategoryDetail
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModule
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Entry of the lending module: the settings (the administrator's for an employee), then the
 * categories. A member's category opens the member's loans; an employee's loads the category's
 * stock and opens its loans and returns, or a new loan.
 */
class BorrowObjectsCategoriesFragment : KTBaseFragment() {

    /**
     * Binds the single text view of android.R.layout.simple_list_item_1.
     */
    class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
    }

    private lateinit var repository: MiClubBorrowObjectsRepository
    private lateinit var categoriesList: RecyclerView
    private lateinit var noDataFoundText: TextView
    /**
     * Shared with the adapter by reference and refilled in place after each load.
     */
    private val categories: MutableList<BorrowObjectsModule> = ArrayList()
    private var mAdapter: RecyclerFilterAdapter<BorrowObjectsModule, CategoryHolder>? = null
    private val moduleContext = BorrowObjectsModuleContext.getInstance()
    /**
     * Set in onCreateView; decides which configuration loads and what a category tap does.
     */
    private var admin = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_equipment_maintenance_categories, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        categoriesList = view.findViewById(R.id.submodulesList)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(view.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setupClubInfo()
        // Compared ignoring case; a null user type never matches, so the member path is taken.
        admin = ClubConstants.USER_EMPLOYEE_TYPE.equals(mContext?.userType, ignoreCase = true)
        repository = MiClubBorrowObjectsRepository(MiClubService.create(activity), activity.applicationContext)

        mAdapter = object : RecyclerFilterAdapter<BorrowObjectsModule, CategoryHolder>(
            categories, android.R.layout.simple_list_item_1, CategoryHolder::class.java) {
            override fun populateViewHolder(viewHolder: CategoryHolder?, model: BorrowObjectsModule?, position: Int) {
                viewHolder?.name?.text = model?.name
                viewHolder?.itemView?.setOnClickListener { model?.let { openCategory(it) } }
            }
        }
        categoriesList.adapter = mAdapter
        getConfig()
        return view
    }

    private fun getConfig() {
        // Turned off only in the categories callback, so it stays on through both requests.
        showLoading(true)
        if (admin) {
            repository.getAdminConfig(object : ResultCallBack<KTServerResponse<BorrowObjectsAdminConfiguration>> {
                override fun onResult(value: KTServerResponse<BorrowObjectsAdminConfiguration>) {
                    // Only a success replaces the stored administrator configuration; the
                    // categories load either way.
                    if (value.success) moduleContext.adminConfig = value.response
                    getCategories()
                }
            })
        } else {
            repository.getConfig(object : ResultCallBack<KTServerResponse<BorrowObjectsConfiguration>> {
                override fun onResult(value: KTServerResponse<BorrowObjectsConfiguration>) {
                    // Same rule for the member configuration: kept on success, categories
                    // requested regardless.
                    if (value.success) moduleContext.config = value.response
                    getCategories()
                }
            })
        }
    }

    private fun getCategories() {
        repository.getCategories(object : ResultCallBack<KTServerResponse<List<BorrowObjectsModule>>> {
            override fun onResult(value: KTServerResponse<List<BorrowObjectsModule>>) {
                showLoading(false)
                // Cleared before the success check, so a failed load shows the no-data text.
                categories.clear()
                if (value.success) value.response?.let { categories.addAll(it) }
                else value.message?.let { showDialogResponse(it) }
                categoriesList.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
                noDataFoundText.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun openCategory(category: BorrowObjectsModule) {
        // Members skip the detail request, and categoryDetailSelected is not set on this path.
        if (!admin) {
            moduleContext.categorySelected = category
            startActivity(Intent(activity, BorrowObjectsMyBorrows::class.java))
            return
        }
        showLoading(true)
        // A category without an id is requested with an empty id.
        repository.getCategoryDetail(category.id ?: "", object : ResultCallBack<KTServerResponse<BorrowObjectsCategoryDetail>> {
            override fun onResult(value: KTServerResponse<BorrowObjectsCategoryDetail>) {
                showLoading(false)
                // A success without a detail is handled as a failure; with no message nothing is
                // shown and no screen opens.
                if (!value.success || value.response == null) {
                    value.message?.let { showDialogResponse(it) }
                    return
                }
                // Set on the context before the dialog, so it is in place before either screen
                // starts.
                moduleContext.categoryDetailSelected = value.response
                val options = arrayOf(getString(R.string.borrow_objects_loans),
                    moduleContext.adminConfig?.labelCreateBorrowBtn ?: getString(R.string.borrow_objects_create_borrow))
                showListChoiceDialog(options, 0, category.name, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                        // Choice 0 opens the loans and returns screen and any other the new-loan
                        // screen; neither is started for result, so the categories are not
                        // reloaded on return.
                        startActivity(Intent(activity, if (posSelected == 0) BorrowObjectsAdminBorrows::class.java
                            else BorrowObjectsCreateBorrowActivity::class.java))
                    }

                    override fun onCancel() {}
                })
            }
        })
    }

    companion object {
        /**
         * Takes no arguments; the role comes from the user type and the rest from the server.
         */
        @JvmStatic
        fun newInstance(): BorrowObjectsCategoriesFragment = BorrowObjectsCategoriesFragment()
    }
}
