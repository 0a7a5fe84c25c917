/*
 * Lists the sports kits registered for the current race, split into a delivered tab and a
 * pending-for-delivery tab, with an optional text filter. Each tab switch, search, clear or return
 * from the deliver screen calls getKits, which asks the repository for the race's kits and stores
 * the response. The response drives the counter row and filterKitsByState, which refills the list
 * the adapter shows. Tapping a kit puts it in the shared SportsKitsModuleContext singleton before
 * opening the detail or deliver screen, so those screens read it from there.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters.SportsKitsRegistersAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsSearchList
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

class SportsKitsRegistersActivity : KTClubesActivity() {

    /**
     * Copied from the module context in onCreate; currentRace?.id is the race sent on every
     * request, and it is null when no context exists.
     */
    var config: SportsKitsConfiguration? = null
    var moduleContext: SportsKitsModuleContext? = null
    var currentRace: SportsKitsRace? = null

    var repository: SportsKitsRepository? = null

    var parentLayout: ViewGroup? = null
    var recyclerKits: RecyclerView? = null
    var noDataText: TextView? = null
    var buttonTab1: LinearLayout? = null
    var textTab1: TextView? = null
    var colorTab1: LinearLayout? = null
    var buttonTab2: LinearLayout? = null
    var textTab2: TextView? = null
    var colorTab2: LinearLayout? = null
    var searchParent: RelativeLayout? = null
    var searchButton: Button? = null
    var filterText: EditText? = null
    var cleanSearch: ImageView? = null
    var numberKitsImage: ImageView? = null
    var numberKitsTitle: TextView? = null
    var numberKits: TextView? = null

    /**
     * Last successful server response; the counter row reads its delivered and pending totals.
     */
    var kitSearchResponse: SportsKitsSearchList? = null
    /**
     * The adapter holds this same instance, so filterKitsByState clears and refills it in place
     * instead of replacing it; it must be non-null before setListAdapter because of the !! there.
     */
    var kitsList: MutableList<SportsKitsKit>? = null

    /**
     * Tab keys compared by string equality; the delivered tab is the default.
     */
    val DELIVERED_KITS = "1"
    val PENDINDG_FOR_DELIVER = "2"
    var currentStateTab: String = DELIVERED_KITS

    /**
     * Only the detail and deliver codes are used in this file. Returning from the deliver screen
     * reloads the list.
     */
    val REQUEST_DELIVER_KIT = 111
    val REQUEST_REGISTERS_KITS = 222
    val REQUEST_DETAIL_KIT = 333

    var adapterKits: SportsKitsRegistersAdapter? = null
    /**
     * Last applied filter, reused when switching tabs or reloading after a delivery, so a search
     * survives tab changes; null means no filter.
     */
    var sFilterText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_registers)
        super.onCreate(savedInstanceState)

        this.parentLayout = findViewById(R.id.parentLayout)
        this.recyclerKits = findViewById(R.id.recyclerKitsList)
        this.noDataText = findViewById(R.id.noDataFoundText)
        this.buttonTab1 = findViewById(R.id.bTab1)
        this.textTab1 = findViewById(R.id.tTab1)
        this.colorTab1 = findViewById(R.id.cTab1)
        this.buttonTab2 = findViewById(R.id.bTab2)
        this.textTab2 = findViewById(R.id.tTab2)
        this.colorTab2 = findViewById(R.id.cTab2)
        this.searchParent = findViewById(R.id.searchParent)
        this.searchButton = findViewById(R.id.filterButton)
        this.filterText = findViewById(R.id.filterText)
        this.cleanSearch = findViewById(R.id.cleanBtn)
        this.numberKitsImage = findViewById(R.id.numberKitsImage)
        this.numberKitsTitle = findViewById(R.id.numberKitsTitle)
        this.numberKits = findViewById(R.id.numberKits)

        this.loading = this.findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        // Built once here; getKits does nothing while it is null.
        this.repository = SportsKitsRepository(MiClubService.create(this), this.applicationContext)

        this.moduleContext = SportsKitsModuleContext.getInstance()
        this.searchButton?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

        if(this.moduleContext != null){
            this.config = this.moduleContext?.config
            this.currentRace = this.moduleContext?.currentRace
        }

        // The list must exist before setListAdapter, which also triggers the first load through
        // onTabSelected.
        this.kitsList = mutableListOf()
        setListAdapter()

        this.buttonTab1?.setOnClickListener { onTabSelected(DELIVERED_KITS) }
        this.buttonTab2?.setOnClickListener { onTabSelected(PENDINDG_FOR_DELIVER) }

        this.searchButton?.setOnClickListener {
            // An empty field yields an empty string, not null, and it is still sent as the filter.
            this.sFilterText = this.filterText?.text.toString()
            this.getKits(this.sFilterText)
        }

        // Drops the stored filter, reloads unfiltered, then empties the field, which also hides
        // this button.
        this.cleanSearch?.setOnClickListener {
            this.sFilterText = null
            this.getKits(this.sFilterText)
            setSearchVisuals()
        }

        // Only toggles the clear button; typing alone never starts a search.
        this.filterText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                this@SportsKitsRegistersActivity.cleanSearch?.visibility = if(text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Returns early with no highlight and no request when colorClub is null or empty, so in that
     * case the first load from setListAdapter never happens. Otherwise it highlights the chosen
     * tab, records it and fetches again from the server rather than re-filtering the stored
     * response.
     */
    fun onTabSelected(state: String): Unit {
        if(this.colorClub.isNullOrEmpty()) return
        if(state == DELIVERED_KITS){
            this.colorTab1?.setBackgroundColor(Color.parseColor(this.colorClub))
            this.colorTab2?.setBackgroundColor(Color.WHITE)
            this.currentStateTab = DELIVERED_KITS
            getKits(this.sFilterText)
        }
        if(state == PENDINDG_FOR_DELIVER){
            this.colorTab1?.setBackgroundColor(Color.WHITE)
            this.colorTab2?.setBackgroundColor(Color.parseColor(this.colorClub))
            this.currentStateTab = PENDINDG_FOR_DELIVER
            getKits(this.sFilterText)
        }
        // Refreshes the counters from the previous response right away; getKits refreshes them
        // again when its result arrives.
        this.setTabInfoVisuals()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any return from the deliver screen, whatever the resultCode; returns from
        // the detail screen change nothing.
        if(requestCode == REQUEST_DELIVER_KIT) getKits(this.sFilterText)
    }

    /**
     * true shows the list and hides the no-data text; false does the reverse.
     */
    fun showDataList(set: Boolean): Unit {
        this.recyclerKits?.visibility = if(set) View.VISIBLE else View.GONE
        this.noDataText?.visibility = if(set) View.GONE else View.VISIBLE
    }

    /**
     * Ends with an empty field and a hidden clear button; clearing the text also fires the
     * watcher, which already hides it.
     */
    private fun setSearchVisuals(): Unit {
        if(!this.filterText?.text.isNullOrEmpty()) this.filterText?.text?.clear()
        this.cleanSearch?.visibility = if(this.filterText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setListAdapter(): Unit {
        val adapterListener = object : SportsKitsRegistersAdapter.OnItemClickListener {
            override fun onClickKitItem(kit: SportsKitsKit) {
                // Status matching ignores case; a kit with any other status does nothing when
                // tapped.
                if(kit.status.equals("entregado", true)){
                    moduleContext?.setCurrentKitSearch(kit)
                    val intent = Intent(this@SportsKitsRegistersActivity, SportKitsDetailKitActivity::class.java)
                    this@SportsKitsRegistersActivity.startActivityForResult(intent, REQUEST_DETAIL_KIT)
                }else if(kit.status.equals("porentregar", true)){
                    moduleContext?.setCurrentKitSearch(kit)
                    val intent = Intent(this@SportsKitsRegistersActivity, SportsKitsDeliverRegisterKitActivity::class.java)
                    this@SportsKitsRegistersActivity.startActivityForResult(intent, REQUEST_DELIVER_KIT)
                }
            }
        }
        // The adapter is built on kitsList itself, which filterKitsByState later mutates.
        this.adapterKits = SportsKitsRegistersAdapter(kitsList!!, adapterListener)
        this.recyclerKits?.adapter = this.adapterKits
        // Selecting the delivered tab here is what issues the first request.
        this.onTabSelected(DELIVERED_KITS)
        this.setSearchVisuals()
    }

    /**
     * Shows the loader, then on success with a body stores it, updates the counters and filters
     * the list; a successful reply with a null body, or a body with no kit list, leaves the shown
     * rows as they were. A failed reply shows the server message in a one-button dialog.
     */
    private fun getKits(filter: String?): Unit {
        if(repository == null) return
        showLoading(true)
        repository?.getListKits(currentRace?.id, filter, object: ResultCallBack<KTServerResponse<SportsKitsSearchList>> {
            override fun onResult(value: KTServerResponse<SportsKitsSearchList>) {
                showLoading(false)
                if(value.success){
                    val result = value.response
                    if(result != null){
                        this@SportsKitsRegistersActivity.kitSearchResponse = result
                        this@SportsKitsRegistersActivity.setTabInfoVisuals()
                        if(result.kitsList != null) this@SportsKitsRegistersActivity.filterKitsByState(result.kitsList!!)
                    }
                } else showMessageOneButton(value.message.toString(), R.string.dialog_ok, AlertMessageDialogFragmentListener { })
            }
        })
    }

    /**
     * The empty check looks at the whole reply, not at the current tab's share. For example, 3
     * delivered kits and 0 pending ones while on the pending tab shows the list with no rows and
     * hides the no-data text.
     */
    private fun filterKitsByState(data: List<SportsKitsKit>): Unit {
        // Cleared before the empty check, so an empty reply also empties the backing list.
        this.kitsList?.clear()

        val dataDelivered: MutableList<SportsKitsKit> = mutableListOf()
        val dataForDeliver: MutableList<SportsKitsKit> = mutableListOf()

        if(data.isEmpty()){
            this.showDataList(false)
            return
        }else this.showDataList(true)

        // Kits whose status is neither value fall into no bucket and never appear.
        for(kit in data){
            if(kit.status.equals("entregado", true)) dataDelivered.add(kit)
            else if(kit.status.equals("porentregar", true)) dataForDeliver.add(kit)
        }

        if(this.currentStateTab == DELIVERED_KITS) this.kitsList?.addAll(dataDelivered)
        if(this.currentStateTab == PENDINDG_FOR_DELIVER) this.kitsList?.addAll(dataForDeliver)
        // Only reached for a non-empty reply; the empty branch returns before this.
        this.adapterKits?.notifyDataSetChanged()
    }

    /**
     * Counts come from the server's totals in kitSearchResponse, not from the size of kitsList.
     * Both tabs use the same number format string, and before the first response the totals are
     * read from a null response.
     */
    private fun setTabInfoVisuals(): Unit {
        if(this.currentStateTab == DELIVERED_KITS){
            this.numberKitsImage?.setImageDrawable(this.getDrawable(R.drawable.ic_check_green))
            this.numberKitsTitle?.text = getString(R.string.kits_delivered_with_dots)
            this.numberKitsTitle?.setTextColor(resources.getColor(R.color.sport_kits_green_status_color))
            // The "0" is passed alongside the delivered total, presumably as the fallback when it
            // is missing.
            val number = Utils.getStringText("0", this.kitSearchResponse?.numberKitsDelivered)
            this.numberKits?.text = String.format(getString(R.string.kits_number_deliver), number)
        }
        if(this.currentStateTab == PENDINDG_FOR_DELIVER){
            this.numberKitsImage?.setImageDrawable(this.getDrawable(R.drawable.ic_info_warning))
            this.numberKitsTitle?.text = getString(R.string.kits_for_deliver_with_dots)
            this.numberKitsTitle?.setTextColor(resources.getColor(R.color.sport_kits_green_text_color))
            val number = Utils.getStringText("0", this.kitSearchResponse?.numberKitsForDeliver)
            this.numberKits?.text = String.format(getString(R.string.kits_number_deliver), number)
        }
    }

}
