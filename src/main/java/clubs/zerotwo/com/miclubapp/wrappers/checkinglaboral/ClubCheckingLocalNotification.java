package clubs.zerotwo.com.miclubapp.wrappers.checkinglaboral;

/**
 * A labor check-in reminder as stored on the device (club_local_checkinglaboral_notification):
 * one row per day and hour, with the id of the alarm created for it.
 */
public class ClubCheckingLocalNotification {

    public String idDayHourChecking;
    /**
     * Kept with the row so the alarm created for it can be found again.
     */
    public String idAlarmGenerated;
    public String title;
    public String message;
    public String day;
    public String hour;
}
