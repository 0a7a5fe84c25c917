/*
 * One entry point for two kinds of broadcast. BOOT_COMPLETED wipes the alarm table and asks
 * LocalNotificationManager to rebuild it from stored notifications. Alarm intents look up the
 * stored record named by id_db and type_alarm and pass its text to sendNotification: type "2"
 * reads check-in records, "1" reads reservation records, and any other value reads general
 * notifications. After types other than "2", the alarm row whose id equals id_alarm is deleted.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;

import java.util.List;

/**
 * Receives the alarms set by LocalNotificationManager (extras id_db, id_alarm, type_alarm) and
 * posts their notification. After a reboot, when the system has dropped every alarm, the stored
 * alarms are cleared and set again from the stored notifications.
 */
public class LocalNotificationBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the process's application class to be ClubApplication.
        ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            List<ClubLocalAlarm> alarms = clubContext.getAlarms();
            // The table is re-read after each pass, and the loop stops only when getAlarms returns
            // null or empty, so every stored row is gone before the rebuild adds new ones.
            while (alarms != null && !alarms.isEmpty()) {
                for (ClubLocalAlarm alarm : alarms) clubContext.removeAlarmFromDB(alarm);
                alarms = clubContext.getAlarms();
            }
            LocalNotificationManager.getInstance().rebootNotificationsFromDB(context, true);
            return;
        }

        String idDb = intent.getStringExtra("id_db");
        // Defaults to 0 when the extra is missing, and 0 is then passed on as the notification's
        // alarm id.
        int idAlarm = intent.getIntExtra("id_alarm", 0);
        String type = intent.getStringExtra("type_alarm");
        // An intent without a record id or a type has nothing to look up and is dropped.
        if (TextUtils.isEmpty(idDb) || type == null) return;
        LocalNotificationManager manager = LocalNotificationManager.getInstance();

        if (type.equals("2")) {
            ClubCheckingLocalNotification checking = clubContext.findLocalCheckingNotificationById(idDb);
            if (checking != null)
                manager.sendNotification(context, checking.message, checking.title, "", "", "", "", "", 0, "", "", idAlarm, null);
            return;
        }

        if (type.equals("1")) {
            // Reservation reminders use the app name as their title, not a field of the record.
            ClubReservationLocalNotification reservation = clubContext.findLocalReservationNotificationById(idDb);
            if (reservation != null)
                manager.sendNotification(context, reservation.message, context.getString(R.string.app_name), "", "", "", "", "", 0, "", "", idAlarm, null);
        } else {
            ClubLocalNotification notification = clubContext.findNotificationBDById(idDb);
            if (notification != null) {
                // Module data is built only when the record has an action, pairing it with
                // idDetail; otherwise sendNotification gets null.
                NotificationModuleData moduleData = TextUtils.isEmpty(notification.action) ? null
                        : new NotificationModuleData(notification.action, notification.idDetail);
                manager.sendNotification(context, notification.message, notification.title, notification.idModule, "", "", "", notification.idDetail, 0, "", "", idAlarm, moduleData);
            }
        }
        // Reminder and reservation alarms fire once; the weekly check-in alarms stay stored.
        ClubLocalAlarm fired = new ClubLocalAlarm();
        // Only the id is set, as the string form of the int extra, e.g. 17 becomes "17". The row
        // is removed even when no record was found for idDb.
        fired.id = "" + idAlarm;
        clubContext.removeAlarmFromDB(fired);
    }
}
