/*
 * Models one trip, every value as the server's text, and renders it for display. getStringFormat
 * builds an HTML summary from the fields, using the application-wide Context for localized labels
 * and the optional CarpoolConfig for the description label. Its helper line drops empty values and
 * escapes the rest. getType reports a fixed section type to Sectionable lists.
 */
package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;
import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A published trip: its direction (CarpoolModuleContext.DIRECTION_CARPOOL_*), places, date,
 * vehicle and seats, and, for my own trips, the seat requests received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarpoolResponse implements Sectionable {

    @JsonProperty("IDViaje")
    public String id;

    @JsonProperty("Sentido")
    public String direction;

    @JsonProperty("PuntoOrigen")
    public CarpoolPoint originPoint;

    @JsonProperty("PuntoDestino")
    public CarpoolPoint destinyPoint;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("FechaVisual")
    public String visualDate;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("HoraVisual")
    public String visualHour;

    @JsonProperty("NombreConductor")
    public String driverName;

    @JsonProperty("IDTipoVehiculo")
    public String idTypeVehicle;

    @JsonProperty("TipoVehiculo")
    public String nameTypeVehicle;

    @JsonProperty("Marca")
    public String brand;

    @JsonProperty("Modelo")
    public String model;

    @JsonProperty("Color")
    public String color;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("Cupos")
    public String capacity;

    @JsonProperty("CuposDisponibles")
    public String availableSeats;

    @JsonProperty("Valor")
    public String value;

    @JsonProperty("Telefono")
    public String phone;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("NombreEstado")
    public String nameState;

    @JsonProperty("ColorEstado")
    public String colorState;

    @JsonProperty("PermiteSolicitar")
    public String allowRequest;

    /**
     * Seat requests received; filled only for trips the member published.
     */
    @JsonProperty("Solicitudes")
    public List<CarpoolRequest> requests;

    @JsonProperty("PermiteChat")
    public String allowChat;

    @JsonProperty("LabelChat")
    public String labelChat;

    @JsonProperty("CanalChat")
    public String channelChat;

    @JsonProperty("PermiteMarcarAsistencia")
    public String allowMarkAttendance;

    @JsonProperty("LabelMarcarAsistencia")
    public String labelMarkAttendance;

    /**
     * The trip as HTML lines "<b>label:</b> value"; lines without a value are left out.
     */
    public String getStringFormat(CarpoolConfig config) {
        // Labels come from string resources, so without an application context nothing is rendered
        // and the result is an empty string.
        Context context = ClubApplication.getAndContext();
        if (context == null)
            return "";
        String text = "";
        // A missing point gives a null value, which line treats as empty, so that row is left out.
        text += line(context.getString(R.string.carpool_origin), originPoint != null ? originPoint.name : null);
        text += line(context.getString(R.string.carpool_destiny), destinyPoint != null ? destinyPoint.name : null);
        text += line(context.getString(R.string.date), visualDate + " " + visualHour);
        text += line(context.getString(R.string.carpool_driver), driverName);
        // With no plate only the type name is shown; with a plate, type, brand, model, color and
        // plate are joined by spaces, e.g. "Car Acme Z Red ABC123".
        text += line(context.getString(R.string.carpool_vehicle), TextUtils.isEmpty(plate) ? nameTypeVehicle
                : nameTypeVehicle + " " + brand + " " + model + " " + color + " " + plate);
        // Shows the seats still open, not the total capacity.
        text += line(context.getString(R.string.carpool_seats), availableSeats);
        text += line(context.getString(R.string.value), value);
        String labelDescription = config != null ? config.labelDescription : null;
        // config may be null, in which case a null label is passed and Utils.getStringText decides
        // which text to use.
        text += line(Utils.getStringText(context.getString(R.string.description), labelDescription), description);
        return text;
    }

    /**
     * Builds one HTML row; the label goes in as is, while the value is HTML-encoded so characters
     * such as < and & display as text.
     */
    private String line(String label, String value) {
        // Null or empty values yield "", which removes the row.
        if (TextUtils.isEmpty(value))
            return "";
        // e.g. label "Seats" and value "3" give "<b>Seats:</b> 3<br>".
        return "<b>" + label + ":</b> " + TextUtils.htmlEncode(value) + "<br>";
    }

    @Override
    public int getType() {
        // Every trip reports the same section type, 1.
        return 1;
    }
}
