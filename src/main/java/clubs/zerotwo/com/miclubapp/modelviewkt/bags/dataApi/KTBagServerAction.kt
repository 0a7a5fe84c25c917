package clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi

/**
 * The server actions of one bags module (each bags module has its own).
 */
data class KTBagServerAction(
    val actionGetConfig: String,
    val actionGetBags: String,
    val actionGetPlaces: String,
    val actionSetStore: String,
    val actionSetCancelBag: String
)
