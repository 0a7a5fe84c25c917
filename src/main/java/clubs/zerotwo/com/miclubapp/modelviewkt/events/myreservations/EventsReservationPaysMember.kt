/*
 * Shows a member's guest reservations for one selected event, split into paid and unpaid lists
 * behind two segment buttons. Paid guests can have their QR image shared or enlarged, and unpaid
 * guests can be paid for. onCreate reads the action, manager and selected event from the shared
 * EventsModuleContext singleton and, when an event is selected, fetches the reservation detail.
 * The callback stores the detail, applies the configured labels and currency settings, and selects
 * the paid segment, which rebuilds the list. Tapping pay on an unpaid guest fetches payment
 * parameters: a positive total is handed to the PayManager singleton before the main navigation
 * activity opens on its pay screen, and any other total returns the user to the events module.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.myreservations

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationData
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventsReservationMember
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormContext
import clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi.PayFormResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.getLocalBitmapUri
import clubs.zerotwo.com.miclubapp.utils.getPriceValue
import clubs.zerotwo.com.miclubapp.utils.getSpannedText
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPercent
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType

import com.dingo.activities.GalleryPagerActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import org.springframework.util.LinkedMultiValueMap

class EventsReservationPaysMember : KTClubesActivity() {

    /**
     * Chooses which list is drawn: PAYS draws payedReservations and NO_PAYS draws
     * toPayReservations.
     */
    private enum class SegmentType {
        PAYS, NO_PAYS
    }

    /**
     * Container that is emptied and refilled with one inflated cell per guest every time a segment
     * is shown.
     */
    lateinit var parentReservations: ViewGroup
    /**
     * Made visible when no detail has been loaded or when the chosen list is null or empty.
     */
    lateinit var noReservationText: TextView
    lateinit var dataReservationText: TextView
    private lateinit var paysText: TextView
    private lateinit var noPaysText: TextView
    private lateinit var paysButton: ViewGroup
    private lateinit var noPaysButton: ViewGroup

    var eventsRepository: EventsRepository? = null
    /**
     * Taken from the singleton in onCreate; its idModuleSelected is sent with both requests and
     * passed along when navigating away.
     */
    var eventContext: EventsModuleContext? = null
    var eventAction: EventAction? = null
    var eventManager: EventManager? = null
    /**
     * The event whose reservations are shown; if it is null, onCreate makes no request and the
     * list is never drawn.
     */
    var eventUser: ClubMyEvent? = null
    /**
     * The whole server response for the selected event; it stays null until the first successful
     * fetch, and every render checks it first.
     */
    var eventResrevations: EventsReservationMember? = null
    var reservationsEvent: List<EventReservationData>? = null
    /**
     * These three labels start empty and are filled in paintEventInfo before the first list is
     * drawn, so the guest cells show the configured names.
     */
    var labelGuestMember = ""
    var labelGuestExternal = ""
    var labelGuestExchange = ""
    /**
     * Prefix for paid values, replaced by the configured symbol and falling back to "$" when none
     * is given.
     */
    var formatMoneySymbol = "$"
    var mServiceProgressView: View? = null
    var parentLayout: ViewGroup? = null
    /**
     * Starts at PAYS, so a tap on the paid button is ignored until the other segment has been
     * chosen.
     */
    private var currentSegment = SegmentType.PAYS
    /**
     * Passed to getPriceValue to decide how paid values are formatted.
     */
    var allowDecimal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_events_reservations_member_pays)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        parentReservations = findViewById(R.id.parent_tickets)
        noReservationText = findViewById(R.id.noContentMessage)
        paysButton = findViewById(R.id.paysButton)
        paysText = findViewById(R.id.pays)
        noPaysButton = findViewById(R.id.notPaysButton)
        noPaysText = findViewById(R.id.notPays)
        dataReservationText = findViewById(R.id.textView)
        setLoading(findViewById(R.id.loading))
        setParentViews(parentClubLayout)
        setupClubInfo(true, null)


        // The repository wraps the service client built for this activity, together with the
        // application context.
        val miClubServices = MiClubService.create(this)
        eventsRepository = EventsRepository(miClubServices, applicationContext)
        eventContext = EventsModuleContext.getInstance()
        // If the singleton returns null, action, manager and event stay null, and the guard below
        // then skips the fetch.
        if (eventContext != null) {
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            eventUser = eventContext!!.myEventSelected
        }

        // Both listeners ignore a tap on the segment already shown, so the list is not rebuilt
        // without a change.
        paysButton.setOnClickListener {
            if (currentSegment == SegmentType.PAYS) {
                return@setOnClickListener
            }
            setCurrentSegment(SegmentType.PAYS)
        }

        noPaysButton.setOnClickListener {
            if (currentSegment == SegmentType.NO_PAYS) {
                return@setOnClickListener
            }
            setCurrentSegment(SegmentType.NO_PAYS)
        }


        if (eventUser != null) {
            getEventsUser()
        }
    }

    /**
     * Runs only after a successful fetch and builds the header as HTML, with the event name in
     * bold and the transaction date on a second line.
     */
    private fun paintEventInfo() {
        if (eventResrevations != null) {
            val stringInfoEvent = "<b>${eventResrevations?.eventName}</b><br/>${getString(R.string.transaction_date)}:${eventResrevations?.dateTransaction}"
            dataReservationText.text = stringInfoEvent.getSpannedText()

            // Each label or symbol missing from the config falls back to its string resource or to
            // "$". When the config itself is null, the defaults from the field declarations stay.
            eventResrevations?.reservationEventConfig?.let {
                labelGuestMember = it.clubGuestLabel ?: getString(R.string.event_reservations_guest_type_club)
                labelGuestExternal = it.externalGuestLabel ?: getString(R.string.event_reservations_guest_type_external)
                labelGuestExchange = it.exchangeGuestLabel ?: getString(R.string.event_reservations_guest_type_exchange)
                formatMoneySymbol = it.moneySimbol ?: "$"
                allowDecimal = it.showDecimalValue.checkShowServiceField()
            }

            // Always returns to the paid segment once data arrives, even if the user had switched
            // to the unpaid one while loading.
            setCurrentSegment(SegmentType.PAYS)
        }

    }

    /**
     * Marks the chosen button with a copy of the rounded background tinted in the club colour and
     * white text. The other button gets the plain background with text in the club colour.
     */
    private fun setCurrentSegment(segment: SegmentType) {
        val checkBackGround = getDrawable(R.drawable.rt_white_full_rounded_bg)
        checkBackGround?.setColorFilter(Color.parseColor(getColorClub()), PorterDuff.Mode.SRC_IN)

        // The when returns the chosen segment, so currentSegment is updated before
        // showDataReservations reads it.
        currentSegment = when (segment) {
            SegmentType.PAYS -> {
                paysButton.background = checkBackGround
                paysText.setTextColor(Color.WHITE)
                noPaysButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                noPaysText.setTextColor(Color.parseColor(getColorClub()))
                SegmentType.PAYS
            }

            SegmentType.NO_PAYS -> {
                paysButton.background = getDrawable(R.drawable.rt_white_full_rounded_bg)
                paysText.setTextColor(Color.parseColor(getColorClub()))
                noPaysButton.background = checkBackGround
                noPaysText.setTextColor(Color.WHITE)
                SegmentType.NO_PAYS
            }
        }

        showDataReservations()
    }

    /**
     * Does nothing unless the repository, action, context and selected event are all present;
     * there is no message for a missing piece.
     */
    private fun getEventsUser() {
        if (eventsRepository != null) {
            if (eventAction != null && eventContext != null && eventUser != null) {
                showLoading(true)

                // Sends the detail action, the event id and the module id. Every result hides the
                // loader, a success stores and paints the response, and a failure shows the server
                // message only if one was sent.
                eventsRepository!!.getReservationsEventsUser(eventAction!!.actionGetDetailReservationEvent!!, eventUser!!.idEvent!!, eventContext?.idModuleSelected.toString(), object : ResultCallBack<KTServerResponse<EventsReservationMember>> {
                    override fun onResult(value: KTServerResponse<EventsReservationMember>) {
                        showLoading(false)
                        if (value.success) {
                            eventResrevations = value.response
                            paintEventInfo()
                        } else {
                            value.message?.let { m -> showMessageToastLong(this@EventsReservationPaysMember, m) }
                        }
                    }

                })
            }
        }
    }

    /**
     * Clears the old cells first, then draws the list for currentSegment or shows the empty
     * message, so switching segments never leaves stale rows.
     */
    private fun showDataReservations() {
        parentReservations.removeAllViews()
        noReservationText.visibility = View.GONE
        if (eventResrevations != null) {
            if (currentSegment == SegmentType.PAYS) {
                if (!eventResrevations?.payedReservations.isNullOrEmpty()) {
                    noReservationText.visibility = View.GONE
                    showPayReservations()
                } else {
                    noReservationText.visibility = View.VISIBLE
                }
            } else {
                if (!eventResrevations?.toPayReservations.isNullOrEmpty()) {
                    noReservationText.visibility = View.GONE
                    showReservationsToPay()
                } else {
                    noReservationText.visibility = View.VISIBLE
                }
            }
        } else {
            noReservationText.visibility = View.VISIBLE
        }
    }

    /**
     * Guests with a null guest are skipped, but numbering uses the list index. For example, if the
     * third entry has no guest, the cells read Guest 1, Guest 2, Guest 4.
     */
    private fun showReservationsToPay() {
        eventResrevations?.toPayReservations?.let {
            for (i in 0 until it.size) {
                val reservation = it[i]
                reservation.guest?.let { g ->
                    val view = layoutInflater.inflate(R.layout.item_event_reservation_not_pay_cell, null)
                    val dataText = view.findViewById<TextView>(R.id.title1)
                    val send = view.findViewById<ViewGroup>(R.id.send)

                    // The literal type values "socio", "externo" and "canje" select the three
                    // configured labels; any other value shows an empty label.
                    val typeLabel = when (g.type) {
                        "socio" -> labelGuestMember
                        "externo" -> labelGuestExternal
                        "canje" -> labelGuestExchange
                        else -> ""
                    }
                    var strText = "<b>${getString(R.string.guest)} ${i + 1}:</b>${g.name}<br/><b>${getString(R.string.res_event_guest_type)}:</b>$typeLabel<br/>"
                    // Each guestInfo entry adds one line with a bold title followed by its value,
                    // after the name and type lines.
                    g.guestInfo?.let { info ->
                        for (i in 0 until info.size) {
                            val infoItem = info[i]
                            strText += "<b>${infoItem.title}:</b>${infoItem.value}<br/>"
                        }
                    }
                    dataText.text = strText.getSpannedText()

                    // The pay button appears only when allowPay passes checkShowServiceField;
                    // otherwise the cell only shows the guest data.
                    send.visibility = reservation.allowPay.checkShowServiceField().let { flag ->
                        if (flag) View.VISIBLE else View.GONE
                    }

                    // Each button captures its own reservation, so tapping it requests payment
                    // parameters for that guest only.
                    send.setOnClickListener { _ ->
                        getEventReservationPayInfo(reservation)
                    }
                    parentReservations.addView(view)
                }
            }
        }
    }

    /**
     * Builds the same guest text as the unpaid cells and adds the formatted value and QR image for
     * each paid guest.
     */
    private fun showPayReservations() {
        eventResrevations?.payedReservations?.let {
            for (i in 0 until it.size) {
                val reservation = it[i]
                reservation.guest?.let { g ->
                    val view = layoutInflater.inflate(R.layout.item_event_reservation_pay_cell, null)
                    val dataText = view.findViewById<TextView>(R.id.title1)
                    val valueText = view.findViewById<TextView>(R.id.title2)
                    val qrImage = view.findViewById<ImageView>(R.id.image)
                    val send = view.findViewById<ViewGroup>(R.id.send)
                    val typeLabel = when (g.type) {
                        "socio" -> labelGuestMember
                        "externo" -> labelGuestExternal
                        "canje" -> labelGuestExchange
                        else -> ""
                    }
                    var strText = "<b>${getString(R.string.guest)} ${i + 1}:</b>${g.name}<br/><b>${getString(R.string.res_event_guest_type)}:</b>$typeLabel<br/>"
                    g.guestInfo?.let { info ->
                        for (i in 0 until info.size) {
                            val infoItem = info[i]
                            strText += "<b>${infoItem.title}:</b>${infoItem.value}<br/>"
                        }
                    }
                    dataText.text = strText.getSpannedText()

                    // The symbol is joined directly to the formatted value, so a "$" symbol and a
                    // formatted 15000 appear together as one string.
                    val val2 = "${formatMoneySymbol}${reservation.reservationValue.getPriceValue(allowDecimal)}"
                    valueText.text = "<b>${getString(R.string.QR)}</b><br/><b>${getString(R.string.value_ticket)}</b>: $val2".getSpannedText()
                    // When qr is empty, no image is loaded and neither the share button nor the
                    // image gets a listener. The non-null assertions inside rely on this check
                    // having rejected null.
                    if (!TextUtils.isEmpty(reservation.qr)) {
                        Picasso.with(applicationContext).load(reservation.qr).into(qrImage)
                        send.setOnClickListener { _ ->
                            sendQR(reservation.qr!!)
                        }

                        qrImage.setOnClickListener { qrImageView ->
                            zoomImage(reservation.qr!!)
                        }

                    }

                    parentReservations.addView(view)
                }
            }
        }
    }

    /**
     * Opens the gallery viewer on a single image with one empty caption, under the event detail
     * title.
     */
    fun zoomImage(qr: String) {
        val images: Array<String> = arrayOf(qr)
        val texts: Array<String> = arrayOf("")
        val intent = Intent(this, GalleryPagerActivity::class.java)
        intent.putExtra("IMAGES_PARAMETER", images)
        intent.putExtra("TEXTS_PARAMETER", texts)
        intent.putExtra("INDEX_PARAMETER", images)
        intent.putExtra("TITLE_PARAMETER", getString(R.string.title_activity_club_events_detail))
        startActivity(intent)
    }

    /**
     * Downloads the QR image into an anonymous Target. Once loaded, the bitmap is turned into a
     * local URI and offered through a share chooser for image types. If that step throws, the URL
     * is opened in a browser instead.
     */
    fun sendQR(qrUrl: String) {
        try {
            Picasso.with(applicationContext).load(qrUrl).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    try {
                        val share = Intent(Intent.ACTION_SEND)
                        share.type = "image/*"
                        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(this@EventsReservationPaysMember, bitmap))
                        startActivity(Intent.createChooser(share, "Share Image"))
                    } catch (ex: Exception) {
                        openUrlInBrowser(qrUrl)
                    }
                }

                // A failed download does nothing, so the user sees no message in that case.
                override fun onBitmapFailed(errorDrawable: Drawable) {
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable) {

                }
            })
        } catch (exc: Exception) {
            showMessageToastLong(this, getString(R.string.events_reservation_error_png_url))
            openUrlInBrowser(qrUrl)
        }
    }

    /**
     * Hands the URL to any app that can view it, through ACTION_VIEW.
     */
    private fun openUrlInBrowser(qrUrl: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(qrUrl)
        startActivity(i)
    }

    private fun getEventReservationPayInfo(reservation: EventReservationData) {
        // Needs the repository, the action and loaded reservation data; otherwise the tap does
        // nothing.
        if (eventsRepository != null && eventAction != null && eventResrevations != null) {

            showLoading(true)
            // Requests payment parameters with the pay params action, the module id, the event id
            // and the reservation id. The loader is hidden before any branch runs.
            eventsRepository!!.getReservationPayInfo(eventAction!!.actionGetReservationPayParams!!, eventContext?.idModuleSelected.toString(), eventUser?.idEvent!!, reservation.idReservation, object : ResultCallBack<KTServerResponse<PayFormResponse>> {
                override fun onResult(value: KTServerResponse<PayFormResponse>) {
                    val paramsRes = value.response
                    showLoading(false)
                    if (value.success) {
                        if (paramsRes != null) {
                            // The total is converted to Double and then truncated to Int. For
                            // example, 15000.75 becomes 15000 and 0.5 becomes 0. A null total, or
                            // a conversion that throws, also gives 0.
                            val valueToPayGuest = try {
                                paramsRes.valueTotal?.toDouble()?.toInt() ?: 0
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                0
                            }
                            // A positive total starts payment; zero or less counts as nothing to
                            // pay and sends the user back to the events module.
                            if (valueToPayGuest > 0) {
                                startPayProcesss(paramsRes, value.message)
                            } else {
                                goToEventsModule()
                            }
                        } else {
                            // A success without a body shows the server message if there is one
                            // and goes nowhere.
                            value.message?.let { m -> showMessageToastLong(this@EventsReservationPaysMember, m) }
                        }
                    } else {
                        value.message?.let { m -> showMessageToastLong(this@EventsReservationPaysMember, m) }
                    }
                }
            })
        }
    }

    /**
     * Reopens the main navigation activity with NEW_TASK and CLEAR_TOP, asks it to launch the
     * my-events screen for the current module, then finishes this screen.
     */
    private fun goToEventsModule() {
        val goToMyEvents = Intent(this, ClubMainNavigationActivity::class.java)
        goToMyEvents.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Comunicar modulo a abrir
        goToMyEvents.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY)

        goToMyEvents.putExtra(ClubMainNavigationActivity.EVENT_MODULE, eventContext!!.idModuleSelected)
        startActivity(goToMyEvents)
        finish()
    }

    /**
     * Stores the server message in PayFormContext's messageConfirm, using an empty string when it
     * is null, before payment starts. If getInstance returns null, nothing is stored but payment
     * still starts.
     */
    private fun startPayProcesss(paramsRes: PayFormResponse, messageConfirm: String?) {
        val payFormContext1 = PayFormContext.getInstance()
        payFormContext1?.messageConfirm = messageConfirm ?: ""
        startPayActivity(paramsRes)
    }


    /**
     * Builds every piece of payment configuration from the server response and the loaded event,
     * stores it in PayManager, then opens the pay screen. Nothing happens if either input is null.
     */
    private fun startPayActivity(reservationPayRes: PayFormResponse?) {

        if (reservationPayRes != null && eventResrevations != null) {
            // The payment title is the event name with the inscription pay message on the next
            // line.
            val titlePayClub = "${eventResrevations?.eventName}\n${eventResrevations?.messagePayInscription}"
            // Request fields sent when the pay type is chosen: the action, the registration id,
            // the module id as text, the flow origin, the guests to pay and the available ticket
            // id.
            val modelParams = LinkedMultiValueMap<String, Any?>()
            modelParams.add("action", eventAction!!.actionSetPayTypeEvent)
            modelParams.add("IDEventoRegistro", reservationPayRes.idRegister)
            modelParams.add("IDModulo", "" + eventContext!!.idModuleSelected)
            modelParams.add("Origen", EventsModuleContext.TypeFlowNavigation.PAY_RESERVATION_EXISTED.stringValue)
            // Guest ids are joined with commas. For example, [12, 15, 20] gives "12,15,20", and a
            // null list sends an empty string.
            var idsGuestToPay = ""
            reservationPayRes.idGuestReservationsForPay?.let {
                for (idUser in it) {
                    if (idsGuestToPay.isNotEmpty()) {
                        idsGuestToPay += ","
                    }
                    idsGuestToPay += idUser
                }
            }
            modelParams.add("IDReservaInvitadosParaPagar", idsGuestToPay)
            modelParams.add("IDTaloneraDisponible", reservationPayRes.idTicketAvalaible)

            // A second parameter map that carries only the module id, passed separately to
            // PayManager.
            val modelParamsPay = LinkedMultiValueMap<String, Any?>()
            modelParamsPay.add("IDModulo", eventContext!!.idModuleSelected)

            // postParams stays null when the response has no post parameters; otherwise it holds a
            // map of them.
            val postParams = reservationPayRes.postParameters?.let {
                val postPayPropsMap = HashMap<String, String>()
                for (p in it) {
                    // Keys and values are stored as they come, nulls included
                    @Suppress("UNCHECKED_CAST")
                    (postPayPropsMap as MutableMap<String?, String?>)[p.key] = p.value
                }
                postPayPropsMap
            }

            // Converted to club pay percents; null when the response has no percent list, so
            // PayManager receives null rather than an empty list.
            val percentsPay = reservationPayRes.percentsSystem?.let {
                val percents = ArrayList<PayPercent>()
                for (pay in it) {
                    percents.add(pay.convertToClubPayPercent())
                }
                percents
            }

            // Pay types come from the event detail, not from this response, and make an empty list
            // when the event has none.
            val paysType = ArrayList<PayType>()
            eventResrevations?.payTypes?.let {
                for (payType in it) {
                    paysType.add(payType.convertToClubPayType())
                }
            }
            // The flag is inverted: a dontShowConfirmPayType value that passes
            // checkShowServiceField hides the history confirm button.
            val allowHistoryConfirmBtn = !reservationPayRes.dontShowConfirmPayType.checkShowServiceField()

            // The intent below carries only the launch target, so everything the pay screen uses
            // must be stored in PayManager first. The order of these two steps matters.
            val payMngz = PayManager.getInstance()
            payMngz.initPay(paysType, titlePayClub, "" + reservationPayRes.valueTotal, reservationPayRes.valueTotalDescription, modelParams, postParams, ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY, reservationPayRes.iapago?.convertToClubPaGo(),
                    modelParamsPay,
                    reservationPayRes.allowPercentPaySystem.checkShowServiceField(),
                    Utils.getStringText(getString(R.string.pay_button), reservationPayRes.labelPayTotal),
                    Utils.getStringText(getString(R.string.pay_percent_button), reservationPayRes.labelPercentPay),
                    percentsPay, Utils.checkShowServiceField(reservationPayRes.allowPayLater), reservationPayRes.labelPayLater,
                    reservationPayRes.allowBonusSystem.checkShowServiceField(), reservationPayRes.labelPayBonus, reservationPayRes.bonusSystem?.convertToClubBonusSystem(), reservationPayRes.wompiConfig?.convertToClubWompiConfig(),
                    allowHistoryConfirmBtn = allowHistoryConfirmBtn ,
                    skipConfirmScreen = reservationPayRes.skipConfirmScreen.checkShowServiceField(),
                    titleHeaderWompi = reservationPayRes.iconHeaderPayWompiType,
                    messageHeaderWompi = reservationPayRes.textHeaderPayWompiType,
                    introTextToPay = reservationPayRes.introTextPayType,
                    labelValueToPay = reservationPayRes.valueToPayLabel)
            // Unlike goToEventsModule, this activity is not finished here after launching the pay
            // screen.
            val payClubActivity = Intent(this, ClubMainNavigationActivity::class.java)
            payClubActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            payClubActivity.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY)
            startActivity(payClubActivity)
        }
    }

}
