package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

/**
 * A matchday the referee's matches can be filtered by; a null id stands for all matches.
 */
class RefereeFixtureFilter(
    @SerializedName("IDJornada") val idFilter: String?,
    @SerializedName("Nombre") val name: String?
)
