/*
 * Loads the races once in onCreate and shows them through SportsKitsRaceAdapter, which shares the
 * races list with this activity. A tap stores the race in the SportsKitsModuleContext singleton,
 * so the next screen or the caller reads it from there. No race travels in an intent. Whether a
 * tap returns or goes on is read from that context at tap time.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.adapters.SportsKitsRaceAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The races with kits. The chosen race goes to the module context; when the caller asked for it
 * back (isForReturn) the screen closes with RESULT_OK, else the race's kits open.
 */
class SportsKitsRacesActivity : KTClubesActivity() {

    private val races: MutableList<SportsKitsRace> = mutableListOf()
    private var adapter: SportsKitsRaceAdapter? = null
    private var recycler: RecyclerView? = null
    private var noDataText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_sports_kits_races)
        super.onCreate(savedInstanceState)
        val parentLayout: ViewGroup = findViewById(R.id.parentLayout)
        recycler = findViewById(R.id.recyclerRaces)
        noDataText = findViewById(R.id.noDataFoundText)
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        // A club without a color falls back to #000000 for the adapter.
        adapter = SportsKitsRaceAdapter(colorClub ?: "#000000", races, object : SportsKitsRaceAdapter.OnItemClickListener {
            override fun onClickRace(race: SportsKitsRace) {
                val moduleContext = SportsKitsModuleContext.getInstance()
                moduleContext.currentRace = race
                if (moduleContext.isForReturn) {
                    // RESULT_OK carries no data; the chosen race exists only in the module
                    // context.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // This screen stays in the back stack under the kits screen.
                    startActivity(Intent(this@SportsKitsRacesActivity, SportsKitsRegistersActivity::class.java))
                }
            }
        })
        recycler?.adapter = adapter

        // The loading indicator stays until the single callback below hides it, on success or
        // failure.
        showLoading(true)
        SportsKitsRepository(MiClubService.create(this), applicationContext).getRaces(object : ResultCallBack<KTServerResponse<List<SportsKitsRace>>> {
            override fun onResult(value: KTServerResponse<List<SportsKitsRace>>) {
                showLoading(false)
                // Cleared before the outcome is checked, so a failure leaves an empty list and the
                // no-data text. It also shows a message dialog when the server sent a message.
                races.clear()
                if (value.success) value.response?.let { races.addAll(it) }
                else value.message?.let { showDialogResponse(it) }
                recycler?.visibility = if (races.isEmpty()) View.GONE else View.VISIBLE
                noDataText?.visibility = if (races.isEmpty()) View.VISIBLE else View.GONE
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
