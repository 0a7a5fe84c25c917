package clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A date, hour and element of a timetable reservation as the server reads it; a list of them is
 * sent through its toString().
 */
public class DateParam {

    public String date;
    public String hour;
    public String idElement;

    public DateParam(String date, String hour, String idElement) {
        this.date = date;
        this.hour = hour;
        this.idElement = idElement;
    }

    /**
     * The server reads this output, so it is not just a debug string. Null values go out as empty
     * strings so all three keys are always present. Returns "{}" on JSONException.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("Fecha", date == null ? "" : date);
            json.put("Hora", hour == null ? "" : hour);
            json.put("IDElemento", idElement == null ? "" : idElement);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
