/*
 * Base activity for reserving a timed turn on an event. On creation it builds an EventsRepository
 * and copies the action, manager, config and selected event out of the shared EventsModuleContext
 * singleton. A subclass calls setSeparateTurnEvent to reserve a turn on the server. On success
 * separateTurn starts the context's countdown, and painClock redraws that countdown while the
 * activity is visible. If the activity resumes while a turn is held, releaseTurn asks the server
 * to free it, then stops the timer and clears the local flag.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventReservationTurn
import clubs.zerotwo.com.miclubapp.modelviewkt.events.repository.EventsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext

open class EventReservationTurnActivity : KTClubesActivity() {
    var eventContext: EventsModuleContext? = null
    var eventManager: EventManager? = null
    var config: EventConfig? = null
    var eventsRepository: EventsRepository? = null
    var eventAction: EventAction? = null
    var mEvent: ClubEvents? = null
    var timerRunnable: Runnable? = null
    var timeHandler: Handler? = null
    /**
     * True from the moment setReservationTurn runs until releaseReservationTurn clears it;
     * onResume reads it to decide whether to release.
     */
    private var usingTurn = false
    var mTurnTimerTextView: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        usingTurn = false
        timeHandler = Handler(Looper.getMainLooper())
        val service = MiClubService.create(this)
        eventsRepository = EventsRepository(service, applicationContext)
        eventContext = EventsModuleContext.getInstance()
        if (null != eventContext){
            eventAction = eventContext!!.eventAction
            eventManager = eventContext!!.eventManager
            config = eventManager?.config
            mEvent = eventContext!!.eventDetailSelected
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this activity with a held turn releases it without finishing. The flag
        // stays true until the server answers and showDialogReleaseTurn clears it.
        if (usingTurn) {
            releaseTurn(false)
        }
        //pain the clock again if the layout has been reseated.
        if (mTurnTimerTextView != null) {
            painClock()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the redraw loop while the activity is hidden; onResume starts a new one through
        // painClock.
        if (null != timeHandler && null != timerRunnable) {
            timeHandler!!.removeCallbacks(timerRunnable!!)
        }
    }

    fun setReservationTurn() {
        // Set before the null checks, so a later onResume tries to release even when no timer was
        // started.
        usingTurn = true
        if (null != eventContext && null != mEvent){
            if (null != mEvent!!.reservationEventConfig){
                var seconds: Long
                try {
                    // Converts seconds to milliseconds, so 300 becomes 300000. A null or
                    // unconvertible value throws, and the fallback of 5 minutes (300000 ms) is
                    // used instead.
                    seconds = mEvent!!.reservationEventConfig!!.timeReservationSeconds!!.toLong() * 1000
                } catch (ex: Exception) {
                    seconds = 5 * 60 * 1000
                    ex.printStackTrace()
                }
                try {
                    if (null != eventContext){
                        eventContext!!.startTimer(this, seconds)
                    }
                } catch (ex: Exception){
                    ex.printStackTrace()
                }
            }
        }
    }

    protected fun painClock() {
        timerRunnable = Runnable {
            // The remaining time is read from the shared context on every tick. The double-bang
            // throws if the context or its currentTime is null.
            val milliseconds = eventContext?.currentTime!!
            if (milliseconds > 0) {
                // Worked example: 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown
                // as "2:05".
                val seconds = (milliseconds / 1000).toInt()
                val minutes = seconds / 60
                val ctrlSeconds = seconds % 60
                mTurnTimerTextView!!.text = String.format("%d:%02d", minutes, ctrlSeconds)
                // The runnable posts itself again every 500 ms until the remaining time reaches
                // zero. At that point it shows 0:00 and stops posting.
                timeHandler?.postDelayed(timerRunnable!!, 500)
            } else {
                timeHandler?.removeCallbacks(timerRunnable!!)
                mTurnTimerTextView!!.text = String.format("%d:%02d", 0, 0)
            }
        }
        // The first tick runs at once. Each call replaces timerRunnable, so onPause only removes
        // the most recent loop.
        timeHandler?.postDelayed(timerRunnable!!, 0)
    }

    fun setSeparateTurnEvent(jsonEventFormatElements: String) {
        // If any of these four is null, no request is sent and no loading indicator is shown.
        if (null != eventsRepository && null != eventAction && null != eventContext && null != mEvent){
            showLoading(true)
            eventsRepository?.let {
                it.setSeparateTurnReservationEvent(
                    eventAction!!.actionSetElementsTurnReservationEvent!!,
                    jsonEventFormatElements, eventContext?.idModuleSelected.toString(),
                    mEvent?.idEvent!!, object : ResultCallBack<KTServerResponse<EventReservationTurn>>{
                        override fun onResult(value: KTServerResponse<EventReservationTurn>) {
                            showLoading(false)
                            // Loading is hidden either way. On success the overridable
                            // separateTurn handles the turn; otherwise the server message is
                            // toasted if there is one.
                            if (value.success){
                                separateTurn(value.response)
                            } else {
                                value.message?.let { showMessageToastLong(this@EventReservationTurnActivity, it) }
                            }
                        }
                    })
            }
        }
    }

    fun releaseTurn(finishActivity: Boolean) {
        if (null != eventsRepository && null != eventAction && null != eventContext && null != mEvent){
            showLoading(true)
            if (null != eventContext?.userReservation){
                eventsRepository?.let {
                    // The release request sends the idTurn of the reservation stored in the shared
                    // context.
                    val reservation = eventContext!!.userReservation!!
                    it.setReleaseTurnReservationEvent(
                        eventAction!!.actionReleaseElementsTurnReservationEvent!!, reservation.idTurn,
                        eventContext?.idModuleSelected.toString(), mEvent?.idEvent!!,
                        object : ResultCallBack<KTServerResponse<EventReservationTurn>>{
                            override fun onResult(value: KTServerResponse<EventReservationTurn>) {
                                showLoading(false)
                                // Local turn state is cleared whatever the server answered,
                                // because success is not checked here.
                                showDialogReleaseTurn(finishActivity)
                            }
                        })
                }
            }
        }
    }

    /**
     * By default this only starts the countdown; subclasses can override it to use the returned
     * turn.
     */
    protected open fun separateTurn(turn : EventReservationTurn?) {
        setReservationTurn()
    }

    fun releaseReservationTurn() {
        if (null != eventContext){
            // Stops the shared countdown, so painClock will soon read a non-positive time and
            // stop.
            eventContext!!.stopTimer()
        }
        usingTurn = false
    }

    fun showDialogReleaseTurn(finishActivity: Boolean) {
        releaseReservationTurn()
        if (finishActivity) {
            //Release the turn and go to the principal menu.
            showMessageToastLong(this, getString(R.string.reservation_time_out_message))
            goToEvents()
        }
    }

    fun goToEvents() {
        val intent = Intent(this, ClubMainNavigationActivity::class.java)
        // CLEAR_TOP with NEW_TASK returns to the main navigation activity and removes the
        // activities above it. The extras ask it to open my events for the selected module.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
            ClubMainNavigationActivity.MY_EVENTS_LAUNCH_ACTIVITY)
        intent.putExtra(ClubMainNavigationActivity.SHOW_HOME, true)
        // The double-bang throws if the activity was created without an EventsModuleContext
        // instance.
        intent.putExtra(ClubMainNavigationActivity.EVENT_MODULE, eventContext!!.idModuleSelected)
        startActivity(intent)
        finish()
    }
}
