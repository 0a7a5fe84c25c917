/*
 * Binds one paired-versus match result card inside a list holder. setData fills the title and
 * subtitle, then handles two optional scorecards, best ball and sum. For each card it either hides
 * that section or clears its container and inflates one cell with two player labels and three
 * score blocks (holes9, holes18 and total). setShapeLogic picks each block's background from a
 * shape string. Edit, delete, back and create controls depend on fromConfig, and button clicks are
 * passed to an OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerCardPairVSResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPairVS
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.convertToDefaultString

/**
 * View lookups run once, when the holder is built. setData can then run many times on the same
 * holder, so each branch sets visibility in both directions instead of relying on the layout's
 * initial state.
 */
class GameGolfGamerCardPairVSResultHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout)
    var edit: TextView = itemView.findViewById(R.id.edit)
    var title: TextView = itemView.findViewById(R.id.title)
    var subtitle: TextView = itemView.findViewById(R.id.subtitle)
    var delete: ImageView = itemView.findViewById(R.id.delete)
    var detail: TextView = itemView.findViewById(R.id.detail)
    var parentBestBall: ViewGroup = itemView.findViewById(R.id.parent_best_ball)
    var parentSum: ViewGroup = itemView.findViewById(R.id.parent_sum)
    var parentBestBallChilds: ViewGroup = itemView.findViewById(R.id.parent_best_ball_childs)
    var parentSumChilds: ViewGroup = itemView.findViewById(R.id.parent_sum_childs)
    var createFormatGame: Button = itemView.findViewById(R.id.new_format_game)
    var backGame: Button = itemView.findViewById(R.id.continue_game)
    var titleCardBestBall: TextView = itemView.findViewById(R.id.title_card_best_ball)
    var titleCardSum: TextView = itemView.findViewById(R.id.title_card_sum)


    /**
     * Call this on every bind. colorClub is applied to parentLayout last, through Utils.setColor.
     */
    fun setData(context: Context, inflater: LayoutInflater, colorClub: String?, module: GameGolfGamerCardPairVSResult, fromConfig: Boolean, listener: OnItemListener) {
        title.text = module.title
        subtitle.text = module.subtitle

        if (module.cardVSBestBall != null) {
            parentBestBall.visibility = View.VISIBLE
            // A reused holder still holds the cell from its previous bind. Without this clear,
            // each rebind would add one more cell.
            parentBestBallChilds.removeAllViews()
            val result1 = paintFormatGame(module.cardVSBestBall, inflater)
             if (result1 != null) {
                parentBestBallChilds.addView(result1)
            }
            // The card's own title is passed to convertToDefaultString together with a default
            // string resource.
            titleCardBestBall.text = convertToDefaultString(module.cardVSBestBall?.title,context, R.string.gamegolf_pair_vs_best_ball)
        } else {
            parentBestBall.visibility = View.GONE
        }
        // The sum card follows the same steps as best ball, each in its own container. Either
        // card, both or neither may be shown.
        if (module.cardVSSum != null) {
            parentSum.visibility = View.VISIBLE
            parentSumChilds.removeAllViews()
            val result2 = paintFormatGame(module.cardVSSum, inflater)
            if (result2 != null) {
                parentSumChilds.addView(result2)
            }

            titleCardSum.text = convertToDefaultString(module.cardVSSum?.title,context, R.string.gamegolf_pair_vs_sum)

        } else {
            parentSum.visibility = View.GONE
        }

        // Edit and delete appear only in config mode.
        if (fromConfig) {
            edit.visibility = View.VISIBLE
            delete.visibility = View.VISIBLE
        } else {
            edit.visibility = View.GONE
            delete.visibility = View.GONE
        }

        // Back needs both flags. For example, showBack = true with fromConfig = false still hides
        // the button.
        if (module.showBack && fromConfig) {
            backGame.visibility = View.VISIBLE
        } else {
            backGame.visibility = View.GONE
        }

        if (module.showCreate && fromConfig) {
            createFormatGame.visibility = View.VISIBLE
        } else {
            createFormatGame.visibility = View.GONE
        }
        // Listeners are set again on each bind, so the lambdas capture the current module and
        // replace those from the previous bind. Detail stays clickable whatever fromConfig is.
        createFormatGame.setOnClickListener { listener.onCreateSelected() }
        backGame.setOnClickListener { listener.onBackSelected() }
        edit.setOnClickListener { listener.onEditSelected(module)}
        delete.setOnClickListener { listener.onDeleteSelected(module) }
        detail.setOnClickListener { listener.onDetailSelected(module) }
        Utils.setColor(parentLayout, colorClub)
    }

    /**
     * Returns null when either the inflater or the card is null, and the caller then adds nothing.
     * The cell is inflated with no parent, so addView gives it the container's default layout
     * params.
     */
    private fun paintFormatGame(cardFormatVS: GameGolfGamerPairVS?, inflater: LayoutInflater?): View? {
        if (inflater != null && cardFormatVS != null) {
            val view = inflater.inflate(R.layout.item_gamegolf_result_pair_vs_format_cell, null)

            val user1 = view.findViewById<TextView>(R.id.user_text_1)
            val user2 = view.findViewById<TextView>(R.id.user_text_2)

            val user19Bg = view.findViewById<ViewGroup>(R.id.user_1_9_bg)
            val user19Text1= view.findViewById<TextView>(R.id.user_1_9_text_1)
            val user19Text2= view.findViewById<TextView>(R.id.user_1_9_text_2)

            val User1018BBg = view.findViewById<ViewGroup>(R.id.user_10_18_bg)
            val User1018Text1= view.findViewById<TextView>(R.id.user_10_18_text_1)
            val User1018Text2= view.findViewById<TextView>(R.id.user_10_18_text_2)

            val UserTotalBg = view.findViewById<ViewGroup>(R.id.user_total_bg)
            val UserTotalText1= view.findViewById<TextView>(R.id.user_total_text_1)
            val UserTotalText2= view.findViewById<TextView>(R.id.user_total_text_2)

            user1.text = cardFormatVS.labelPlayer1
            user2.text = cardFormatVS.labelPlayer2

            // Each score block gets its background from its own shape string, then its top and
            // bottom texts.
            setShapeLogic(cardFormatVS.holes9Shape, user19Bg)
            user19Text1.text = cardFormatVS.holes9Top
            user19Text2.text = cardFormatVS.holes9Bottom

            setShapeLogic(cardFormatVS.holes18Shape, User1018BBg)
            User1018Text1.text = cardFormatVS.holes18Top
            User1018Text2.text = cardFormatVS.holes18Bottom

            setShapeLogic(cardFormatVS.totalShape, UserTotalBg)
            UserTotalText1.text = cardFormatVS.totalTop
            UserTotalText2.text = cardFormatVS.totalBottom

            return view
        }
        return null
    }

    /**
     * The match ignores case, so "ARRIBA" selects the up drawable. A null or empty shape falls
     * back to the draw drawable, the same as "ninguno". Any other non-empty value leaves the
     * background as the freshly inflated cell already has it.
     */
    private fun setShapeLogic(shape: String?, view: ViewGroup) {
        if (shape != null && shape.isNotEmpty()) {
            if (shape.equals("arriba", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_match_up)
            } else if (shape.equals("abajo", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_match_down)
            } else if (shape.equals("ninguno", ignoreCase = true)) {
                view.setBackgroundResource(R.drawable.gamegolf_vs_draw_holes_match)
            }
        } else {
            view.setBackgroundResource(R.drawable.gamegolf_vs_draw_holes_match)
        }
    }

    /**
     * Back and create carry no data. Edit, delete and detail receive the result bound at the time
     * of the click.
     */
    interface OnItemListener {
        fun onBackSelected()
        fun onCreateSelected()
        fun onEditSelected(module: GameGolfGamerCardPairVSResult)
        fun onDeleteSelected(module: GameGolfGamerCardPairVSResult)
        fun onDetailSelected(module: GameGolfGamerCardPairVSResult)
    }
}
