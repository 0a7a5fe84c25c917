/*
 * Fills one match row of the referee's calendar from a RefereeFixturesKTFixture and sends a tap on
 * the row to an OnRFFixtureListener. setData runs on each bind and rewrites all four texts.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.adapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi.RefereeFixturesKTFixture

/**
 * Binds a match of the referee's calendar: both teams, date, hour and venue; a tap goes to the
 * listener.
 */
class RFFixtureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameTeamOne: TextView = itemView.findViewById(R.id.nameTeamOne)
    private val nameTeamTwo: TextView = itemView.findViewById(R.id.nameTeamTwo)
    private val fixtureDate: TextView = itemView.findViewById(R.id.fixtureDate)
    private val fixturePlace: TextView = itemView.findViewById(R.id.fixturePlace)

    fun setData(colorClub: String?, fixture: RefereeFixturesKTFixture, listener: OnRFFixtureListener) {
        nameTeamOne.text = fixture.nameTeam1
        nameTeamTwo.text = fixture.nameTeam2
        // Nulls are dropped before joining. Date D with hour H gives "D H", a null hour gives "D",
        // and both null give an empty text.
        fixtureDate.text = listOfNotNull(fixture.date, fixture.hour).joinToString(" ")
        fixturePlace.text = fixture.place
        if (!colorClub.isNullOrEmpty()) fixtureDate.setTextColor(Color.parseColor(colorClub))
        // The listener is replaced on every bind, so a tap reports the match bound last.
        itemView.setOnClickListener { listener.onFixtureSelected(fixture) }
    }

    interface OnRFFixtureListener {
        fun onFixtureSelected(fixture: RefereeFixturesKTFixture)
    }
}
