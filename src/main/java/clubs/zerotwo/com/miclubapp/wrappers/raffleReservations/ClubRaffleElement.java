package clubs.zerotwo.com.miclubapp.wrappers.raffleReservations;

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.Sectionable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An element of a raffle service at an hour; turnSelected is the rank the member gave it, if any.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRaffleElement implements Sectionable {

    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("HoraVisual")
    public String visualHour;

    /**
     * Not part of the server JSON. RaffleModuleContext sets and clears it as the member ranks the
     * element.
     */
    public String turnSelected;

    @Override
    public int getType() {
        // Every raffle element is the same section type, 1.
        return 1;
    }
}
