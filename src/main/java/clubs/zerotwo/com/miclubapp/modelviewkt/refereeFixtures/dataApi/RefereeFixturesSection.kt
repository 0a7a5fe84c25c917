package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday (fixture is its title) with the referee's matches.
 */
class RefereeFixturesSection(
    @SerializedName("IDJornada") val idFixture: String,
    @SerializedName("Jornada") val fixture: String?,
    @SerializedName("Partidos") val matches: List<RefereeFixturesFixture>?
)
