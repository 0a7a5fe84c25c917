/*
 * Base for the raffle application screens. onCreate loads the shared module context, its selected
 * service and the member, and subclasses that set mTurnTimerTextView get a countdown while the
 * screen is visible. The countdown runs on a main-thread handler that is started in onResume and
 * stopped in onPause; when it reaches zero the application is ended and the member is sent to the
 * main navigation screen.
 */
package clubs.zerotwo.com.miclubapp.activities.raffleTurns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.ClubRaffleService;
import clubs.zerotwo.com.miclubapp.wrappers.raffleReservations.RaffleModuleContext;

import org.androidannotations.annotations.Bean;

/**
 * Base of the raffle application screens: the raffle being built, the member, and the clock of
 * the time left to send it. When the time runs out the application is dropped and the member goes
 * back to the main screen.
 */
public class RaffleTurnActivity extends ClubesActivity {

    @Bean
    public ClubServiceClient service;

    protected RaffleModuleContext moduleContext;
    protected ClubRaffleService mService;
    protected ClubMember mMember;
    protected TextView mTurnTimerTextView;

    private final Handler timerHandler = new Handler();
    private Runnable timerRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleContext = RaffleModuleContext.getInstance();
        mService = moduleContext.getServiceSelected();
        mMember = mContext.getMemberInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock only runs if a subclass has set the text view and the context has a running
        // timer.
        if (mTurnTimerTextView != null && moduleContext.hasTimer())
            paintClock();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is hidden, so it neither updates a paused screen
        // nor ends the application in the background.
        timerHandler.removeCallbacks(timerRunnable);
    }

    private void paintClock() {
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                long millis = moduleContext.getCurrentTime();
                int seconds = (int) (millis / 1000);
                // Shows minutes and two-digit seconds; for example, 125000 ms gives 125 s and
                // "2:05".
                mTurnTimerTextView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
                if (millis > 0) {
                    // Rechecks every half second so the shown seconds keep up with the clock.
                    timerHandler.postDelayed(this, 500);
                } else {
                    moduleContext.endReservation();
                    Intent intent = new Intent(RaffleTurnActivity.this, ClubMainNavigationActivity.class);
                    // If the main navigation screen is already in the stack, CLEAR_TOP closes the
                    // raffle screens above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        };
        timerHandler.postDelayed(timerRunnable, 0);
    }
}
