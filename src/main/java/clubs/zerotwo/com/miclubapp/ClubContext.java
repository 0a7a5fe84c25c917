/*
 * Keeps the app's local state in three places: SQLite tables reached through ClubDBHelper, the
 * private SharedPreferences file named USER_PREFERENCES_KEY, and plain in-memory fields for the
 * current reservation, poll ids and configuration objects. Database methods open the connection
 * lazily when the database field is still null, so callers do not have to call openDB first. The
 * writers for local notifications, splashes, app modules, members and history lists clear their
 * table before inserting, so each of those writes replaces the stored set. Club settings arrive
 * through writeInfoClub and are read back by many small getters that fall back to a fixed default
 * when the key is absent or no Context is held. The constructor and writeInfoClub build the cached
 * date formats from stored patterns, and logoutUser clears member rows, session keys and those
 * formats together.
 */
package clubs.zerotwo.com.miclubapp;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.database.ClubDBHelper;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV2Configuration;
import clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi.CardMemberV3Configuration;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.net.TokenHelper;
import clubs.zerotwo.com.miclubapp.notifications.PubNubNotificationManager;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubColorHolder;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSplashApp;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.caddiesrequest.CaddiesModulesContext;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral.ClubCheckingNotification;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.general.ConfigContext;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoServer;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.DataCalculateHandicap;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalAlarm;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubReservationLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.phone.DynamicPhone;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.core.ClubReservationStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import static android.content.Context.MODE_PRIVATE;

/**
 * Holds the Context used for every preference lookup and for lazy database opening, plus the open
 * database handle; one instance carries both persisted state and in-memory session objects such as
 * the current reservation.
 */
public class ClubContext {
    /**
     * Most methods check this for null; when it is null, preference getters return their fallback
     * value and setters do nothing.
     */
    private Context mContext;
    /**
     * Built from the Context in the constructor; writeColorApp changes it in memory only.
     */
    private ClubColorHolder mClubColorHolder;
    /**
     * Replaced only through setmCurrentReservation, which cleans the service of the previous
     * strategy before the swap.
     */
    private ClubReservationStrategy mCurrentReservation;
    /**
     * Detail reservation kept in memory only; it is not written to preferences or the database and
     * logoutUser does not reset it.
     */
    private ClubReservation mCurrentService;
    /**
     * Poll ids live only in memory, set and read through their plain setters and getters, and are
     * lost when this object is discarded.
     */
    private String currentIdPoll;
    private String currentScoreIdPoll;
    /**
     * Created on first read by getContextConfig and dropped by cleanContextConfig, so the next
     * read after a clean yields a fresh ConfigContext.
     */
    private ConfigContext contextConfig;
    /**
     * Stays null until openDB obtains a writable handle; each database method checks it and opens
     * on demand when a Context is held.
     */
    private SQLiteDatabase database;
    /**
     * Kept so close() and the failure path of openDB can release the helper.
     */
    private ClubDBHelper dbHelper;
    /**
     * Held only in memory through saveConfigFedegolf; nothing here persists it.
     */
    private ClubFedegolfConfiguration fedegolfConfiguration;
    /**
     * Held only in memory and reset to null at the end of logoutUser, whether or not a Context
     * exists.
     */
    private MissingObjConfig missingObjConfig;

    public MissingObjConfig getMissingObjConfig() {
        return missingObjConfig;
    }

    public void setMissingObjConfig(MissingObjConfig missingObjConfig) {
        this.missingObjConfig = missingObjConfig;
    }

    /**
     * Order matters: the color holder needs the Context, TokenHelper.init receives this instance,
     * and writeFormatsDates runs last so it can read patterns persisted by an earlier
     * writeInfoClub; on a fresh install the three formats stay null.
     */
    public ClubContext(Context context) {
        mContext = context;
        mClubColorHolder = new ClubColorHolder(mContext);
        TokenHelper.init(this);
        writeFormatsDates();
    }

    /**
     * Changes only the in-memory color holder; the COLOR_APP_KEY value read by getColorApp is
     * written separately by writeInfoClub and is not touched here.
     */
    public void writeColorApp(int colorApp) {
        mClubColorHolder.changeBackgroundColor(colorApp);
    }

    /**
     * Creates a new helper on every call and asks it for a writable handle; if that throws
     * SQLException the helper is closed and the database field keeps its previous value, which is
     * still null on a first attempt.
     */
    public void openDB(Context context) {
        try {
            dbHelper = new ClubDBHelper(context);
            database = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            dbHelper.close();
        }
    }

    /**
     * A helper that was never created is skipped; only the helper is closed here, the database
     * field is left as it is.
     */
    public void close() {
        if (dbHelper != null) dbHelper.close();
    }

    /**
     * Counts sqlite_master entries of type table with the given name, the array's single element
     * binding the ? placeholder; the result is true only for a count of exactly one. Delete
     * methods call it so that clearing a table that does not exist yet is skipped instead of
     * failing.
     */
    private boolean existTable(String[] strings) {
        boolean exist = false;
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name= ?", strings);
        try {
            // A count(*) query always yields exactly one row, so the result of moveToFirst is not
            // checked before reading column 0.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            exist = count == 1;
        } finally {
            cursor.close();
        }
        return exist;
    }

    /**
     * The two fallbacks differ: with no Context the result is true, while a missing
     * SHOW_MESSAGE_NOTIFICATION key in preferences gives false.
     */
    public boolean isShowNotificationMessage() {
        boolean show = true;
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            show = sharedPreferences.getBoolean("SHOW_MESSAGE_NOTIFICATION", false);
        }
        return show;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * read right after this call already sees the new value.
     */
    public void setShowNotificationMessage(boolean notificationMessage) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_MESSAGE_NOTIFICATION", notificationMessage);
            editor.apply();
        }
    }

    /**
     * Reads PHONE_CLUB, which writeInfoClub stores from the club information; null when the key is
     * missing or no Context is held.
     */
    public String getEmergencyPhoneClub() {
        String phoneClub = null;
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            phoneClub = sharedPreferences.getString("PHONE_CLUB", null);
        }
        return phoneClub;
    }

    /**
     * Uses the Context passed in rather than mContext, so it works even if this instance holds
     * none; a missing COLOR_APP_KEY falls back to the black hex string.
     */
    public String getColorApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("COLOR_APP_KEY", "#000000");
    }

    /**
     * Like getColorApp it reads through the given Context; LOGO_APP_KEY is written by
     * writeInfoClub and a missing key gives null.
     */
    public String getLogoApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("LOGO_APP_KEY", null);
    }

    /**
     * Inserts one alarm row without removing earlier ones; duplicates by id are possible unless
     * the table schema prevents them. SQLiteDatabase.insert returns -1 on failure instead of
     * throwing, and that return value is not checked, so the catch only covers exceptions raised
     * while building the values.
     */
    public void writeAlarm(ClubLocalAlarm alarm) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        try {
            ContentValues values = new ContentValues();
            values.put("club_id_generated", alarm.id);
            values.put("id_notification_parent", alarm.idNotification);
            values.put("club_not_date", alarm.date);
            values.put("calendar_notification", alarm.sCalendar);
            values.put("type_alarm", alarm.type);
            database.insert("club_local_alarm", null, values);
        } catch (Exception e) {
            System.out.println("Error insert ALARM NOTIFICATIONS" + e);
        }
    }

    /**
     * Writes one row per entry in the notification's day list, all sharing hour, title and
     * message. A null notification or an empty key returns before the database is opened, so
     * nothing is written.
     */
    public void writeLocalCheckingLaboralNotification(ClubCheckingNotification clubCheckingNotification, int index, String keyCheckingLaboral) {
        if (clubCheckingNotification == null) return;
        if (TextUtils.isEmpty(keyCheckingLaboral)) return;
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        try {
            for (String day : clubCheckingNotification.days) {
                // The row id joins key, upper-cased day, hour and index with underscores; for key
                // "CL", day "mon", hour "08:00" and index 2 it is "CL_MON_08:00_2", while the day
                // column below keeps the original "mon".
                String idDayHour = keyCheckingLaboral + "_" + day.toUpperCase() + "_" + clubCheckingNotification.hour + "_" + index;
                ContentValues values = new ContentValues();
                values.put("id_day_hour", idDayHour);
                values.put("day", day);
                values.put("hour", clubCheckingNotification.hour);
                values.put("title", clubCheckingNotification.title);
                values.put("message", clubCheckingNotification.message);
                // Rows written here always carry is_checking set to 1; the readers below do not
                // select this column.
                values.put("is_checking", 1);
                database.insert("club_local_checkinglaboral_notification", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert CHECKING LABORAL LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * The row is inserted without an alarm id; upgradeIdAlarmInReservation fills
     * club_id_alarm_generated later for the matching id_reservation.
     */
    public void writeLocalReservationNotification(ClubReservationLocalNotification reservationLocalNotification) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        try {
            ContentValues values = new ContentValues();
            values.put("id_reservation", reservationLocalNotification.idReservation);
            values.put("date_notification", reservationLocalNotification.date);
            values.put("message", reservationLocalNotification.message);
            database.insert("club_local_reservation_notification", null, values);
        } catch (Exception e) {
            System.out.println("Error insert RESERVATION LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Updates every row whose id_reservation equals the notification's id, since that is the only
     * filter; rows for other reservations are left untouched.
     */
    public void upgradeIdAlarmInReservation(ClubReservationLocalNotification reservationLocalNotification, String idAlarmGenerated) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        try {
            ContentValues values = new ContentValues();
            values.put("club_id_alarm_generated", idAlarmGenerated);
            database.update("club_local_reservation_notification", values, "id_reservation = ?", new String[]{reservationLocalNotification.idReservation});
        } catch (Exception e) {
            System.out.println("Error Upgrade RESERVATION LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Matches rows by the composite id_day_hour built in writeLocalCheckingLaboralNotification, so
     * the caller must pass a notification whose idDayHourChecking came from that same format.
     */
    public void upgradeIdAlarmInCheckingLaboral(ClubCheckingLocalNotification clubCheckingLocalNotification, String alarmId) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        try {
            ContentValues values = new ContentValues();
            values.put("club_id_alarm_generated", alarmId);
            database.update("club_local_checkinglaboral_notification", values, "id_day_hour = ?", new String[]{clubCheckingLocalNotification.idDayHourChecking});
        } catch (Exception e) {
            System.out.println("Error Upgrade CHECKING LABORAL LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Loops over all matching rows but overwrites the result on each pass, so when several rows
     * share the id the last one read is returned; no match gives null.
     */
    public ClubCheckingLocalNotification findLocalCheckingNotificationById(String idDayHour) {
        ClubCheckingLocalNotification clubLocalNotification = null;
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_day_hour,club_id_alarm_generated,title,message,day,hour FROM club_local_checkinglaboral_notification WHERE id_day_hour= ?", new String[]{idDayHour});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    clubLocalNotification = new ClubCheckingLocalNotification();
                    clubLocalNotification.idDayHourChecking = cursor.getString(0);
                    clubLocalNotification.idAlarmGenerated = cursor.getString(1);
                    clubLocalNotification.title = cursor.getString(2);
                    clubLocalNotification.message = cursor.getString(3);
                    clubLocalNotification.day = cursor.getString(4);
                    clubLocalNotification.hour = cursor.getString(5);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubLocalNotification;
    }

    /**
     * Synchronized on this instance, like the other delete methods and the public writeAppModules,
     * so these calls do not interleave with each other; the table check avoids a failing delete
     * before the table exists.
     */
    public synchronized void removeLocalReservationNotification(String idReservation) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"club_local_reservation_notification"})) {
            database.delete("club_local_reservation_notification", "id_reservation = ?", new String[]{idReservation});
        }
    }

    /**
     * Same shape as findLocalCheckingNotificationById: each matching row replaces the previous
     * result, so the last one wins, and no match returns null.
     */
    public ClubReservationLocalNotification findLocalReservationNotificationById(String idReservation) {
        ClubReservationLocalNotification clubLocalNotification = null;
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification WHERE id_reservation= ?", new String[]{idReservation});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    clubLocalNotification = new ClubReservationLocalNotification();
                    clubLocalNotification.idReservation = cursor.getString(0);
                    clubLocalNotification.idAlarmGenerated = cursor.getString(1);
                    clubLocalNotification.message = cursor.getString(2);
                    clubLocalNotification.date = cursor.getString(3);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubLocalNotification;
    }

    /**
     * The table is cleared before the null check, so passing null empties club_local_notification
     * and writes nothing. If one insert throws, the loop stops and only the notifications before
     * it remain stored.
     */
    public void writeLocalNotifications(List<ClubLocalNotification> notifications) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        deleteNotifications();
        if (notifications == null) return;
        try {
            for (ClubLocalNotification notification : notifications) {
                ContentValues values = new ContentValues();
                values.put("id_notification", notification.id);
                values.put("module_id", notification.idModule);
                values.put("detail_id", notification.idDetail);
                values.put("title", notification.title);
                values.put("message", notification.message);
                values.put("init_hour", notification.initHour);
                values.put("end_hour", notification.endHour);
                values.put("init_date", notification.initDate);
                values.put("end_date", notification.endDate);
                values.put("periodicity", notification.periodicityMinuts);
                // Days are serialized with getFormatDaysDB; getNotifications and
                // findNotificationBDById turn the column back into a list with getDayFromString,
                // so both methods must stay in step.
                values.put("days", notification.getFormatDaysDB());
                values.put("action", notification.action);
                database.insert("club_local_notification", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert LOCAL NOTIFICATIONS" + e);
        }
    }

    /**
     * Removes every checking notification row without touching the alarms themselves; callers that
     * also scheduled alarms cancel them separately.
     */
    public synchronized void deleteAllCheckingLaboralDBNotifications() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"club_local_checkinglaboral_notification"})) {
            database.execSQL("delete from club_local_checkinglaboral_notification");
        }
    }

    /**
     * Empties the reservation notification table, skipping the delete when the table does not
     * exist yet.
     */
    public synchronized void deleteReservationNotifications() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"club_local_reservation_notification"})) {
            database.execSQL("delete from club_local_reservation_notification");
        }
    }

    /**
     * Also called at the start of writeLocalNotifications, which relies on it to make that write a
     * full replacement.
     */
    public synchronized void deleteNotifications() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"club_local_notification"})) {
            database.execSQL("delete from club_local_notification");
        }
    }

    /**
     * Returns at most limit alarms of the given type, ordered by calendar_notification ascending;
     * the limit goes in as text because query takes the LIMIT clause as a string, so a limit of 5
     * becomes "5". The result is an empty list when nothing matches and null only when no cursor
     * is returned.
     */
    public List<ClubLocalAlarm> getAlarmsCount(int limit, String type) {
        List<ClubLocalAlarm> alarms = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        String[] columns = {"club_id_generated", "id_notification_parent", "club_not_date", "calendar_notification", "type_alarm"};
        Cursor cursor = database.query("club_local_alarm", columns, "type_alarm = ?", new String[]{type}, null, null, "calendar_notification ASC ", "" + limit);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm alarm = new ClubLocalAlarm();
                    alarm.id = cursor.getString(0);
                    alarm.idNotification = cursor.getString(1);
                    alarm.date = cursor.getString(2);
                    alarm.sCalendar = cursor.getString(3);
                    alarm.type = cursor.getString(4);
                    alarms.add(alarm);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * No filter and no ORDER BY, so rows come in whatever order SQLite returns them, capped at 200
     * by the LIMIT argument.
     */
    public List<ClubLocalAlarm> getAlarms() {
        List<ClubLocalAlarm> alarms = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        String[] columns = {"club_id_generated", "id_notification_parent", "club_not_date", "calendar_notification", "type_alarm"};
        Cursor cursor = database.query("club_local_alarm", columns, null, null, null, null, null, "200");
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm alarm = new ClubLocalAlarm();
                    alarm.id = cursor.getString(0);
                    alarm.idNotification = cursor.getString(1);
                    alarm.date = cursor.getString(2);
                    alarm.sCalendar = cursor.getString(3);
                    alarm.type = cursor.getString(4);
                    alarms.add(alarm);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Returns every stored checking notification, which may be an empty list; null only if
     * rawQuery gives no cursor.
     */
    public List<ClubCheckingLocalNotification> getCheckingLaboralNotifications() {
        List<ClubCheckingLocalNotification> clubCheckingLocalNotifications = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_day_hour,club_id_alarm_generated,title,message,day,hour FROM club_local_checkinglaboral_notification", null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubCheckingLocalNotification clubCheckingLocalNotification = new ClubCheckingLocalNotification();
                    clubCheckingLocalNotification.idDayHourChecking = cursor.getString(0);
                    clubCheckingLocalNotification.idAlarmGenerated = cursor.getString(1);
                    clubCheckingLocalNotification.title = cursor.getString(2);
                    clubCheckingLocalNotification.message = cursor.getString(3);
                    clubCheckingLocalNotification.day = cursor.getString(4);
                    clubCheckingLocalNotification.hour = cursor.getString(5);
                    clubCheckingLocalNotifications.add(clubCheckingLocalNotification);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubCheckingLocalNotifications;
    }

    /**
     * Returns every stored reservation notification, including those whose alarm id has not been
     * filled in yet and therefore reads as null.
     */
    public List<ClubReservationLocalNotification> getReservationNotifications() {
        List<ClubReservationLocalNotification> clubLocalNotifications = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_reservation,club_id_alarm_generated,message,date_notification FROM club_local_reservation_notification", null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubReservationLocalNotification clubLocalNotification = new ClubReservationLocalNotification();
                    clubLocalNotification.idReservation = cursor.getString(0);
                    clubLocalNotification.idAlarmGenerated = cursor.getString(1);
                    clubLocalNotification.message = cursor.getString(2);
                    clubLocalNotification.date = cursor.getString(3);
                    clubLocalNotifications.add(clubLocalNotification);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubLocalNotifications;
    }

    /**
     * Reads every column that writeLocalNotifications stores, in the same order as the SELECT
     * list; the indexes below depend on that order.
     */
    public List<ClubLocalNotification> getNotifications() {
        List<ClubLocalNotification> clubLocalNotifications = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour," +
                        "init_date,end_date,periodicity,days,action FROM club_local_notification",
                null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalNotification clubLocalNotification = new ClubLocalNotification();
                    clubLocalNotification.id = cursor.getString(0);
                    clubLocalNotification.idModule = cursor.getString(1);
                    clubLocalNotification.idDetail = cursor.getString(2);
                    clubLocalNotification.title = cursor.getString(3);
                    clubLocalNotification.message = cursor.getString(4);
                    clubLocalNotification.initHour = cursor.getString(5);
                    clubLocalNotification.endHour = cursor.getString(6);
                    clubLocalNotification.initDate = cursor.getString(7);
                    clubLocalNotification.endDate = cursor.getString(8);
                    clubLocalNotification.periodicityMinuts = cursor.getString(9);
                    // Column 10 holds the text produced by getFormatDaysDB, parsed back into the
                    // day collection here.
                    clubLocalNotification.days = clubLocalNotification.getDayFromString(cursor.getString(10));
                    clubLocalNotification.action = cursor.getString(11);
                    clubLocalNotifications.add(clubLocalNotification);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubLocalNotifications;
    }

    /**
     * Same column mapping as getNotifications, filtered to one id; with duplicates the last row
     * read wins and no match gives null.
     */
    public ClubLocalNotification findNotificationBDById(String idNotification) {
        ClubLocalNotification clubLocalNotification = null;
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_notification,module_id,detail_id,title,message,init_hour,end_hour," +
                        "init_date,end_date,periodicity,days,action FROM club_local_notification WHERE id_notification= ?",
                new String[]{idNotification});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    clubLocalNotification = new ClubLocalNotification();
                    clubLocalNotification.id = cursor.getString(0);
                    clubLocalNotification.idModule = cursor.getString(1);
                    clubLocalNotification.idDetail = cursor.getString(2);
                    clubLocalNotification.title = cursor.getString(3);
                    clubLocalNotification.message = cursor.getString(4);
                    clubLocalNotification.initHour = cursor.getString(5);
                    clubLocalNotification.endHour = cursor.getString(6);
                    clubLocalNotification.initDate = cursor.getString(7);
                    clubLocalNotification.endDate = cursor.getString(8);
                    clubLocalNotification.periodicityMinuts = cursor.getString(9);
                    clubLocalNotification.days = clubLocalNotification.getDayFromString(cursor.getString(10));
                    clubLocalNotification.action = cursor.getString(11);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return clubLocalNotification;
    }

    /**
     * Both the parent notification id and the exact stored date string must match; a date in a
     * different text format will not find the row.
     */
    public List<ClubLocalAlarm> findAlarmByDateId(String idNotification, String notificationDate) {
        List<ClubLocalAlarm> alarms = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT club_id_generated,id_notification_parent,club_not_date,calendar_notification,type_alarm FROM club_local_alarm WHERE id_notification_parent= ? AND club_not_date= ?", new String[]{idNotification, notificationDate});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubLocalAlarm alarm = new ClubLocalAlarm();
                    alarm.id = cursor.getString(0);
                    alarm.idNotification = cursor.getString(1);
                    alarm.date = cursor.getString(2);
                    alarm.sCalendar = cursor.getString(3);
                    alarm.type = cursor.getString(4);
                    alarms.add(alarm);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }

    /**
     * Unlike writeLocalNotifications, a null list returns before the delete, so existing splashes
     * survive a null argument; an empty list still clears them.
     */
    public void writeSplash(List<ClubSplashApp> splashsApp) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (splashsApp == null) return;
        deleteSplash();
        try {
            for (ClubSplashApp splash : splashsApp) {
                ContentValues values = new ContentValues();
                values.put("id", splash.id);
                values.put("name", splash.name);
                values.put("url", splash.photo);
                values.put("url_link", splash.urlLink);
                database.insert("splash", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert splashes" + e);
        }
    }

    /**
     * Private helper for writeSplash; skips the delete when the splash table does not exist yet.
     */
    private synchronized void deleteSplash() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"splash"})) {
            database.execSQL("delete from splash");
        }
    }

    /**
     * Private helper for the public writeAppModules, which calls it before writing both sections.
     */
    private synchronized void deleteModulesApp() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"app_module"})) {
            database.execSQL("delete from app_module");
        }
    }

    /**
     * Clears the member rows and the family link rows together; writeMemberInfo calls it before
     * inserting and logoutUser calls it first thing.
     */
    public synchronized void deleteMember() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"member"})) {
            database.execSQL("delete from member");
        }
        if (existTable(new String[]{"member_family"})) {
            database.execSQL("delete from member_family");
        }
    }

    /**
     * Private reader used only by getNextSplash; returns an empty list when no splash is stored.
     */
    private List<ClubSplashApp> getSplashes() {
        List<ClubSplashApp> splashs = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id,name,url,url_link FROM splash", null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubSplashApp splash = new ClubSplashApp();
                    splash.id = cursor.getString(0);
                    splash.name = cursor.getString(1);
                    splash.photo = cursor.getString(2);
                    splash.urlLink = cursor.getString(3);
                    splashs.add(splash);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return splashs;
    }

    /**
     * Rotates through stored splashes, keeping the last shown index in CURRENT_SPLASH_KEY. The
     * stored index is incremented before use, so the very first call returns position 1; with 3
     * splashes and a stored 2 the new index 3 is not below 3 and wraps to 0. A stored index left
     * over from a longer list also wraps to 0, and any exception gives null.
     */
    public ClubSplashApp getNextSplash() {
        ClubSplashApp nextSplash = null;
        try {
            List<ClubSplashApp> splashs = getSplashes();
            if (splashs == null || splashs.size() == 0 || mContext == null) {
                return null;
            }
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int current = sharedPreferences.getInt("CURRENT_SPLASH_KEY", 0);
            Log.d("SPLASH", current + " 1 =>" + splashs.size());
            current++;
            if (current >= splashs.size()) {
                current = 0;
                Log.d("SPLASH", current + " 2 =>" + splashs.size());
            } else {
                Log.d("SPLASH", current + " 3 =>" + splashs.size());
            }
            editor.putInt("CURRENT_SPLASH_KEY", current);
            editor.apply();
            nextSplash = splashs.get(current);
        } catch (Exception e) {

        }
        return nextSplash;
    }

    /**
     * Stores both values through the Context passed in and a single apply, so the enda entry and
     * CLUB_ID_PREFERENCES_KEY change together.
     */
    public void logaxz(Context context, String m, String closeClub) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("enda", m);
        editor.putString("CLUB_ID_PREFERENCES_KEY", closeClub);
        editor.apply();
    }

    /**
     * Returns the enda entry, first moving an older EMAIL_PREFERENCES_KEY and PWD_PREFERENCES_KEY
     * pair into it when both are non-empty. After that move both keys are removed, so later calls
     * skip this step. Without a Context the result is null.
     */
    public String getaxz() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String email = sharedPreferences.getString("EMAIL_PREFERENCES_KEY", null);
            String pwd = sharedPreferences.getString("PWD_PREFERENCES_KEY", null);
            // Move plain stored credentials into the encrypted entry and drop them
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // SCManager builds the value from the email, the password and fixed extra
                // arguments; the result replaces whatever enda held before.
                String enc = SCManager.getInstance().createDatAndEnc(email, pwd, "miclub", "", "");
                editor.putString("enda", enc);
                editor.putString("EMAIL_PREFERENCES_KEY", null);
                editor.putString("PWD_PREFERENCES_KEY", null);
                editor.apply();
            }
            // apply() updates the in-memory preferences at once, so this read already returns the
            // value written just above.
            return sharedPreferences.getString("enda", null);
        } else return null;
    }

    /**
     * True only when getaxz returns a non-empty value, which also runs the migration in getaxz as
     * a side effect.
     */
    public boolean isax() {
        String m = getaxz();
        return !TextUtils.isEmpty(m);
    }

    /**
     * Decodes the getaxz value with SCManager.decnc and extracts one part with getax; getaz,
     * getLoginType, getMSID and getMSTkn follow the same two-step pattern, each calling getaxz
     * afresh.
     */
    public String getax() {
        SCManager sc = SCManager.getInstance();
        return sc.getax(sc.decnc(getaxz()));
    }

    public String getaz() {
        SCManager sc = SCManager.getInstance();
        return sc.getaz(sc.decnc(getaxz()));
    }

    /**
     * Only FIREBASE_TOKEN is cleared here, through the Context passed in; the other login keys are
     * reset by logoutUser.
     */
    public void cleanDataLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("FIREBASE_TOKEN", null);
        editor.apply();
    }

    /**
     * Clears the member tables first, then, when a Context exists, resets session, login,
     * tutorial, messaging and card configuration keys in one editor. missingObjConfig is cleared
     * even when no Context is held.
     */
    public void logoutUser() {
        deleteMember();
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("EMAIL_PREFERENCES_KEY", null);
            editor.putString("PWD_PREFERENCES_KEY", null);
            editor.putBoolean("IS_CHANGED_PASSWORD", false);
            editor.putBoolean("IS_CHANGED_SECOND_PASSWORD", false);
            editor.putString("CLUB_ID_PREFERENCES_KEY", null);
            editor.putString("TYPE_CURRENT_USER", null);
            editor.putString("ID_CURRENT_USER", null);
            editor.putString("FIREBASE_TOKEN", null);
            editor.putString("REMINDER_LAST_DATE", null);
            editor.putString("DIAGNOSIC_HISTORY_LAST_DATE", null);

            editor.putString("enda", null);
            editor.putBoolean("SHOW_VACCINE_TUTORIAL", false);
            editor.putString("SESSION_TOKEN", null);
            editor.putInt("SESSION_FLAG_LOGIN", 0);

            // SessionManager keeps its own copy of session data, which is cleared here alongside
            // the stored session token and login flag.
            SessionManager.getInstance().clearData();
            // cleanFormatDates uses its own editor and applies it immediately, before this
            // editor's apply; the two editors touch different keys.
            cleanFormatDates(sharedPreferences);
            editor.putBoolean("GAMEGOLF_READ_TUTORIAL_HOME", false);
            editor.putString("PUBNUB_SUS_KEY", null);
            editor.putString("PUBNUB_PUB_KEY", null);
            editor.putString("PUBNUB_IOS_BUNDLE_ID", "");

            try {
                // Each stored name points to a per-module phone set written by writeInfoClub;
                // putString with null removes that entry, and the index set itself is removed
                // afterwards. A failure here is ignored so the rest of the logout still applies.
                Set<String> phones = sharedPreferences.getStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC", new HashSet<String>());
                if (phones != null && !phones.isEmpty())
                    for (String s : phones) editor.putString(s, null);
                editor.putStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC", null);
            } catch (Exception e) {

            }

            // Card configuration keys are reset to empty strings, the same defaults
            // getInfoConfigurationCardMemberV2 and getInfoConfigurationCardMemberV3 use when a key
            // is missing.
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", "");
            editor.putString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", "");
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", "");

            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", "");
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", "");
            editor.apply();
            // Clears a splash flag kept in the CaddiesModulesContext singleton, outside these
            // preferences.
            CaddiesModulesContext.getInstance().setFlagShowSplash(false);

            // Passes this instance so the notification manager can read the stored keys it needs
            // while removing push registrations and channels.
            PubNubNotificationManager.getInstance().cleanAndRemovePushAndChannelsLogout(this);
        }
        missingObjConfig = null;
    }

    /**
     * Reads GAMEGOLF_READ_TUTORIAL_HOME, false when missing; logoutUser resets it to false, so the
     * tutorial state starts over for the next user.
     */
    public boolean isShowGameGolfHomeTutorial() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getBoolean("GAMEGOLF_READ_TUTORIAL_HOME", false);
    }

    public void setShowGameGolfHomeTutorial(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("GAMEGOLF_READ_TUTORIAL_HOME", show);
            editor.apply();
        }
    }

    /**
     * Both the stored patterns and the parsed formats are cleared, so the getters return null
     * until writeInfoClub writes new patterns.
     */
    private void cleanFormatDates(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DATE_HOUR_FORMAT", null);
        editor.putString("DATE_FORMAT", null);
        editor.putString("HOUR_FORMAT", null);
        editor.apply();
        // The fields are nulled here instead of calling writeFormatsDates, because that method
        // skips empty patterns and would leave the previous format objects in place.
        dateformatd = null;
        dateHourFormatdh = null;
        hourFormath = null;
    }

    /**
     * Maps the stored user type to a web service parameter name: "Empleado" in any letter case
     * gives IDUsuario, while any other value, including the "Socio" default for a missing key,
     * gives IDSocio. Null without a Context.
     */
    public String getKeyParamWSUserId() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String type = sharedPreferences.getString("TYPE_CURRENT_USER", "Socio");
            if (type.equalsIgnoreCase("Empleado")) return "IDUsuario";
            else return "IDSocio";
        }
        return null;
    }

    /**
     * TYPE_CURRENT_USER is written by writeMemberInfo and reset to null by logoutUser, after which
     * this returns the "Socio" default again.
     */
    public String getUserType() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TYPE_CURRENT_USER", "Socio");
        }
        return null;
    }

    /**
     * Replaces the stored member: deletes all member and family rows, inserts the main member,
     * then for each family member inserts a link row and a full member row into the same member
     * table. Rows are told apart only by id_member, and getMemberInfo later picks the main one
     * using ID_CURRENT_USER written at the end.
     */
    public void writeMemberInfo(ClubMember clubMember) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (clubMember == null) return;
        deleteMember();
        try {
            ContentValues values = new ContentValues();
            values.put("email", clubMember.email);
            values.put("member_name", clubMember.memberName);
            values.put("beneficiary", clubMember.beneficiaryName);
            values.put("number", clubMember.number);
            values.put("photo", clubMember.photoUrl);
            values.put("bar_code", clubMember.barCodeUrl);
            values.put("id_member", clubMember.idMember);
            values.put("type_member", clubMember.labelMemberType);
            values.put("security_card", clubMember.securityPhoto);
            values.put("state_covid", clubMember.labelUserState);
            values.put("custom_labels", clubMember.getLabelsJsonCustom());

            values.put("diploma_photo", clubMember.diplomaPhoto);
            values.put("passport_photo", clubMember.passportPhoto);
            values.put("security_card_active", clubMember.activeSecurityCard);
            values.put("label_security_card_active", clubMember.labelactiveSecurityCard);
            values.put("security_qr_code_active", clubMember.activeSecurityQRCode);
            values.put("label_security_qr_code_active", clubMember.labelactiveSecurityQRCode);
            values.put("identification_number", clubMember.identificationNumber);

            values.put("cellphone", clubMember.cellphone);
            values.put("qr_totp_code_active", clubMember.activeTotpQRCode);
            values.put("label_qr_totp_active", clubMember.labelTotpQRCode);
            values.put("qr_totp_code_sc", clubMember.scTotpQRCode);

            database.insert("member", null, values);

            // Each family member produces two inserts: a member_family row linking parent id to
            // family id, and a member row with that family member's own fields.
            if (clubMember.mFamilyMembers != null && clubMember.mFamilyMembers.size() > 0) {
                for (ClubMember member : clubMember.mFamilyMembers) {
                    values = new ContentValues();
                    values.put("id_member", clubMember.idMember);
                    values.put("id_member_family", member.idMember);
                    database.insert("member_family", null, values);

                    values = new ContentValues();
                    values.put("email", member.email);
                    values.put("member_name", member.memberName);
                    values.put("beneficiary", member.beneficiaryName);
                    values.put("number", member.number);
                    values.put("photo", member.photoUrl);
                    values.put("bar_code", member.barCodeUrl);
                    values.put("id_member", member.idMember);
                    values.put("type_member", member.labelMemberType);
                    values.put("security_card", member.securityPhoto);
                    values.put("state_covid", member.labelUserState);
                    values.put("custom_labels", member.getLabelsJsonCustom());

                    values.put("diploma_photo", member.diplomaPhoto);
                    values.put("passport_photo", member.passportPhoto);
                    values.put("security_card_active", member.activeSecurityCard);
                    values.put("label_security_card_active", member.labelactiveSecurityCard);
                    values.put("security_qr_code_active", member.activeSecurityQRCode);
                    values.put("label_security_qr_code_active", member.labelactiveSecurityQRCode);
                    values.put("identification_number", member.identificationNumber);

                    values.put("cellphone", member.cellphone);
                    values.put("qr_totp_code_active", member.activeTotpQRCode);
                    values.put("label_qr_totp_active", member.labelTotpQRCode);
                    values.put("qr_totp_code_sc", member.scTotpQRCode);

                    database.insert("member", null, values);
                }
            }
            // These preference writes share the try with the inserts, so they happen only if every
            // earlier step completed without an exception.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ID_CURRENT_USER", clubMember.idMember);
            editor.putString("TYPE_CURRENT_USER", clubMember.userType);
            // LET_GUEST_INVITATION changes only when the member carries a non-empty value,
            // becoming true for "S" in any case; otherwise the previous flag stays.
            if (!TextUtils.isEmpty(clubMember.letGuestInvitation))
                editor.putBoolean("LET_GUEST_INVITATION", clubMember.letGuestInvitation.equalsIgnoreCase("S"));
            editor.apply();
        } catch (Exception e) {
            System.out.println("Error insert member" + e);
        }
    }

    /**
     * AUTO_REGISTER is written by writeInfoClub only when its source value is non-empty, so an
     * older value can persist across club updates.
     */
    public boolean isAutoRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("AUTO_REGISTER", false);
        }
        return false;
    }

    /**
     * Clears app_module, then writes drawer modules with section 1 and center modules with section
     * 2. A null list is skipped by the private overload, so that section simply ends up empty.
     */
    public synchronized void writeAppModules(List<ClubAppModule> drawer, List<ClubAppModule> center) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        deleteModulesApp();
        writeAppModules(drawer, 1);
        writeAppModules(center, 2);
    }

    /**
     * Position is parsed to an int so ORDER BY position sorts numerically in the readers; a
     * non-numeric position throws NumberFormatException, caught below, which stops the loop and
     * leaves only the modules before it stored.
     */
    private void writeAppModules(List<ClubAppModule> modules, int sectionType) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (modules == null) return;
        try {
            for (ClubAppModule appModule : modules) {
                ContentValues values = new ContentValues();
                values.put("id", appModule.id);
                values.put("name", appModule.name);
                values.put("icon", appModule.icon);
                values.put("position", Integer.parseInt(appModule.position));
                values.put("has_submodules", appModule.allowSubModules);
                values.put("type_module", appModule.typeModule);
                values.put("type_section", sectionType);
                values.put("show_badge_notification", appModule.showBadgeNotification);
                values.put("tag_analitycs", appModule.analitycsGooTag);
                database.insert("app_module", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert app modules" + e);
        }
    }

    /**
     * Returns rows with section 0 or 1 ordered by position; section 0 rows therefore show up in
     * both this list and getAppCenterModules. Prefixing an empty string turns a null position
     * column into the text "null".
     */
    public List<ClubAppModule> getAppDrawerModules() {
        List<ClubAppModule> modules = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification,tag_analitycs" +
                " FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position", new String[]{"0", "1"});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubAppModule appModule = new ClubAppModule();
                    appModule.id = cursor.getString(0);
                    appModule.name = cursor.getString(1);
                    appModule.icon = cursor.getString(2);
                    appModule.position = "" + cursor.getString(3);
                    appModule.typeSection = cursor.getInt(4);
                    appModule.allowSubModules = cursor.getString(5);
                    appModule.typeModule = cursor.getString(6);
                    appModule.showBadgeNotification = cursor.getString(7);
                    appModule.analitycsGooTag = cursor.getString(8);
                    modules.add(appModule);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return modules;
    }

    /**
     * Looks through center modules before drawer modules and returns the first id match, so a
     * section 0 module present in both lists comes from the center list; null when no module
     * matches. Each call reloads both lists from the database.
     */
    public ClubAppModule getAppModule(String moduleId) {
        List<ClubAppModule> center = getAppCenterModules();
        List<ClubAppModule> drawer = getAppDrawerModules();

        if (center != null)
            for (ClubAppModule m : center) if (m.id.equals(moduleId)) return m;

        if (drawer != null)
            for (ClubAppModule m : drawer) if (m.id.equals(moduleId)) return m;

        return null;
    }

    /**
     * Same query as getAppDrawerModules but with sections 0 and 2, so the two lists overlap only
     * on section 0 rows.
     */
    public List<ClubAppModule> getAppCenterModules() {
        List<ClubAppModule> modules = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id,name,icon,position,type_section,has_submodules,type_module,show_badge_notification,tag_analitycs" +
                        " FROM app_module WHERE type_section = ? OR type_section = ? ORDER BY position",
                new String[]{"0", "2"});
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubAppModule appModule = new ClubAppModule();
                    appModule.id = cursor.getString(0);
                    appModule.name = cursor.getString(1);
                    appModule.icon = cursor.getString(2);
                    appModule.position = "" + cursor.getString(3);
                    appModule.typeSection = cursor.getInt(4);
                    appModule.allowSubModules = cursor.getString(5);
                    appModule.typeModule = cursor.getString(6);
                    appModule.showBadgeNotification = cursor.getString(7);
                    appModule.analitycsGooTag = cursor.getString(8);
                    modules.add(appModule);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return modules;
    }

    /**
     * Deletes every alarm row whose club_id_generated equals the alarm's id; the table check skips
     * the delete before the table exists.
     */
    public synchronized void removeAlarmFromDB(ClubLocalAlarm alarm) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"club_local_alarm"})) {
            database.delete("club_local_alarm", "club_id_generated = ?", new String[]{alarm.id});
        }
    }

    /**
     * Loads every member row, then returns the one whose id_member equals idMember, or the stored
     * current user id when idMember is empty. Family members are resolved by calling this method
     * again for each linked id, so each call rereads the whole member table. Null when no row
     * matches or either id is empty.
     */
    public ClubMember getMemberInfo(String idMember) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }

        // With no explicit id the current user's id from preferences is used, which
        // writeMemberInfo stores and logoutUser clears.
        if (TextUtils.isEmpty(idMember)) idMember = getIdDBMember();

        List<ClubMember> listMembers = new ArrayList<>();

        String sql = "SELECT id_member,email,member_name,beneficiary,photo,bar_code,number,type_member,security_card," +
                "state_covid,custom_labels,diploma_photo,passport_photo,security_card_active,label_security_card_active," +
                "security_qr_code_active,label_security_qr_code_active,identification_number, " +
                "cellphone,qr_totp_code_active,label_qr_totp_active,qr_totp_code_sc FROM member";
        Cursor cursor = null;
        try {
            // Read errors are caught and ignored, leaving listMembers with whatever rows were read
            // before the failure.
            cursor = database.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    ClubMember clubMember = new ClubMember();
                    clubMember.idMember = cursor.getString(0);
                    clubMember.email = cursor.getString(1);
                    clubMember.memberName = cursor.getString(2);
                    clubMember.beneficiaryName = cursor.getString(3);
                    clubMember.photoUrl = cursor.getString(4);
                    clubMember.barCodeUrl = cursor.getString(5);
                    clubMember.number = cursor.getString(6);
                    clubMember.labelMemberType = cursor.getString(7);
                    clubMember.securityPhoto = cursor.getString(8);
                    clubMember.labelUserState = cursor.getString(9);
                    clubMember.getStringsFromJsonLabels(cursor.getString(10));
                    clubMember.diplomaPhoto = cursor.getString(11);
                    clubMember.passportPhoto = cursor.getString(12);
                    clubMember.activeSecurityCard = cursor.getString(13);
                    clubMember.labelactiveSecurityCard = cursor.getString(14);
                    clubMember.activeSecurityQRCode = cursor.getString(15);
                    clubMember.labelactiveSecurityQRCode = cursor.getString(16);
                    clubMember.identificationNumber = cursor.getString(17);

                    clubMember.cellphone = cursor.getString(18);
                    clubMember.activeTotpQRCode = cursor.getString(19);
                    clubMember.labelTotpQRCode = cursor.getString(20);
                    clubMember.scTotpQRCode = cursor.getString(21);

                    listMembers.add(clubMember);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
        ClubMember memberTemp = null;

        // Comparison is exact and case-sensitive, and the first matching row wins; rows with an
        // empty id are never matched.
        for (ClubMember member : listMembers)
            if (member != null)
                if (!TextUtils.isEmpty(member.idMember) && !TextUtils.isEmpty(idMember))
                    if (member.idMember.equals(idMember)) {
                        memberTemp = member;
                        break;
                    }

        if (memberTemp != null && !TextUtils.isEmpty(memberTemp.idMember)) {
            // The family list is created only when a cursor is returned, and it holds only members
            // whose lookup succeeded.
            cursor = database.rawQuery("SELECT id_member_family FROM member_family where id_member= ?", new String[]{memberTemp.idMember});
            if (cursor != null)
                memberTemp.mFamilyMembers = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The recursive call also follows that family member's own links, so
                        // nested family entries are loaded the same way.
                        ClubMember memberFam = getMemberInfo(cursor.getString(0));
                        if (memberFam != null)
                            memberTemp.mFamilyMembers.add(memberFam);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }

        return memberTemp;
    }

    public ClubReservationStrategy getCurrentReservation() {
        return mCurrentReservation;
    }

    public ClubReservation getCurrentDetailReservation() {
        return mCurrentService;
    }

    public void setCurrentDetailReservation(ClubReservation clubService) {
        mCurrentService = clubService;
    }

    /**
     * Calls clean() on the service of the outgoing strategy before replacing it; the incoming
     * strategy's service is not cleaned.
     */
    public void setmCurrentReservation(ClubReservationStrategy reservation) {
        cleanCurrentService();
        mCurrentReservation = reservation;
    }

    /**
     * Does nothing when there is no current strategy or it has no service.
     */
    private void cleanCurrentService() {
        if (mCurrentReservation != null && mCurrentReservation.getService() != null)
            mCurrentReservation.getService().clean();
    }

    /**
     * ID_CURRENT_USER is written by writeMemberInfo and set to null by logoutUser; getMemberInfo
     * uses it when called with an empty id.
     */
    public String getIdDBMember() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("ID_CURRENT_USER", null);
        }
        return null;
    }

    /**
     * Terms text stored by writeInfoClub from the club information; null when missing or without a
     * Context.
     */
    public String getTermsConditions() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TERMS_CONDITIONS", null);
        }
        return null;
    }

    /**
     * LET_GUEST_INVITATION is written by writeMemberInfo, not by writeInfoClub, and only when the
     * member carries a non-empty value.
     */
    public boolean isLetGuestInvitation() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("LET_GUEST_INVITATION", false);
        }
        return false;
    }

    /**
     * SECURITY_CARD, SHOW_SEARCH_CONTENT_MODULES_APP, IS_ALLOW_PASSPORT_PHOTO and
     * IS_ALLOW_DIPLOMA_PHOTO are stored already converted to booleans by
     * Utils.checkShowServiceField in writeInfoClub, so these getters read them directly with false
     * as fallback.
     */
    public boolean isSecurityPhotoAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SECURITY_CARD", false);
        }
        return false;
    }

    public boolean showSearchModuleContentInHome() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_SEARCH_CONTENT_MODULES_APP", false);
        }
        return false;
    }

    public boolean isPassportAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_ALLOW_PASSPORT_PHOTO", false);
        }
        return false;
    }

    public boolean isDiplomaAvalaible() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_ALLOW_DIPLOMA_PHOTO", false);
        }
        return false;
    }

    /**
     * Diploma and passport labels fall back to an empty string both when the key is missing and
     * when no Context is held.
     */
    public String getDiplomaLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DIPLOMA_LABEL", "");
        }
        return "";
    }

    public String getPassportLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PASSPORT_LABEL", "");
        }
        return "";
    }

    /**
     * Stores the three values read back by getInfoConfigurationCardMemberV2; logoutUser resets
     * them to empty strings, matching that getter's defaults.
     */
    public void writeConfigMemberCardV2(CardMemberV2Configuration configuration) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", configuration.getCircleBgColor());
            editor.putString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", configuration.getLeftLogoClub());
            editor.putString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", configuration.getColorBorderBarCode());

            editor.apply();
        }
    }

    /**
     * Stores the five values read back by getInfoConfigurationCardMemberV3, in the same key set
     * that logoutUser empties.
     */
    public void writeConfigMemberCardV3(CardMemberV3Configuration configuration) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", configuration.getCircleBgColor());
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", configuration.getQrBgBorderColor());
            editor.putString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", configuration.getColorBgFooter());
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", configuration.getHeaderLogoClub());
            editor.putString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", configuration.getFooterLogoClub());

            editor.apply();
        }
    }

    /**
     * Returns a configuration object whenever a Context exists, with empty strings standing for
     * keys that were never written or were reset at logout; null only without a Context.
     */
    public CardMemberV2Configuration getInfoConfigurationCardMemberV2() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String circleBgColor = sharedPreferences.getString("CARD_MEMBER_V2_CONFIG_BG_COLOR_CIRCLE", "");
            String leftLogoClub = sharedPreferences.getString("CARD_MEMBER_V2_CONFIG_LEFT_LOGO", "");
            String qrLineColor = sharedPreferences.getString("CARD_MEMBER_V2_CONFIG_BG_QR_LINE", "");

            return new CardMemberV2Configuration(circleBgColor, leftLogoClub, qrLineColor);
        }
        return null;
    }

    /**
     * Same pattern as the second card configuration: a new object from five stored strings, each
     * defaulting to an empty string.
     */
    public CardMemberV3Configuration getInfoConfigurationCardMemberV3() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String circleBgColor = sharedPreferences.getString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE", "");
            String borderQrColor = sharedPreferences.getString("CARD_MEMBER_V3_CONFIG_BG_BORDER_QR_COLOR", "");
            String circleFooterColor = sharedPreferences.getString("CARD_MEMBER_V3_CONFIG_BG_COLOR_CIRCLE_FOOTER", "");
            String headerLogoClub = sharedPreferences.getString("CARD_MEMBER_V3_CONFIG_LOGO_HEADER", "");
            String footerLogoClub = sharedPreferences.getString("CARD_MEMBER_V3_CONFIG_LOGO_FOOTER", "");

            return new CardMemberV3Configuration(circleBgColor, borderQrColor, circleFooterColor, headerLogoClub, footerLogoClub);
        }
        return null;
    }

    /**
     * Copies club settings into preferences through one editor and one apply. Some flags are
     * stored as raw text and compared with "S" when read, others are converted now by
     * Utils.checkShowServiceField into booleans, so each getter must read its key the same way it
     * was stored. AUTO_REGISTER, the dynamic register ids and the dynamic phone keys change only
     * when their source is present, so earlier values persist otherwise.
     */
    public void writeInfoClub(ClubInformation club) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("VERSION_CODE_KEY", club.versionCode);
            editor.putString("VERSION_MESSAGE_KEY", club.versionMessage);
            editor.putString("VERSION_URL_KEY", club.appUrl);
            editor.putString("VERSION_NEED_UPDATE_KEY", club.isAppUpdateRequired);
            editor.putString("LABEL_USER", club.userLoginLabel);
            editor.putString("LABEL_LOGIN_ACTION_NUMBER", club.labelLoginActionNumber);
            editor.putString("LABEL_LOGIN_ACTION_NUMBER_HINT", club.labelLoginActionNumberHint);
            // Converted to booleans here, so mandatoryLoginActionNumber and allowLoginActionNumber
            // read them with getBoolean.
            editor.putBoolean("MANDATORY_LOGIN_ACTION_NUMBER", Utils.checkShowServiceField(club.mandatoryLoginActionNumber));
            editor.putBoolean("ALLOW_LOGIN_ACTION_NUMBER", Utils.checkShowServiceField(club.allowLoginActionNumber));

            editor.putString("LABEL_USER_REGISTER", club.laberUserRegister);

            editor.putString("LABEL_USER_URL_REGISTER", club.urlUserRegister);
            editor.putBoolean("ALLOW_USER_URL_REGISTER", Utils.checkShowServiceField(club.allowUserRegister));

            editor.putString("LABEL_PASSWORD", club.passwordLoginLabel);
            editor.putString("FORGET_USER_MESSAGE", club.forgetUserMessage);
            editor.putString("PHOTO_ERROR_MESSAGE", club.photoErrorMessage);
            editor.putString("PHONE_CLUB", club.phoneClub);
            editor.putString("COLOR_APP_KEY", club.color);
            editor.putString("LOGO_APP_KEY", club.logoClub);
            editor.putString("TERMS_CONDITIONS", club.terms);
            editor.putString("CARD_TYPE_IDENTIFICATION", club.cardMemberIdentification);
            editor.putBoolean("SECURITY_CARD", Utils.checkShowServiceField(club.avalaibleSecurityCard));
            editor.putString("TIME_PUBLICITY_HEADER", club.homeHeaderTime);
            editor.putString("MEMBER_CARD_TOP_BG", club.cardMemberTopBg);
            editor.putBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", Utils.checkShowServiceField(club.isEmailRequiredChangePassword));
            editor.putBoolean("IS_CHANGED_PASSWORD_DOCUMENT_REQ", Utils.checkShowServiceField(club.isDocumentRequiredChangePassword));
            editor.putBoolean("IS_ALLOW_DELETE_ACCOUNT", Utils.checkShowServiceField(club.isDeleteAccountRequired));
            editor.putString("QR_INSTRUCTIONS", club.qrInstructions);
            editor.putString("SIZE_QR_CARD_MEMBER", club.qrSizePercent);

            editor.putString("WL_MSG_RESERVATION", club.reservationWaitinglistMsg);
            editor.putString("WL_MSG_HOTEL", club.hotelWaitinglistMsg);
            editor.putString("WL_MSG_ACCEPT_RESERVATION", club.reservationsWaitingListAcceptMsg);
            editor.putString("WL_MSG_ACCEPT_HOTEL", club.hotelWaitingListAcceptMsg);
            // These flags are kept as raw text; their getters compare with "S" ignoring case and
            // default to "N", so a missing key reads as false.
            editor.putString("WL_ALLOW_SMS", club.allowSMSWaitinglist);
            editor.putString("ALLOW_COMENTS_CONTRACTS", club.allowComentContracts);

            editor.putString("ALLOW_SECURITY_SOCIAL_CHECK", club.allowSocialSecurityCheck);
            editor.putString("SECURITY_SOCIAL_LABEL", club.labelSocialSecurity);
            editor.putString("ALLOW_PRE_EXIT", club.allowPreExit);
            editor.putString("TERMS_LABEL", club.termnsLabel);
            editor.putString("TERMS_TYPE", club.termsType);
            editor.putString("TERMS_FILE", club.fileTerms);
            editor.putString("GUEST_LABEL", club.labelGuests);
            editor.putString("SPLASH_TIME", club.splashTime);
            editor.putString("RATING_TEXT_LABEL", club.ratingTextLabel);
            editor.putString("COMMENT_DIR_LABEL", club.commentTextDirLabel);
            editor.putString("MANDATORY_COMMENT_DIR", club.mandatoryCommentDirLabel);
            // Only a non-empty value updates AUTO_REGISTER, true for "S" in any case; an empty
            // value leaves the previous flag.
            if (!TextUtils.isEmpty(club.autoSetRegister)) {
                editor.putBoolean("AUTO_REGISTER", club.autoSetRegister.equalsIgnoreCase("S"));
            }
            editor.putString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", club.secondPwdLabel);
            editor.putString("PRE_EXIT_LABEL", club.preExitLabel);
            editor.putString("PLATE_LABEL", club.labelPlate);
            editor.putString("VEHICLE_TYPE_ACCESS", club.accessVehicleType);
            editor.putString("MY_RESERVATIONS_LABEL", club.myReservationsLabel);
            editor.putString("ABOUT_US_LABEL", club.aboutUsLabel);
            editor.putString("EDIT_PROFILE_REQUEST", club.editProfileRequest);
            editor.putString("EDIT_PROFILE_LABEL", club.labelEditProfile);

            editor.putString("EDIT_PROFILE_PHOTO_REQUEST", club.editPhotoProfileRequest);
            editor.putString("EDIT_PROFILE_PHOTO_LABEL", club.labelEditPhotoProfile);
            editor.putBoolean("DIAGNOSIC_MODULE_REQUEST", Utils.checkShowServiceField(club.diagnosicModuleRequest));
            editor.putString("DIAGNOSIC_MODULE_LABEL", club.labelDiagnosicModuleRequests);
            editor.putString("LOGIN_FORGET_USER", club.hideForgetUserAction);
            editor.putBoolean("RESERVATIONS_HOME_ICON", Utils.checkShowServiceField(club.showHomeReservationsIcon));
            // Patterns stored here are parsed by writeFormatsDates once this editor is applied; an
            // invalid pattern makes SimpleDateFormat throw and leaves all three cached formats
            // null.
            editor.putString("DATE_HOUR_FORMAT", club.dateHourFormat);
            editor.putString("DATE_FORMAT", club.dateFormat);
            editor.putString("HOUR_FORMAT", club.hourFormat);
            // Written through setPasswordVisorEye's own editor and apply, not through the editor
            // being filled here.
            setPasswordVisorEye(Utils.checkShowServiceField(club.showEyePasswordInLogin));
            editor.putString("DIPLOMA_LABEL", club.diplomaLabel);
            editor.putString("PASSPORT_LABEL", club.passportLabel);
            editor.putBoolean("IS_ALLOW_DIPLOMA_PHOTO", Utils.checkShowServiceField(club.allowDiplomaMember));
            editor.putBoolean("IS_ALLOW_PASSPORT_PHOTO", Utils.checkShowServiceField(club.allowPassportMember));
            editor.putBoolean("SHOW_SEARCH_CONTENT_MODULES_APP", Utils.checkShowServiceField(club.showSearchModulesContentHome));
            editor.putString("HEADER_TEXT_SECURITY_CARD_FORM", club.labelHeaderTextSecurityCard);
            editor.putString("PUBNUB_PUB_KEY", club.pubnubpublishKey);
            editor.putString("PUBNUB_SUS_KEY", club.pubnubsuscribekey);
            editor.putString("PUBNUB_IOS_BUNDLE_ID", club.iosBundleId);
            editor.putBoolean("DYNAMIC_PROFILE_MODULE_REQUEST", Utils.checkShowServiceField(club.dynamicRegisterRequest));
            editor.putString("DYNAMIC_REGISTER_MODULE_LABEL", club.labelDynamicRegisterRequest);
            // The three dynamic register ids are written only when the data object is present, so
            // otherwise the ids from an earlier configuration remain.
            if (club.dynamicRegisterData != null) {
                editor.putString("DYNAMIC_REGISTER_MODULE_ID", club.dynamicRegisterData.idModule);
                editor.putString("DYNAMIC_REGISTER_CATEGORY_ID", club.dynamicRegisterData.idCategoryForm);
                editor.putString("DYNAMIC_REGISTER_REGISTER_ID", club.dynamicRegisterData.idDynamicRegister);
            }
            editor.putBoolean("HIDE_LOAD_BUTTON_SECURITY_IMAGE", Utils.checkShowServiceField(club.hideButtonUploadPhotoSecurity));
            editor.putBoolean("HIDE_LOAD_BUTTON_PASSPORT_IMAGE", Utils.checkShowServiceField(club.hideButtonUploadPhotoPassport));
            editor.putBoolean("HIDE_LOAD_BUTTON_DIPLOMA_IMAGE", Utils.checkShowServiceField(club.hideButtonUploadPhotoDiploma));
            editor.putBoolean("ALLOW_MICROSOFT_LOGIN", Utils.checkShowServiceField(club.allowLoginMicrosoft));
            editor.putString("MICROSOFT_LOGIN_LABEL", club.labelLoginMicrosoft);
            editor.putString("MICROSOFT_LOGIN_HEADER", club.labelHeaderLoginMicrosoft);
            editor.putBoolean("HIDE_CLUB_LOGIN", Utils.checkShowServiceField(club.hideLoginMiClub));
            // For each phone with a non-empty module id, a string set goes under
            // "TelefonosModulos_" plus that id, and the list of those keys goes into
            // PHONE_EMERGENCY_CLUB_DYNAMIC so logoutUser can remove them; module id "7" gives
            // TelefonosModulos_7, which getSetDynamicPhoneModule(7) reads. An empty list leaves
            // earlier keys untouched, and an exception is printed while the other settings still
            // apply.
            try {
                if (club.emergencyDynamicPhoneList != null && !club.emergencyDynamicPhoneList.isEmpty()) {
                    Set<String> keys = new HashSet<>();
                    for (DynamicPhone dynamicPhone : club.emergencyDynamicPhoneList) {
                        if (!TextUtils.isEmpty(dynamicPhone.idModule)) {
                            String key = "TelefonosModulos_" + dynamicPhone.idModule.toString();
                            editor.putStringSet(key, createDynamicPhoneModuleSetForSave(dynamicPhone));
                            keys.add(key);
                        }
                    }
                    editor.putStringSet("PHONE_EMERGENCY_CLUB_DYNAMIC", keys);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.apply();
            // The formats are built once the new patterns are applied, so they take effect now.
            writeFormatsDates();
        }
    }

    /**
     * The three hide-button flags are stored as booleans by writeInfoClub and read here with false
     * as fallback.
     */
    public boolean hideLoadButtonSecurityImage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("HIDE_LOAD_BUTTON_SECURITY_IMAGE", false);
        }
        return false;
    }

    public boolean hideLoadButtonPassportImage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("HIDE_LOAD_BUTTON_PASSPORT_IMAGE", false);
        }
        return false;
    }

    public boolean hideLoadButtonDiplomaImage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("HIDE_LOAD_BUTTON_DIPLOMA_IMAGE", false);
        }
        return false;
    }

    /**
     * Same decode-then-extract pattern as getax, using the getLgnType accessor on the decoded
     * value.
     */
    public String getLoginType() {
        SCManager sc = SCManager.getInstance();
        return sc.getLgnType(sc.decnc(getaxz()));
    }

    public String getMSID() {
        SCManager sc = SCManager.getInstance();
        return sc.getMSID(sc.decnc(getaxz()));
    }

    public String getMSTkn() {
        SCManager sc = SCManager.getInstance();
        return sc.getMSTkn(sc.decnc(getaxz()));
    }

    /**
     * ALLOW_MICROSOFT_LOGIN is stored as a boolean by writeInfoClub; false when missing or without
     * a Context.
     */
    public boolean isAllowMicrosoftLogin() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("ALLOW_MICROSOFT_LOGIN", false);
        }
        return false;
    }

    /**
     * Falls back to the localized string resource when the stored label is empty or missing;
     * returns an empty string when no Context is held.
     */
    public String labelMicrosoftLogin() {
        String label = "";
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            label = sharedPreferences.getString("MICROSOFT_LOGIN_LABEL", "");
            if (TextUtils.isEmpty(label)) label = mContext.getString(R.string.login_with_microsoft);
        }
        return label;
    }

    public String headerMicrosoftLogin() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("MICROSOFT_LOGIN_HEADER", "");
        }
        return "";
    }

    /**
     * HIDE_CLUB_LOGIN is stored as a boolean by writeInfoClub; false when missing or without a
     * Context.
     */
    public boolean hideClubLogin() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("HIDE_CLUB_LOGIN", false);
        }
        return false;
    }

    /**
     * Encodes one phone as a set of prefixed strings: "idModule_" plus the id, "phone_" plus the
     * number, and "message_" plus the text or an empty string when there is no message. Because it
     * is a set, order is not kept and entries are found by prefix; null is returned only when both
     * id and phone are empty, and a null phone with an id still yields "phone_null".
     */
    private Set<String> createDynamicPhoneModuleSetForSave(DynamicPhone dynamicPhone) {
        Set<String> set = null;
        if (TextUtils.isEmpty(dynamicPhone.idModule) && TextUtils.isEmpty(dynamicPhone.phone)) {
            return set;
        }
        set = new HashSet<>();
        set.add("idModule_" + dynamicPhone.idModule);
        set.add("phone_" + dynamicPhone.phone);
        set.add(!TextUtils.isEmpty(dynamicPhone.message) ? "message_" + dynamicPhone.message : "");
        return set;
    }

    /**
     * Reads the set saved under "TelefonosModulos_" plus the index; a missing key gives an empty
     * set and only a missing Context gives null.
     */
    public Set<String> getSetDynamicPhoneModule(int index) {
        Set<String> set = null;
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            set = sharedPreferences.getStringSet("TelefonosModulos_" + index, new HashSet<String>());
        }
        return set;
    }

    /**
     * Builds each format only when its stored pattern is non-empty, so an empty pattern leaves the
     * existing format object as it was; any exception nulls all three. SimpleDateFormat built from
     * a pattern alone uses the default locale.
     */
    private void writeFormatsDates() {
        try {
            String dateHourFormat = getStringDateHourFormatClub();
            String dateF = getStringDateFormatClub();
            String hourF = getStringHourFormatClub();
            if (!TextUtils.isEmpty(dateHourFormat))
                dateHourFormatdh = new SimpleDateFormat(dateHourFormat);
            if (!TextUtils.isEmpty(dateF))
                dateformatd = new SimpleDateFormat(dateF);
            if (!TextUtils.isEmpty(hourF))
                hourFormath = new SimpleDateFormat(hourF);
        } catch (Exception e) {
            dateHourFormatdh = null;
            dateformatd = null;
            hourFormath = null;
        }
    }

    /**
     * Cached formats stay null until a non-empty pattern is stored and parsed, and are nulled
     * again by cleanFormatDates during logout.
     */
    private SimpleDateFormat dateHourFormatdh;
    private SimpleDateFormat dateformatd;
    private SimpleDateFormat hourFormath;

    /**
     * Returns the cached object itself, so callers share one instance; null when no date-hour
     * pattern has been set.
     */
    public SimpleDateFormat getDateHourFormat() {
        return dateHourFormatdh;
    }

    public SimpleDateFormat getDateFormat() {
        return dateformatd;
    }

    public SimpleDateFormat getHourFormat() {
        return hourFormath;
    }

    /**
     * Returns an empty string both when the key is missing and when no Context is held, which
     * writeFormatsDates treats as no pattern.
     */
    private String getStringDateHourFormatClub() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DATE_HOUR_FORMAT", "");
        }
        return "";
    }

    private String getStringDateFormatClub() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DATE_FORMAT", "");
        }
        return "";
    }

    private String getStringHourFormatClub() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("HOUR_FORMAT", "");
        }
        return "";
    }

    /**
     * A missing key gives an empty string but no Context gives null; logoutUser resets the key to
     * an empty string.
     */
    public String getiOSBundleId() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PUBNUB_IOS_BUNDLE_ID", "");
        }
        return null;
    }

    /**
     * Null both when missing and without a Context; writeInfoClub stores it and logoutUser resets
     * it to null.
     */
    public String getPubNubSusKey() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PUBNUB_SUS_KEY", null);
        }
        return null;
    }

    /**
     * A missing key gives null while no Context gives an empty string, the opposite of
     * getiOSBundleId's fallbacks.
     */
    public String getPubNubPubKey() {
        if (null != mContext) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PUBNUB_PUB_KEY", null);
        }
        return "";
    }

    /**
     * Header text for the security card form written by writeInfoClub; empty string when missing.
     */
    public String getTextIntroFormSecurityCard() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("HEADER_TEXT_SECURITY_CARD_FORM", "");
        }
        return "";
    }

    /**
     * LOGIN_FORGET_USER is stored raw; only "S" in any letter case returns true, and an empty or
     * missing value returns false.
     */
    public boolean hideForgetUserAction() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String hide = sharedPreferences.getString("LOGIN_FORGET_USER", "");
            if (TextUtils.isEmpty(hide)) return false;
            return hide.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * EDIT_PROFILE_REQUEST is stored raw and read the same way: true only for "S" ignoring case.
     */
    public boolean isEditProfileRequest() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String edit = sharedPreferences.getString("EDIT_PROFILE_REQUEST", "");
            if (TextUtils.isEmpty(edit)) return false;
            return edit.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * This flag is stored raw and converted at read time by Utils.checkShowServiceField, unlike
     * most flags, which writeInfoClub converts before storing.
     */
    public boolean shouldShowEditPhotoProfileUser() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return Utils.checkShowServiceField(sharedPreferences.getString("EDIT_PROFILE_PHOTO_REQUEST", ""));
        }
        return false;
    }

    /**
     * RESERVATIONS_HOME_ICON, DIAGNOSIC_MODULE_REQUEST and DYNAMIC_PROFILE_MODULE_REQUEST are
     * stored as booleans by writeInfoClub and read with false as fallback.
     */
    public boolean isShowHomeReservationsIcon() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("RESERVATIONS_HOME_ICON", false);
        }
        return false;
    }

    public boolean isDiagnosicModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("DIAGNOSIC_MODULE_REQUEST", false);
        }
        return false;
    }

    public boolean isDynamicRegisterModuleRequest() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("DYNAMIC_PROFILE_MODULE_REQUEST", false);
        }
        return false;
    }

    /**
     * Label getters from here on return an empty string both when the key is missing and when no
     * Context is held.
     */
    public String getLabelEditPhotoProfile() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("EDIT_PROFILE_PHOTO_LABEL", "");
        }
        return "";
    }

    public String getLabelDiagnosicProfile() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DIAGNOSIC_MODULE_LABEL", "");
        }
        return "";
    }

    public String getLabelDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DYNAMIC_REGISTER_MODULE_LABEL", "");
        }
        return "";
    }

    /**
     * The module, category and register ids are updated only when writeInfoClub receives dynamic
     * register data, so they may still hold values from an earlier configuration.
     */
    public String getModuleDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DYNAMIC_REGISTER_MODULE_ID", "");
        }
        return "";
    }

    public String getRegisterIdCategoryDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DYNAMIC_REGISTER_CATEGORY_ID", "");
        }
        return "";
    }

    public String getRegisterIdDynamicRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("DYNAMIC_REGISTER_REGISTER_ID", "");
        }
        return "";
    }

    public String getLabelEditProfile() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("EDIT_PROFILE_LABEL", "");
        }
        return "";
    }

    public String getLabelAboutUs() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("ABOUT_US_LABEL", "");
        }
        return "";
    }

    public String getLabelMyReservations() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("MY_RESERVATIONS_LABEL", "");
        }
        return "";
    }

    public String getRatingText() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("RATING_TEXT_LABEL", "");
        }
        return "";
    }

    public String getDirCommenText() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("COMMENT_DIR_LABEL", "");
        }
        return "";
    }

    /**
     * MANDATORY_COMMENT_DIR is raw text defaulting to "N"; only "S" in any case returns true.
     */
    public boolean isMandatoryDirComment() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("MANDATORY_COMMENT_DIR", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * VEHICLE_TYPE_ACCESS is raw text read the same way, true only for "S" ignoring case.
     */
    public boolean isAllowVehicleAccessType() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("VEHICLE_TYPE_ACCESS", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    public String getLabelPlate() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PLATE_LABEL", "");
        }
        return "";
    }

    public String getLabelPreExit() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PRE_EXIT_LABEL", "");
        }
        return "";
    }

    public String getLabelSecondPwdVoting() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("CHANGE_SECOND_PASSWORD_VOTING_FIELD", "");
        }
        return "";
    }

    /**
     * A missing key gives "16" while no Context gives an empty string; logaxz writes the club id
     * and logoutUser sets it back to null, after which the "16" default applies.
     */
    public String getCurrentIdClub() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("CLUB_ID_PREFERENCES_KEY", "16");
        }
        return "";
    }

    /**
     * Parses SPLASH_TIME as an integer; a missing key parses "0", and non-numeric text or no
     * Context yields 0. A stored "3" returns 3.
     */
    public int getTimeSplash() {
        int time = 0;
        try {
            if (mContext != null) {
                String sTime = "";
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
                sTime = sharedPreferences.getString("SPLASH_TIME", "0");
                time = Integer.parseInt(sTime);
            }
        } catch (Exception e) {
            time = 0;
        }
        return time;
    }

    /**
     * SHOW_EYE_PASSWORD is written through setPasswordVisorEye, which writeInfoClub calls with the
     * converted club flag.
     */
    public boolean showPasswordVisorEye() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_EYE_PASSWORD", false);
        }
        return false;
    }

    public void setPasswordVisorEye(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_EYE_PASSWORD", show);
            editor.apply();
        }
    }

    /**
     * Guest and terms labels default to an empty string when missing or without a Context.
     */
    public String getLabelGuest() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("GUEST_LABEL", "");
        }
        return "";
    }

    public String getLabelTerms() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TERMS_LABEL", "");
        }
        return "";
    }

    /**
     * The action number label, hint and the allow and mandatory flags come from writeInfoClub; the
     * two flags are stored as booleans.
     */
    public String getLabelActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_LOGIN_ACTION_NUMBER", "");
        }
        return "";
    }

    public String getLabelActionNumberHint() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_LOGIN_ACTION_NUMBER_HINT", "");
        }
        return "";
    }

    public boolean allowLoginActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("ALLOW_LOGIN_ACTION_NUMBER", false);
        }
        return false;
    }

    public boolean mandatoryLoginActionNumber() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("MANDATORY_LOGIN_ACTION_NUMBER", false);
        }
        return false;
    }

    /**
     * TERMS_TYPE and TERMS_FILE are raw strings from writeInfoClub; callers decide how the type
     * selects the file.
     */
    public String getTypeTerms() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TERMS_TYPE", "");
        }
        return "";
    }

    public String getFileTerms() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TERMS_FILE", "");
        }
        return "";
    }

    /**
     * ALLOW_PRE_EXIT is raw text defaulting to "N"; only "S" in any case returns true.
     */
    public boolean isAllowPreExit() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("ALLOW_PRE_EXIT", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    public String getLabelSecuritySocial() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("SECURITY_SOCIAL_LABEL", "");
        }
        return "";
    }

    /**
     * ALLOW_SECURITY_SOCIAL_CHECK is raw text defaulting to "N"; only "S" in any case returns
     * true.
     */
    public boolean isAllowSecuritySocialCheck() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("ALLOW_SECURITY_SOCIAL_CHECK", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * ALLOW_COMENTS_CONTRACTS is raw text defaulting to "N"; only "S" in any case returns true.
     */
    public boolean isAllowCommentsContracts() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("ALLOW_COMENTS_CONTRACTS", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * The waiting list messages default to null, not an empty string, both when missing and
     * without a Context.
     */
    public String getMsgReservationWL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("WL_MSG_RESERVATION", null);
        }
        return null;
    }

    public String getMsgHotelWL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("WL_MSG_HOTEL", null);
        }
        return null;
    }

    public String getMsgAcceptReservationWL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("WL_MSG_ACCEPT_RESERVATION", null);
        }
        return null;
    }

    public String getMsgAcceptHotelWL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("WL_MSG_ACCEPT_HOTEL", null);
        }
        return null;
    }

    /**
     * WL_ALLOW_SMS is raw text defaulting to "N"; only "S" in any case returns true.
     */
    public boolean isAllowSMSWL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String ret = sharedPreferences.getString("WL_ALLOW_SMS", "N");
            return ret.equalsIgnoreCase("S");
        }
        return false;
    }

    /**
     * Returned as the raw stored text; null when missing, so callers parse and default it
     * themselves.
     */
    public String getQRSizePercent() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("SIZE_QR_CARD_MEMBER", null);
        }
        return null;
    }

    public String getQRInstructions() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("QR_INSTRUCTIONS", null);
        }
        return null;
    }

    /**
     * Register label and register URL come from writeInfoClub; the allow flag below is stored as a
     * boolean.
     */
    public String getUserRegisterLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_USER_REGISTER", null);
        }
        return null;
    }

    public String getURLUserRegisterLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_USER_URL_REGISTER", null);
        }
        return null;
    }

    public boolean allowUserRegister() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("ALLOW_USER_URL_REGISTER", false);
        }
        return false;
    }

    public String getUserLoginLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_USER", null);
        }
        return null;
    }

    public String getPasswordLoginLabel() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_PASSWORD", null);
        }
        return null;
    }

    public String getForgetUserMessage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FORGET_USER_MESSAGE", null);
        }
        return null;
    }

    public String getPhotoConfirmMessage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("PHOTO_ERROR_MESSAGE", null);
        }
        return null;
    }

    /**
     * Version keys hold raw strings from writeInfoClub; null when missing or without a Context.
     */
    public String getVersionCode() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("VERSION_CODE_KEY", null);
        }
        return null;
    }

    public String getVersionMessage() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("VERSION_MESSAGE_KEY", null);
        }
        return null;
    }

    public String getVersionURL() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("VERSION_URL_KEY", null);
        }
        return null;
    }

    /**
     * Returns the stored text, not a boolean, so the caller decides how to read the
     * required-update value.
     */
    public String isVersionAppUpdateRequired() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("VERSION_NEED_UPDATE_KEY", null);
        }
        return null;
    }

    /**
     * Stores the five geo values as raw strings; getGeoGeneral reads them back into a new
     * ClubGeoServer.
     */
    public void writeGeoGeneral(ClubGeoServer geoGeneral) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("GEO_MESSAGE", geoGeneral.message);
            editor.putString("GEO_RANGE", geoGeneral.range);
            editor.putString("GEO_LATITUDE", geoGeneral.latitude);
            editor.putString("GEO_LONGITUDE", geoGeneral.longitude);
            editor.putString("GEO_ISREFERENCED", geoGeneral.hasGeo);
            editor.apply();
        }
    }

    /**
     * Returns an object whenever a Context exists, with null fields for keys never written; null
     * only without a Context.
     */
    public ClubGeoServer getGeoGeneral() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String message = sharedPreferences.getString("GEO_MESSAGE", null);
            String latitude = sharedPreferences.getString("GEO_LATITUDE", null);
            String longitude = sharedPreferences.getString("GEO_LONGITUDE", null);
            String range = sharedPreferences.getString("GEO_RANGE", null);
            String isRefereced = sharedPreferences.getString("GEO_ISREFERENCED", null);


            return new ClubGeoServer(isRefereced, latitude, longitude, range, message);
        }
        return null;
    }

    public String getCardTypeIdentification() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("CARD_TYPE_IDENTIFICATION", null);
        }
        return null;
    }

    /**
     * IS_CHANGED_PASSWORD is set through setChangedPassword and reset to false by logoutUser.
     */
    public boolean isChangedPassword() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_CHANGED_PASSWORD", false);
        }
        return false;
    }

    public void setChangedPassword(boolean changedPassword) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("IS_CHANGED_PASSWORD", changedPassword);
            editor.apply();
        }
    }

    /**
     * Both change-password requirement flags are stored as booleans by writeInfoClub, false when
     * missing.
     */
    public boolean isEmailRequiredChangePassword() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_CHANGED_PASSWORD_EMAIL_REQ", false);
        }
        return false;
    }

    public boolean isDocumentRequiredChangePassword() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_CHANGED_PASSWORD_DOCUMENT_REQ", false);
        }
        return false;
    }

    /**
     * IS_ALLOW_DELETE_ACCOUNT is stored as a boolean by writeInfoClub, false when missing.
     */
    public boolean isAllowDeleteAccount() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_ALLOW_DELETE_ACCOUNT", false);
        }
        return false;
    }

    /**
     * IS_CHANGED_SECOND_PASSWORD is set through setChangedSecondPassword and reset to false by
     * logoutUser.
     */
    public boolean isChangedSecondPassword() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("IS_CHANGED_SECOND_PASSWORD", false);
        }
        return false;
    }

    public void setChangedSecondPassword(boolean changedPassword) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("IS_CHANGED_SECOND_PASSWORD", changedPassword);
            editor.apply();
        }
    }

    /**
     * Stores the names and ids of the chosen club, field and brand plus the handicap text;
     * getDataHandicap later rebuilds the three ids and the name getters return the labels.
     */
    public void writeFedolfDefaultValues(ClubFedegolfClub fedegolfClub, ClubFedegolfBrand fedegolfBrand, ClubFedegolfField fedegolfField, String handicap) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FEDEGOLF_CLUB_NAME", fedegolfClub.name);
            editor.putString("FEDEGOLF_FIELD_NAME", fedegolfField.name);
            editor.putString("FEDEGOLF_BRAND_NAME", fedegolfBrand.name);

            editor.putString("FEDEGOLF_CLUB_ID", fedegolfClub.id);
            editor.putString("FEDEGOLF_FIELD_ID", fedegolfField.id);
            editor.putString("FEDEGOLF_BRAND_ID", fedegolfBrand.id);

            editor.putString("FEDEGOLF_HANDICAP", handicap);
            editor.apply();
        }
    }

    public String getFedegolfClub() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FEDEGOLF_CLUB_NAME", null);
        }
        return null;
    }

    public String getFedegolfField() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FEDEGOLF_FIELD_NAME", null);
        }
        return null;
    }

    public String getFedegolfBrand() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FEDEGOLF_BRAND_NAME", null);
        }
        return null;
    }

    /**
     * Returns null when the stored club id is empty or missing; field and brand ids are passed as
     * stored and may be null.
     */
    public DataCalculateHandicap getDataHandicap() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String clubId = sharedPreferences.getString("FEDEGOLF_CLUB_ID", null);
            String fieldId = sharedPreferences.getString("FEDEGOLF_FIELD_ID", null);
            String brandId = sharedPreferences.getString("FEDEGOLF_BRAND_ID", null);
            if (TextUtils.isEmpty(clubId)) return null;
            return new DataCalculateHandicap(clubId, fieldId, brandId);
        }
        return null;
    }

    /**
     * Handicap text as written by writeFedolfDefaultValues; null when never written.
     */
    public String getHandicap() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FEDEGOLF_HANDICAP", null);
        }
        return null;
    }

    /**
     * ID_AD is written only by writeCurrentIdAd; null when missing or without a Context.
     */
    public String getCurrentIdAd() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("ID_AD", null);
        }
        return null;
    }

    public void writeCurrentIdAd(String idAd) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ID_AD", idAd);
            editor.apply();
        }
    }

    /**
     * Stores only labelUser and labelPassword from the club information, under keys separate from
     * LABEL_USER and LABEL_PASSWORD written by writeInfoClub.
     */
    public void writeLabelsLoginHandicap(ClubInformation club) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("LABEL_DESC_USER", club.labelUser);
            editor.putString("LABEL_DESC_PASSWORD", club.labelPassword);
            editor.apply();
        }
    }

    public String getLabelDescUser() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_DESC_USER", null);
        }
        return null;
    }

    public String getLabelDescPassword() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("LABEL_DESC_PASSWORD", null);
        }
        return null;
    }

    /**
     * A missing key gives an empty string but no Context gives null.
     */
    public String getMemberCardTopBg() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("MEMBER_CARD_TOP_BG", "");
        }
        return null;
    }

    /**
     * Returns the raw text, "0" when missing, so callers parse it themselves; null only without a
     * Context.
     */
    public String getTimeHeader() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("TIME_PUBLICITY_HEADER", "0");
        }
        return null;
    }

    /**
     * ID_AD_HEADER is written only by writeCurrentIdAdHeader, separate from ID_AD.
     */
    public String getCurrentIdAdHeader() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("ID_AD_HEADER", null);
        }
        return null;
    }

    public void writeCurrentIdAdHeader(String idAd) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ID_AD_HEADER", idAd);
            editor.apply();
        }
    }

    /**
     * Each dialog flag has a setter and a should-show getter that defaults to false;
     * reStartFlagsForShowPolls sets all seven at once.
     */
    public void setShowNotificationsDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_NOTIFICATION_DIALOG", show);
            editor.apply();
        }
    }

    public void setShowPollDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_POLL_DIALOG", show);
            editor.apply();
        }
    }

    public void setShowScorePollDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_SCORE_POLL_DIALOG", show);
            editor.apply();
        }
    }

    public void setShowMovilityDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_MOVILITY_DIALOG", show);
            editor.apply();
        }
    }

    public void setShowBirthdayDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_BIRTHDAY_DIALOG", show);
            editor.apply();
        }
    }

    public void setSplashSchemeDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_SPLASH_SCHEME_DIALOG", show);
            editor.apply();
        }
    }

    /**
     * Reads SHOW_SPLASH_SCHEME_DIALOG, the key written by setSplashSchemeDialog.
     */
    public boolean shouldShowSlashSchemeModule() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_SPLASH_SCHEME_DIALOG", false);
        }
        return false;
    }

    public boolean shouldShowBirthdayDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_BIRTHDAY_DIALOG", false);
        }
        return false;
    }

    public boolean shouldShowMovilityDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_MOVILITY_DIALOG", false);
        }
        return false;
    }

    public boolean shouldShowScorePollDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_SCORE_POLL_DIALOG", false);
        }
        return false;
    }

    public boolean shouldShowPollDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_POLL_DIALOG", false);
        }
        return false;
    }

    public boolean shouldShowNotificationsDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_NOTIFICATION_DIALOG", false);
        }
        return false;
    }

    /**
     * SHOW_DIAGNOSIC_DIALOG follows the same pattern as the other dialog flags, default false.
     */
    public boolean shouldShowDiagnosicDialog() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getBoolean("SHOW_DIAGNOSIC_DIALOG", false);
        }
        return false;
    }

    public void setShowDiagnosicDialog(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_DIAGNOSIC_DIALOG", show);
            editor.apply();
        }
    }

    /**
     * Returns null when no access token is stored; the expiry passed on is the absolute time in
     * milliseconds written by writeTokenPrefs, not the original lifetime.
     */
    public ClubToken getTokensPrefs() {
        ClubToken clubToken = null;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        String accessToken = sharedPreferences.getString("TOKEN_ACCESS", null);
        String expiresInMiliSeconds = sharedPreferences.getString("TOKEN_EXPIRES_IN", null);
        if (TextUtils.isEmpty(accessToken)) return null;
        clubToken = new ClubToken(accessToken, expiresInMiliSeconds);
        return clubToken;
    }

    /**
     * Stores the expiry as now plus timeExpires seconds converted to milliseconds; "3600" at time
     * T gives T + 3,600,000. A null or non-numeric timeExpires throws inside the try and nothing
     * is written, so the previous token and expiry stay.
     */
    public void writeTokenPrefs(ClubToken token) {
        if (mContext != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                long timeToAddInMilies = Integer.parseInt(token.timeExpires) * 1000;
                timeToAddInMilies += calendar.getTimeInMillis();
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("TOKEN_ACCESS", token.token);
                editor.putString("TOKEN_EXPIRES_IN", "" + timeToAddInMilies);
                editor.apply();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Not expired while the current time is at or before the stored millisecond value; a missing
     * or unparsable expiry counts as expired.
     */
    public boolean isTokenExpired() {
        boolean expired = true;
        Calendar calendar = Calendar.getInstance();
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            String expiresInMiliSeconds = sharedPreferences.getString("TOKEN_EXPIRES_IN", null);
            long dateMilis = Long.parseLong(expiresInMiliSeconds);
            if (calendar.getTimeInMillis() <= dateMilis) {
                expired = false;
            }
        } catch (Exception e) {

        }
        return expired;
    }

    /**
     * Returns an empty string when the key is missing; logoutUser sets it to null, which reads
     * back as that empty default.
     */
    public String getReminderLastDate() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("REMINDER_LAST_DATE", "");
    }

    public void setReminderLastDate(String last) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("REMINDER_LAST_DATE", last);
            editor.apply();
        }
    }

    /**
     * FIREBASE_TOKEN is also cleared by cleanDataLogin and logoutUser.
     */
    public void setFirebaseToken(String token) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FIREBASE_TOKEN", token);
            editor.apply();
        }
    }

    public String getFireBaseToken() {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            return sharedPreferences.getString("FIREBASE_TOKEN", null);
        }
        return null;
    }

    public void setCurrentIdPoll(String currentIdPoll) {
        this.currentIdPoll = currentIdPoll;
    }

    public String getCurrentIdPoll() {
        return currentIdPoll;
    }

    public void setCurrentIdScorePoll(String currentIdPoll) {
        this.currentScoreIdPoll = currentIdPoll;
    }

    public String getCurrentScoreIdPoll() {
        return currentScoreIdPoll;
    }

    /**
     * Each setter opens its own editor and applies it, so this makes seven separate preference
     * writes with the same value.
     */
    public void reStartFlagsForShowPolls(boolean showPoll) {
        setShowPollDialog(showPoll);
        setShowDiagnosicDialog(showPoll);
        setShowScorePollDialog(showPoll);
        setShowMovilityDialog(showPoll);
        setShowBirthdayDialog(showPoll);
        setSplashSchemeDialog(showPoll);
        setShowNotificationsDialog(showPoll);
    }

    /**
     * Creates the config on first access, so this never returns null.
     */
    public ConfigContext getContextConfig() {
        if (contextConfig == null) {
            contextConfig = new ConfigContext();
        }
        return contextConfig;
    }

    public void cleanContextConfig() {
        contextConfig = null;
    }

    /**
     * A null list returns before the delete, so neither the rows nor the last date change.
     * Otherwise the rows are replaced and the current time, formatted by Utils.sdfhdf, is stored
     * as the last history date even if an insert threw.
     */
    public void writeDiagnosic(List<ClubHistoryDiagnosic> diagnosics) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (diagnosics == null) return;
        deleteDiagnosics();
        try {
            for (ClubHistoryDiagnosic diagnosic : diagnosics) {
                ContentValues values = new ContentValues();
                values.put("id_diagnosic", diagnosic.id);
                values.put("date_diagnosic", diagnosic.date);
                values.put("hour_diagnosic", diagnosic.hour);
                values.put("extra_data", diagnosic.text);
                values.put("description", diagnosic.description);
                database.insert("diagnosic_history", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert diagnosics history" + e);
        }

        Calendar myCalendar = Calendar.getInstance();
        String date = Utils.sdfhdf.format(myCalendar.getTime());
        setDiagnosicHistoryLastDate(date);
    }

    /**
     * Mirrors writeDiagnosic for the contact register table, recording the last date under
     * CONTACTS_HISTORY_LAST_DATE.
     */
    public void writeContactsRegister(List<ClubHistoryContactRegister> contacts) {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (contacts == null) return;
        deleteContactsRegisters();
        try {
            for (ClubHistoryContactRegister contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("id_contact_register", contact.id);
                values.put("date_contact", contact.date);
                values.put("hour_contact", contact.hour);
                values.put("text_contacts", contact.textContacts);
                values.put("extra_data", contact.text);
                values.put("description", contact.description);
                database.insert("contact_register_history", null, values);
            }
        } catch (Exception e) {
            System.out.println("Error insert contacts history" + e);
        }
        Calendar myCalendar = Calendar.getInstance();
        String date = Utils.sdfhdf.format(myCalendar.getTime());
        setContactsHistoryLastDate(date);
    }

    /**
     * Private helper for writeContactsRegister; skips the delete before the table exists.
     */
    private synchronized void deleteContactsRegisters() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"contact_register_history"})) {
            database.execSQL("delete from contact_register_history");
        }
    }

    /**
     * Private helper for writeDiagnosic; skips the delete before the table exists.
     */
    private synchronized void deleteDiagnosics() {
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        if (existTable(new String[]{"diagnosic_history"})) {
            database.execSQL("delete from diagnosic_history");
        }
    }

    /**
     * Returns every stored history row, possibly an empty list; null only when rawQuery gives no
     * cursor.
     */
    public List<ClubHistoryDiagnosic> getDiagnosicHistory() {
        List<ClubHistoryDiagnosic> diagnosics = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_diagnosic,date_diagnosic,hour_diagnosic,extra_data,description FROM diagnosic_history", null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubHistoryDiagnosic diagnosic = new ClubHistoryDiagnosic();
                    diagnosic.id = cursor.getString(0);
                    diagnosic.date = cursor.getString(1);
                    diagnosic.hour = cursor.getString(2);
                    diagnosic.text = cursor.getString(3);
                    diagnosic.description = cursor.getString(4);
                    diagnosics.add(diagnosic);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return diagnosics;
    }

    /**
     * Same reading pattern as getDiagnosicHistory, with the extra text_contacts column at index 3.
     */
    public List<ClubHistoryContactRegister> getRegisterContactsHistory() {
        List<ClubHistoryContactRegister> contacts = new ArrayList<>();
        if (database == null && mContext != null) {
            openDB(mContext);
        }
        Cursor cursor = database.rawQuery("SELECT id_contact_register,date_contact,hour_contact,text_contacts,extra_data,description FROM contact_register_history", null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    ClubHistoryContactRegister contact = new ClubHistoryContactRegister();
                    contact.id = cursor.getString(0);
                    contact.date = cursor.getString(1);
                    contact.hour = cursor.getString(2);
                    contact.textContacts = cursor.getString(3);
                    contact.text = cursor.getString(4);
                    contact.description = cursor.getString(5);

                    contacts.add(contact);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Empty string when missing; logoutUser clears DIAGNOSIC_HISTORY_LAST_DATE but leaves
     * CONTACTS_HISTORY_LAST_DATE in place.
     */
    public String getDiagnosicHistoryLastDate() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("DIAGNOSIC_HISTORY_LAST_DATE", "");
    }

    public void setDiagnosicHistoryLastDate(String last) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("DIAGNOSIC_HISTORY_LAST_DATE", last);
            editor.apply();
        }
    }

    /**
     * Set by writeContactsRegister through setContactsHistoryLastDate; empty string when missing.
     */
    public String getRegisterContactHistoryLastDate() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("CONTACTS_HISTORY_LAST_DATE", "");
    }

    public void setContactsHistoryLastDate(String last) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("CONTACTS_HISTORY_LAST_DATE", last);
            editor.apply();
        }
    }

    /**
     * logoutUser resets SHOW_VACCINE_TUTORIAL to false.
     */
    public void setShowVaccineTutorial(boolean show) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("SHOW_VACCINE_TUTORIAL", show);
            editor.apply();
        }
    }

    public boolean isShowVaccineTutorial() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getBoolean("SHOW_VACCINE_TUTORIAL", false);
    }

    /**
     * Held in memory only; getFedegolfConfiguration returns whatever was last saved, or null.
     */
    public void saveConfigFedegolf(ClubFedegolfConfiguration fedegolfConfiguration) {
        this.fedegolfConfiguration = fedegolfConfiguration;
    }

    public ClubFedegolfConfiguration getFedegolfConfiguration() {
        return fedegolfConfiguration;
    }

    /**
     * Uses the first locale in the resource configuration and returns its language code, for
     * example "es"; without a Context the Locale.US fallback gives "en".
     */
    public String getCurrentLocaleLanguage() {
        Locale CURRENT_LOCALE;
        if (mContext != null) {
            android.content.res.Configuration config = mContext.getResources().getConfiguration();
            CURRENT_LOCALE = config.getLocales().get(0);
        } else
            CURRENT_LOCALE = Locale.US;

        return CURRENT_LOCALE.getLanguage();
    }

    /**
     * Empty string when missing; writeSessionToken stores it and logoutUser sets it to null.
     */
    public String getSessionToken() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("SESSION_TOKEN", "");
    }

    /**
     * Does nothing when either the Context or the member is null.
     */
    public void writeSessionToken(ClubMember clientLogin) {
        if (mContext != null && clientLogin != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("SESSION_TOKEN", clientLogin.sessionToken);
            editor.apply();
        }
    }

    /**
     * Returns 0 when the flag was never written; logoutUser resets it to 0.
     */
    public int getFlagSessionLoginInApp() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getInt("SESSION_FLAG_LOGIN", 0);
    }

    public void writeFlagSessionLoginInApp(int flag) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("SESSION_FLAG_LOGIN", flag);
            editor.apply();
        }
    }

    /**
     * Returns the stored installation id, creating and storing a random UUID on the first call so
     * later calls return the same value; logoutUser does not remove it. Any exception, such as a
     * missing Context, gives an empty string and stores nothing.
     */
    public String getInstanceId() {
        String instanceId = "";
        try {
            instanceId = getInstallationId();
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = UUID.randomUUID().toString();
                writeInstanceId(instanceId);
            }
        } catch (Exception e) {
            instanceId = "";
        }
        return instanceId;
    }

    /**
     * Persists the generated id under ID_INSTALLATION; skipped without a Context.
     */
    private void writeInstanceId(String instanceId) {
        if (mContext != null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ID_INSTALLATION", instanceId);
            editor.apply();
        }
    }

    /**
     * An empty string when the key is missing tells getInstanceId to generate a new id.
     */
    private String getInstallationId() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("USER_PREFERENCES_KEY", MODE_PRIVATE);
        return sharedPreferences.getString("ID_INSTALLATION", "");
    }
}
