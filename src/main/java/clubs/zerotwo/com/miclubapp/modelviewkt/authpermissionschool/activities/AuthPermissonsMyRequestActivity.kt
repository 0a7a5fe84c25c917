/*
 * Lists the member's requests in the category kept in AuthPermissionsSchoolModuleContext. onCreate
 * builds the screen, binds a RecyclerFilterAdapter to the requests list, shows loading and calls
 * AuthPermissionsSchoolRepository.getMyRequests. The callback refills that same list and redraws
 * it. A tap on a row whose detail HTML is not empty opens that HTML in a dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.dataApi.AuthPermissionsSchoolMyRequest
import clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.repositories.AuthPermissionsSchoolRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The member's requests of the category; a tap shows the request's detail.
 */
class AuthPermissonsMyRequestActivity : KTClubesActivity() {

    class RequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val userName: TextView = itemView.findViewById(R.id.name)
        val date: TextView = itemView.findViewById(R.id.date)
        val status: TextView = itemView.findViewById(R.id.status)
    }

    /**
     * The adapter reads this list object, so results are cleared and added into it rather than
     * assigned as a new list.
     */
    private val requests: MutableList<AuthPermissionsSchoolMyRequest> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_auth_permissons_my_request)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        val recycler: RecyclerView = findViewById(R.id.recyclerRequests)
        val noDataText: TextView = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        val adapter = object : RecyclerFilterAdapter<AuthPermissionsSchoolMyRequest, RequestHolder>(requests, R.layout.item_auth_permissons_my_request_cell, RequestHolder::class.java) {
            override fun populateViewHolder(viewHolder: RequestHolder?, model: AuthPermissionsSchoolMyRequest?, position: Int) {
                // A null holder is skipped; a null model leaves every text empty, since each field
                // is read through ?.
                viewHolder ?: return
                viewHolder.title.text = model?.typeName
                if (!colorClub.isNullOrEmpty()) viewHolder.title.setTextColor(Color.parseColor(colorClub))
                viewHolder.userName.text = model?.userName
                viewHolder.date.text = model?.date
                viewHolder.status.text = model?.status
                viewHolder.itemView.setOnClickListener {
                    // Checked at tap time: with no detail HTML the tap does nothing.
                    if (!model?.detailHtml.isNullOrEmpty()) showHtmlTextDialog(model?.detailHtml, getString(R.string.dialog_ok), null, null)
                }
            }
        }
        recycler.adapter = adapter

        showLoading(true)
        // With no category selected, an empty id is sent.
        val idCategory = AuthPermissionsSchoolModuleContext.instance.categorySelected?.id ?: ""
        AuthPermissionsSchoolRepository(MiClubService.create(this), applicationContext).getMyRequests(idCategory,
            object : ResultCallBack<KTServerResponse<List<AuthPermissionsSchoolMyRequest>>> {
                override fun onResult(value: KTServerResponse<List<AuthPermissionsSchoolMyRequest>>) {
                    showLoading(false)
                    requests.clear()
                    // On failure nothing is added, so the no-data text shows as well as the dialog
                    // with the server's message. A failure with a null message shows no dialog,
                    // and a success with a null list counts as empty.
                    if (value.success) value.response?.let { requests.addAll(it) }
                    else value.message?.let { showDialogResponse(it) }
                    // Zero requests hide the list and show the no-data text; one or more do the
                    // reverse.
                    recycler.visibility = if (requests.isEmpty()) View.GONE else View.VISIBLE
                    noDataText.visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
                    // The whole list was replaced, so every row is redrawn.
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
