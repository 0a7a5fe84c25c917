package clubs.zerotwo.com.miclubapp.wrappers.calendar;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import java.util.Date;

/**
 * Keeps a reservation the member may add to the device calendar ("yyyy-MM-dd HH:mm:ss" date and
 * a name) until the member is asked; adding opens the device calendar's new event screen.
 */
public class DeviceCalendarManager {

    private static DeviceCalendarManager instance;

    private boolean createEvent;
    private String dateEvent;
    private String nameEvent;

    public static DeviceCalendarManager getInstance() {
        if (instance == null)
            instance = new DeviceCalendarManager();
        return instance;
    }

    /**
     * Replaces any reservation stored before; createEvent is the value isCreateEvent reports until
     * cleanData runs.
     */
    public void init(boolean createEvent, String dateEvent, String nameEvent) {
        this.createEvent = createEvent;
        this.dateEvent = dateEvent;
        this.nameEvent = nameEvent;
    }

    public boolean isCreateEvent() {
        return createEvent;
    }

    public void createCalendarDeviceActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, nameEvent);
        try {
            Date date = Utils.reservationcalendarsaveshdf.parse(dateEvent);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime());
        } catch (Exception e) {
            // without a readable date the event opens on the calendar's default time
        }
        // Cleared before launching, so the offer is made only once, even when no calendar app can
        // take the intent.
        cleanData();
        // When no app handles the intent, startActivity would throw, so nothing is launched in
        // that case.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
    }

    public void cleanData() {
        createEvent = false;
        dateEvent = null;
        nameEvent = null;
    }
}
