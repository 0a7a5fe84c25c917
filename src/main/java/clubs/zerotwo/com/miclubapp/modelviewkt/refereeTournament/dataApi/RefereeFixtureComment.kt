/*
 * Server model of one team comment. convertToModel copies its id, text and date into the model the
 * comment list shows.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

import com.google.gson.annotations.SerializedName

class RefereeFixtureComment(
    @SerializedName("IDComentario") val id: String?,
    @SerializedName("Comentario") val comment: String?,
    @SerializedName("Fecha") val date: String?
) {
    fun convertToModel(): RefereeFixtureTeamCommentModel = RefereeFixtureTeamCommentModel(id, comment, date)
}
