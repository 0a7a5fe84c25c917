/*
 * Lets a user pick elements on a zoomable event map and split a chosen number of people among them
 * before moving to the guests step. On creation the activity binds its views, pulls the event,
 * manager and action from the EventsModuleContext singleton, sets up the people stepper from the
 * event's reservation config and fetches the elements from the server. When that fetch succeeds,
 * setMap builds one CustomMapView marker per element that has a map region, puts them into a
 * CustomZoomView and scales it to fit the parent layout. Taps on markers open a count dialog, and
 * countGuestSelectends tracks how many people are assigned. The next button becomes visible only
 * when that total equals countGuest; it then serialises the selected elements for the inherited
 * turn request, and separateTurn hands the result to EventReservationGuestsActivity.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.custommap.CustomMapView
import clubs.zerotwo.com.miclubapp.modelviewkt.custommap.CustomZoomView
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventResElement
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dialogs.SubelementReservationSelectionDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext

import com.squareup.picasso.Picasso

class EventReservationElementsMapActivity : EventReservationTurnActivity() {

    lateinit var parentLayout: ViewGroup
    var parentViewMap: ViewGroup? = null
    lateinit var addSubElement: ViewGroup
    lateinit var removeSubElement: ViewGroup
    lateinit var subElementText: TextView
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    lateinit var title: TextView
    lateinit var introText: TextView
    lateinit var textSubElementsAdded: TextView
    lateinit var imageAvalaible: ImageView
    lateinit var imageNotAvalaible: ImageView
    lateinit var nextStep: Button
    var subElementLabel = ""
    /**
     * Upper bound for the stepper, read from the config's maxPersons; if that is null it becomes
     * 0, and since countGuest starts at 1 the add button can then never increase it.
     */
    var maxCountGuest = 1
    /**
     * Number of people the user wants to place, kept between 1 and maxCountGuest by the add and
     * remove listeners.
     */
    var countGuest = 1
    /**
     * Sum of the people assigned across all selected elements; it must equal countGuest before the
     * next step is allowed.
     */
    var countGuestSelectends = 0
    var customMapView: CustomZoomView? = null
    /**
     * Markers built in setMap; each holds an EventResElement as its data, which carries the
     * selection flag and that element's assigned count.
     */
    var elementsMap: MutableList<CustomMapView>? = null
    var eventReservation : EventReservation? = null

    /**
     * Refilled from the markers' selection flags in convertElementsToJson, and later passed into
     * the EventUserReservation.
     */
    var elementSelecteds : MutableList<EventResElement> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before super.onCreate runs, so the layout already exists while
        // the base activity initialises.
        setContentView(R.layout.activity_event_reservation_element_map)
        super.onCreate(savedInstanceState)
        setParentClubLayout(findViewById(R.id.parentLayout))
        parentLayout = parentClubLayout!!
        this.parentViewMap = findViewById(R.id.parentViewMap)
        setLoading(findViewById(R.id.loading))
        addSubElement = findViewById(R.id.add)
        removeSubElement = findViewById(R.id.remove)
        subElementText = findViewById(R.id.quantity)
        title = findViewById(R.id.title)
        introText = findViewById(R.id.intro_text)
        imageAvalaible = findViewById(R.id.imageAvailable)
        imageNotAvalaible = findViewById(R.id.imageNotAvailable)
        textSubElementsAdded = findViewById(R.id.text_subelements_added)
        nextStep = findViewById(R.id.next)
        nextStep.visibility = View.GONE
        setupClubInfo(true, null)
        val service = MiClubService.create(this)
        eventsRepository = EventsRepository(service, applicationContext)
        eventContext = EventsModuleContext.getInstance()
        eventContext?.let {
            eventAction = it.getEventAction()
            eventManager = it.getEventManager()
            config = eventManager?.config
            mEvent = it.getEventDetailSelected()
            // Clears any reservation stored in the shared context, so that a value left from an
            // earlier pass is not carried into this one.
            it.userReservation = null }
        if (mEvent != null) {
            setupEventInfo()
        }
        nextStep.setOnClickListener {
            // Three outcomes: nothing assigned, only part of countGuest assigned, or everything
            // assigned, which is the only case that sends the JSON. Example: countGuest 3 with 2
            // assigned shows the select-all toast.
            if (countGuestSelectends == 0) {
                showMessageToastLong(this, getString(R.string.event_reservations_select_element))
            }else if(countGuestSelectends != countGuest){
                showMessageToastLong(this, getString(R.string.event_reservations_select_all_subelements) )
            }else {
                setSeparateTurnEvent(convertElementsToJson())
            }
        }
        // Raising the count keeps the existing selections, because they still fit under the larger
        // total; only the counters and the button visibility are refreshed.
        addSubElement.setOnClickListener {
            if(countGuest < maxCountGuest){
                countGuest += 1
                setStepperText()
                setSelectionParentCounts()
            }
        }
        // Lowering the count clears every selection, because the people already assigned could
        // exceed the smaller total.
        removeSubElement.setOnClickListener {
            if(countGuest > 1){
                countGuest -= 1
                setStepperText()
                cleanSelections()
            }
        }
    }


    /**
     * Runs after the base class has handled the turn. The turn id, the selected elements and
     * countGuest are stored in the shared context before the guests screen is started with request
     * code MAKE_RESERVATION.
     */
    override fun separateTurn(turn: EventReservationTurn?) {
        super.separateTurn(turn)
        if (eventReservation != null && turn != null) {
            eventContext?.userReservation = EventUserReservation(
                turn.getIdTurnReservationEvent(),
                elementSelecteds, countGuest)
            val intent = Intent(this, EventReservationGuestsActivity::class.java)
            startActivityForResult(intent, MAKE_RESERVATION)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebuilds elementSelecteds from the markers instead of trusting the earlier list, then joins
     * each element's own JSON with commas inside brackets. Two selected elements give "[a,b]", and
     * none gives "[]".
     */
    private fun convertElementsToJson() : String{
        elementSelecteds.clear()
        for(element in elementsMap!!){
            val data = element.getData() as EventResElement
            if(data.getSelected()){
                elementSelecteds.add(data)
            }
        }
        var array = ""
        for(select in elementSelecteds){
            if(array.isNotEmpty()){
                array += ","
            }
            array += select.convertToJson()
        }
        return "[$array]"
    }

    /**
     * Applies the reservation config: the title, an intro that is hidden when blank, an optional
     * one-button notice, the sub-element label and the person limit. The element fetch is started
     * whether or not the config exists.
     */
    private fun setupEventInfo() {
        if (mEvent?.reservationEventConfig != null) {
            title.text = mEvent!!.reservationEventConfig?.reservationEventName
            val intro = mEvent!!.reservationEventConfig?.introTextSubElement
            if (intro == null || intro.isEmpty()) {
                introText.visibility = View.GONE
            } else {
                introText.text = intro
            }
            if(mEvent!!.reservationEventConfig?.messageSelectMapElements != null &&
                    mEvent!!.reservationEventConfig?.messageSelectMapElements!!.isNotEmpty())
            {
                showMessageOneButton(mEvent!!.reservationEventConfig?.messageSelectMapElements!!,
                    R.string.dialog_close, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {

                        }

                        override fun doButtonNegative() {

                        }
                    }, false)
            }
            subElementLabel = mEvent!!.reservationEventConfig?.nameSubelement ?: ""
            // This is also where the stepper and counter texts get their first values; if there is
            // no config, they keep their layout defaults until something refreshes them.
            maxCountGuest = mEvent!!.reservationEventConfig?.maxPersons ?: 0
            setStepperText()
            setSelectionParentCounts()
        }
        findElementsReservation()
    }

    private fun setStepperText(){
        subElementText.text = "$countGuest $subElementLabel"
    }

    /**
     * Does nothing unless the server reply has both map info and an element list. Any exception
     * while building the map is caught and only printed, which leaves the map empty.
     */
    private fun setMap() {
        if(eventReservation != null && eventReservation!!.getMapInfo() != null) {
            if (eventReservation!!.getElements() != null) {
                val mapInfo = eventReservation!!.getMapInfo()
                try {
                    elementsMap = mutableListOf()

                    // Each state image is either a URL, loaded with Picasso, or a bundled drawable
                    // when no URL is given, so exactly one of each pair is non-null. The same pair
                    // is used for the legend icon and for every marker in that state.
                    var urlImageAvalaible: String? = null
                    var drawableImageAvalaible: Int? = null
                    if(mapInfo?.getImageAvalaible() == null
                        || mapInfo.getImageAvalaible()!!.isEmpty()){
                        drawableImageAvalaible = R.drawable.available_image
                        imageAvalaible.setImageResource(drawableImageAvalaible)
                    } else {
                        urlImageAvalaible = mapInfo.getImageAvalaible()
                        Picasso.with(this).load(urlImageAvalaible).into(imageAvalaible)
                    }
                    var urlImageNotAvalaible: String? = null
                    var drawableImageNotAvalaible: Int? = null
                    if(mapInfo?.getImageNotAvalaible() == null
                        || mapInfo.getImageNotAvalaible()!!.isEmpty()){
                        drawableImageNotAvalaible = R.drawable.not_available
                        imageNotAvalaible.setImageResource(drawableImageNotAvalaible)
                    } else {
                        urlImageNotAvalaible = mapInfo.getImageNotAvalaible()
                        Picasso.with(this).load(urlImageNotAvalaible)
                            .into(imageNotAvalaible) }
                    // The marker index is the element's position in the server list. Elements
                    // without an active map region get no marker. The center label starts as
                    // occupied/capacity from the server.
                    for(i in 0 until eventReservation!!.getElements()!!.size){
                        val element = eventReservation!!.getElements()!![i]
                        if(element.getActiveMapRegion() != null) {
                            var drawable: Int?
                            var urlImage: String?
                            if (checkShowServiceField(element.getAvalaible())) {
                                drawable = drawableImageAvalaible
                                urlImage = urlImageAvalaible
                            } else {
                                drawable = drawableImageNotAvalaible
                                urlImage = urlImageNotAvalaible }
                            elementsMap?.add(CustomMapView(
                                i,
                                element.getActiveMapRegion().getXPos().toFloat(),
                                element.getActiveMapRegion().getYPos().toFloat(),
                                element.getActiveMapRegion().getWidth().toDouble(),
                                element.getActiveMapRegion().getHeigth().toDouble(),
                                urlImage, drawable,"${element.getOccupiedCapacity()}/${element.getCapacity()}",
                                EventResElement(element)
                            ))
                        }
                    }
                    if (mapInfo != null) {
                        customMapView = CustomZoomView(
                            this,
                            elementsMap,
                            mapInfo.getImageWidth()?.toInt() ?: 0,
                            mapInfo.getImageHeigth()?.toInt() ?: 0,
                            mapInfo.getImageMap(),
                            object : CustomZoomView.onClickElementMapListener {
                                override
                                // Tapping an available element toggles its selection. Tapping an
                                // unavailable one shows the occupied-element text, but only if the
                                // element allows it; otherwise the tap is ignored.
                                fun onClickElementMap(idView: Int) {
                                    val eventSubElement =
                                        elementsMap?.get(idView)?.getData() as EventResElement
                                    if (checkShowServiceField(eventSubElement.getDataOriginElement().getAvalaible())) {
                                        showSelectElement(elementsMap?.get(idView)!!)
                                    } else if(checkShowServiceField(eventSubElement.getDataOriginElement().getAllowSeeOccupiedElements())){
                                        showRegisteredes(eventSubElement)
                                    }
                                }
                            }
                        ).apply {
                            // Turns off any hardware or software layer for the zoom view, so it is
                            // drawn directly.
                            setLayerType(View.LAYER_TYPE_NONE, null)
                        }
                        customMapView?.clearFocus()
                        customMapView?.setCustomCoordinatesViews()
                        parentViewMap?.addView(customMapView)
                        // This listener stays registered, so the fit is recalculated on every
                        // layout pass once the parent has a non-zero size, and the zoom view
                        // receives the new scale each time.
                        parentLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (parentLayout.width > 0 && parentLayout.height > 0 && customMapView != null) {
                                    val wDpSource = parentLayout.width.toFloat()
                                    val hDpSource = parentLayout.height.toFloat()

                                    reloadViewForFit(wDpSource, hDpSource, customMapView)
                                    customMapView?.updateScaleFactor(diference)
                                }

                            }
                        })
                    }
                }catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        }
    }
    /**
     * Last scale factor computed by reloadViewForFit, passed to the zoom view through
     * updateScaleFactor.
     */
    private var diference = 1f

    /**
     * Scales the view uniformly so that it fits inside the given area, using whichever side is the
     * limit, and anchors it at the top-left corner. Example: parent 1080x1920 has ratio 0.5625; a
     * 2000x1000 view has ratio 2, which is not smaller, so the scale is 1080/2000 = 0.54. A
     * 500x1000 view has ratio 0.5, which is smaller, so the scale is 1920/1000 = 1.92 and the
     * result is 960x1920.
     */
    fun reloadViewForFit(wDpSource: Float, hDpSource: Float, view: View?) {
        // A null view falls back to 1 for both sides, which avoids dividing by a null size.
        val viewHeight = view?.getHeight()?.toFloat() ?: 1f
        val viewWidth = view?.getWidth()?.toFloat() ?: 1f
        val ratioView = viewWidth / viewHeight
        val ratioApp = wDpSource / hDpSource
        val diference = if (ratioView < ratioApp) hDpSource / viewHeight else wDpSource / viewWidth
        this.diference = diference
        view?.setPivotY(0F)
        view?.setPivotX(0F)
        view?.setScaleX(diference)
        view?.setScaleY(diference)
        parentLayout.invalidate()
    }


    /**
     * Shows the element's occupied title and description, separated by a blank line; a missing
     * part becomes an empty string.
     */
    private fun showRegisteredes(eventSubElement: EventResElement) {
        val message =
            "${eventSubElement.getDataOriginElement().getTitleTextOccupiedElements() ?: ""}\n\n" +
                    "${eventSubElement.getDataOriginElement().getDescriptionTextOccupiedElements() ?: ""}"
        showMessageOneButton(message, R.string.dialog_close, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {

            }

            override fun doButtonNegative() {

            }
        }, false)
    }

    /**
     * Toggles an element. Deselecting gives its assigned people back to the pool. Selecting is
     * refused silently when everyone is already placed. Otherwise a non-cancelable dialog offers
     * at most the remaining count: for example, with countGuest 5 and 3 assigned, it offers up to
     * 2.
     */
    private fun showSelectElement(item: CustomMapView) {
        item.let {
            val element = item.getData() as EventResElement
            if(element.getSelected()){
                //remove elements quantity subelements
                countGuestSelectends -= element.getCountGuestSelecteds()
                element.setSelected(false)
                item.setSelected(false)
                element.setCountGuestSelecteds(0)
                setSelectionParentCounts()
            }else {
                if (countGuestSelectends == countGuest) {
                    return
                }
                val dialogFragment = SubelementReservationSelectionDialogFragment.newInstance(colorClub!!, element,countGuest - countGuestSelectends, object :
                    SubelementReservationSelectionDialogFragment.SubelementReservationSelectionDialogListener {

                    override fun onAcceptButton(countSelected: Int) {

                        checkLogicSubelement(element, item, countSelected)
                    }

                    override fun onCancelButton() {

                    }

                })
                if(fragmentManager != null) {
                    dialogFragment.show(fragmentManager, "dialog_event_reservation")
                }
                dialogFragment.isCancelable = false
            }
        }
    }

    /**
     * The element decides from countSelected whether it is now selected; the marker copies that
     * flag, and the pool grows only when the element is selected.
     */
    private fun checkLogicSubelement(element: EventResElement, item: CustomMapView, countSelected: Int) {
        element.setEventSubElementsSelection(countSelected)
        item.setSelected(element.getSelected())
        if(element.getSelected()){
            countGuestSelectends += element.getCountGuestSelecteds()
        }
        setSelectionParentCounts()
    }

    /**
     * Refreshes all count displays together. Each marker shows occupied plus the people assigned
     * in this session over capacity: occupied 3, assigned 2 and capacity 8 give "5/8". The next
     * button is shown only when all people are placed.
     */
    private fun setSelectionParentCounts(){
        textSubElementsAdded.text = "$subElementLabel: $countGuestSelectends/$countGuest"
        if(elementsMap != null){
            for(element in elementsMap!!){
                val elEvent = element.getData() as EventResElement
                element.setTextCenter("${elEvent.getDataOriginElement().getOccupiedCapacity() + elEvent.getCountGuestSelecteds()}/${elEvent.getDataOriginElement().getCapacity()}")
            }
        }
        if(customMapView != null){
            customMapView?.notifyDataSetChanged()
            parentViewMap?.invalidate()
        }
        if(countGuestSelectends == countGuest){
            nextStep.visibility = View.VISIBLE
        }else{
            nextStep.visibility = View.GONE
        }
    }

    /**
     * Runs only when the repository, action, context and event are all present. The loading
     * indicator covers the request, and the callback hides it first. On success the reply is
     * stored and drawn; on failure, the server's message is toasted when there is one.
     */
    private fun findElementsReservation() {
        if (eventsRepository != null && eventAction != null && eventContext != null && mEvent != null) {
            showLoading(true)
            eventsRepository
                ?.getElementsReservation(
                    eventAction?.actionGetElementReservationEvent!!,
                    eventContext?.getIdModuleSelected().toString(),
                    mEvent?.idEvent!!, object :
                        ResultCallBack<KTServerResponse<EventReservation>> {
                        override fun onResult(value: KTServerResponse<EventReservation>) {
                            showLoading(false)
                            if (value.getSuccess()) {
                                eventReservation = value.getResponse()
                                setMap()
                            } else {
                                if (value.getMessage() != null) {
                                    showMessageToastLong(
                                        this@EventReservationElementsMapActivity,
                                        value.getMessage()!!)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Resets every element and marker to unselected with zero people and sets the pool back to 0;
     * the displays are then refreshed, which hides the next button again.
     */
    private fun cleanSelections(){
        countGuestSelectends = 0
        if(elementsMap != null) {
            for (view in elementsMap!!) {
                val data = view.getData() as EventResElement
                data.setCountGuestSelecteds(0)
                data.setSelected(false)
                view.setSelected(false)
            }
        }
        setSelectionParentCounts()
    }

    companion object {
        /**
         * Request code used when starting the guests screen from separateTurn.
         */
        const val MAKE_RESERVATION = 100
    }
}
