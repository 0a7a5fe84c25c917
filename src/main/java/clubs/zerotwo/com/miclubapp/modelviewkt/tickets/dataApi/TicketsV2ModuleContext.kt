package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

/**
 * The book of turns chosen in the tickets list, for its detail screen.
 */
class TicketsV2ModuleContext private constructor() {

    var config: KTClubTicketsReservationsConfig? = null
    var serviceBuyTicketSelected: KTClubServiceBuyTicket? = null
    var buyTicketSelected: KTClubServiceBuyTicket.BuyTicket? = null

    companion object {
        /**
         * The instance is a nullable var, so readers must handle null, as the detail screen does
         * by returning early.
         */
        var instance: TicketsV2ModuleContext? = TicketsV2ModuleContext()
    }
}
