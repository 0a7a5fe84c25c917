package clubs.zerotwo.com.miclubapp.employees.wrappers.schedule;

import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.KTClubScheduleSection;
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi.ScheduleHourServer;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * An hour of the staff schedule as the server sends it. Its fields are those of
 * ScheduleHourServer, so it is kept as received and read through getSection(), the form the
 * schedule screens use.
 */
public class ClubSchedule {

    private final Map<String, Object> values = new HashMap<String, Object>();
    private KTClubScheduleSection section;

    /**
     * The class maps no fields, so Jackson passes every property of the hour here. A repeated name
     * keeps the last value.
     */
    @JsonAnySetter
    public void setValue(String name, Object value) {
        values.put(name, value);
        // Drops the cached section so the next getSection() rebuilds it with this value.
        section = null;
    }

    public KTClubScheduleSection getSection() {
        if (section == null) {
            Gson gson = new Gson();
            // Round-trips the raw map through Gson into a ScheduleHourServer, then converts it.
            // The result is cached until setValue runs again.
            section = gson.fromJson(gson.toJson(values), ScheduleHourServer.class).convertToSectionable();
        }
        return section;
    }
}
