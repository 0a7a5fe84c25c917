/*
 * The administrator types a filter and presses search. The repository's answer fills members,
 * which the RecyclerFilterAdapter built in onCreate shows. Tapping a row stores that member in
 * BorrowObjectsModuleContext and closes the screen. The same members list object lives for the
 * whole screen and is refilled in place, so the adapter never needs replacing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsMembers
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.dataApi.BorrowObjectsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.borrowObjects.repositories.MiClubBorrowObjectsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Finds the member who receives a new loan; the chosen one goes back through the module context
 * with RESULT_OK.
 */
class BorrowObjectsSearchMemberActivity : KTClubesActivity() {

    /**
     * Holds the name and document views of a row; the adapter creates it by class reference.
     */
    class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val document: TextView = itemView.findViewById(R.id.documentId)
    }

    /**
     * Null until onCreate builds it with the service and the application context.
     */
    private var repository: MiClubBorrowObjectsRepository? = null
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never reassigned, so the
     * adapter keeps seeing it.
     */
    private val members: MutableList<BorrowObjectsMembers> = mutableListOf()
    private var adapter: RecyclerFilterAdapter<BorrowObjectsMembers, MemberHolder>? = null
    private var recycler: RecyclerView? = null
    private var noDataText: TextView? = null
    private var filterText: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_borrow_objects_search_member)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        recycler = findViewById(R.id.recyclerMembers)
        noDataText = findViewById(R.id.noDataFoundText)
        filterText = findViewById(R.id.filterText)
        val searchButton: Button = findViewById(R.id.searchButton)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = MiClubBorrowObjectsRepository(MiClubService.create(this), applicationContext)

        // The configured search label is used when the admin configuration has one; otherwise the
        // app's search string is used.
        filterText?.hint = BorrowObjectsModuleContext.instance.adminConfig?.labelSearchHint ?: getString(R.string.search_button)
        // The club color tints the button only when one is set.
        if (!colorClub.isNullOrEmpty()) searchButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
        // Each row shows name and document, and its click handler captures that row's model for
        // selectMember.
        adapter = object : RecyclerFilterAdapter<BorrowObjectsMembers, MemberHolder>(members, R.layout.item_borrow_objects_member_cell, MemberHolder::class.java) {
            override fun populateViewHolder(viewHolder: MemberHolder?, model: BorrowObjectsMembers?, position: Int) {
                viewHolder?.name?.text = model?.name
                viewHolder?.document?.text = model?.document
                viewHolder?.itemView?.setOnClickListener { selectMember(model) }
            }
        }
        recycler?.adapter = adapter
        // The no-data text stays hidden until the first search returns, so an empty list before
        // any search shows nothing.
        noDataText?.visibility = View.GONE
        searchButton.setOnClickListener { search(filterText?.text.toString()) }
    }

    private fun search(filter: String) {
        // A blank or whitespace filter sends no request and leaves the current results as they
        // are.
        if (filter.isBlank()) return
        showLoading(true)
        repository?.getMembers(filter, object : ResultCallBack<KTServerResponse<List<BorrowObjectsMembers>>> {
            override fun onResult(value: KTServerResponse<List<BorrowObjectsMembers>>) {
                showLoading(false)
                // The list is emptied before the result is read, so a failed search shows no old
                // results. For example, a failure empties the list, and the lines below then hide
                // the recycler and show the no-data text.
                members.clear()
                if (value.success) value.response?.let { members.addAll(it) }
                else value.message?.let { showDialogResponse(it) }
                // Visibility follows the refilled list: zero members shows the no-data text, one
                // or more shows the list.
                recycler?.visibility = if (members.isEmpty()) View.GONE else View.VISIBLE
                noDataText?.visibility = if (members.isEmpty()) View.VISIBLE else View.GONE
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * The chosen member, possibly null, is left in the shared context for the screen that started
     * this one to read after RESULT_OK.
     */
    private fun selectMember(member: BorrowObjectsMembers?) {
        BorrowObjectsModuleContext.instance.memberSelected = member
        setResult(RESULT_OK)
        finish()
    }
}
