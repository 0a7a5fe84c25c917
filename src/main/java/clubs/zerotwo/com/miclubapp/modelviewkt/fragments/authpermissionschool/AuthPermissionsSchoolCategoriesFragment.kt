/*
 * Loads the module settings and then, from inside that callback, the categories, showing them with
 * the platform's one-line list cell. The loading indicator stays on across both requests. Tapping
 * a row writes the category into the module context singleton and replaces this fragment, in the
 * same container, with the request fragment on the back stack, so Back returns to the list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments.authpermissionschool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolCategory
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.KTBaseFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Entry of the school permissions module: its settings and categories; the chosen category goes to
 * the module context and its request screen takes this one's place.
 */
class AuthPermissionsSchoolCategoriesFragment : KTBaseFragment() {

    /**
     * Binds text1, the text view of android.R.layout.simple_list_item_1 used below.
     */
    class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
    }

    private lateinit var repository: AuthPermissionsSchoolRepository
    private lateinit var categoriesList: RecyclerView
    private lateinit var titleLabel: TextView
    private lateinit var noDataFoundText: TextView
    private val categories: MutableList<AuthPermissionsSchoolCategory> = ArrayList()
    private var mAdapter: RecyclerFilterAdapter<AuthPermissionsSchoolCategory, CategoryHolder>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the equipment maintenance categories layout, so the view ids below come from it.
        val view = inflater.inflate(R.layout.fragment_equipment_maintenance_categories, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        categoriesList = view.findViewById(R.id.submodulesList)
        titleLabel = view.findViewById(R.id.title)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(view.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setupClubInfo()
        repository = AuthPermissionsSchoolRepository(MiClubService.create(activity), activity.applicationContext)

        // The categories list is passed in; it is cleared and refilled only by the categories
        // callback.
        mAdapter = object : RecyclerFilterAdapter<AuthPermissionsSchoolCategory, CategoryHolder>(
            categories, android.R.layout.simple_list_item_1, CategoryHolder::class.java) {
            override fun populateViewHolder(viewHolder: CategoryHolder?, model: AuthPermissionsSchoolCategory?, position: Int) {
                viewHolder?.name?.text = model?.name
                // Set on every bind, so a recycled row opens the model it currently shows.
                viewHolder?.itemView?.setOnClickListener { openCategory(model) }
            }
        }
        categoriesList.adapter = mAdapter
        getConfig()
        return view
    }

    private fun getConfig() {
        showLoading(true)
        repository.getConfig(object : ResultCallBack<KTServerResponse<AuthPermissionsSchoolConfig>> {
            override fun onResult(value: KTServerResponse<AuthPermissionsSchoolConfig>) {
                // Title set only on success; a failed settings request is not reported and the
                // categories are still fetched.
                if (value.success) titleLabel.text = value.response?.labelCategories
                repository.getCategories(object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolCategory>>> {
                    override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolCategory>>) {
                        // The only place the indicator is hidden; getConfig turned it on before
                        // the first request.
                        showLoading(false)
                        // Emptied before the check, so a failure leaves no stale rows and the
                        // no-data text shows.
                        categories.clear()
                        if (value.success) value.response?.let { categories.addAll(it) }
                        else value.message?.let { showDialogResponse(it) }
                        categoriesList.visibility = if (categories.isEmpty()) View.GONE else View.VISIBLE
                        noDataFoundText.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                        mAdapter?.notifyDataSetChanged()
                    }
                })
            }
        })
    }

    private fun openCategory(category: AuthPermissionsSchoolCategory?) {
        // Written before the transaction so the context already holds the choice when the request
        // fragment is created.
        AuthPermissionsSchoolModuleContext.instance.categorySelected = category
        // Replaces in this fragment's own container id with an empty argument map;
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of the change not being kept in that saved state.
        fragmentManager.beginTransaction().replace(id, AuthPermissonsRequestFragment.newInstance(HashMap()))
            .addToBackStack(null).commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AuthPermissionsSchoolCategoriesFragment = AuthPermissionsSchoolCategoriesFragment()
    }
}
