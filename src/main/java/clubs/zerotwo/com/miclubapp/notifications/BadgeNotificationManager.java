package clubs.zerotwo.com.miclubapp.notifications;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens' unread-notification badges and read results in step. Listeners are called
 * on the UI thread.
 */
public class BadgeNotificationManager {

    public interface OnNotificationInteractionListener {
        void onFinishedNotificationReads(String result);

        void onFinishedLoadNotifications(int count);
    }

    private static BadgeNotificationManager instance;
    /**
     * Copy-on-write lets a listener remove itself during a notify loop without a
     * ConcurrentModificationException.
     */
    private final List<OnNotificationInteractionListener> listeners = new CopyOnWriteArrayList<>();

    protected BadgeNotificationManager() {
    }

    public static synchronized BadgeNotificationManager getInstance() {
        if (instance == null) {
            instance = new BadgeNotificationManager();
        }
        return instance;
    }

    public void addListener(OnNotificationInteractionListener listener) {
        // Null and duplicate listeners are ignored, so each registered listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(OnNotificationInteractionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the member's notifications (a blocking server call) and reports how many are unread.
     * With notifyReads the listeners also get an empty read result.
     */
    public void loadNotifications(Activity activity, ClubServiceClient service, String idMember, boolean notifyReads)
            throws ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException, IOException {
        List<ClubNotification> notifications = service.getNotificationsUser(activity, idMember);
        int count = 0;
        if (notifications != null) {
            for (ClubNotification notification : notifications) {
                // Null entries are skipped. A null list counts as zero unread.
                if (notification != null && !notification.isRead()) count++;
            }
        }
        // The count reaches listeners before the read result.
        notifyLoad(count);
        if (notifyReads) notifyReads("");
    }

    /**
     * Result of marking notifications read from the Kotlin screen. The server's message reaches
     * the listeners when the read was for the notification itself (sendNotificationReceiver) or
     * failed; a module notification that was read gets an empty result. A known unread count
     * after a successful read updates the badges.
     */
    public void setKotlinNotificationRead(String message, boolean sendNotificationReceiver, boolean success, Integer countNotReaded) {
        // A failed read or an unknown count leaves the badges unchanged.
        if (success && countNotReaded != null) notifyLoad(countNotReaded);
        // For example, a successful module read with sendNotificationReceiver false sends "". Any
        // failure sends the message.
        notifyReads(sendNotificationReceiver || !success ? message : "");
    }

    private void notifyLoad(final int count) {
        // Posting to the UI thread lets loadNotifications run on a background thread while
        // listeners still touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                for (OnNotificationInteractionListener listener : listeners) {
                    listener.onFinishedLoadNotifications(count);
                }
            }
        }, 0L);
    }

    private void notifyReads(final String result) {
        // Null becomes "", so listeners never receive null.
        final String text = result == null ? "" : result;
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                for (OnNotificationInteractionListener listener : listeners) {
                    listener.onFinishedNotificationReads(text);
                }
            }
        }, 0L);
    }
}
