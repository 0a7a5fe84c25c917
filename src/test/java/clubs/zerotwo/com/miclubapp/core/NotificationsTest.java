/*
 * Checks local reminders, the unread badge and push handling for a logged-in member. Scheduled
 * reminders are found among the AlarmManager's alarms by their LocalNotificationBootReceiver
 * target. They are compared with expectedReminders, which works out the 08:00 and 20:00 times
 * ahead of now. One test follows the reminders through firing, a simulated reboot and logout,
 * watching the unique sync work move from ENQUEUED to CANCELLED. The other tests read the home
 * screen badges and feed a push straight to PubNubNotificationManager.
 */
package clubs.zerotwo.com.miclubapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity_;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationBootReceiver;
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationsTest extends CoreTestCase {

    /**
     * The unique work name under which the app enqueues its reminder sync. syncState looks it up.
     */
    static final String SYNC_WORK = "SYNC_LOCAL_NOTIFICATIONS_WORK";

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarms set for the club's reminders (WorkManager sets its own too). */
    static List<ScheduledAlarm> reminders() {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // Only alarms whose saved intent targets LocalNotificationBootReceiver count. Alarms
            // with no component are skipped.
            if (fired.getComponent() != null && fired.getComponent().getClassName().equals(LocalNotificationBootReceiver.class.getName())) found.add(alarm);
        }
        return found;
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static WorkInfo.State syncState() throws Exception {
        // Reads the state of the first work entry under SYNC_WORK. This assumes at least one has
        // been enqueued.
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(SYNC_WORK).get().get(0).getState();
    }

    /** The 08:00 and 20:00 reminders (every 720 minutes) from now up to the days the code covers ahead. */
    static List<Long> expectedReminders() {
        Calendar now = Calendar.getInstance();
        Calendar last = (Calendar) now.clone();
        last.add(Calendar.DAY_OF_MONTH, 5);
        List<Long> times = new ArrayList<>();
        // Starts today and moves one day at a time. Each day is set to 08:00, and the 20:00 slot
        // is derived as 08:00 plus 12 hours.
        for (Calendar day = (Calendar) now.clone(); ; day.add(Calendar.DAY_OF_MONTH, 1)) {
            day.set(Calendar.HOUR_OF_DAY, 8);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            // The stop test compares only each day's 08:00 against last, which is now plus 5 days.
            // At 10:00, day 5's 08:00 still passes, so both its slots count: 1 slot today, 8 over
            // days 1 to 4 and 2 on day 5, 11 in all. At 07:00, day 5's 08:00 is past last, giving
            // 2 + 8 = 10.
            if (day.after(last)) return times;
            for (int hours : new int[]{0, 12}) {
                long slot = day.getTimeInMillis() + hours * 3600000L;
                // Slots earlier than now are left out, such as today's 08:00 when run at 10:00.
                if (slot >= now.getTimeInMillis()) times.add(slot);
            }
        }
    }

    @Test
    public void theClubsRemindersAreScheduledFiredKeptAfterARebootAndDroppedAtLogout() throws Exception {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        List<Long> expected = expectedReminders();
        waitUntil("the reminders", () -> reminders().size() == expected.size());
        List<Long> scheduled = new ArrayList<>();
        for (ScheduledAlarm alarm : reminders()) scheduled.add(alarm.getTriggerAtMs());
        // Alarms come in no set order, so the trigger times are sorted before being compared with
        // the ascending expected list.
        scheduled.sort(null);
        assertEquals(expected, scheduled);
        assertEquals(WorkInfo.State.ENQUEUED, syncState());

        alarms().fireAlarm(reminders().get(0));
        waitUntil("the reminder's notification", () -> !notifications().isEmpty());
        Notification shown = notifications().get(0);
        assertEquals("Pausa activa", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Es hora de estirar", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The reminder's content intent opens module 3.
        assertEquals("3", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));

        Application app = RuntimeEnvironment.getApplication();
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : reminders()) manager.cancel(alarm.operation);
        // Cancels every reminder, then replays the boot broadcast to the receiver. This proves the
        // reminders are rebuilt from the boot event alone.
        new LocalNotificationBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitUntil("the reminders after a reboot", () -> reminders().size() == expected.size());

        click(main, R.id.logoutButton);
        next(ClubSplashActivity_.class);
        // Logout removes every reminder alarm and cancels the sync work.
        assertTrue(reminders().isEmpty());
        assertEquals(WorkInfo.State.CANCELLED, syncState());
    }

    @Test
    public void onlyTheModulesThatShowABadgeCountTheUnreadNotifications() {
        ClubMainNavigationActivity main = loginAs(MEMBER, MEMBER_PASSWORD);
        RecyclerView home = main.findViewById(R.id.newsList);
        int notificationsCell = -1;
        // Scans home rows until one is titled Notificaciones. The loop has no upper bound, so it
        // relies on that row existing.
        for (int i = 0; notificationsCell < 0; i++) {
            if ("Notificaciones".equals(((TextView) row(home, i).findViewById(R.id.title1)).getText().toString())) notificationsCell = i;
        }
        // The found index is copied into a final local because the lambda below needs an
        // effectively final value.
        int cell = notificationsCell;
        waitUntil("the unread count", () -> row(home, cell).findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) row(home, cell).findViewById(R.id.badge)).getText().toString());
        // Row 0 shows no badge, so only some modules display the unread count of 2.
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.badge).getVisibility());
    }

    /** A push as the device's messaging service hands it over: shown unless its chat is the one open. */
    @Test
    public void aPushIsShownUnlessItsChatIsOpen() {
        loginAs(MEMBER, MEMBER_PASSWORD);
        Map<String, String> push = new HashMap<>();
        push.put("ClubNotificationTitle", "Nuevo mensaje");
        push.put("ClubNotificationBody", "Hola, ¿sigue disponible?");
        push.put("idmodulo", "19");
        push.put("ChannelId", "carpool-77");
        PubNubNotificationManager pubNub = PubNubNotificationManager.getInstance();
        pubNub.setChannelCurrentId("carpool-77");
        pubNub.checkNotificationOpenLogic(RuntimeEnvironment.getApplication(), push);
        // While the push's channel carpool-77 is the current one, nothing is shown. Clearing the
        // current channel lets the same push through.
        assertTrue(notifications().isEmpty());
        pubNub.setChannelCurrentId("");
        pubNub.checkNotificationOpenLogic(RuntimeEnvironment.getApplication(), push);
        assertEquals(1, notifications().size());
        assertEquals("Nuevo mensaje", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("19", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra(ClubMainNavigationActivity.ID_APP_MODULE));
    }
}
