package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * The payment method of a new Wompi transaction.
 */
open class WompiPayment(val type: String)

/**
 * Gson writes these property names as they stand, so each name is also the JSON name.
 */
class WompiPaymentPSE(
    type: String,
    val user_type: Int,
    val user_legal_id_type: String,
    val user_legal_id: String,
    val payment_description: String,
    val financial_institution_code: String
) : WompiPayment(type)

/**
 * Open so the sandbox variant can add sandbox_status. It passes no user_type, so it keeps PERSON.
 */
open class WompiPaymentBancolombiaTransfer(
    type: String,
    val payment_description: String,
    val user_type: String = "PERSON"
) : WompiPayment(type)

/** In sandbox mode Wompi lets the transfer ask for the outcome it will simulate. */
class WompiPaymentBancolombiaTransferSandbox(
    type: String,
    payment_description: String,
    val sandbox_status: String
) : WompiPaymentBancolombiaTransfer(type, payment_description)
