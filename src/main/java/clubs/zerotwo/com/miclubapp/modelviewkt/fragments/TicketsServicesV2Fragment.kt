/*
 * Shows the member's bought tickets grouped by service, in an expandable sectioned list, and opens
 * a detail screen when a ticket is tapped. Creating the view binds the widgets and builds a
 * TicketsRepository, then starts two asynchronous requests: one for the configuration and one for
 * the per-service tickets. The configuration result sets the section title. The tickets result
 * refills `tickets`, switches between the list and the no-data text, and flattens the services
 * into header and cell rows. On a tap, the cell's stored indices lead back into `tickets`, and the
 * selection is handed over through TicketsV2ModuleContext.instance.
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
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCellHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeaderHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.RecyclerSectionExpandibleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities.KTClubServiceTicketsStateAccountDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubServiceBuyTicket
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.KTClubTicketsReservationsConfig
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.TicketsV2ModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.repositories.TicketsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

class TicketsServicesV2Fragment : KTBaseFragment() {

    private var parentLayout: ViewGroup? = null
    private var mServiceProgressView: ProgressBar? = null
    private var listView: RecyclerView? = null
    private var title1: TextView? = null
    private var noDataFoundText: TextView? = null
    /**
     * Holds the first configuration entry once loadConfig succeeds; until then it is null, and it
     * is passed to the detail screen as it stands.
     */
    var config: KTClubTicketsReservationsConfig? = null
    var mMember: ClubMember? = null

    private var repository: TicketsRepository? = null
    /**
     * Flattened display rows, with each header followed by its cells; cleared and rebuilt by
     * setListData.
     */
    var list = mutableListOf<Sectionable>()
    /**
     * Raw services from the server; cells keep indices into this list and its nested buyTickets.
     */
    var tickets = mutableListOf<KTClubServiceBuyTicket>()
    var adapter: RecyclerSectionExpandibleAdapter<GenericCellHolder?, GenericHeaderHolder?, Sectionable>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_club_ticket_state_account, container, false)
        parentLayout = view.findViewById(R.id.parentLayout)
        mServiceProgressView = view.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        listView = view.findViewById(R.id.listView)
        title1 = view.findViewById(R.id.title1)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        init()
        return view
    }

    /**
     * Parent views and the loading view must be registered first, because both requests call
     * showLoading. The two requests run concurrently, and whichever answers first calls
     * showLoading(false).
     */
    private fun init() {
        setParentViews(parentLayout!!)
        setLoading(mServiceProgressView!!)
        setupClubInfo()
        mMember = mContext?.getMemberInfo(null)
        val cs = MiClubService.create(activity)
        val andClubContext = ClubApplication.getAndContext()
        repository = TicketsRepository(cs, andClubContext)
        loadConfig()
        getListTickets()
    }


    /**
     * Shows either the list with its title or the no-data text, never both.
     */
    private fun showContent(show:Boolean) {
        if(show){
            listView!!.visibility = View.VISIBLE
            title1!!.visibility = View.VISIBLE
            noDataFoundText!!.visibility = View.GONE
        }else{
            listView!!.visibility = View.GONE
            title1!!.visibility = View.GONE
            noDataFoundText!!.visibility = View.VISIBLE
        }
    }
    private fun loadConfig() {
        this.showLoading(true)
        repository!!.getConfiguration(object : ResultCallBack<KTServerResponse<MutableList<KTClubTicketsReservationsConfig>>> {
            override fun onResult(value: KTServerResponse<MutableList<KTClubTicketsReservationsConfig>>) {
                this@TicketsServicesV2Fragment.showLoading(false)
                if(value.success){

                    // Only index 0 is used. A failed, null or empty response leaves config
                    // unchanged and keeps the layout's default title.
                    if(value.response != null && value.response!!.isNotEmpty()){
                        this@TicketsServicesV2Fragment.config = value.response!![0]
                        // config is stored before this check, but getString needs an attached
                        // fragment, so the title update is skipped if the fragment is gone.
                        if (!isAdded) return
                        title1!!.text = Utils.getStringText(getString(R.string.my_buy_tickets), this@TicketsServicesV2Fragment.config!!.labelMyTickets)
                    }

                }

            }
        })
    }
    private fun getListTickets(){
        this.showLoading(true)
        repository!!.getServicesTicketsStateAccount(object : ResultCallBack<KTServerResponse<List<KTClubServiceBuyTicket>?>> {
            override fun onResult(value: KTServerResponse<List<KTClubServiceBuyTicket>?>) {
                this@TicketsServicesV2Fragment.showLoading(false)
                // Cleared on every response, failures included, so setIntentDetail finds nothing
                // to open after a failed reload.
                this@TicketsServicesV2Fragment.tickets.clear()
                 if(value.success){
                     // A successful response with a null body only clears tickets; the visibility
                     // and the adapter stay as they were.
                     if(value.response != null){
                         if(value.response!!.isNotEmpty()){
                             this@TicketsServicesV2Fragment.tickets.addAll(value.response!!)
                             this@TicketsServicesV2Fragment.showContent(true)
                         }else{
                             this@TicketsServicesV2Fragment.showContent(false)
                         }
                         // Also reached for an empty list, where setListData returns at once, so
                         // the previous adapter is kept behind the no-data text.
                         this@TicketsServicesV2Fragment.setListData()
                     }
                }else{
                     // A null message is shown as an empty string.
                     this@TicketsServicesV2Fragment.showDialogResponse(value.message ?: "")
                     this@TicketsServicesV2Fragment.showContent(false)
                }
            }
        })
    }
    private fun setListData() {
        // Nothing is rebuilt for an empty list, so `list` keeps its old rows.
        if(this.tickets.isEmpty())return
        list.clear()
        // Each service becomes a header row followed by one cell per bought ticket
        for(i in this.tickets.indices){
            val item = this.tickets[i]
            list.add(item.toHeaderCell())
            if(item.buyTickets != null){
                for(j in 0 until item.buyTickets.size){
                    val ticket = item.buyTickets[j]
                    // The cell carries (service index, ticket index). For services A with two
                    // tickets and B with none, the rows become headerA, cell(0,0), cell(0,1),
                    // headerB.
                    list.add(ticket.toGenericCell(i, j))
                }
            }

        }

        // A new adapter is built on each load, over the shared `list`.
        adapter = object : RecyclerSectionExpandibleAdapter<GenericCellHolder?, GenericHeaderHolder?, Sectionable>(list as MutableList<Sectionable?>?, R.layout.item_recycler_header_section, R.layout.item_recycler_cell_section, GenericCellHolder::class.java, GenericHeaderHolder::class.java){
            override fun populateViewHolder(holder: RecyclerView.ViewHolder, model: Sectionable, position: Int){

                if (holder is GenericCellHolder){
                    // colorClub comes from the base class and is force-unwrapped here. A cell tap
                    // goes to setIntentDetail.
                    holder.setData(colorClub!!, model as GenericCell, RecyclerSectionExpandibleAdapter.OnItemListener { item ->
                        this@TicketsServicesV2Fragment.setIntentDetail(item as GenericCell)
                    })
                }
                if (holder is GenericHeaderHolder){
                    // Headers get a listener that does nothing.
                    holder.setData(colorClub!!, model as GenericHeader, RecyclerSectionExpandibleAdapter.OnItemListener { })
                }
            }
        }
        listView!!.setAdapter(adapter)
    }
    /**
     * Resolves the tapped cell through its indices, which assumes `tickets` has not changed since
     * the rows were built. For example, cell(0,1) resolves to tickets[0].buyTickets[1].
     */
    fun setIntentDetail(item: GenericCell) {
        if(this.tickets.isEmpty())return
        val serviceBuyTicket = this.tickets[item.positionParent] ?: return
        if(serviceBuyTicket.buyTickets != null){

            val ticket = serviceBuyTicket.buyTickets!![item.positionSelf]
            if(ticket != null){

                // If instance is null, nothing is stored, but the detail activity is still
                // started.
                with(TicketsV2ModuleContext.instance){
                    this?.buyTicketSelected = ticket
                    this?.config = this@TicketsServicesV2Fragment.config
                    this?.serviceBuyTicketSelected = serviceBuyTicket
                }
                // The detail activity reads the ticket, the config and the service from
                // TicketsV2ModuleContext rather than from intent extras.
                startActivity(Intent(activity, KTClubServiceTicketsStateAccountDetailActivity::class.java))
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): TicketsServicesV2Fragment {
            val fragment = TicketsServicesV2Fragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
