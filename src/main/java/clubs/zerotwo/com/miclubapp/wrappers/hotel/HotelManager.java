package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.SystemClock;

/**
 * What the hotel screens share: the module's configuration, the reservation type chosen and the
 * day pass being booked, with the time it is held for.
 */
public class HotelManager {

    /**
     * Created once, eagerly. Its state lives as long as the process and carries over between
     * screens.
     */
    private static final HotelManager instance = new HotelManager();

    private ClubHotelConfiguration configHotel;
    private ClubHotelResType typeReservation;
    private HotelOnlyDay onlyDay;
    private long timerStart;

    public static HotelManager getInstance() {
        return instance;
    }

    public void setConfigHotel(ClubHotelConfiguration configHotel) {
        this.configHotel = configHotel;
    }

    public ClubHotelResType getTypeReservation() {
        return typeReservation;
    }

    public void setTypeReservation(ClubHotelResType typeReservation) {
        this.typeReservation = typeReservation;
    }

    public void startTimer() {
        // elapsedRealtime only moves forward and keeps counting in deep sleep, so changing the
        // wall clock cannot stretch or shorten the hold.
        timerStart = SystemClock.elapsedRealtime();
    }

    public void initOnlyDayReservation(HotelOnlyDay onlyDay, String entryDate, String exitDate) {
        this.onlyDay = onlyDay;
    }

    public HotelOnlyDay getOnlyDay() {
        return onlyDay;
    }

    /**
     * True once the minutes the server holds the day pass for have passed since startTimer; a day
     * pass without minutes never runs out.
     */
    public boolean isTimeOut() {
        // Example: minutesToBook 15 gives 15 * 60000 = 900000 ms, so it times out once more than
        // 900000 ms have passed. The L keeps the product in long arithmetic.
        return onlyDay != null && onlyDay.minutesToBook > 0
                && SystemClock.elapsedRealtime() - timerStart > onlyDay.minutesToBook * 60000L;
    }
}
