package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * The Wompi transaction the club server started with a saved payment source.
 */
data class WompiTransaction(val IDTransaccion: String?)
