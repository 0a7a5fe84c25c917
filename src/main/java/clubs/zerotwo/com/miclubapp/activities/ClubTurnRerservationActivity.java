/*
 * Base activity for reservation screens that hold a "turn" on the server while the user goes
 * through the reservation steps. nextStep asks the strategy whether a turn is needed. If so,
 * makeTurn sends serverSetTurnAction, stores the returned parent id, fetches linked reservations
 * and then setReservationTurn starts the strategy timer and advances. releaseTurn frees guest
 * turns and the main turn and stops the timer, and onResume calls it whenever a turn is still
 * held. Shared state lives on mStrategy.getService(), and background tasks are cancelled by id on
 * stop and destroy.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservationGuest;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.MultiValueMap;

public class ClubTurnRerservationActivity extends ClubesActivity {

    @Bean
    public ClubServiceClient service;

    /**
     * Owns the reservation data, the steps and the timer; most methods here return early when it
     * is null.
     */
    public ClubReservationStrategy mStrategy;

    /**
     * Passed to getGenericDataReservation to build the set and release requests; being public,
     * they can be replaced per screen.
     */
    public String serverSetTurnAction = "setseparareserva";
    public String serverReleaseTurnAction = "setliberareserva";

    /**
     * True from setReservationTurn until releaseReservationTurn, so onResume releases a turn still
     * held when the screen comes back.
     */
    private boolean usingTurn;

    /**
     * Left to subclasses to assign; while it is null, onResume paints no clock.
     */
    protected TextView mTurnTimerTextView;

    /**
     * Created with the activity, so it posts to the looper of the thread that builds it, and the
     * clock runnable updates views there.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usingTurn = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen with a turn held releases it on the server and stops the timer.
        if(usingTurn) releaseTurn();

        if (mTurnTimerTextView != null) {
            painClock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops clock ticks while paused; onResume builds a new runnable and restarts them.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Background(id = "setTurn")
    public void makeTurn(String action) {
        if (mStrategy == null) return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> queries = null;

            if (mStrategy.getService() != null && mContext != null) {
                queries = mStrategy.getService().getGenericDataReservation(serverSetTurnAction, mContext);
            }

            // Golf tee elements add their Tee value to the request; the same rule appears in
            // releaseTurn.
            if (queries != null && mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement)
                queries.add("Tee", ((ClubGolResHourTeeElement) mStrategy.getService().elementSelected).tee);

            ClubServerResponse response = service.sendPostAction(this, queries);

            // A null response shows nothing and only hides the progress indicator.
            if (response != null) {
                if (response.status) {
                    try {
                        // data must be an Integer; any other type throws and is reported as a
                        // server error with the response message. An id of 1234 is stored as
                        // "1234".
                        Integer idParentReservation = (Integer) response.data;
                        mStrategy.getService().idParentReservation = idParentReservation + "";

                        // The linked reservation lookup ends by calling setReservationTurn, which
                        // starts the timer and advances the step.
                        linkedReservations(action, idParentReservation);

                    } catch (Exception e) {
                        showDialogResponse(getString(R.string.server_error_response) + ":" + response.message);
                    }
                } else {
                    showDialogResponse(getString(R.string.server_error_response) + ":" + response.message);
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException s) {
            showDialogResponse(s.getMessage());
        }

        showProgressDialog(false);
    }

    @Background(id = "setTurnGuest")
    public void makeTurnGuest(ClubReservationMember member, ClubResDateElement element, boolean parentIsTurn) {
        if (mStrategy == null) return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> queries = null;

            if (mStrategy.getService() != null && mContext != null) {
                // parentIsTurn, the member and the element all go into the guest request the
                // reservation builds.
                queries = mStrategy.getService().getDataGuestMakeTurnReservation(mContext, parentIsTurn, member, element);
            }

            if (queries != null && mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement)
                queries.add("Tee", ((ClubGolResHourTeeElement) mStrategy.getService().elementSelected).tee);

            ClubServerResponse response = service.sendPostAction(this, queries);

            if (response != null) {
                if (response.status) {
                    try {
                        Integer idGuestReservation = (Integer) response.data;
                        // The guest's reservation id is stored against the member and element, so
                        // releaseTurnGuest can find it later.
                        mStrategy.getService().saveGuestReservationElementTurn(idGuestReservation + "", member, element);

                        turnGuetsSaved();

                    } catch (Exception e) {
                        showDialogResponse(getString(R.string.server_error_response) + ":" + response.message);
                    }
                } else {
                    showDialogResponse(getString(R.string.server_error_response) + ":" + response.message);
                }
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException s) {
            showDialogResponse(s.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Hook called after a guest turn is saved; it does nothing here, so subclasses override it.
     */
    protected void turnGuetsSaved() {

    }

    @Background(id = "releaseTurnGuest")
    public void releaseTurnGuest(List<ClubReservationMember> reservationsMadeByGuest) {
        if (mStrategy == null) return;

        showProgressDialog(true);
        try {
            MultiValueMap<String, String> queries = null;

            if (mStrategy.getService() != null && mContext != null) {
                queries = mStrategy.getService().getDataGuestReleaseTurnReservation(mContext, reservationsMadeByGuest);
            }

            if (queries != null) {
                // The server response is ignored. Local guest state is cleared and the hook runs
                // only when the request does not throw, and any exception skips both without a
                // message.
                service.sendPostAction(this, queries);
                mStrategy.getService().releaseGuestReservationElementTurn(reservationsMadeByGuest);

                turnsGuestReleased();
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException s) {

        }

        showProgressDialog(false);
    }

    /**
     * The yyyy-MM-dd key of the day a calendar shows (its own year, month and day fields, so the
     * day the user touched); gmt is the club's zone, kept for symmetry with
     * getCalendarServerDateFormat. Empty when no calendar is given.
     */
    protected String getServerDateFormatCalendar(Calendar calendar, String gmt) {
        if (calendar == null) return "";
        // Calendar.MONTH is zero-based, hence the +1: a month field of 2 and a day of 5 give
        // "-03-05".
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Milliseconds from now (the phone's clock moved by offsetMillisServerPhone, i.e. the server's
     * clock) to dateHour ("yyyy-MM-dd HH:mm:ss", or without seconds) read in the club's zone
     * (gmt like "-5"; empty = the phone's zone). Negative once that moment has passed; 0 when the
     * text cannot be read.
     */
    protected long getMillisDifferenceFromDateHour(String dateHour, String gmt, long offsetMillisServerPhone) {
        if (TextUtils.isEmpty(dateHour)) return 0;
        // The pattern with seconds is tried first. Non-lenient parsing rejects out-of-range fields
        // such as hour 25, which moves on to the next pattern.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                // A gmt of "-5" gives "GMT-5", so 10:00 is read as 15:00 UTC. Per Java's TimeZone,
                // an unrecognised id falls back to GMT.
                format.setTimeZone(TextUtils.isEmpty(gmt) ? TimeZone.getDefault() : TimeZone.getTimeZone("GMT" + gmt));
                long target = format.parse(dateHour.trim()).getTime();
                long serverNow = System.currentTimeMillis() + offsetMillisServerPhone;
                // With the phone 2 minutes behind the server (offset 120000) and a target 10
                // minutes past the phone's time, the result is 600000 - 120000 = 480000.
                return target - serverNow;
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    protected void turnsGuestReleased() {

    }

    @Background(id = "getReservationsById")
    public void linkedReservations(String action, Integer idParentReservation) {
        showProgressDialog(true);
        try {
            ClubMember member = mStrategy.getService().memberReservation;
            // Without a member id the lookup is skipped, but setReservationTurn still runs below.
            if (member != null && !TextUtils.isEmpty(member.idMember)) {
                String idClub = mStrategy.getService() != null ?
                        mStrategy.getService().idClubAssociatedReservation : "";
                List<ClubMyReservation> myRes = service.
                        getAssociatedReservations(member.idMember, idParentReservation + "",
                                idClub);
                // Only the first returned reservation is read, and its linked list replaces the
                // stored one only when it is not null.
                if (myRes != null && !myRes.isEmpty()) {
                    // Only the first returned reservation is read; an empty list is skipped.
                    ClubMyReservation r = myRes.get(0);
                    if (r != null && r.associatedReservations != null) {
                        mStrategy.getService().associatedReservations = r.associatedReservations;
                    }
                }
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {

        } catch (ClubServiceClient.ServerDataException s) {

        }

        // Runs whether the lookup succeeded, failed or was skipped, because errors in the lookup
        // are swallowed.
        setReservationTurn(action);
    }

    @Background(id = "getReservationsById")
    public void getReservations(String idReservation, String resTitle) {
        // With no callback, the guest message goes to a dialog.
        getReservations(idReservation, resTitle, null);
    }

    @Background(id = "getReservationsById")
    public void getReservations(String idReservation, String resTitle, CallBackGuestWaitingList callBackGuestWaitingList) {
        ClubMember member = mStrategy.getService().memberReservation;
        if (member == null) return;
        if (TextUtils.isEmpty(member.idMember)) return;
        // These guards return before the progress indicator is shown.
        if (TextUtils.isEmpty(resTitle)) return;

        showProgressDialog(true);
        try {
            List<ClubMyReservation> myRes = service.
                    getReservationById(this, member.idMember, idReservation);
            ClubMyReservation r = (myRes != null && !myRes.isEmpty()) ? myRes.get(0) : null;
            // The message is the header text, a blank line, the title, then one line per guest:
            // external guests by nameExternGuest, others by nameMemberGuest.
            String messageGuests = getString(R.string.guest_message_dialog) + "\n\n" + resTitle + "\n";
            // Without a reservation or a guest list, nothing is shown; an empty list still shows
            // the header and title.
            if (r != null && r.guests != null) {
                for (ClubMyReservationGuest guest : r.guests) {
                    if (guest.isExternal())
                        messageGuests += guest.nameExternGuest + "\n";
                    else
                        messageGuests += guest.nameMemberGuest + "\n";
                }

                // The callback gets the text instead of a dialog and is called on this background
                // thread.
                if (callBackGuestWaitingList != null)
                    callBackGuestWaitingList.callWaitingListCallback(messageGuests);
                else showDialogResponse(messageGuests);
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException s) {
            showDialogResponse(s.getMessage());
        }

        showProgressDialog(false);
    }

    protected void nextStep(String action) {
        if (mStrategy == null) return;

        // The strategy decides per action whether a turn must be held first; if it must, the step
        // advances only after makeTurn's request succeeds.
        if (mStrategy.needsMakeTurnBeforeNextStep(action)) {
            makeTurn(action);
        } else {
            mStrategy.nextStep(this, action);
        }
    }

    public void setReservationTurn(String action) {
        if (mStrategy == null) return;

        // Set before the timer starts, so a pause and resume from this point releases the turn.
        usingTurn = true;

        // Minutes become milliseconds: 5 minutes gives 300000.
        mStrategy.startTimer(this, mStrategy.getService().turnMinutes * 60000);

        mStrategy.nextStep(this, action);
    }

    @Background(id = "releaseTurn")
    public void releaseTurn() {
        if (mStrategy == null) return;

        showProgressDialog(true);

        // Guest turns are released before the main turn's request is sent.
        releaseAllTurnGuests();

        try {
            MultiValueMap<String, String> queries = null;

            if (mStrategy.getService() != null && mContext != null) {
                queries = mStrategy.getService().getGenericDataReservation(serverReleaseTurnAction, mContext);
            }

            if (queries != null && mStrategy.getService().elementSelected instanceof ClubGolResHourTeeElement)
                queries.add("Tee", ((ClubGolResHourTeeElement) mStrategy.getService().elementSelected).tee);

            // Any failure here is swallowed; the local release below still runs.
            service.sendPostAction(this, queries);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException s) {

        }

        // The timer stops and usingTurn is cleared even if the server did not confirm the release.
        releaseReservationTurn();

        showProgressDialog(false);
    }

    public void releaseAllTurnGuests() {
        if (mStrategy == null) return;

        ClubReservation reservation = mStrategy.getService();
        if (reservation == null) return;

        List<ClubReservationMember> reservationsMadeByGuest = reservation.getAllGuests();
        // A null or empty guest list sends no request.
        if (reservationsMadeByGuest == null || reservationsMadeByGuest.size() <= 0) return;

        //Call release for guets
        releaseTurnGuest(reservationsMadeByGuest);
    }

    public void releaseReservationTurn() {
        mStrategy.stopTimer();
        usingTurn = false;
    }

    protected void painClock() {

        if (mStrategy == null) return;

         // Each call replaces the stored runnable, and onPause removes only the one held in this
         // field.
         timerRunnable = new Runnable() {

            @Override
            public void run() {
                long millis = mStrategy.getCurrentTime();
                if (millis > 0) {
                    // Remaining time is shown as m:ss; 125300 ms gives 125 s, which shows as
                    // "2:05".
                    int seconds = (int) (millis / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;

                    mTurnTimerTextView.setText(String.format("%d:%02d", minutes, seconds));
                    // Ticks every 500 ms, twice a second, so the display does not skip a second.
                    timerHandler.postDelayed(this, 500);
                } else {
                    // Once no time is left, the clock shows 0:00 and stops rescheduling.
                    mTurnTimerTextView.setText(String.format("%d:%02d", 0, 0));
                    timerHandler.removeCallbacks(timerRunnable);
                }
            }
        };

        // The first tick runs at once instead of waiting half a second.
        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the five task ids is cancelled with interruption, so leaving the screen also
        // aborts any pending set, release or lookup.
        BackgroundExecutor.cancelAll("setTurn", true);
        BackgroundExecutor.cancelAll("releaseTurn", true);
        BackgroundExecutor.cancelAll("getReservationsById", true);
        BackgroundExecutor.cancelAll("setTurnGuest", true);
        BackgroundExecutor.cancelAll("releaseTurnGuest", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("setTurn", true);
        BackgroundExecutor.cancelAll("releaseTurn", true);
        BackgroundExecutor.cancelAll("getReservationsById", true);
        BackgroundExecutor.cancelAll("setTurnGuest", true);
        BackgroundExecutor.cancelAll("releaseTurnGuest", true);
    }

    /**
     * Lets a caller take the guest list text instead of having it shown in a dialog.
     */
    public interface CallBackGuestWaitingList {
        void callWaitingListCallback(String message);
    }

}
