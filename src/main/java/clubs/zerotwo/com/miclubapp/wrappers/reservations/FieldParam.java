package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answered field as the server reads it; a list of them is sent through its toString().
 */
public class FieldParam {

    public String id;
    public String name;
    public String value;

    public FieldParam(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Null fields go out as "", so every key is always present.
            json.put("IDCampo", id == null ? "" : id);
            json.put("Nombre", name == null ? "" : name);
            json.put("Valor", value == null ? "" : value);
        } catch (JSONException e) {
            // On a JSON error the whole field is sent as "{}".
            return "{}";
        }
        return json.toString();
    }
}
