/*
 * Fills one match row of the referee's register from a RefereeFixtureMatchKtSection and sends a
 * tap to an OnRTFixtureListener. setData rewrites all four texts on each bind.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchKtSection

/**
 * Binds a match the referee registers: both teams, date, hour and venue; a tap goes to the
 * listener.
 */
class RTFixtureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameTeamOne: TextView = itemView.findViewById(R.id.nameTeamOne)
    private val nameTeamTwo: TextView = itemView.findViewById(R.id.nameTeamTwo)
    private val fixtureDate: TextView = itemView.findViewById(R.id.fixtureDate)
    private val fixturePlace: TextView = itemView.findViewById(R.id.fixturePlace)

    fun setData(colorClub: String?, match: RefereeFixtureMatchKtSection, listener: OnRTFixtureListener) {
        nameTeamOne.text = match.nameTeam1
        nameTeamTwo.text = match.nameTeam2
        // Nulls are skipped before joining: date D and hour H give "D H", and D alone gives "D".
        // An empty string is kept, so "" with H gives " H".
        fixtureDate.text = listOfNotNull(match.date, match.hour).joinToString(" ")
        fixturePlace.text = match.place
        if (!colorClub.isNullOrEmpty()) fixtureDate.setTextColor(Color.parseColor(colorClub))
        // Replaced on each bind, so a tap reports the match bound last.
        itemView.setOnClickListener { listener.onClickFixture(match) }
    }

    interface OnRTFixtureListener {
        fun onClickFixture(item: RefereeFixtureMatchKtSection)
    }
}
