/*
 * Lists a team's comments, one row each, with the date as a title above the text. The list is read
 * by position, so any change to it shows only after the adapter is notified.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureTeamCommentModel

/**
 * A team's comments history: date above each comment.
 */
class RTCommentAdapter(
    private val colorClub: String?,
    private val comments: List<RefereeFixtureTeamCommentModel>
) : RecyclerView.Adapter<RTCommentAdapter.CommentHolder>() {

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleComment: TextView = itemView.findViewById(R.id.titleComment)
        val commentText: TextView = itemView.findViewById(R.id.commentText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder =
        CommentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_tournament_stat_comment, parent, false))

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        val comment = comments[position]
        holder.titleComment.text = comment.date
        // A null or empty date hides the title instead of leaving a blank line. Visibility is set
        // on every bind because a recycled row may have hidden it.
        holder.titleComment.visibility = if (comment.date.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Without a club color the title keeps its layout color.
        if (!colorClub.isNullOrEmpty()) holder.titleComment.setTextColor(Color.parseColor(colorClub))
        holder.commentText.text = comment.comment
    }
}
