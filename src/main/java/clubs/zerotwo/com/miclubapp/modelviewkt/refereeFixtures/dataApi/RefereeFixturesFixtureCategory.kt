package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday the referee's calendar can be filtered by; a null id stands for all matches.
 */
class RefereeFixturesFixtureCategory(
    @SerializedName("IDJornada") val id: String?,
    @SerializedName("Nombre") val name: String?
)
