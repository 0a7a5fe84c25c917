package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

/**
 * An alarm set on the device for a notification: type "0" a reminder, "1" a reservation, "2" a
 * weekly labor check-in. date is the day (or "D_HH:mm:ss" for type 2), sCalendar the full time.
 */
public class ClubLocalAlarm {

    public String id;
    public String idNotification;
    public String date;
    public String sCalendar;
    /**
     * Compared as text, so the codes are the strings "0", "1" and "2", not ints; null matches none
     * of them.
     */
    public String type;

    public ClubLocalAlarm() {
    }

    public ClubLocalAlarm(String id, String idNotification, String date, String sCalendar, String type) {
        this.id = id;
        this.idNotification = idNotification;
        this.date = date;
        this.sCalendar = sCalendar;
        this.type = type;
    }
}
