/*
 * Shows a team's results by reusing the match row holder. Each PlayerTournamentResult is converted
 * to a FixtureKtSection for display, with no club colour, and a tap reports the original result to
 * OnPTResultsAdapterListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.PlayerTournamentResult

/**
 * A team's last results, drawn as match rows.
 */
class PTResultsAdapter(
    private val list: List<PlayerTournamentResult>,
    private val listener: OnPTResultsAdapterListener
) : RecyclerView.Adapter<PTFixtureHolder>() {

    interface OnPTResultsAdapterListener {
        fun onClickResult(result: PlayerTournamentResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PTFixtureHolder =
        PTFixtureHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournaments_fixture_cell, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: PTFixtureHolder, position: Int) {
        val result = list[position]
        // The holder's callback argument is ignored and the captured result is passed on instead,
        // because the converted section lacks the matchday id (idTournamentFixture) that the
        // original carries.
        holder.setData(null, result.convertToSectionable(), object : PTFixtureHolder.OnPTFixtureListener {
            override fun onFixtureSelected(fixture: FixtureKtSection?) {
                listener.onClickResult(result)
            }
        })
    }
}
