package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A bag the member keeps in the club: its state, the open request (date and place) and its
 * inventory, and what the member may do with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagUser {

    @JsonProperty("IDTalega")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("NombreLugar")
    public String namePlace;

    /**
     * The Permite* flags arrive as text, not as booleans.
     */
    @JsonProperty("PermiteVerInventario")
    public String allowShowInventory;

    @JsonProperty("PermiteSolicitarInventario")
    public String allowRequestInventory;

    @JsonProperty("PermiteSolicitar")
    public String allowRequestBag;

    @JsonProperty("PermiteCancelarSolicitud")
    public String allowShowCancelRequestBag;

    /**
     * Starts empty, so a response without Inventario yields an empty list. An explicit JSON null
     * still sets it to null.
     */
    @JsonProperty("Inventario")
    public List<BagInventory> bagInventoryList = new ArrayList<>();
}
