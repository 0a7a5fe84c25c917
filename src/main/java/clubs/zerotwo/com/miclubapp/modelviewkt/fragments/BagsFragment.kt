/*
 * Opens a bags module: it puts the module id and title into the BagsModuleContext instance, resets
 * its beneficiary, then loads the module configuration followed by the bag list. The bags field is
 * the list the adapter reads, so each load clears and refills it and then notifies the adapter.
 * Tapping a bag records it on the module context before any activity starts, and both activities
 * are started for result so that a RESULT_OK return reloads configuration and bags.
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

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagInventoryActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.activities.BagRequestActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.BagsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagUser
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.bags.repositories.BagsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * Entry of a bags module: selects the module in BagsModuleContext for the member's own requests,
 * loads its settings and the member's bags. A bag opens its inventory, or the choice of its
 * inventory or a request when it can be requested.
 */
class BagsFragment : KTBaseFragment() {

    /**
     * Binds the two text views of android.R.layout.simple_list_item_2, the row layout given to the
     * adapter.
     */
    class BagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val state: TextView = itemView.findViewById(android.R.id.text2)
    }

    private lateinit var repository: BagsRepository
    private lateinit var bagsList: RecyclerView
    private lateinit var noDataFoundText: TextView
    /**
     * Shared with the adapter by reference, so it is changed in place rather than replaced.
     */
    private val bags: MutableList<KTBagUser> = ArrayList()
    private var mAdapter: RecyclerFilterAdapter<KTBagUser, BagHolder>? = null
    private val moduleContext = BagsModuleContext.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_equipment_maintenance_categories, container, false)
        val parentLayout: ViewGroup = view.findViewById(R.id.parentLayout)
        bagsList = view.findViewById(R.id.submodulesList)
        noDataFoundText = view.findViewById(R.id.noDataFoundText)
        setParentClubLayout(parentLayout)
        setParentViews(parentLayout)
        setLoading(view.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setupClubInfo()
        // Missing arguments fall back to module 0 and the default bags title.
        moduleContext.setModule(arguments?.getInt(ARG_MODULE) ?: 0, arguments?.getString(ARG_TITLE) ?: getString(R.string.bags_title))
        moduleContext.setBeneficiary("", "")
        repository = BagsRepository(MiClubService.create(activity), activity.applicationContext)

        mAdapter = object : RecyclerFilterAdapter<KTBagUser, BagHolder>(bags, android.R.layout.simple_list_item_2, BagHolder::class.java) {
            override fun populateViewHolder(viewHolder: BagHolder?, model: KTBagUser?, position: Int) {
                viewHolder?.name?.text = model?.name
                viewHolder?.state?.text = model?.state
                // The listener is set on every bind, so it captures the bag currently shown in
                // that row.
                viewHolder?.itemView?.setOnClickListener { model?.let { openBag(it) } }
            }
        }
        bagsList.adapter = mAdapter
        getBags()
        return view
    }

    private fun getBags() {
        val actions = moduleContext.storeAction
        showLoading(true)
        // The bags request starts inside the config callback, so the two calls run one after the
        // other, and it runs whether or not the config loaded.
        repository.getConfig(actions.actionGetConfig, object : ResultCallBack<KTServerResponse<List<KTBagsConfiguration>>> {
            override fun onResult(value: KTServerResponse<List<KTBagsConfiguration>>) {
                // On success the first configuration of the list is kept and an empty list sets it
                // to null; on failure the previous configuration stays.
                if (value.success) moduleContext.config = value.response?.firstOrNull()
                repository.getBags(actions.actionGetBags, moduleContext.idBeneficiary, object : ResultCallBack<KTServerResponse<List<KTBagUser>>> {
                    override fun onResult(value: KTServerResponse<List<KTBagUser>>) {
                        showLoading(false)
                        // Cleared before the success check, so a failed load empties the list and
                        // shows the no-data text.
                        bags.clear()
                        if (value.success) value.response?.let { bags.addAll(it) }
                        else value.message?.let { showDialogResponse(it) }
                        bagsList.visibility = if (bags.isEmpty()) View.GONE else View.VISIBLE
                        noDataFoundText.visibility = if (bags.isEmpty()) View.VISIBLE else View.GONE
                        mAdapter?.notifyDataSetChanged()
                    }
                })
            }
        })
    }

    private fun openBag(bag: KTBagUser) {
        moduleContext.setBagUserSelected(bag)
        // A bag that cannot be requested skips the choice dialog and opens its inventory directly.
        if (!Utils.checkShowServiceField(bag.allowRequestBag)) {
            startActivityForResult(Intent(activity, BagInventoryActivity::class.java), REQUEST_RELOAD)
            return
        }
        val options = arrayOf(getString(R.string.bags_inventory), getString(R.string.bags_request))
        showListChoiceDialog(options, 0, bag.name, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                // Choice 0 is the inventory and any other the request screen, matching the order
                // of options.
                startActivityForResult(Intent(activity, if (posSelected == 0) BagInventoryActivity::class.java
                    else BagRequestActivity::class.java), REQUEST_RELOAD)
            }

            override fun onCancel() {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return reloads; a cancelled screen leaves the list as it was.
        if (requestCode == REQUEST_RELOAD && resultCode == android.app.Activity.RESULT_OK) getBags()
    }

    companion object {
        private const val REQUEST_RELOAD = 1
        private const val ARG_MODULE = "module"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(idModule: Int, title: String?): BagsFragment = BagsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_MODULE, idModule)
                putString(ARG_TITLE, title)
            }
        }
    }
}
