package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A tokenized card or Nequi account. A Nequi token is PENDING until the member accepts it in the
 * Nequi app.
 */
data class WompiToken(val id: String?, val status: String?)

/** Wompi's answer to a tokenization: its status and the token. */
data class WompiCardToken(val status: String?, val data: WompiToken?)
