/*
 * Serialized by Gson as the transaction request. @SerializedName gives the fields whose Kotlin
 * names differ their JSON keys; the rest go out under their own names, with customer_data as a
 * nested object.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Body of a new Wompi transaction.
 */
data class WompiTransactionData(
    @SerializedName("signature") val acc_sign: String,
    @SerializedName("acceptance_token") val acc_token: String,
    @SerializedName("amount_in_cents") val total_in_cents: Int,
    val currency: String,
    @SerializedName("customer_email") val customer_mail: String,
    val payment_method: WompiPayment,
    val reference: String,
    val customer_data: WompiUserData,
    val redirect_url: String
)

data class WompiUserData(val phone_number: String, val full_name: String)
