/*
 * Opens the app's SQLite file through SQLiteOpenHelper. The helper calls onCreate only when the
 * file does not yet exist, and onUpgrade when DATABASE_VERSION rises above the number stored in
 * the file. onCreate runs every statement in TABLES in order, so changing TABLES alters only fresh
 * installs.
 */
package clubs.zerotwo.com.miclubapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, read and written by ClubContext. Columns are text except the ones
 * ClubContext orders or filters as numbers. No keys: rows are matched by the columns ClubContext
 * names, and repeated ids are kept.
 */
public class ClubDBHelper extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; changing it makes the helper open a new, empty
     * database.
     */
    private static final String DATABASE_NAME = "miclub.db";
    /**
     * Stored in the file on creation; a higher value here makes the helper call onUpgrade on the
     * next open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Ten CREATE TABLE statements with no primary keys, uniqueness or NOT NULL rules; position,
     * type_section and is_checking are the INTEGER columns.
     */
    private static final String[] TABLES = {
            "CREATE TABLE member (id_member TEXT, email TEXT, member_name TEXT, beneficiary TEXT, photo TEXT,"
                    + " bar_code TEXT, number TEXT, type_member TEXT, security_card TEXT, state_covid TEXT,"
                    + " custom_labels TEXT, diploma_photo TEXT, passport_photo TEXT, security_card_active TEXT,"
                    + " label_security_card_active TEXT, security_qr_code_active TEXT, label_security_qr_code_active TEXT,"
                    + " identification_number TEXT, cellphone TEXT, qr_totp_code_active TEXT, label_qr_totp_active TEXT,"
                    + " qr_totp_code_sc TEXT)",
            "CREATE TABLE member_family (id_member TEXT, id_member_family TEXT)",
            "CREATE TABLE app_module (id TEXT, name TEXT, icon TEXT, position INTEGER, has_submodules TEXT,"
                    + " type_module TEXT, type_section INTEGER, show_badge_notification TEXT, tag_analitycs TEXT)",
            "CREATE TABLE splash (id TEXT, name TEXT, url TEXT, url_link TEXT)",
            "CREATE TABLE club_local_notification (id_notification TEXT, module_id TEXT, detail_id TEXT, title TEXT,"
                    + " message TEXT, init_hour TEXT, end_hour TEXT, init_date TEXT, end_date TEXT, periodicity TEXT,"
                    + " days TEXT, action TEXT)",
            "CREATE TABLE club_local_alarm (club_id_generated TEXT, id_notification_parent TEXT, club_not_date TEXT,"
                    + " calendar_notification TEXT, type_alarm TEXT)",
            "CREATE TABLE club_local_reservation_notification (id_reservation TEXT, date_notification TEXT,"
                    + " message TEXT, club_id_alarm_generated TEXT)",
            "CREATE TABLE club_local_checkinglaboral_notification (id_day_hour TEXT, day TEXT, hour TEXT, title TEXT,"
                    + " message TEXT, is_checking INTEGER, club_id_alarm_generated TEXT)",
            "CREATE TABLE diagnosic_history (id_diagnosic TEXT, date_diagnosic TEXT, hour_diagnosic TEXT,"
                    + " extra_data TEXT, description TEXT)",
            "CREATE TABLE contact_register_history (id_contact_register TEXT, date_contact TEXT, hour_contact TEXT,"
                    + " text_contacts TEXT, extra_data TEXT, description TEXT)"
    };

    public ClubDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement fails, none of
        // the tables is kept.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * Runs no statements, so after a version rise every table keeps its old columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
