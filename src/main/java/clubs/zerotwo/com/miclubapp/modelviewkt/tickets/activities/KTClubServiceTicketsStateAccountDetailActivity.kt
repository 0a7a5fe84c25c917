/*
 * Shows one book of turns read from TicketsV2ModuleContext: an HTML summary and a plain list of
 * its movements. It reads the service and the ticket stored in that context and makes no server
 * call.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.activities

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi.TicketsV2ModuleContext
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getSpannedText

/**
 * Detail of a book of turns chosen in the tickets list: its service, dates, the turns left and the
 * uses made of it.
 */
class KTClubServiceTicketsStateAccountDetailActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_club_ticket_state_account_detail)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        setupClubInfo(true, null)
        // With no context or no selected ticket, the screen keeps its empty layout and shows
        // nothing.
        val context = TicketsV2ModuleContext.instance ?: return
        val ticket = context.buyTicketSelected ?: return
        // Missing counts show as 0. For example, available 3 of total 10 reads 3/10, and both null
        // reads 0/0.
        val text = "<b>${context.serviceBuyTicketSelected?.nameService ?: ""}</b><br/>${ticket.name ?: ""}<br/>" +
                "${getString(R.string.tickets_buy_date)}: ${Utils.getvisualFormatDate(ticket.buyDate, Utils.FORMAT_DATE)}<br/>" +
                "${getString(R.string.tickets_expiration_date)}: ${Utils.getvisualFormatDate(ticket.expirationDate, Utils.FORMAT_DATE)}<br/>" +
                "${getString(R.string.tickets_available)}: ${ticket.available ?: "0"}/${ticket.total ?: "0"}"
        findViewById<TextView>(R.id.textView).text = getSpannedText(text)
        findViewById<TextView>(R.id.title1).text = Utils.getStringText(getString(R.string.tickets_movements), context.config?.labelMovements)
        // Each movement becomes one line: the formatted date, the description and the quantity,
        // separated by two spaces. Null movements give an empty list.
        val movements = ticket.movements?.map {
            "${Utils.getvisualFormatDate(it.date, Utils.FORMAT_DATE)}  ${it.description ?: ""}  ${it.quantity ?: ""}"
        } ?: emptyList()
        findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, movements)
    }
}
