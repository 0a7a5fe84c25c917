/*
 * Extension and top-level helpers shared across the app's screens: form checks on EditText,
 * conversion of the server's "S"/"N" flags and numeric fields, date and price formatting, view
 * tinting and building multipart upload parts. Every date helper reads or writes the server's
 * yyyy-MM-dd shape, and getvisualFormatDate turns server strings into the club's chosen display
 * format. getGeneralAllRequestParams builds the base map of request values from the
 * ClubApplication state, and getGeneralUserRequestParams adds the member id to it. The @JvmName
 * wrappers at the end expose the same helpers with the receiver passed as the first argument.
 */
package clubs.zerotwo.com.miclubapp.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.ServerException
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.net.KTTokenHelper
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Joins each field's getValueForm(keyJson) text into one bracketed, comma-separated list. For
 * example, two fields returning A and B give "[A,B]". A null list and an empty list both give
 * "[]".
 */
fun MutableList<KTField>?.getValuesForm(keyJson: String) : String{
    var result = "["

    // The null receiver returns here so the loop below can iterate without safe calls.
    if(this == null){
        return "[]"
    }

    for (valueField in this) {
        // A comma goes in only once something besides the opening bracket has been added, so no
        // comma comes before the first value.
        if(result != "["){
            result += ","
        }
        result += valueField.getValueForm(keyJson)
    }

    result += "]"

    return result
}

fun Activity.showLogin(showBackButton:Boolean){
    Utils.showLogin(this,showBackButton)
}

/**
 * replaces the characters before the @ (except the first one) and most of the domain name before its last period (except its first character) with the specified mask.
 */
fun String.maskToAsterisk():String{
    val mask = "*"
    // The first branch matches any non-@ character that has at least one character before it and a
    // later @, so the local part keeps only its first character. The second branch starts one
    // character after the @ and continues through \G while each character still has a non-@
    // character followed by a period somewhere after it. The character just before the last period
    // and everything after that period stay visible.
    val re = "(?<=.)[^@](?=[^@]*?@)|(?:(?<=@.)|(?!^)\\G(?=[^@]*\$)).(?=.*[^@]\\.)".toRegex()
    return re.replace(this,mask)
}

/**
 * Null and "" both fall back to the resource text, so callers always get displayable text.
 */
fun String?.convertToDefaultString(context: Context, resourcestring:Int) : String{
    return if(this.isNullOrEmpty()){
        context.getString(resourcestring)
    } else {
        this
    }
}

/**
 * Although declared nullable, both branches return a non-null value: null becomes "".
 */
fun String?.toStringEmpty() : String? {
    return if (this.isNullOrEmpty()){
        ""
    } else {
        this
    }
}

//function to check if the status of an element to be shown
fun String?.checkShowServiceField() : Boolean{
    // Only "S" returns true, compared without case, so "s" also passes. Null, "", "N" and any
    // other text give false. checkToServiceField produces the matching "S"/"N" when sending a
    // value back.
    return this.isNullOrEmpty().let {
        if(!it){
            this.equals("S",true)
        } else {
            false
        }
    }
}

//converts a service field to Int, 0 when it is empty or not numeric
fun String?.convertServiceFieldToInt() : Int{
    // The explicit null return lets the smart cast give the non-null receiver to toInt below.
    if(this == null){
        return 0
    }

    return try{
        if(this.isNullOrEmpty()){
            0
        } else {
            // toInt accepts only a plain integer, so "1.5", " 3" or a number outside Int's range
            // throws and the catch returns 0. For example, "12" gives 12.
            this.toInt()
        }
    } catch (e:Exception){
        0
    }
}

/**
 * Inverse of checkShowServiceField: true becomes "S", which that function reads back as true.
 */
fun Boolean.checkToServiceField() : String{
    return if(this){
        "S"
    } else {
        "N"
    }
}

/**
 * The application must be a ClubApplication, or the cast throws. The club color comes from
 * getColorApp on the application's context object, and setColor then applies it to the whole view
 * tree under parent. A null parent does nothing.
 */
fun Activity.colorizeViews(parent: ViewGroup?){
    parent?.let {
        val app = application as ClubApplication
        setColor(it,app.context.getColorApp(app))
    }
}

fun ViewGroup.colorizeViews(){
    // Any exception, including a failed ClubApplication cast, is swallowed, so the views simply
    // stay uncolored.
    try {
        context?.let {
            val app = it.applicationContext as ClubApplication
            setColor(this,app.context.getColorApp(app))
        }
    } catch (e:Exception){

    }
}

/**
 * Nothing happens when parent is null or the fragment is not attached to an activity.
 */
fun Fragment.colorizeViews(parent: ViewGroup?){
    parent?.let { view ->
        activity?.let {
            val app = it.application as ClubApplication
            setColor(view,app.context.getColorApp(app))
        }
    }
}

fun printStrings(vararg vs: String) {
    for (string in vs) {
        println(string)
    }
}

/**
 * Every field is checked, with no early exit, so each empty field shows its own error. Focus ends
 * on the last empty one, because each failing check requests focus. An empty list returns true.
 */
fun Activity.checkFields(list: List<EditText>) : Boolean{

    var allValid = true

    for(validatedField in list){
        if(!validatedField.checkField()){
            allValid = false
        }
    }

    return allValid
}

/**
 * Clears any earlier error first, so a field that now passes shows no stale message.
 */
fun EditText.isValidMail() : Boolean{
    error = null

    var resultcheck = false

    // The only rule is that an "@" appears somewhere in the text. On failure, the error text comes
    // from Utils.getResourceStringContext and the field takes focus.
    if(!this.text.toString().contains("@")){
        error = Utils.getResourceStringContext(R.string.invalid_email, "Invalid email")
        requestFocus()
    } else {
        resultcheck = true
    }

    return resultcheck
}

/**
 * Passes when the text has at least length characters, so a length exactly equal to the minimum is
 * valid.
 */
fun EditText.lenghtValidation(length:Int) : Boolean{
    error = null

    var resultcheck = false

    if(this.length() < length){
        // The message is the resource text followed by the required minimum, for example
        // "Minimum characters: 8".
        error = Utils.getResourceStringContext(R.string.wompi_invalid_length, "Must contain:")+" "+length
        requestFocus()
    } else {
        resultcheck = true
    }

    return resultcheck
}

/**
 * Passes only when the character count equals length exactly. Otherwise it sets an error with the
 * required count appended and focuses the field.
 */
fun EditText.lenghtEqualValidation(length:Int) : Boolean{
    error = null

    var resultcheck = false

    if(this.length() == length){
        resultcheck = true
    } else {
        error = Utils.getResourceStringContext(R.string.wompi_invalid_length_equal, "Must contain:")+" "+length
        requestFocus()
    }

    return resultcheck
}

fun EditText.checkField() : Boolean{

    error = null

    var result = false

    // TextUtils.isEmpty only tests for zero length, so text made only of spaces counts as filled
    // in.
    if (TextUtils.isEmpty(text.toString())) {
        error = Utils.getResourceStringContext(R.string.invalid_field, "Mandatory Field")
        requestFocus()
    } else {
        result = true
    }

    return result
}


/**
 * Walks the view tree depth first. The group itself and each direct child that implements
 * ClubViewComponent get setClubColor, and child groups recurse. A nested group that is itself a
 * ClubViewComponent is colored twice: once in its parent's loop and once at the start of its own
 * call.
 */
fun setColor(v: ViewGroup, colorClub: String) {
    if(v is ClubViewComponent) {
        (v as ClubViewComponent).setClubColor(colorClub)
    }
    val childCount = v.childCount
    for (i in 0 until childCount) {
        val c = v.getChildAt(i)
        if(c is ClubViewComponent) {
            (c as ClubViewComponent).setClubColor(colorClub)
        }

        if (c is ViewGroup) {
            setColor(c,colorClub)
        }
    }
}

/**
 * The receiver must be the ClubApplication instance itself, not an Activity context, or the cast
 * on the next lines throws ClassCastException. currentIdClub and sessionToken must be set, because
 * the !! operators throw when they are null.
 */
@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
fun Context.getGeneralAllRequestParams(): MutableMap<String, Any> {

    val ctx = (this as ClubApplication).context

    val esquemaValues = HashMap<String, Any>()

    esquemaValues.put("IDClub", ctx?.currentIdClub!!)
    esquemaValues.put("AppVersion", "75")
    esquemaValues.put("Dispositivo", "Android")
    esquemaValues.put("TipoApp", ctx.userType)
    esquemaValues.put("LANG", ctx.currentLocaleLanguage)
    esquemaValues.put("TokenSesion", ctx?.sessionToken!!)

    // TokenID goes into the map only when KTTokenHelper returns a token, so the map holds five or
    // six entries.
    val tokenId = KTTokenHelper.getToken(this)

    tokenId?.let {
        esquemaValues.put("TokenID", it!!)
    }

    return esquemaValues
}

@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
fun Context.getGeneralUserRequestParams(): MutableMap<String, Any> {

    // Shares the application cast requirement of getGeneralAllRequestParams and starts from the
    // map it returns.
    val ctx = (this as ClubApplication).context

    val generalParams = this.getGeneralAllRequestParams()

    // The member id is added only when there is member info and the context names a key for it
    // (keyParamWSUserId). Otherwise the general map comes back unchanged. getMemberInfo(null) is
    // called twice, once to test it and once to read idMember.
    if(ctx?.getMemberInfo(null) != null){
        val userId = ctx?.getMemberInfo(null)?.idMember

        ctx?.let {

            if(it.keyParamWSUserId != null){
                generalParams.put(it.keyParamWSUserId,userId!!)
            }
        }
    }

    return generalParams
}

/**
 * Uses the application context, so the toast can outlive the activity that shows it.
 */
fun Activity.showMessageToastLong(message:String){
    Toast.makeText(applicationContext,message, Toast.LENGTH_LONG).show()
}

/**
 * The fragment's activity is null when it is detached.
 */
fun Fragment.showMessageToastLong(message:String){
    Toast.makeText(activity,message, Toast.LENGTH_LONG).show()
}

/**
 * The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 on.
 */
fun String.getSpannedText(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
}

fun Activity.getStringDateFormat(year:Int, monthOfYear:Int, dayOfMonth:Int): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    var date = Calendar.getInstance()
    // Indexed assignment calls Calendar.set(year, month, day). Month is zero-based, so monthOfYear
    // 0 prints as "01". The time of day is left at the current time, but the pattern prints only
    // the date.
    date[year, monthOfYear] = dayOfMonth
    return dateFormat.format(date.time)
}

fun Activity.getCurrentDateServer(): String {
    var resultDate = ""
    try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = Calendar.getInstance().time
        resultDate = dateFormat.format(date)
    } catch (e: Exception) {
    }
    return resultDate
}

/**
 * Both strings must be yyyy-MM-dd. The result is true only when the receiver is strictly later, so
 * equal dates give false. If either string fails to parse, the result is also false.
 */
fun String.compareThisDateIsAfterOtherDate(toCompare: String): Boolean {
    var result = false
    try {
        val format1 = SimpleDateFormat("yyyy-MM-dd")
        val dt1 = Calendar.getInstance()
        dt1.time = format1.parse(this)
        val dt2 = Calendar.getInstance()
        dt2.time = format1.parse(toCompare)
        result = dt1.after(dt2)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun Fragment.getStringDateFormat(year:Int, monthOfYear:Int, dayOfMonth:Int): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    var date = Calendar.getInstance()
    date[year, monthOfYear] = dayOfMonth
    return dateFormat.format(date.time)
}

/**
 * Calendar.set(0, 0, 0, hour, minute) replaces the date and the hour and minute but leaves seconds
 * at the current clock value. The "ss" part of the output therefore carries the present seconds.
 */
fun Activity.getStringHourFormat(hour: Int, minute: Int): String {
    val dateFormat = SimpleDateFormat("HH:mm:ss")
    var date = Calendar.getInstance()
    date[0, 0, 0, hour] = minute
    return dateFormat.format(date.time)
}

/**
 * The six-argument set puts seconds at 0, so hour 9 and minute 5 give "09:05:00".
 */
fun Activity.getStringHourNotSecondsFormat(hour: Int, minute: Int): String {
    val dateFormat = SimpleDateFormat("HH:mm:ss")
    var date = Calendar.getInstance()
    date[0, 0, 0, hour, minute] = 0
    return dateFormat.format(date.time)
}

/**
 * monthOfYear is zero-based as in Calendar. Seconds are not set, so they keep the current clock
 * value.
 */
fun Activity.getStringDateHourFormat(year:Int, monthOfYear:Int, dayOfMonth:Int, hour: Int, minute: Int): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var date = Calendar.getInstance()
    date[year, monthOfYear, dayOfMonth, hour] = minute
    return dateFormat.format(date.time)
}

/**
 * Prefixes the weekday name in the device locale, giving "<weekday>, <date>". Text that is not
 * yyyy-MM-dd comes back unchanged.
 */
fun Activity.getStringDateFormatString(date:String): String {
    val dateOrigin = SimpleDateFormat("yyyy-MM-dd")
    try {
        val dateFormat = SimpleDateFormat("EEEE")
        val fechaTransform = dateOrigin.parse(date)
        val nameday = dateFormat.format(fechaTransform)
        return "$nameday, $date"
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

/**
 * Fragment twin of the Activity version, with identical output and fallback.
 */
fun Fragment.getStringDateFormatString(date:String): String {
    val dateOrigin = SimpleDateFormat("yyyy-MM-dd")
    try {
        val dateFormat = SimpleDateFormat("EEEE")
        val fechaTransform = dateOrigin.parse(date)
        val nameday = dateFormat.format(fechaTransform)
        return "$nameday, $date"
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return date
}

/**
 * A negative days value subtracts. A null or unparseable date ends in the catch and the input
 * comes back as it was, null included.
 */
fun Activity.addDayToDate(date:String?, days:Int): String? {
    var result = date
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    try {
        val c = Calendar.getInstance()
        c.time = dateFormat.parse(date)
        // Calendar.add carries into month and year, so adding 1 to a month's last day gives the
        // first day of the next month.
        c.add(Calendar.DAY_OF_YEAR, days)
        result = dateFormat.format(c.time)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * Divides by the display density and truncates. With density 2.0, 45 px gives 22.
 */
fun Activity.dpFromPx(px: Float): Int {
    return (px / this.resources.displayMetrics.density).toInt()
}

/**
 * Width of the default display in pixels in its current orientation, or 0 when there is no window
 * manager.
 */
fun Activity.getWidthScreenPx(): Int{
    var result = 0
    windowManager?.let {
        val size = Point()
        it.defaultDisplay.getSize(size)
        result = size.x
    }
    return result
}

/**
 * Converts a server date, date-hour or hour string to the club's visual format selected by typeFormat.
 */
fun String.getvisualFormatDate(typeFormat:Int): String? {
    // Starts as the receiver, so an unknown typeFormat, a missing application context or format,
    // or a parse failure all return the original text.
    var resultformat: String? = this
    try {

        // Empty input returns "" before any parsing.
        if (this.isNullOrEmpty()) {
            return ""
        }

        ClubApplication.getAndContext()?.let {
            val ctx = (it.applicationContext as ClubApplication).context

            ctx?.let {
                // Each typeFormat pairs a Utils parser for the server shape with the context's
                // display format of the same kind: FORMAT_DATE with sdf and dateFormat,
                // FORMAT_DATE_HOUR with sdfhdf and dateHourFormat, FORMAT_HOUR with hdf and
                // hourFormat.
                if (typeFormat == Utils.FORMAT_DATE) {
                    var visualFormat = ctx.dateFormat

                    visualFormat?.let {
                        val fecha = Utils.sdf.parse(this!!)
                        if (fecha != null) {
                            resultformat = visualFormat?.format(fecha)
                        }
                    }
                } else if (typeFormat == Utils.FORMAT_DATE_HOUR) {
                    var visualFormat = ctx.dateHourFormat

                    visualFormat?.let {
                        val fecha = Utils.sdfhdf.parse(this!!)
                        if (fecha != null) {
                            resultformat = visualFormat?.format(fecha)
                        }
                    }
                } else if (typeFormat == Utils.FORMAT_HOUR) {
                    var visualFormat = ctx.hourFormat

                    visualFormat?.let {
                        val fecha = Utils.hdf.parse(this!!)
                        if (fecha != null) {
                            resultformat = visualFormat?.format(fecha)
                        }
                    }
                }
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return resultformat
}

/**
 * Wraps the file at the chosen file's originalPath as a multipart part. fileName becomes the form
 * field name and the file's own name is sent as its filename.
 */
fun Context.createParamFile(chosenFile: ChosenFile, fileName:String): MultipartBody.Part? {
    var result: MultipartBody.Part? = null
    try {

        val file = File(chosenFile.originalPath)
        // Every part built here is labelled image/jpeg, whatever the file actually contains.
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        result = MultipartBody.Part.createFormData(fileName, file.name, requestBody)

    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return result
}

/**
 * Same as createParamFile but takes a ChosenImage from the picker.
 */
fun Context.createParamPhoto(chosenFile: ChosenImage, fileName:String): MultipartBody.Part? {
    var result: MultipartBody.Part? = null
    try {

        val file = File(chosenFile.originalPath)
        val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        result = MultipartBody.Part.createFormData(fileName, file.name, requestBody)

    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    return result
}

/**
 * Returns null without touching the file system when the path is null or empty. Otherwise it
 * builds the same image/jpeg part as the helpers above.
 */
fun Context.createParamFileFromPath(filePath: String?, fileName:String): MultipartBody.Part? {
    var result: MultipartBody.Part? = null

    if(!filePath.isNullOrEmpty()){
        try {

            val file = File(filePath)
            val requestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            result = MultipartBody.Part.createFormData(fileName, file.name, requestBody)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return result
    }

    return null
}


/**
 * The framework rejects invalid settings such as a minimum above the maximum by throwing, and the
 * catch swallows that, so the view keeps its current sizing.
 */
fun TextView.autosizeFont(autoSizeMinTextSize: Int, autoSizeMaxTextSize:Int, autoSizeStepGranularity:Int, unit: Int) {
    try {
        setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit)
    } catch (e:Exception){

    }
}

/**
 * Extension function to simplify setting an afterTextChanged action to EditText components.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable reaches the callback as the text "null", since toString on a null
            // reference returns that.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * Forwards only onTextChanged with its original arguments, where start, before and count describe
 * the span just replaced. The other two callbacks do nothing.
 */
fun EditText.onTextChanged(onTextChanged: (CharSequence, Int, Int, Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s,start,before,count)
        }
    })
}

/**
 * Empty text and text that does not parse as yyyy-MM-dd give null. SimpleDateFormat is lenient by
 * default, so out-of-range fields roll over instead of failing.
 */
fun String.formatFromServerString(): Calendar? {
    if (this.length > 0) {
        val calendar: Calendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            calendar.setTime(format.parse(this))
            return calendar
        } catch (e: ParseException) {
            return null
        }
    }
    return null
}

/**
 * Month names come from the device locale. When the two month names differ, the two-month resource
 * receives start day, start month, end day and end month. Otherwise the one-month resource
 * receives start day, end day and the month. Only names are compared, so the same month in
 * different years uses the one-month form.
 */
fun Context.setDateRange(startDate: Calendar?, endDate: Calendar?): String {
    if (startDate != null && endDate != null) {
        val format = SimpleDateFormat("MMMM")
        val monthStart = format.format(startDate.time)
        val monthEnd = format.format(endDate.time)
        val representation: String
        representation = if (monthStart != monthEnd) {
            val builder: StringBuilder =
                StringBuilder(resources.getString(R.string.hotel_houses_from_to_date_two_months))
            String.format(
                builder.toString(),
                startDate.get(Calendar.DAY_OF_MONTH).toString(),
                monthStart,
                endDate.get(
                    Calendar.DAY_OF_MONTH
                ).toString(),
                monthEnd
            )
        } else {
            val builder: StringBuilder =
                StringBuilder(resources.getString(R.string.hotel_houses_from_to_date))
            String.format(
                builder.toString(),
                startDate.get(Calendar.DAY_OF_MONTH).toString(),
                endDate.get(Calendar.DAY_OF_MONTH).toString(),
                monthEnd
            )
        }
        return representation
    }
    return ""
}

/**
 * Both dates must be present, or the result is "".
 */
fun Context.setDateRangeShowDays(startDate: Calendar?, endDate: Calendar?): String {
    val builder: StringBuilder = StringBuilder(resources.getString(R.string.hotel_houses_days_chosen))
    if (startDate != null && endDate != null) {
        var representation: String
        val format: SimpleDateFormat = SimpleDateFormat("MMMM")
        val monthStartString: String = format.format(startDate.time)
        val monthEndString: String = format.format(endDate.time)
        var days: String = startDate.get(Calendar.DAY_OF_MONTH).toString() + " "
        // Steps one day at a time from start to end inclusive, listing days still in the start
        // month in one list and all later days in the other. For example, start on the 30th of a
        // 31-day month and end on the 2nd gives "30-31 <startMonth> , 1-2 <endMonth>" before it
        // goes into the resource text.
        if (monthStartString != monthEndString) {
            val daysStart: Calendar = startDate.clone() as Calendar
            var monthStart: String = ""
            var monthEnd: String = ""
            while (!daysStart.after(endDate)) {
                if (daysStart.get(Calendar.MONTH) != startDate.get(Calendar.MONTH)) {
                    if (monthEnd.length > 0) {
                        monthEnd += "-"
                    }
                    monthEnd += daysStart.get(Calendar.DAY_OF_MONTH)
                } else {
                    if (monthStart.length > 0) {
                        monthStart += "-"
                    }
                    monthStart += daysStart.get(Calendar.DAY_OF_MONTH)
                }
                daysStart.add(Calendar.DAY_OF_MONTH, 1)
            }
            monthStart += " $monthStartString"
            monthEnd += " $monthEndString"
            representation = "$monthStart , $monthEnd"
            representation = String.format(builder.toString(), representation)
            return representation
        } else {
            //cambiar para que valide los guiones coomo en el anterior
            var daysStart = startDate.get(Calendar.DAY_OF_MONTH)
            val daysEnd = endDate.get(Calendar.DAY_OF_MONTH)
            // Appends each following day up to the end day. Start 3 and end 5 build "3 " then " -
            // 4" and " - 5", giving "3  - 4 - 5 <month>".
            while (daysStart < daysEnd) {
                val aux: Int = daysStart + 1
                days += " - $aux"
                daysStart = aux
            }
            days += " $monthEndString"
            representation = String.format(builder.toString(), days)
            return representation
        }
    }
    return ""
}

/**
 * Month name in the device locale, a dash, then the four-digit year. Null gives "".
 */
fun Context.getMonthAndYearStr(date: Calendar?): String {
    if (date != null) {
        val format: SimpleDateFormat = SimpleDateFormat("MMMM-yyyy")
        return format.format(date.time)
    }
    return ""
}

/**
 * Reorders server yyyy-MM-dd text into dd-MM-yyyy. Empty or unparseable text gives "".
 */
fun String.setServerDateToVisualDate() : String {

    if (this.length > 0) {
        val format1 = SimpleDateFormat("yyyy-MM-dd")
        val format2 = SimpleDateFormat("dd-MM-yyyy")

        try {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(format1.parse(this))
            return format2.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return ""
}

/**
 * Today's date formatted with Utils.sdf, and null only if formatting throws ParseException.
 */
fun Activity.getServerDateFormat() : String? {
    var datestring : String? = null
    try{
        val date = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        datestring = Utils.sdf.format(date.time)
    } catch (e: ParseException){
    }
    return datestring
}

/**
 * Null or "" gives "". Text that is not a number comes back unchanged. Numbers go to
 * Utils.getPriceValue.
 */
fun String?.getPriceValue(allowDecimal:Boolean) : String {
    return if(this.isNullOrEmpty()){
        ""
    } else {
        try {
            Utils.getPriceValue(this.toDouble(),allowDecimal)
        } catch (e:Exception){
            this
        }
    }
}

/**
 * Uses Spanish (Spain) symbols: "." groups thousands and "," marks decimals. With allowDecimal,
 * 1234567.5 becomes "1.234.567,50".
 */
fun Double?.getPriceValue(allowDecimal: Boolean): String {
    return if(this == null){
        ""
    } else {
        try {
            var df = NumberFormat.getNumberInstance(Locale("es", "ES")) as DecimalFormat

            if(allowDecimal) {
                df.applyPattern("#,##0.00")
                df.isDecimalSeparatorAlwaysShown = true
            } else {
                // Without allowDecimal, up to ten fraction digits are kept and trailing zeros
                // dropped, so 1234567.5 becomes "1.234.567,5" and 2.0 becomes "2".
                df.applyPattern("#,##0.##########")
            }

            return df.format(this)
        } catch (e:Exception){
            "" + this
        }
    }
}

/**
 * Writes the bitmap as a PNG with a millisecond timestamp name into the app's external Pictures
 * directory, then returns a content Uri for it. The quality value 90 has no effect on PNG output.
 */
fun Activity.getLocalBitmapUri(bmp: Bitmap): Uri? {
    var bmpUri: Uri? = null
    try {
        val file = File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_" + System.currentTimeMillis() + ".png")
        val out = FileOutputStream(file)
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.close()
        // Needs a FileProvider declared with the authority "<package>.fileprovider" whose paths
        // include that directory. Only IOException is caught here.
        bmpUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return bmpUri
}

// The same functions called with their receiver as the first argument, as many callers do.
@JvmName("checkFieldOf") fun checkField(editText: EditText): Boolean = editText.checkField()
@JvmName("checkFieldsOf") fun checkFields(activity: Activity, list: List<EditText>): Boolean = activity.checkFields(list)
@JvmName("checkShowServiceFieldOf") fun checkShowServiceField(value: String?): Boolean = value.checkShowServiceField()
@JvmName("colorizeViewsOf") fun colorizeViews(activity: Activity, parent: ViewGroup?) = activity.colorizeViews(parent)
@JvmName("colorizeViewsOf2") fun colorizeViews(fragment: Fragment, parent: ViewGroup?) = fragment.colorizeViews(parent)
@JvmName("convertToDefaultStringOf") fun convertToDefaultString(value: String?, context: Context, resourcestring: Int): String = value.convertToDefaultString(context, resourcestring)
@JvmName("formatFromServerStringOf") fun formatFromServerString(date: String): Calendar? = date.formatFromServerString()
@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
@JvmName("getGeneralAllRequestParamsOf")
fun getGeneralAllRequestParams(context: Context): MutableMap<String, Any> = context.getGeneralAllRequestParams()
@Throws(ServerException::class, ClubServiceClient.TimeOutException::class, IOException::class)
@JvmName("getGeneralUserRequestParamsOf") fun getGeneralUserRequestParams(context: Context): MutableMap<String, Any> = context.getGeneralUserRequestParams()
/**
 * The Uri is null when writing the file fails with an IOException, exactly as in the extension.
 */
@JvmName("getLocalBitmapUriOf") fun getLocalBitmapUri(activity: Activity, bmp: Bitmap): Uri? = activity.getLocalBitmapUri(bmp)
@JvmName("getMonthAndYearStrOf") fun getMonthAndYearStr(context: Context, date: Calendar?): String = context.getMonthAndYearStr(date)
@JvmName("getPriceValueOf") fun getPriceValue(value: String?, allowDecimal: Boolean): String = value.getPriceValue(allowDecimal)
@JvmName("getSpannedTextOf") fun getSpannedText(html: String): Spanned = html.getSpannedText()
@JvmName("getStringDateFormatOf") fun getStringDateFormat(activity: Activity, year: Int, monthOfYear: Int, dayOfMonth: Int): String = activity.getStringDateFormat(year, monthOfYear, dayOfMonth)
@JvmName("getStringDateHourFormatOf") fun getStringDateHourFormat(activity: Activity, year: Int, monthOfYear: Int, dayOfMonth: Int, hour: Int, minute: Int): String = activity.getStringDateHourFormat(year, monthOfYear, dayOfMonth, hour, minute)
@JvmName("getStringHourFormatOf") fun getStringHourFormat(activity: Activity, hour: Int, minute: Int): String = activity.getStringHourFormat(hour, minute)
@JvmName("getStringHourNotSecondsFormatOf") fun getStringHourNotSecondsFormat(activity: Activity, hour: Int, minute: Int): String = activity.getStringHourNotSecondsFormat(hour, minute)
@JvmName("setDateRangeOf") fun setDateRange(context: Context, startDate: Calendar?, endDate: Calendar?): String = context.setDateRange(startDate, endDate)
@JvmName("setDateRangeShowDaysOf") fun setDateRangeShowDays(context: Context, startDate: Calendar?, endDate: Calendar?): String = context.setDateRangeShowDays(startDate, endDate)
@JvmName("showMessageToastLongOf") fun showMessageToastLong(activity: Activity, message: String) = activity.showMessageToastLong(message)
@JvmName("showMessageToastLongOf2") fun showMessageToastLong(fragment: Fragment, message: String) = fragment.showMessageToastLong(message)
