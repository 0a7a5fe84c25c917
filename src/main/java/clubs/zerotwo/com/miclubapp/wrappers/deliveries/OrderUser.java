/*
 * Binds a sent order with Jackson: number, date, delivery hour, state and total as text, plus its
 * product lines.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An order the member already sent, with its state and lines.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUser {

    @JsonProperty("IDDomicilio")
    public String id;

    @JsonProperty("Numero")
    public String number;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("HoraEntrega")
    public String deliveryHour;

    @JsonProperty("Estado")
    public String state;

    /**
     * The server's text, not recalculated from the lines here.
     */
    @JsonProperty("Total")
    public String total;

    /**
     * Stays null when the JSON has no Productos key.
     */
    @JsonProperty("Productos")
    public List<OrderUserProduct> products;
}
