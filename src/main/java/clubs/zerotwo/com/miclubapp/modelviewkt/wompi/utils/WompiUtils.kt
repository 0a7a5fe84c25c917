package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.picasso.Picasso

/**
 * Wompi error bodies look like {"error": {"type": ..., "reason": ...}}, or carry "messages" (field
 * name to list of texts) when the input was rejected.
 */
private fun String.wompiError(): JsonObject? = try {
    // A parse failure, a body that is not an object, or an error member that is not an object
    // yields null. A missing error member also yields null.
    JsonParser.parseString(this).asJsonObject.getAsJsonObject("error")
} catch (e: Exception) {
    null
}

fun String.mapToError(): Exception {
    val error = wompiError()
    // reason may be an object, so only a primitive reason becomes the message.
    val reason = error?.get("reason")?.takeIf { it.isJsonPrimitive }?.asString
    // Falls back to error.type, then to the raw body text.
    return Exception(reason ?: error?.get("type")?.asString ?: this)
}

fun String.mapToWompiError(): Exception {
    // Without a messages object, this gives the same result as mapToError.
    val messages = wompiError()?.getAsJsonObject("messages") ?: return mapToError()
    // {"name":["too short"],"email":["required","invalid"]} becomes "name: too short\nemail:
    // required, invalid". A value that is not an array is shown as its JSON text.
    val text = messages.entrySet().joinToString("\n") { (field, value) ->
        val texts = if (value.isJsonArray) value.asJsonArray.joinToString(", ") { it.asString } else value.toString()
        "$field: $texts"
    }
    return Exception(text)
}

fun String.mapToUnauthorizedError(): Exception {
    val reason = wompiError()?.get("reason")?.takeIf { it.isJsonPrimitive }?.asString
    // SecurityException lets callers tell an authorization failure from other errors.
    return SecurityException(reason ?: "Unauthorized")
}

/**
 * Fills a pay header (icon, title and amount) from the pay in progress; it is hidden when there
 * is neither icon nor title.
 */
fun ViewGroup.setPayHeaderData(activity: Activity, payManager: PayManager) {
    // Only when both are empty is the header hidden. Either one alone shows it.
    if (TextUtils.isEmpty(payManager.iconHeader) && TextUtils.isEmpty(payManager.textHeader)) {
        visibility = View.GONE
        return
    }
    // Visibility is set again here because an earlier call may have left the header GONE.
    visibility = View.VISIBLE
    findViewById<TextView>(R.id.titleHeader)?.text = payManager.textHeader
    // descriptionValue, when not null, is shown in place of value.
    findViewById<TextView>(R.id.subtitleHeader)?.text = payManager.descriptionValue ?: payManager.value
    if (!TextUtils.isEmpty(payManager.iconHeader)) {
        // Safe calls skip views the layout lacks.
        findViewById<ImageView>(R.id.iconPay)?.let { Picasso.with(activity).load(payManager.iconHeader).into(it) }
    }
}
