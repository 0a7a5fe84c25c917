package clubs.zerotwo.com.miclubapp.wrappers.reservations.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ReservationsModuleContext;

/**
 * Strategy of the reservation flow: each subclass decides which screen follows a state. It also
 * keeps the countdown of the turn held on the server; when it runs out the flow is left and the
 * reservations screen is told that the turn timed out.
 */
public abstract class ClubReservationStrategy {

    protected ClubReservation mReservation;

    private CountDownTimer mTimer;
    private long mCurrentTime;

    public ClubReservationStrategy(ClubReservation reservation) {
        mReservation = reservation;
    }

    public abstract void nextStep(Activity activity, String state);

    public abstract boolean needsMakeTurnBeforeNextStep(String state);

    public ClubReservation getService() {
        return mReservation;
    }

    /**
     * Cancels any previous countdown first, so each strategy runs only one timer. A tick every 500
     * ms keeps getCurrentTime within half a second; for example, 300000 ms counts down five
     * minutes.
     */
    public void startTimer(Activity activity, long millis) {
        stopTimer();
        // The application context is kept so the timeout can still start the main screen after
        // this activity has finished.
        final Context context = activity.getApplicationContext();
        mCurrentTime = millis;
        mTimer = new CountDownTimer(millis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mCurrentTime = 0;
                mTimer = null;
                // The state is set before the activity starts, so the main screen finds the
                // timeout when it opens. NEW_TASK is needed to start from an application context.
                ReservationsModuleContext.getInstance().setReservationState(context.getString(R.string.reservation_timeout_state));
                Intent intent = new Intent(context, ClubMainNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }.start();
    }

    /**
     * Without a timer this only resets the time to 0.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mCurrentTime = 0;
    }

    /**
     * Milliseconds left of the held turn; 0 when no turn is held.
     */
    public long getCurrentTime() {
        return mCurrentTime;
    }
}
