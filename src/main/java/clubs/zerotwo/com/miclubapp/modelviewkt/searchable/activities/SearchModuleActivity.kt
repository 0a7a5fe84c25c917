/*
 * Sends the typed text to SearchModuleRepository and shows the results in a RecyclerView whose
 * adapter holds the same list this activity fills. The activity is also the item listener. A
 * tapped result that has a module id opens the main navigation with that module and its data as
 * extras, then closes the search. Each answer replaces the previous results, so the list never
 * mixes two searches.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.adapters.SearchModuleHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.dataApi.SearchModuleResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.searchable.repositories.SearchModuleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkField

/**
 * Searches the app's content; a result opens its module in the main navigation, at the element
 * it points to.
 */
class SearchModuleActivity : KTClubesActivity(), SearchModuleHolder.OnItemListener {

    /**
     * Shared with the adapter by reference and only changed in place, which is why
     * notifyDataSetChanged follows each change.
     */
    private val results: MutableList<SearchModuleResponse> = mutableListOf()
    private var repository: SearchModuleRepository? = null
    private var adapter: RecyclerFilterAdapter<SearchModuleResponse, SearchModuleHolder>? = null
    private var recycler: RecyclerView? = null
    private var noDataText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search_module)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val searchText: EditText = findViewById(R.id.searchText)
        val searchButton: Button = findViewById(R.id.searchButton)
        recycler = findViewById(R.id.recyclerSearch)
        noDataText = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        repository = SearchModuleRepository(MiClubService.create(this), applicationContext)
        adapter = object : RecyclerFilterAdapter<SearchModuleResponse, SearchModuleHolder>(results, R.layout.item_search_module_cell, SearchModuleHolder::class.java) {
            override fun populateViewHolder(viewHolder: SearchModuleHolder, model: SearchModuleResponse, position: Int) {
                viewHolder.setData(this@SearchModuleActivity, colorClub, model, this@SearchModuleActivity)
            }
        }
        recycler?.adapter = adapter
        searchButton.setOnClickListener {
            // The search runs only when checkField accepts the text box.
            if (checkField(searchText)) search(searchText.text.toString())
        }
    }

    private fun search(text: String) {
        showLoading(true)
        repository?.findContentApp(text, object : ResultCallBack<KTServerResponse<List<SearchModuleResponse>>> {
            override fun onResult(value: KTServerResponse<List<SearchModuleResponse>>) {
                showLoading(false)
                // Cleared before the outcome is checked, so a failed search also empties the list
                // and shows the no-data text.
                results.clear()
                if (value.success) {
                    value.response?.let { results.addAll(it) }
                } else {
                    // A failure without a message still empties the list but shows no dialog.
                    value.message?.let { showMessageOneButton(it, R.string.dialog_ok) }
                }
                recycler?.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
                noDataText?.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onHomeItemSelected(module: SearchModuleResponse) {
        // A result without a module id is ignored, and the screen stays open.
        if (module.idModule.isNullOrEmpty()) return
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, a main navigation already in the task has the activities
        // above it closed and receives this intent through onNewIntent instead of being created
        // again.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY)
        intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE, module.idModule)
        // Module data is optional; when present, it is converted through Utils before being added.
        module.moduleData?.let {
            intent.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA, Utils.convertToModuleData(Utils.toNotificationMainData(it)))
        }
        startActivity(intent)
        finish()
    }
}
