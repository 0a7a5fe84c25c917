package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A reminder the app repeats on the device every periodicityMinuts minutes between initHour and
 * endHour, on the given days from initDate to endDate. Stored in club_local_notification, where
 * the days are kept as one comma-separated text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalNotification {

    @JsonProperty("IDNotificacion") public String id;
    @JsonProperty("IDModulo") public String idModule;
    @JsonProperty("IDDetalle") public String idDetail;
    @JsonProperty("Titulo") public String title;
    @JsonProperty("Mensaje") public String message;
    @JsonProperty("HoraInicio") public String initHour;
    @JsonProperty("HoraFin") public String endHour;
    @JsonProperty("FechaInicio") public String initDate;
    @JsonProperty("FechaFin") public String endDate;
    /**
     * Minutes as text; parse it before doing arithmetic.
     */
    @JsonProperty("Periodicidad") public String periodicityMinuts;
    @JsonProperty("Dias") public List<ClubLocalDay> days;
    @JsonProperty("Accion") public String action;

    /**
     * Null days give an empty text, and null entries or empty initials are dropped. Example: L,
     * null, V gives "L,V".
     */
    public String getFormatDaysDB() {
        if (days == null) return "";
        List<String> values = new ArrayList<>();
        for (ClubLocalDay day : days) {
            if (day != null && !TextUtils.isEmpty(day.day)) values.add(day.day);
        }
        return TextUtils.join(",", values);
    }

    /**
     * Inverse of getFormatDaysDB: "L,,V" gives L and V, skipping the empty part. Null or empty
     * input gives an empty list, never null. Spaces are not trimmed, so "L, V" keeps " V".
     */
    public List<ClubLocalDay> getDayFromString(String daysDB) {
        List<ClubLocalDay> result = new ArrayList<>();
        if (TextUtils.isEmpty(daysDB)) return result;
        for (String day : daysDB.split(",")) {
            if (!TextUtils.isEmpty(day)) result.add(new ClubLocalDay(day));
        }
        return result;
    }

    /** The value sent in the IDNotificacion list when asking which reminders were answered. */
    public String getNotificationValue() {
        return id;
    }
}
