package clubs.zerotwo.com.miclubapp.wrappers.bags;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An item kept in the member's bag (balls, gloves...), with how many there are and how many the
 * member asks for with the bag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BagInventory {

    @JsonProperty("IDInventario")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    /**
     * Units in stock, kept as the text the server sends.
     */
    @JsonProperty("Cantidad")
    public String count;

    /**
     * App-side count of units the member asks for. It starts at 0, and every copy made by
     * StoreModuleContext starts again at 0.
     */
    public int itemsRequested;
}
