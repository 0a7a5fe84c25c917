/*
 * Builds one pair-versus-pair golf result item. setData sets both pair names and colors, tints the
 * versus strip, then rebuilds the table container with up to two cards: the going card, then the
 * return card. paintCard assembles each card from a hole header row, an optional par row and two
 * format sections (best ball, then sum). Each section comes from paintFormatCard, whose rows come
 * from paintRow, which adds one cell per hole through paintItemRow. All views are inflated fresh
 * on every bind, and a null inflater makes the painting methods return null, which callers skip.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPairFormatVSCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPairVsDetailCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGamerPairVsDetailCardResult
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfItemsVSDetailHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.Utils

class GameGolfGamerPairVsDetailCardResultHolder(itemView: View) : ClubBaseHolder(itemView) {

    var parentLayout: ViewGroup = itemView.findViewById(R.id.parentLayout);
    var player1Name: TextView = itemView.findViewById(R.id.player1_name)
    var player2Name: TextView = itemView.findViewById(R.id.player2_name)
    var parentTableCard: ViewGroup = itemView.findViewById(R.id.parent_table)
    var parentVs: ViewGroup = itemView.findViewById(R.id.parent_vs)


    /**
     * A null pair color or card color falls back to black or the default blue. Any non-null string
     * is passed straight to Color.parseColor.
     */
    fun setData(inflater : LayoutInflater, context: Context, colorClub : String?, module: GameGolfGamerPairVsDetailCardResult) {
        player1Name.text = module.pair1Name
        player2Name.text = module.pair2Name
        
        module.pair1Color?.let {
            player1Name.setTextColor(Color.parseColor(it))
        } ?: run {
            player1Name.setTextColor(Color.parseColor("#000000"))
        }
        module.pair2Color?.let {
            player2Name.setTextColor(Color.parseColor(it))
        } ?: run {
            player2Name.setTextColor(Color.parseColor("#000000"))
        }
        module.colorCard?.let {
            parentVs.setBackgroundColor(Color.parseColor(it))
        } ?: run {
            parentVs.setBackgroundColor(Color.parseColor("#1f4ea4"))
        }

        // The holder is reused across binds, so cards added by an earlier bind are cleared here.
        // Without this, cards would keep piling up.
        parentTableCard.removeAllViews()

        // Both cards share module.colorCard for their header tint, so going and return look alike.
        module.cardGoing?.let {
            val view = paintCard(it,  inflater, context, module.colorCard)

            view?.let {
                parentTableCard.addView(view)
            }
        }
        module.cardReturn?.let {
            val view = paintCard(it,  inflater, context, module.colorCard)

            view?.let {
                parentTableCard.addView(view)
            }
        }

        Utils.setColor(parentLayout, colorClub)
    }


    fun paintCard(card: GameGolfGamerPairVsDetailCard, inflater: LayoutInflater?, context: Context, colorCardHeader : String?): View? {
        if (inflater != null) {
            // Inflating with a null root means the card's own layout_* attributes are not applied
            // against parentTableCard. addView then gives it default layout params.
            val view = inflater.inflate(R.layout.item_gamegolf_result_individual_vs_card_cell, null)
            val cardNameView: TextView = view.findViewById(R.id.nameCard)
            val parentRows: ViewGroup = view.findViewById(R.id.parent_rows)
            val parentHeaders: ViewGroup = view.findViewById(R.id.parent_headers)
            val parentHoles: LinearLayout = view.findViewById(R.id.parent_holes)

            // The !! throws if parent_holes has no background drawable. That exception, and a bad
            // color string, both land in the empty catch, leaving the header strip untinted.
            try {
                colorCardHeader?.let {
                    parentHoles.background!!.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
                } ?: kotlin.run {
                    parentHoles.background!!.setColorFilter(Color.parseColor("#1f4ea4"), PorterDuff.Mode.SRC_ATOP)
                }
            } catch (e: Exception) { }
            cardNameView.text = card.cardName
            card.listHeaders?.let {
                paintHeaders(it, parentHeaders, inflater)
            }

            card.listHolesPar?.let {
                // The par row is labelled with the localized par string in black. Its total is
                // total.PAR, or an empty string when total or PAR is null.
                val view = paintRow(it, context.getString(R.string.gamegolf_par_table), "#000000", card.total?.PAR ?: "", inflater)

                view?.let {
                    parentRows.addView(view)
                }
            }

            // Missing totals become empty strings and missing pair colors become black, so
            // paintFormatCard always gets non-null text and colors.
            paintFormatCard(card.titleBestBall, card.bestBall, card.total?.pair1bestBall ?: "", card.total?.pair2bestBall ?: "",
                    card.total?.rankingBestBall ?: "", card.namePair1, card.colorPair1 ?: "#000000", card.namePair2, card.colorPair2 ?: "#000000", context, parentRows, inflater)

            paintFormatCard(card.titleSum, card.sum,  card.total?.pair1Sum ?: "", card.total?.pair2Sum ?: "",
                    card.total?.rankingSum ?: "", card.namePair1, card.colorPair1 ?: "#000000", card.namePair2, card.colorPair2 ?: "#000000", context, parentRows, inflater)

            return view
        }

        return null
    }

    /**
     * Does nothing when card is null. Otherwise it appends to parentRows, in order: a title, the
     * pair 1 row, the pair 2 row and the ranking row. Each row is skipped when its list is null.
     */
    private fun paintFormatCard(title: String?, card: GameGolfGamerPairFormatVSCard?, valueTotalPair1 : String, valueTotalPair2 : String, valueTotalRanking: String, namePair1: String, colorPair1: String, namePair2: String, colorPair2: String, context: Context, parentRows: ViewGroup, inflater: LayoutInflater?) {
        card?.let {
            // A null title still adds a title cell, showing an empty string.
            val view = paintTitle(title ?: "", inflater)
            view?.let {
                parentRows.addView(view)
            }

            card.listPair1?.let {
                val view = paintRow(it, namePair1, colorPair1, valueTotalPair1, inflater)

                view?.let {
                    parentRows.addView(view)
                }
            }

            card.listPair2?.let {
                val view = paintRow(it, namePair2, colorPair2, valueTotalPair2, inflater)

                view?.let {
                    parentRows.addView(view)
                }
            }
            card.listRanking?.let {
                val view = paintRow(it, context.getString(R.string.gamegolf_ranking_table), "#000000", valueTotalRanking, inflater)

                view?.let {
                    parentRows.addView(view)
                }
            }
        }
    }

    /**
     * Inflated without a parent, so it takes default layout params when added to parentRows.
     */
    private fun paintTitle(text: String, inflater: LayoutInflater?): View? {
        if (inflater != null) {
            val view = inflater.inflate(R.layout.item_gamegolf_detail_vs_result_title_cell, null)
            val textView: TextView = view.findViewById(R.id.title)
            textView.text = text
            return view;
        }

        return null
    }


    /**
     * Clears parentHeaders first, so repeated calls replace the header cells rather than add to
     * them. A null list or inflater leaves the row empty.
     */
    fun paintHeaders(listItems: List<GameGolfItemsVSDetailHole>?, parentHeaders: ViewGroup, inflater: LayoutInflater?) {
        parentHeaders.removeAllViews()
        if (inflater != null && listItems != null) {
            listItems.forEach { itemHole ->

                val view: View = inflater.inflate(R.layout.item_gamegolf_result_hole_header, parentHeaders, false)

                val text: TextView = view.findViewById(R.id.text_header_game)

                itemHole.text?.let {
                    text.text = it
                } ?: run {
                    // A header item without text shows "-", keeping the header cells lined up with
                    // the hole cells below.
                    text.text = "-"
                }
                parentHeaders.addView(view)
            }
        }
    }


    /**
     * Returns null when either the inflater or the hole list is null. Otherwise it returns one row
     * with the intro label, the total text and one cell per hole; a list of 9 holes gives 9 cells
     * in parent_table.
     */
    fun paintRow(listHoles: List<GameGolfItemsVSDetailHole>?, introtext : String, colorintrotext : String?, totaltext : String, inflater: LayoutInflater?): View? {
        if (inflater != null && listHoles != null) {
            val view = inflater.inflate(R.layout.item_gamegolf_detail_vs_result_table_cell, null)
            val parentTable: ViewGroup = view.findViewById(R.id.parent_table)
            val intro: TextView = view.findViewById(R.id.intro)
            val total: TextView = view.findViewById(R.id.total)
            intro.text = introtext
            total.text = totaltext
            colorintrotext?.let {
                intro.setTextColor(Color.parseColor(it))
            } ?: run {
                intro.setTextColor(Color.parseColor("#000000"))
            }
            // The view declared inside the loop shadows the row view. The return below therefore
            // hands back the whole row, not the last cell.
            listHoles.forEach { hole ->
                val view = paintItemRow(hole, parentTable, inflater)

                view?.let {
                    parentTable.addView(view)
                }
            }
            return view
        }
        return null
    }

    /**
     * Inflated with attachToRoot false, so the cell gets parentTable's layout params, but the
     * caller still has to add it.
     */
    fun paintItemRow(itemHole: GameGolfItemsVSDetailHole, parentTable: ViewGroup, inflater : LayoutInflater?): View? {
        if (inflater != null) {
            val view: View = inflater.inflate(R.layout.item_gamegolf_result_hole_cell, parentTable, false)

            val parent: ViewGroup = view.findViewById(R.id.parent)
            val txt: TextView = view.findViewById(R.id.text)
            txt.text = itemHole.text

            // Shape names are compared case-insensitively, so "circular" also matches. A non-null
            // value matching neither keeps the layout's own background, while null sets a
            // transparent one.
            itemHole.shape?.let {
                if (it.equals("Circular", false)) {
                    txt.setBackgroundResource(R.drawable.gamegolf_handicap_badge_circle)
                } else if (it.equals("Cuadrada", false)) {
                    txt.setBackgroundResource(R.drawable.gamegolf_badge_rounded)
                }
            } ?: kotlin.run {
                txt.setBackgroundResource(R.drawable.background_transparent)
            }
            // Background color is applied before text color. If the background color fails to
            // parse, the catch also skips the text color, which then keeps the layout default.
            try {
                itemHole.bgcolor?.let {
                    colorizeBackgroundItemsCards(txt, it)
                } ?: run {
                    colorizeBackgroundItemsCards(txt, "#FFFFFF")
                }

                itemHole.textcolor?.let {
                    txt.setTextColor(Color.parseColor(it))
                } ?: run {
                    txt.setTextColor(Color.parseColor("#000000"))
                }
            } catch (e: Exception) { }

            // Bold or normal is taken from the cell's current typeface family, changing only the
            // style.
            if (itemHole.isBold) {
                txt.setTypeface(txt.typeface, Typeface.BOLD)
            } else {
                txt.setTypeface(txt.typeface, Typeface.NORMAL)
            }
            return view
        }

        return null
    }
}
