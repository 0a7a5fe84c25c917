package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.app.FragmentManager;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventGuest;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi.EventUserReservation;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations.EventReservationTurnActivity;

import java.util.HashMap;

/**
 * Process-wide state of the events module: the module opened, its actions and configuration,
 * the event and inscription being viewed, and the held turn of an event reservation with its
 * countdown.
 */
public class EventsModuleContext {

    /** Where a payment or a removal of an inscription was started; sent as "Origen". */
    public enum TypeFlowNavigation {
        /**
         * Each string value is sent to the server as "Origen", so it must stay as the server
         * expects even if a constant is renamed.
         */
        LIST_INSCRIPTION("ListaInscripciones"),
        DETAIL_EXISTING_INSCRIPTION("DetalleInscripcion"),
        PAY_FROM_INSCRIPTION("PagoInscripcion"),
        PAY_FROM_LATER("PagoPosterior"),
        PAY_RESERVATION_EXISTED("PagoReservaExistente");

        private final String stringValue;

        TypeFlowNavigation(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    /**
     * Created on the first call with no locking. The action names and the selections live here for
     * the whole process.
     */
    private static EventsModuleContext instance = null;

    private int idModuleSelected;
    private String titleModule;
    /**
     * Created once and kept when another module is opened, unlike the event manager.
     */
    private EventAction eventAction = new EventAction();
    private EventManager eventManager = new EventManager();
    private ClubEvents eventDetailSelected;
    private ClubMyEvent myEventSelected;
    private EventUserReservation userReservation;
    private EventGuest memberTmpSelectedForReservation;
    private EventGuest memberTmpExternalForReservation;
    /**
     * While it runs, the countdown holds the activity passed to startTimer, until it finishes or
     * stopTimer is called.
     */
    private CountDownTimer timer;
    private long currentTime;

    protected EventsModuleContext() {
    }

    public static EventsModuleContext getInstance() {
        if (instance == null)
            instance = new EventsModuleContext();
        return instance;
    }

    /**
     * Records the module opened and puts the events list in R.id.container; a new module gets a
     * fresh manager so the previous configuration is not reused.
     */
    public void setEventsFragment(int idModule, String titleModule, HashMap<String, Object> settings, FragmentManager fragmentManager) {
        this.idModuleSelected = idModule;
        this.titleModule = titleModule;
        this.eventManager = new EventManager();
        // Replaces whatever is in R.id.container. The commit is not run immediately, so the
        // fragment is not attached when this method returns.
        fragmentManager.beginTransaction()
                .replace(R.id.container, ClubEventsFragment.newInstance(settings)).commit();
    }

    /** Starts the countdown of a held turn; when it ends the screen releases the turn. */
    public void startTimer(final EventReservationTurnActivity activity, long milliseconds) {
        // Cancels any earlier countdown first, so an old hold cannot finish and release the turn
        // of a new one.
        stopTimer();
        // Set before the first tick, so getCurrentTime already reports the full time right after
        // the start.
        currentTime = milliseconds;
        // Ticks every 1000 ms with the remaining milliseconds. A five-minute hold starts at
        // 300000.
        timer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                currentTime = 0;
                // Cleared on finish, so a later stopTimer has nothing to cancel.
                timer = null;
                // The turn is not released if the screen is already closing.
                if (!activity.isFinishing())
                    activity.releaseTurn(true);
            }
        };
        timer.start();
    }

    /**
     * After this call getCurrentTime returns 0, the same as when no countdown was ever started.
     */
    public void stopTimer() {
        if (timer != null)
            timer.cancel();
        timer = null;
        currentTime = 0;
    }

    /**
     * Remaining milliseconds of the held turn, refreshed once a second; 0 when no countdown runs.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public int getIdModuleSelected() {
        return idModuleSelected;
    }

    public void setIdModuleSelected(int idModuleSelected) {
        this.idModuleSelected = idModuleSelected;
    }

    public String getTitleModule() {
        return titleModule;
    }

    public EventAction getEventAction() {
        return eventAction;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public ClubEvents getEventDetailSelected() {
        return eventDetailSelected;
    }

    public void setEventDetailSelected(ClubEvents eventDetailSelected) {
        this.eventDetailSelected = eventDetailSelected;
    }

    public ClubMyEvent getMyEventSelected() {
        return myEventSelected;
    }

    public void setMyEventSelected(ClubMyEvent myEventSelected) {
        this.myEventSelected = myEventSelected;
    }

    public EventUserReservation getUserReservation() {
        return userReservation;
    }

    public void setUserReservation(EventUserReservation userReservation) {
        this.userReservation = userReservation;
    }

    /** The club member just picked as a guest of the reservation, read back by the guests screen. */
    public EventGuest getMemberTmpSelectedForReservation() {
        return memberTmpSelectedForReservation;
    }

    public void setMemberTmpSelectedForReservation(EventGuest memberTmpSelectedForReservation) {
        this.memberTmpSelectedForReservation = memberTmpSelectedForReservation;
    }

    /** The external guest just entered for the reservation, read back by the guests screen. */
    public EventGuest getMemberTmpExternalForReservation() {
        return memberTmpExternalForReservation;
    }

    public void setMemberTmpExternalForReservation(EventGuest memberTmpExternalForReservation) {
        this.memberTmpExternalForReservation = memberTmpExternalForReservation;
    }
}
