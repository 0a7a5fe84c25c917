package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Labels of the referee's calendar; a null value leaves the app's own text.
 */
class RefereeFixturesConfiguration(
    @SerializedName("LabelFiltro") val labelFilter: String?,
    @SerializedName("LabelTodosPartidos") val labelFilterAllMatches: String?
)
