package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * A Wompi transaction and its state (PENDING, APPROVED, DECLINED, VOIDED or ERROR). Bank methods
 * get the address of the bank's page in payment_method.extra.async_payment_url.
 */
data class WompiPayResponse(
    val id: String,
    val status: String?,
    val reference: String = "",
    val status_message: String? = null,
    val customer_email: String? = null,
    val payment_method: WompiPaymentMethodInfo? = null
)

/**
 * Both fields are nullable, so async_payment_url has to be read through safe calls; any step may
 * be missing.
 */
data class WompiPaymentMethodInfo(val type: String?, val extra: WompiPaymentExtra?)

data class WompiPaymentExtra(val async_payment_url: String?)
