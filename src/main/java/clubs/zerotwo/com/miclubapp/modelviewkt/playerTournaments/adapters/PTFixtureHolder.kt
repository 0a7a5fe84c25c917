/*
 * Binds one match row: both team names, each score or "-" when the score is empty, the date and
 * hour, and the venue. It also colors the scores with the club color and sends a tap to an
 * optional listener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi.FixtureKtSection

/**
 * Binds a match: both teams with their score (a dash until played), date, hour and venue.
 */
class PTFixtureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameTeamOne: TextView = itemView.findViewById(R.id.nameTeamOne)
    private val nameTeamTwo: TextView = itemView.findViewById(R.id.nameTeamTwo)
    private val resultTeamOne: TextView = itemView.findViewById(R.id.resultTeamOne)
    private val resultTeamTwo: TextView = itemView.findViewById(R.id.resultTeamTwo)
    private val fixtureDate: TextView = itemView.findViewById(R.id.fixtureDate)
    private val fixturePlace: TextView = itemView.findViewById(R.id.fixturePlace)

    fun setData(colorClub: String?, fixture: FixtureKtSection, listener: OnPTFixtureListener?) {
        nameTeamOne.text = fixture.nameTeam1
        nameTeamTwo.text = fixture.nameTeam2
        resultTeamOne.text = if (fixture.resultTeam1.isNullOrEmpty()) "-" else fixture.resultTeam1
        resultTeamTwo.text = if (fixture.resultTeam2.isNullOrEmpty()) "-" else fixture.resultTeam2
        // Nulls are dropped before joining, so date and hour give "date hour", only one of them
        // gives just that one, and neither gives empty text.
        fixtureDate.text = listOfNotNull(fixture.date, fixture.hour).joinToString(" ")
        fixturePlace.text = fixture.place
        // With no club color the scores keep the layout's color; otherwise both scores get the
        // same parsed color.
        if (!colorClub.isNullOrEmpty()) {
            resultTeamOne.setTextColor(Color.parseColor(colorClub))
            resultTeamTwo.setTextColor(Color.parseColor(colorClub))
        }
        // A null listener leaves the row tappable but with no effect.
        itemView.setOnClickListener { listener?.onFixtureSelected(fixture) }
    }

    interface OnPTFixtureListener {
        fun onFixtureSelected(fixture: FixtureKtSection?)
    }
}
