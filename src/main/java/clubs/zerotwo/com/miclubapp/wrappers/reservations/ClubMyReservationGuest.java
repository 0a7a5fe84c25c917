/*
 * Maps one guest entry of a listed reservation, with the additionals, caddie, discount ticket and
 * dynamic fields chosen for that guest. Whether the guest is external is derived only from the
 * presence of a member id. The group flag is a raw string read through
 * Utils.checkShowServiceField.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A guest of a listed reservation: a member of the club (with a member id) or an external guest.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservationGuest {

    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("NombreSocio")
    public String nameMemberGuest;
    /**
     * Externals fill this name field and members fill nameMemberGuest, so callers read the one
     * that matches isExternal.
     */
    @JsonProperty("NombreExterno")
    public String nameExternGuest;
    @JsonProperty("Cedula")
    public String cc;
    @JsonProperty("Correo")
    public String email;
    @JsonProperty("IDElemento")
    public String idElement;
    @JsonProperty("NombreElemento")
    public String nameElement;
    @JsonProperty("AgregadoGrupo")
    public String groupAdded;
    @JsonProperty("Adicionales")
    public List<ServiceUserCharacteristics> memberServicesAditionals;
    @JsonProperty("Caddie")
    public ServiceCaddie caddieSelected;
    @JsonProperty("TicketDescuento")
    public TicketDiscount discountTicket;
    @JsonProperty("CamposInvitado")
    public List<ClubField> fieldsDinamicGuest;

    /**
     * Null and "" both count as external, so a member entry sent without IDSocio is treated as an
     * external guest.
     */
    public boolean isExternal() {
        return TextUtils.isEmpty(idMember);
    }

    /**
     * Passes the raw AgregadoGrupo string to Utils.checkShowServiceField rather than comparing it
     * here.
     */
    public boolean isGroupAdded() {
        return Utils.checkShowServiceField(groupAdded);
    }
}
