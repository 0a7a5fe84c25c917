package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms

import android.text.TextUtils

import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.getvisualFormatDate
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldOption

import com.google.gson.JsonObject

/**
 * One field of a dynamic form as KTFormCreatorManager draws and reads it. type is a KTFieldType
 * string; values holds the options joined by the form's separator.
 */
class KTField(
    var id: String? = null,
    var name: String? = null,
    var type: String? = null,
    var required: Boolean? = false,
    var values: String? = null,
    var valueSelected: String? = null,
    var valuesList: List<ClubFieldOption>? = null
) {
    var objValueSelected: Any? = null
    var newSigned = false

    /** The selected date or hour in the club's visual format; other types as they are. */
    val valueFormatSelected: String?
        get() = when {
            // Compared case-insensitively with the server strings, so "time" and "TIME" both
            // format. A null valueSelected stays null.
            type.equals(KTFieldType.TIME.toString(), ignoreCase = true) -> valueSelected?.getvisualFormatDate(Utils.FORMAT_HOUR)
            type.equals(KTFieldType.DATE.toString(), ignoreCase = true) -> valueSelected?.getvisualFormatDate(Utils.FORMAT_DATE)
            else -> valueSelected
        }

    /** "S" when every option of the list has a selection, else empty. */
    fun getValuesFromOptions() {
        valuesList?.let { options ->
            valueSelected = if (options.all { it == null || !TextUtils.isEmpty(it.idSelection) }) "S" else ""
        }
    }

    /** The field's answer as the server takes it: {"<keyJson>": id, "Valor": value}. */
    fun getValueForm(keyJson: String): String {
        val json = JsonObject()
        // A missing id or value goes as an empty string, so both keys are always present. For
        // example, keyJson "K", id "7" and no value give {"K":"7","Valor":""}.
        json.addProperty(keyJson, id ?: "")
        json.addProperty("Valor", valueSelected ?: "")
        return json.toString()
    }
}
