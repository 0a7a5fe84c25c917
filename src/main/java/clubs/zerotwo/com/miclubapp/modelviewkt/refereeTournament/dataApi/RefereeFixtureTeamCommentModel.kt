/*
 * A comment as the comment list shows it: id, text and date.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi

class RefereeFixtureTeamCommentModel(val id: String?, val comment: String?, val date: String?)
