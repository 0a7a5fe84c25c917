/*
 * Starts each payment request through WompiService and hands the answer to a callback object made
 * for that call, which turns it into a ServerResult for the caller's ResultCallBack. Every method
 * only builds the request and enqueues it, so it returns at once and the result arrives later
 * through the callback.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.repositories

import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.Merchant
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.PSEFinancialInstitutions
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ServerResult
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiCardToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiPayResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiToken
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.WompiTransactionData
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.net.WompiService

/**
 * Wompi requests; each answer reaches the callback once, as a ServerResult.
 */
class WompiRepository(private val service: WompiService) {

    fun findMerchants(publicKey: String, callback: ResultCallBack<ServerResult<WompiData<Merchant>>>) {
        service.findMerchants(publicKey).enqueue(FindMerchantsCallback(callback))
    }

    fun executeTransaction(data: WompiTransactionData, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        service.executeTransaction(data).enqueue(ExecuteTransactionCallback(callback))
    }

    fun findTransactionId(id: String, callback: ResultCallBack<ServerResult<WompiData<WompiPayResponse>>>) {
        service.findTransactionId(id).enqueue(FindTransactionIdCallback(callback))
    }

    fun pseFindFinancialInstitutios(callback: ResultCallBack<ServerResult<WompiData<List<PSEFinancialInstitutions>>>>) {
        service.pseFinancialInstitutions().enqueue(PseFindFinancialInstitutiosCallback(callback))
    }

    fun tokenCard(number: String, cvc: String, expMonth: String, expYear: String, holder: String,
                  callback: ResultCallBack<ServerResult<WompiCardToken>>) {
        // The card goes out as a flat map whose keys are the request's field names, so renaming a
        // key changes what the server receives; all five values are sent as given, with no checks
        // here.
        val card = mapOf("number" to number, "cvc" to cvc, "exp_month" to expMonth,
            "exp_year" to expYear, "card_holder" to holder)
        service.tokenCard(card).enqueue(TokenCardCallback(callback))
    }

    fun tokenNequi(phone: String, callback: ResultCallBack<ServerResult<WompiCardToken>>) {
        // Reuses TokenCardCallback, because a phone token comes back as the same WompiCardToken
        // type as a card token.
        service.tokenNequi(mapOf("phone_number" to phone)).enqueue(TokenCardCallback(callback))
    }

    fun findTokenNequiId(id: String, callback: ResultCallBack<ServerResult<WompiData<WompiToken>>>) {
        // Looks up an existing token by id; unlike the two token requests above, the answer
        // arrives wrapped in WompiData.
        service.findTokenNequiId(id).enqueue(FindTokenNequiIdCallback(callback))
    }
}
