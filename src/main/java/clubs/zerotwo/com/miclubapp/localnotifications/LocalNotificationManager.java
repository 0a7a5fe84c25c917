/*
 * Keeps reminder alarms in step with notification data fetched from the club server.
 * getLocalNotifications starts a background task that downloads the member's notifications, posts
 * them back to get response flags, and passes both to merge. merge cancels and deletes every
 * stored alarm, drops reservation reminders that are already past, saves the new notifications and
 * resets the alarm id counter. It then turns event, reservation and weekly work check-in records
 * into alarm rows and registers a capped number of them with AlarmManager. Finally it removes
 * today's event alarms whose flags report a response. Alarm ids come from a counter in the default
 * SharedPreferences and double as PendingIntent request codes, so cancelling an alarm depends on
 * the same id it was registered with.
 */
package clubs.zerotwo.com.miclubapp.localnotifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalDay;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.NotificationModuleData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Used as a lazily created singleton through getInstance; all stored data goes through the
 * ClubContext held by the application object.
 */
public class LocalNotificationManager {

    /**
     * SharedPreferences key for the last alarm id handed out; reStartIdAlarmNot sets it to 0 and
     * getNextAlarmNotId increments it.
     */
    private final static String PREFERENCE_LAST_NOTIF_ID = "PREFERENCE_LAST_NOTIF_ID";
    /**
     * Number of days ahead for which an event is expanded into alarms, counted from now or from
     * the event start, whichever is later.
     */
    public final static int MAX_DAYS_ALARMS = 5;
    /**
     * Per-type caps passed to getAlarmsCount in setupAlarmInManager: 200 event alarms (type "0"),
     * 50 reservation alarms (type "1") and 56 check-in alarms (type "2"), so one rebuild registers
     * at most 306 alarms.
     */
    public final static int MAX_ALARMS_CREATE = 200;
    public final static int MAX_ALARMS_RESERVATIONS_CREATE = 50;
    public final static int MAX_ALARMS_CHECKING_CREATE = 56;
    public static final int MAX_ALARMS_SHOW = 10;


    /**
     * Unique work name shared by doBackgroundTask and stopBackgroundTask, so the cancel call
     * targets the job that was enqueued.
     */
    private static final String SYNC_LOCAL_NOTIFICATIONS_WORK = "SYNC_LOCAL_NOTIFICATIONS_WORK";
    private static final String TAG_SYNC_DATA = "TAG_SYNC_DATA";

    private static LocalNotificationManager instance;

    protected LocalNotificationManager() {
        //protected constructor
    }

    /**
     * Creates the instance on the first call without any locking and returns that same object
     * afterwards.
     */
    public static LocalNotificationManager getInstance() {
        if (instance == null) {
            instance = new LocalNotificationManager();
        }
        return instance;
    }


    /**
     * Cancels alarms before the notification rows are deleted, because the cancel step reads the
     * alarm ids from storage. Stored check-in notifications are not deleted here.
     */
    public void removeAllAlarmsAndNotifications(Context context) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        cleanAlarmsFromDBAndManager(context);
        clubContext.deleteNotifications();
        clubContext.deleteReservationNotifications();
    }

    /**
     * The order of steps matters. Old alarms are cancelled using their own ids before the counter
     * is reset, because new ids start again at 1 and reuse the same request codes. computeFlags
     * runs last because it looks up alarm rows that the rebuild has just written. The rebuild runs
     * on the calling thread (useThread is false).
     */
    public void merge(Context context, List<ClubLocalNotification> localNotifications, List<ClubFlagLocalNotification> localNotificationsFlags) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        //1 limpiamos todas las alarmas asi de la bd como las de manager
        cleanAlarmsFromDBAndManager(context);


        // Removes reservation reminders whose time has passed, so the rebuild below creates no
        // alarms for them.
        clearAlarmsFromLocalReservationsDate(context);
        //escribimos en bd todas las notificaciones
        clubContext.writeLocalNotifications(localNotifications);
        //3 reiniciamos el id de notificaciones
        reStartIdAlarmNot(context);
        //4 creamos todas las alarmas con el id seteado desde 0
        rebootNotificationsFromDB(context, false);
        //5 komputamos la bandera
        computeFlags(context, localNotificationsFlags);
    }

    /**
     * Re-reads the alarm table after each pass and stops only when it comes back null or empty. In
     * each pass, alarms are cancelled in AlarmManager before their rows are removed.
     */
    private void cleanAlarmsFromDBAndManager(Context context) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        List<ClubLocalAlarm> localAlarms = clubContext.getAlarms();
        while (localAlarms != null && localAlarms.size() > 0) {
            removeAlarmFromManager(context, localAlarms);
            for (ClubLocalAlarm alarm : localAlarms) {
                clubContext.removeAlarmFromDB(alarm);
            }
            localAlarms = clubContext.getAlarms();
        }
    }


    private void clearAlarmsFromLocalReservationsDate(Context context) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        // The try wraps the whole loop, so a reservation date that fails to parse ends the scan
        // and later reservations are not checked.
        try {
            Calendar calendarNow = Calendar.getInstance();

            List<ClubReservationLocalNotification> reservationLocalNotifications = clubContext.getReservationNotifications();


            if (reservationLocalNotifications != null) {
                for (ClubReservationLocalNotification local : reservationLocalNotifications) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(Utils.sdfhdf.parse(local.date));
                    // Uses a strict comparison, so a reservation whose time equals the current
                    // moment is kept.
                    if (calendarNow.after(calendar))
                        clubContext.removeLocalReservationNotification(local.idReservation);
                }
            }
        } catch (Exception exception) {

        }
    }


    /**
     * Reads the event, reservation and check-in lists on the calling thread and returns without
     * doing anything when all three are null or empty. It adds alarm rows without deleting
     * existing ones; merge clears them beforehand.
     */
    public void rebootNotificationsFromDB(Context context, boolean useThread) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        //1 se traen todadas las notificaciones del modulo de eventos de la BD
        List<ClubLocalNotification> localNotifications = clubContext.getNotifications();
        List<ClubReservationLocalNotification> reservationLocalNotifications = clubContext.getReservationNotifications();
        List<ClubCheckingLocalNotification> checkingLocalNotifications = clubContext.getCheckingLaboralNotifications();

        if ((localNotifications == null || localNotifications.size() == 0) &&
                (reservationLocalNotifications == null || reservationLocalNotifications.size() == 0) &&
                (checkingLocalNotifications == null || checkingLocalNotifications.size() == 0)) return;

        if (useThread) {
            // Cancels earlier tasks with the same id before queuing a new one, so repeated calls
            // do not stack several rebuilds.
            BackgroundExecutor.cancelAll("rebootNotificationsManager", true);
            BackgroundExecutor.execute(new BackgroundExecutor.Task("rebootNotificationsManager", 0L, "") {
                @Override
                public void execute() {
                    createAndSetupAlarms(localNotifications, reservationLocalNotifications, checkingLocalNotifications, context);
                }
            });
        } else
            createAndSetupAlarms(localNotifications, reservationLocalNotifications, checkingLocalNotifications, context);
    }

    /**
     * Writes alarm rows in a fixed order: reservations, then check-ins, then events. Each row
     * takes the next counter id. Only after all rows exist does setupAlarmInManager read them back
     * and register them.
     */
    private void createAndSetupAlarms(List<ClubLocalNotification> localNotifications, List<ClubReservationLocalNotification> reservationLocalNotifications,
                                      List<ClubCheckingLocalNotification> checkingLocalNotifications, Context context) {
        if (reservationLocalNotifications != null) {
            for (ClubReservationLocalNotification localNotification : reservationLocalNotifications) {
                createAlarmReservationDB(context, localNotification);
            }
        }

        if (checkingLocalNotifications != null) {
            for (ClubCheckingLocalNotification localNotification : checkingLocalNotifications) {
                createAlarmCheckingDB(context, localNotification);
            }
        }

        if (localNotifications != null) {
            for (ClubLocalNotification localNotification : localNotifications) {
                createAlarmDB(context, localNotification);
            }
        }

        //4 creamos todas las alarmas desde el Manager con el id de cada alarma de la notificacion recien almacenada
        setupAlarmInManager(context);
    }

    /**
     * Check-in reminders repeat weekly. The alarm keeps the day letter and hour joined by an
     * underscore instead of a full date, for example day "L" and hour "08:00:00" become
     * "L_08:00:00".
     */
    private void createAlarmCheckingDB(Context context, ClubCheckingLocalNotification localNotification) {
        if (localNotification == null) return;

        // All three fields are needed: the day and hour are parsed later when scheduling, and the
        // id links the alarm back to its check-in record.
        if (TextUtils.isEmpty(localNotification.day) || TextUtils.isEmpty(localNotification.hour) || TextUtils.isEmpty(localNotification.idDayHourChecking))
            return;

        try {
            ClubApplication app = (ClubApplication) context.getApplicationContext();
            ClubContext clubContext = app.getContext();

            Log.d("CLUB", "CREATE CHECKING LABORAL alarma ID" + localNotification.idDayHourChecking);
            String idAlarm = saveAlarmDB(context, localNotification.idDayHourChecking, 2, localNotification.day + "_" + localNotification.hour, null);

            // Stores the new alarm id on the check-in record so the record and its alarm can be
            // matched later.
            if (!TextUtils.isEmpty(idAlarm))
                clubContext.upgradeIdAlarmInCheckingLaboral(localNotification, idAlarm);

        } catch (Exception exception) {

        }
    }

    /**
     * A reservation gets a single type "1" alarm at its own date-time. A date that does not parse
     * is skipped silently by the catch block below.
     */
    private void createAlarmReservationDB(Context context, ClubReservationLocalNotification localNotification) {
        if (localNotification == null) return;

        if (TextUtils.isEmpty(localNotification.date)) return;


        try {
            ClubApplication app = (ClubApplication) context.getApplicationContext();
            ClubContext clubContext = app.getContext();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(Utils.sdfhdf.parse(localNotification.date));

            Log.d("CLUB", "reservation alarma ID resrevation" + localNotification.idReservation + " tiempo  " + calendar.getTime().toString());
            String idAlarm = saveAlarmDB(context, localNotification.idReservation, 1, "", calendar);

            if (!TextUtils.isEmpty(idAlarm))
                clubContext.upgradeIdAlarmInReservation(localNotification, idAlarm);

        } catch (Exception exception) {

        }


    }

    /**
     * Expands one event into one alarm per period, from initHour to endHour inclusive, on each
     * selected weekday within the window. For example, 08:00 to 09:00 with a period of 30 gives
     * alarms at 08:00, 08:30 and 09:00 each day. Slots earlier than now are skipped, and any parse
     * or format failure skips the whole event.
     */
    private void createAlarmDB(Context context, ClubLocalNotification localNotification) {
        if (localNotification == null) return;

        if (TextUtils.isEmpty(localNotification.initDate) || TextUtils.isEmpty(localNotification.endDate) ||
                TextUtils.isEmpty(localNotification.initHour) || TextUtils.isEmpty(localNotification.endHour) ||
                TextUtils.isEmpty(localNotification.periodicityMinuts)) {
            return;
        }

        try {

            //fechas invalidas ...............
            if (!localNotification.initDate.equals(localNotification.endDate) && !Utils.dateIsAfter(localNotification.initDate, localNotification.endDate))
                return;

            if (!Utils.hourIsAfter(localNotification.initHour, localNotification.endHour))
                return;

            // The period must be between 1 and 1440 minutes. Non-numeric text throws
            // NumberFormatException, which the catch block turns into skipping the event.
            int period = Integer.parseInt(localNotification.periodicityMinuts);
            if (period <= 0 || period > 1440) return;
            //fin invalida fechas ...............................

            Calendar calendarNow = Calendar.getInstance();
            Calendar calendarDateInit = Calendar.getInstance();
            calendarDateInit.setTime(Utils.sdfhdf.parse(localNotification.initDate + " " + localNotification.initHour));

            Calendar calendarDateEnd = Calendar.getInstance();
            calendarDateEnd.setTime(Utils.sdfhdf.parse(localNotification.endDate + " " + localNotification.endHour));

            Calendar calendarFinish = Calendar.getInstance();

            // Sets the window end. For example, an event that started two days ago gets a window
            // ending five days from now, while one starting tomorrow gets a window ending five
            // days after its start.
            if (calendarDateInit.before(calendarNow)) {
                calendarFinish.setTime(calendarNow.getTime());
                calendarFinish.add(Calendar.DAY_OF_MONTH, MAX_DAYS_ALARMS);
            } else {
                calendarFinish.setTime(calendarDateInit.getTime());
                calendarFinish.add(Calendar.DAY_OF_MONTH, MAX_DAYS_ALARMS);
            }

            //solo se crean notificaciones para 5 dias, luego si se ven comos estan
            if (!calendarDateEnd.after(calendarFinish)) {
                calendarFinish = calendarDateEnd;
            }

            Calendar calendarInitHour = Calendar.getInstance();
            calendarInitHour.setTime(Utils.hdf.parse(localNotification.initHour));

            // Both hour calendars are parsed from time text alone, so they share the same date
            // part and compare purely by time of day.
            Calendar calendarEndHour = Calendar.getInstance();
            calendarEndHour.setTime(Utils.hdf.parse(localNotification.endHour));


            // Inclusive of the window end. calendarDateInit always carries the real date-time of
            // the current slot.
            while (calendarDateInit.before(calendarFinish) || calendarDateInit.equals(calendarFinish)) {
                // A day not in the selection is skipped by moving to the next day at initHour.
                if (!dateIsInDaysNotification(calendarDateInit, localNotification.days)) {
                    nextDay(calendarDateInit, localNotification.initHour);
                } else {
                    //si la fecha es valida y existe en dias seleccionados
                    Calendar calendarDay = (Calendar) calendarDateInit.clone();
                    Calendar calendarHour = Calendar.getInstance();
                    calendarHour.setTime(Utils.hdf.parse(localNotification.initHour));

                    // Advances the time-only tracker and the real date-time together, by the same
                    // period. The loop is bounded by endHour, not by the window end, so the last
                    // day still receives every slot up to endHour.
                    while (calendarHour.before(calendarEndHour) || calendarHour.equals(calendarEndHour)) {
                        if (calendarDateInit.before(calendarNow)) {
                            calendarHour.add(Calendar.MINUTE, period);
                            calendarDateInit.add(Calendar.MINUTE, period);
                        } else {
                            //save alarm
                            saveAlarmDB(context, localNotification.id, 0, "", calendarDateInit);
                            calendarHour.add(Calendar.MINUTE, period);
                            calendarDateInit.add(Calendar.MINUTE, period);
                        }
                    }

                    //siguiente dia a la hora inicial
                    calendarDateInit = calendarDay;
                    nextDay(calendarDateInit, localNotification.initHour);
                }
            }


        } catch (Exception ex) {

        }

    }

    /**
     * Moves forward one calendar day, then sets the time of day to the given hour by formatting
     * the date with sdf and parsing it back together with the hour. Adding to DAY_OF_WEEK moves
     * the date the same way as adding a day of the month.
     */
    private void nextDay(Calendar calendar, String hour) throws ParseException {
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        Date date = calendar.getTime();
        String sDate = Utils.sdf.format(date);
        calendar.setTime(Utils.sdfhdf.parse(sDate + " " + hour));
    }

    /**
     * Maps the letters L, M, X, J, V, S and D to Monday through Sunday, so "X" matches a
     * Wednesday. A null or empty list means every day is allowed. The day name is formatted in
     * English, so the comparison does not depend on the device language.
     */
    private boolean dateIsInDaysNotification(Calendar calendar, List<ClubLocalDay> days) {

        if (days == null || days.size() == 0) return true;

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String srtDayWeek = sdf.format(calendar.getTime());

        for (ClubLocalDay day : days) {
            String value = day.day;
            if (value.equalsIgnoreCase("L") && srtDayWeek.equalsIgnoreCase("MONDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("M") && srtDayWeek.equalsIgnoreCase("TUESDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("X") && srtDayWeek.equalsIgnoreCase("WEDNESDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("J") && srtDayWeek.equalsIgnoreCase("THURSDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("V") && srtDayWeek.equalsIgnoreCase("FRIDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("S") && srtDayWeek.equalsIgnoreCase("SATURDAY")) {
                return true;
            } else if (value.equalsIgnoreCase("D") && srtDayWeek.equalsIgnoreCase("SUNDAY")) {
                return true;
            }
        }

        return false;
    }

    /**
     * For each flag marked as responded, finds that notification's alarms dated today (in the sdf
     * format also used by saveAlarmDB) and keeps only event alarms (type "0"). Those are cancelled
     * in AlarmManager first, while their ids are still in storage, and then their rows are
     * deleted.
     */
    private void computeFlags(Context context, List<ClubFlagLocalNotification> localNotifications) {
        if (context == null) return;

        if (localNotifications == null) return;

        Calendar calendarNow = Calendar.getInstance();
        String strDateNow = Utils.sdf.format(calendarNow.getTime());

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        for (ClubFlagLocalNotification flag : localNotifications) {
            if (flag.isResponded()) {
                List<ClubLocalAlarm> alarmList = clubContext.findAlarmByDateId(flag.id, strDateNow);
                List<ClubLocalAlarm> alarmListDelete = new ArrayList<>();

                for (ClubLocalAlarm alarm : alarmList) {
                    if (alarm.type.equals("0")) {
                        alarmListDelete.add(alarm);
                    }
                }

                this.removeAlarmFromManager(context, alarmListDelete);

                for (ClubLocalAlarm alarm : alarmList) {
                    if (alarm.type.equals("0")) {
                        clubContext.removeAlarmFromDB(alarm);
                    }
                }

            }
        }

    }

    /**
     * After this call, the next id handed out is 1.
     */
    private void reStartIdAlarmNot(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(PREFERENCE_LAST_NOTIF_ID, 0).apply();
    }

    /**
     * Reads, increments and stores the counter. It wraps to 0 when the next value would reach
     * Integer.MAX_VALUE. Because apply updates the in-memory preferences at once, back-to-back
     * calls receive consecutive ids.
     */
    private int getNextAlarmNotId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int lastId = preferences.getInt(PREFERENCE_LAST_NOTIF_ID, 0);

        int nextId = lastId + 1;

        if (nextId == Integer.MAX_VALUE)
            nextId = 0;

        preferences.edit().putInt(PREFERENCE_LAST_NOTIF_ID, nextId).apply();

        return nextId;
    }

    /**
     * Writes one alarm row and returns its id as text, which later becomes the PendingIntent
     * request code. Type 2 stores the day-and-hour text in both date fields. Types 0 and 1 need a
     * non-null calendar, which is split into a date-only string and a full date-time string.
     */
    private String saveAlarmDB(Context context, String idNotification, int type, String date, Calendar calendar) {
        if (context == null) return null;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        int id = getNextAlarmNotId(context);

        if (type == 2) {
            ClubLocalAlarm localAlarm = new ClubLocalAlarm("" + id, idNotification, date, date, "" + type);
            clubContext.writeAlarm(localAlarm);
        } else {
            String sDate = Utils.sdf.format(calendar.getTime());
            String sDateTime = Utils.sdfhdf.format(calendar.getTime());

            ClubLocalAlarm localAlarm = new ClubLocalAlarm("" + id, idNotification, sDate, sDateTime, "" + type);
            clubContext.writeAlarm(localAlarm);
        }

        return "" + id;
    }

    /**
     * Registers at most the capped count of stored alarms for each type with AlarmManager. Each
     * alarm targets LocalNotificationBootReceiver with its id as the request code, the same code
     * removeAlarmFromManager uses to cancel it. One try covers the whole loop, so a single alarm
     * with unparsable data stops the registration of all later ones.
     */
    private void setupAlarmInManager(Context context) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        List<ClubLocalAlarm> alarmList = clubContext.getAlarmsCount(MAX_ALARMS_CREATE, "0");

        List<ClubLocalAlarm> alarmListReservation = clubContext.getAlarmsCount(MAX_ALARMS_RESERVATIONS_CREATE, "1");

        List<ClubLocalAlarm> alarmListCheckings = clubContext.getAlarmsCount(MAX_ALARMS_CHECKING_CREATE, "2");

        List<ClubLocalAlarm> alarmListResult = new ArrayList<>();

        if (alarmList != null)
            alarmListResult.addAll(alarmList);

        if (alarmListReservation != null)
            alarmListResult.addAll(alarmListReservation);

        if (alarmListCheckings != null)
            alarmListResult.addAll(alarmListCheckings);

        if (alarmListResult.size() == 0) return;


        try {

            for (ClubLocalAlarm a : alarmListResult) {

                Intent notificationIntent = new Intent(context, LocalNotificationBootReceiver.class);
                notificationIntent.putExtra("id_db", a.idNotification);
                notificationIntent.putExtra("id_alarm", Integer.parseInt(a.id));
                notificationIntent.putExtra("type_alarm", a.type);

                // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent that has
                // the same request code.
                PendingIntent broadcastIntent = PendingIntent.getBroadcast(
                        context, Integer.parseInt(a.id), notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                //checking laboral

                if (a.type.equals("2")) {
                    // Starts from the current week and moves to the stored weekday and time. If
                    // that moment has already passed, the check below pushes it one week later,
                    // for example to next Monday at 08:00:00.
                    Calendar singleScheduledTime = Calendar.getInstance();
                    singleScheduledTime.setTimeInMillis(System.currentTimeMillis());

                    // Relies on the underscore format written by createAlarmCheckingDB; text
                    // without an underscore throws and ends the loop.
                    String day = a.date.split("_")[0];
                    String hour = a.date.split("_")[1];

                    if (day.equalsIgnoreCase("L"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                    if (day.equalsIgnoreCase("M"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);

                    if (day.equalsIgnoreCase("X"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);

                    if (day.equalsIgnoreCase("J"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);

                    if (day.equalsIgnoreCase("V"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);

                    if (day.equalsIgnoreCase("S"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                    if (day.equalsIgnoreCase("D"))
                        singleScheduledTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                    // The hour must have hour, minute and second parts separated by colons; a
                    // value like "08:00" throws an index error here.
                    String[] hourTokens = hour.split(":");
                    int hourCalendar = Integer.parseInt(hourTokens[0]);
                    int minuts = Integer.parseInt(hourTokens[1]);
                    int sencods = Integer.parseInt(hourTokens[2]);

                    singleScheduledTime.set(Calendar.HOUR_OF_DAY, hourCalendar);
                    singleScheduledTime.set(Calendar.MINUTE, minuts);
                    singleScheduledTime.set(Calendar.SECOND, sencods);

                    // Makes sure the first weekly trigger is in the future rather than firing at
                    // once.
                    if(singleScheduledTime.getTimeInMillis() < System.currentTimeMillis())
                        singleScheduledTime.add(Calendar.DAY_OF_YEAR, 7);

                    String formatDate = Utils.sdfhdf.format(singleScheduledTime.getTime());

                    //Alarm for Weekly Repeat at the Specified time
                    alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, singleScheduledTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, broadcastIntent);
                } else {
                    // Event and reservation alarms fire once, at the stored full date-time.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(Utils.sdfhdf.parse(a.sCalendar));

                    alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcastIntent);
                }

            }

        } catch (Exception ex) {

        }
    }

    /**
     * Builds a PendingIntent with the same receiver and request code as the one registered. Extras
     * are not part of intent matching, so this PendingIntent matches the registered one and cancel
     * removes it. Failures are swallowed, so any alarms after a bad id are left registered.
     */
    private void removeAlarmFromManager(Context context, List<ClubLocalAlarm> alarmList) {
        if (alarmList == null) return;

        try {
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (ClubLocalAlarm a : alarmList) {
                PendingIntent broadcastIntent = PendingIntent.getBroadcast(
                        context, Integer.parseInt(a.id), new Intent(context, LocalNotificationBootReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                alarmMgr.cancel(broadcastIntent);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Posts a system notification. It does nothing when the title or content is empty, or when an
     * external redirect has no URL. idString is both the PendingIntent request code and the
     * notification id, so a later notification with the same id replaces the earlier one.
     */
    public void sendNotification(Context context, String content, String title, String idModulo, String idSubModulo, String idSection, String idOption, String idElement,
                                 int badge, String url, String typeRedirection, int idString, NotificationModuleData notificationModuleData) {
        Intent intent = null;

        // An id of 0 is replaced by 1.
        if (idString == 0)
            idString = 1;

        if (TextUtils.isEmpty(content))
            return;
        if (TextUtils.isEmpty(title))
            return;

        boolean isExternal = false;

        if (!TextUtils.isEmpty(typeRedirection)) {
            // Only a redirection type of "S" (in any case) opens the URL in a viewer; any other
            // value opens the app's main navigation screen.
            if (typeRedirection.equalsIgnoreCase("S")) {
                isExternal = true;
            }
        }

        if (isExternal) {
            if (!TextUtils.isEmpty(url)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        } else {
            intent = new Intent(context, ClubMainNavigationActivity.class);
            intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY,
                    ClubMainNavigationActivity.NOTIFICATION_QR_ACTIVITY);
            intent.putExtra(ClubMainNavigationActivity.ID_APP_MODULE,
                    idModulo);
            intent.putExtra(ClubMainNavigationActivity.ID_SUBMODULE,
                    idSubModulo);
            intent.putExtra(ClubMainNavigationActivity.ID_ELEMENT,
                    idElement);
            intent.putExtra(ClubMainNavigationActivity.ID_SECTION,
                    idSection);
            if (notificationModuleData != null) {
                intent.putExtra(ClubMainNavigationActivity.NOTIFICATION_MODULE_DATA,
                        notificationModuleData);
            }
        }

        if (intent == null)
            return;

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT allows the tap intent to be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, idString, intent, PendingIntent.FLAG_ONE_SHOT |
                PendingIntent.FLAG_IMMUTABLE);

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // One channel per app scheme. It is created only if missing, using the first
            // notification's title as the channel name, and later titles do not rename it.
            String channelId = "default_channel_" + context.getString(R.string.scheme_app);
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), channelId);
            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(R.drawable.news_icon)
                    .setContentText(content)
                    .setTicker(content)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setAutoCancel(true)
                    .setSound(sound).setNumber(badge)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            Notification notification = notificationBuilder.build();

            notificationManager.notify(idString, notification);
        } catch (Exception ex) {
            Log.d("CLUB_TAG", "Notification error: " + ex.toString());
        }
    }

    /**
     * With callServer true, data is fetched only when there is no config or the config has not yet
     * been marked as read. With false, data is always fetched, but null is passed so the read mark
     * is not set.
     */
    public void getLocalNotifications(Context context, boolean callServer) {
        if (context == null) return;

        ClubApplication app = (ClubApplication) context.getApplicationContext();
        ClubContext clubContext = app.getContext();

        ConfigContext configContext = clubContext.getContextConfig();

        if (callServer) {
            if (configContext == null)
                backGroungCallConfig(context, configContext);
            else {
                if (!configContext.notificationsListAreReaded()) {
                    backGroungCallConfig(context, configContext);
                }
            }
        } else {
            backGroungCallConfig(context, null);
        }

    }


    /**
     * Runs on the background executor after cancelling any pending task with the same id. The
     * member id stays empty if no member is stored. The reminder timestamp is recorded before the
     * server calls, so it is set even if they fail. Any Throwable is only logged.
     */
    private void backGroungCallConfig(Context context, ConfigContext contextConfig) {
        if (context == null) return;

        BackgroundExecutor.cancelAll("getLocalNotificationsManager", true);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getLocalNotificationsManager", 0L, "") {
            @Override
            public void execute() {
                try {
                    ClubServiceClient clubServiceClient = ClubServiceClient_.getInstance_(context);
                    String idMember = "";
                    ClubMember clubMember;


                    ClubApplication app = (ClubApplication) context.getApplicationContext();
                    if (app != null) {
                        ClubContext clubContext = app.getContext();
                        if (clubContext != null) {
                            clubMember = clubContext.getMemberInfo(null);
                            if (clubMember != null) {
                                idMember = clubMember.idMember;
                            }

                            Calendar calendar = Calendar.getInstance();
                            clubContext.setReminderLastDate(Utils.sdfhdf.format(calendar.getTime()));
                        }
                    }

                    List<ClubLocalNotification> list = clubServiceClient.getLocalNotification(context, idMember);

                    // The flags returned by posting the fetched list decide which of today's event
                    // alarms merge removes.
                    List<ClubFlagLocalNotification> flags = clubServiceClient.postLocalNotifications(context, list);

                    //1 guardar todas las notificationes en bd
                    //2 crear alarmas
                    //3 compute y comparar con las banderas
                    merge(context, list, flags);
                    // The config is marked as read only after merge finishes without throwing.
                    if (contextConfig != null) {
                        contextConfig.setNotificationLocalReaded();
                    }
                } catch (Throwable e) {
                    Log.d("Exception e", e.toString());
                }

            }
        });
    }

    /**
     * Schedules the sync worker every 6 hours, only while a network connection is available. The
     * KEEP policy leaves an existing schedule unchanged, so repeated calls do not restart its
     * timer.
     */
    public void doBackgroundTask(Context context) {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest compressionWork = new PeriodicWorkRequest.Builder(LocalNotificationWorker.class,
                6, TimeUnit.HOURS)
                .addTag(TAG_SYNC_DATA)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(SYNC_LOCAL_NOTIFICATIONS_WORK,
                ExistingPeriodicWorkPolicy.KEEP,
                compressionWork);
    }

    /**
     * Cancels the periodic sync by its unique name; any exception is ignored.
     */
    public void stopBackgroundTask(Context context) {

        try {
            WorkManager.getInstance(context).cancelUniqueWork(SYNC_LOCAL_NOTIFICATIONS_WORK);
        } catch (Exception ex) {

        }

    }

}
