/*
 * Packs one person of a reservation into the JSON object the server reads; toString gives that
 * object as text. Three constructors cover a full guest, a member picked for a separate turn
 * (blank identity texts, no ticket or fields) and a guest tied to a general reservation. The
 * static servicesJson flattens chosen characteristic values and is shared with
 * ClubReservationMember. Every key is written on each call, with nulls turned into empty strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One person of a reservation as the server reads it; a list of them is sent through its
 * toString() as a JSON array.
 */
public class GuestParam {

    /**
     * Set only by the general-reservation constructor; the others leave it null, which is sent as
     * "".
     */
    public String idReservationGeneral;
    public String idMember;
    public String name;
    public String cc;
    public String email;
    public String birthDate;
    public String giftCode;
    public List<ServiceCharacteristics> services;
    public ServiceCaddie caddie;
    public TicketDiscount ticket;
    public List<ClubField> fields;
    public ClubResDateElement element;
    public String idTurnSeparated;
    public String idParentReservation;

    public GuestParam(String idMember, String name, String cc, String email, String birthDate, String giftCode, List<ServiceCharacteristics> services, ServiceCaddie caddie, TicketDiscount ticket, List<ClubField> fields, ClubResDateElement element, String idTurnSeparated, String idParentReservation) {
        this.idMember = idMember;
        this.name = name;
        this.cc = cc;
        this.email = email;
        this.birthDate = birthDate;
        this.giftCode = giftCode;
        this.services = services;
        this.caddie = caddie;
        this.ticket = ticket;
        this.fields = fields;
        this.element = element;
        this.idTurnSeparated = idTurnSeparated;
        this.idParentReservation = idParentReservation;
    }

    /**
     * Member on a separate turn: cc, email, birth date and gift code are blank, with no ticket or
     * fields.
     */
    public GuestParam(String idMember, String name, List<ServiceCharacteristics> services, ServiceCaddie caddie, ClubResDateElement element, String idTurnSeparated, String idParentReservation) {
        this(idMember, name, "", "", "", "", services, caddie, null, null, element, idTurnSeparated, idParentReservation);
    }

    /**
     * Guest under a general reservation: no gift code, ticket, element, separate turn or parent
     * reservation.
     */
    public GuestParam(String idReservationGeneral, String idMember, String name, String cc, String email, String birthDate, List<ServiceCharacteristics> services, ServiceCaddie caddie, List<ClubField> fields) {
        this(idMember, name, cc, email, birthDate, "", services, caddie, null, fields, null, null, null);
        this.idReservationGeneral = idReservationGeneral;
    }

    /**
     * Writes one object per chosen value, not per characteristic, e.g. a characteristic "4" with
     * values "9" and "10" gives two objects; a null list gives "[]".
     */
    static JSONArray servicesJson(List<ServiceCharacteristics> services) {
        JSONArray array = new JSONArray();
        if (services != null) {
            for (ServiceCharacteristics characteristic : services) {
                for (ServiceUserCharacteristics value : characteristic.valuesSelected) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IDCaracteristica", characteristic.id);
                        json.put("IDValor", value.idValue);
                    } catch (JSONException e) {
                        // A value that fails to serialize is skipped and the rest are still added.
                        continue;
                    }
                    array.put(json);
                }
            }
        }
        return array;
    }

    /**
     * Turns null into "" so the server gets an empty string rather than a missing key.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Every key is always written, so the server sees the same set of keys for every
            // person.
            json.put("IDReservaGeneralInvitado", text(idReservationGeneral));
            json.put("IDSocio", text(idMember));
            json.put("Nombre", text(name));
            json.put("Cedula", text(cc));
            json.put("Correo", text(email));
            json.put("FechaNacimiento", text(birthDate));
            json.put("CodigoCortesia", text(giftCode));
            json.put("Adicionales", servicesJson(services));
            // Only the ids of the caddie and ticket are sent; a null object or null id gives "".
            json.put("IDCaddie", caddie == null ? "" : text(caddie.id));
            json.put("IDTicketDescuento", ticket == null ? "" : text(ticket.id));
            JSONArray fieldsJson = new JSONArray();
            if (fields != null) {
                // Each field is sent as its id and the value chosen on screen only.
                for (ClubField field : fields) {
                    JSONObject fieldJson = new JSONObject();
                    fieldJson.put("IDCampo", text(field.id));
                    fieldJson.put("Valor", text(field.valueSelected));
                    fieldsJson.put(fieldJson);
                }
            }
            json.put("Campos", fieldsJson);
            json.put("IDElemento", element == null ? "" : text(element.id));
            // The tee comes from the element, so it is "" whenever no element is set.
            json.put("Tee", element == null ? "" : text(element.tee));
            json.put("IDReservaSeparada", text(idTurnSeparated));
            json.put("IDReservaPadre", text(idParentReservation));
        } catch (JSONException e) {
            // If building the object throws, the whole person is sent as an empty object.
            return "{}";
        }
        return json.toString();
    }
}
