/*
 * Holds one bag request added to a reservation: which bag, for whom, when and where, with its
 * inventory and form fields. Jackson reads and writes only the annotated fields, while
 * toJsonFormat builds by hand the JSON sent to the server, adding inventory and fields through
 * Gson. getReservationDescriptor gives the text of the request for display.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.bags;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.modelviewkt.bags.dataApi.KTBagInventory;
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A bag (golf bag) asked for with a reservation; indexModule is the bags module it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationBagRequest {

    /**
     * Index of the bags module the request belongs to; it is not part of the toJsonFormat output.
     */
    @JsonProperty("Modulo")
    public int indexModule;
    @JsonProperty("IDTalega")
    public String idBag;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("IDBeneficiario")
    public String idBeneficiary;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("IDLugar")
    public String idPlace;
    @JsonProperty("Lugar")
    public String namePlace;
    /**
     * Left out of Jackson mapping; it reaches the server only inside toJsonFormat as the
     * Inventario array.
     */
    @JsonIgnore
    public List<KTBagInventory> inventory;
    @JsonIgnore
    public List<KTField> fields;

    public ReservationBagRequest() {
    }

    public ReservationBagRequest(int indexModule, String idBag, String name, String idBeneficiary, String date, String idPlace, String namePlace, List<KTBagInventory> inventory, List<KTField> fields) {
        this.indexModule = indexModule;
        this.idBag = idBag;
        this.name = name;
        this.idBeneficiary = idBeneficiary;
        this.date = date;
        this.idPlace = idPlace;
        this.namePlace = namePlace;
        this.inventory = inventory;
        this.fields = fields;
    }

    /**
     * Joins the name, date and place with new lines, skipping empty parts, e.g. name "Bag 1", date
     * "2020-01-01" and no place give "Bag 1\n2020-01-01"; a null name becomes "".
     */
    public String getReservationDescriptor() {
        String text = name == null ? "" : name;
        if (!TextUtils.isEmpty(date))
            text += "\n" + date;
        if (!TextUtils.isEmpty(namePlace))
            text += "\n" + namePlace;
        return text;
    }

    public String toJsonFormat() {
        JSONObject json = new JSONObject();
        try {
            Gson gson = new Gson();
            // The name, place name and module index are not sent; null ids and date go as "".
            json.put("IDTalega", idBag == null ? "" : idBag);
            json.put("IDBeneficiario", idBeneficiary == null ? "" : idBeneficiary);
            json.put("Fecha", date == null ? "" : date);
            json.put("IDLugar", idPlace == null ? "" : idPlace);
            // Gson turns the list into JSON text and JSONArray parses it back, so it nests as a
            // real array rather than a quoted string; a null list gives an empty array.
            json.put("Inventario", new JSONArray(inventory == null ? "[]" : gson.toJson(inventory)));
            json.put("Campos", new JSONArray(fields == null ? "[]" : gson.toJson(fields)));
        } catch (JSONException e) {
            // Any JSON failure returns the empty string rather than an empty object.
            return "";
        }
        return json.toString();
    }
}
