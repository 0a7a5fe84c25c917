package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The merchant as Wompi describes it: the payment methods it accepts and the acceptance token a
 * transaction must carry.
 */
data class Merchant(
    val id: Int?,
    val name: String?,
    val accepted_payment_methods: Array<String>?,
    val presigned_acceptance: PresignedAcceptance?
)

/**
 * Carries the acceptance_token that WompiTransactionData sends with each new transaction.
 */
data class PresignedAcceptance(
    val acceptance_token: String?,
    val permalink: String?
)
