/*
 * Models one person on a reservation on top of ClubMember: the member who reserves, a member
 * guest, or an external guest whose member id is the empty string. Each person gets private copies
 * of the service's additional characteristics through initCharacteristicsToGuest; the values
 * chosen there feed hasSelectAditionals, the JSON of getJsonFormatCharacterists, the GuestParam
 * built for making a separate turn and the JSON for releasing one. Only the ClubMember data, the
 * identity and id strings and groupAdded go through the Parcel; the chosen services, caddie,
 * ticket, fields and element are kept in memory only.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCaddie;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.tickets.TicketDiscount;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A person of a reservation (a member, with the member's id and name): the member who reserves, a member guest or an external guest, with
 * the additional services, caddie, discount ticket, fields and element chosen for that person.
 */
public class ClubReservationMember extends ClubMember {

    public String cc;
    public String birthDate;
    public String giftCode;
    public String idReservationGeneral;
    public String idTurnReservationSeparated;
    /**
     * Marks a person added as part of a group; it is parcelled as one byte, 1 for true and 0 for
     * false.
     */
    public boolean groupAdded;
    public ServiceCaddie caddieSelected;
    public TicketDiscount ticketSelected;
    public List<ClubField> dinamicFields;
    public ClubResDateElement elementSelected;
    public List<ServiceCharacteristics> serviceCharacteristics;
    /**
     * Values chosen earlier for this person; initCharacteristicsToGuest uses them only for
     * characteristics that had no own list yet.
     */
    public List<ServiceUserCharacteristics> serviceValuesPreSelected;

    public ClubReservationMember() {
    }

    public ClubReservationMember(String idMember, String memberName) {
        super(idMember, memberName);
    }

    /**
     * An external guest typed in by the member; external guests have no member id.
     */
    public ClubReservationMember(String memberName, String cc, String email, String birthDate) {
        // The empty member id marks an external guest, as opposed to a member with a real id.
        this.idMember = "";
        this.memberName = memberName;
        this.cc = cc;
        this.email = email;
        this.birthDate = birthDate;
    }

    public ClubReservationMember(String idMember, String memberName, List<ServiceUserCharacteristics> preSelected, boolean groupAdded) {
        super(idMember, memberName);
        this.serviceValuesPreSelected = preSelected;
        this.groupAdded = groupAdded;
    }

    public ClubReservationMember(String idReservationGeneral, String idMember, String memberName, List<ServiceUserCharacteristics> preSelected, ServiceCaddie caddie, boolean groupAdded) {
        // Chains to the preselected-values constructor, then adds the general reservation id and
        // the caddie.
        this(idMember, memberName, preSelected, groupAdded);
        this.idReservationGeneral = idReservationGeneral;
        this.caddieSelected = caddie;
    }

    public ClubReservationMember(String idReservationGeneral, String idMember, String memberName, String cc, String email, List<ServiceUserCharacteristics> preSelected, ServiceCaddie caddie, boolean groupAdded, TicketDiscount ticket, List<ClubField> fields) {
        this(idReservationGeneral, idMember, memberName, preSelected, caddie, groupAdded);
        this.cc = cc;
        this.email = email;
        this.ticketSelected = ticket;
        this.dinamicFields = fields;
    }

    /**
     * An external guest described by the service's dynamic fields, filled in on the fields screen.
     */
    public ClubReservationMember(List<ClubField> fields) {
        this.idMember = "";
        this.dinamicFields = fields;
    }

    /**
     * Reads the ClubMember part first, then the same five strings and the byte in the order
     * writeToParcel writes them; fields not written come back null.
     */
    protected ClubReservationMember(Parcel in) {
        super(in);
        cc = in.readString();
        birthDate = in.readString();
        giftCode = in.readString();
        idReservationGeneral = in.readString();
        idTurnReservationSeparated = in.readString();
        groupAdded = in.readByte() != 0;
    }

    /**
     * Builds the line shown for an external guest: name, a space and the id number when present,
     * then the email on a new line, e.g. name "Guest", cc "123", email "g@x" gives "Guest
     * 123\ng@x"; a null name becomes "".
     */
    public String getExternalTextDesc() {
        String text = memberName == null ? "" : memberName;
        if (!TextUtils.isEmpty(cc))
            text += " " + cc;
        if (!TextUtils.isEmpty(email))
            text += "\n" + email;
        return text;
    }

    /**
     * Gives this person a copy of each service, with the values chosen before already selected.
     */
    public void initCharacteristicsToGuest(List<ServiceCharacteristics> characteristics) {
        // A null list leaves the current characteristics untouched.
        if (characteristics == null)
            return;
        // The old list is kept so choices made before a second call are carried into the fresh
        // copies.
        List<ServiceCharacteristics> previous = serviceCharacteristics;
        serviceCharacteristics = new ArrayList<>();
        for (ServiceCharacteristics characteristic : characteristics) {
            // Each person gets its own copy so choices for one guest do not show up on another.
            ServiceCharacteristics own = new ServiceCharacteristics(characteristic);
            // Earlier choices for the same characteristic id win; preselected values are used only
            // when there were none.
            ServiceCharacteristics old = findCharacteristic(previous, characteristic.id);
            if (old != null) {
                own.valuesSelected.addAll(old.valuesSelected);
            } else if (serviceValuesPreSelected != null) {
                for (ServiceUserCharacteristics value : serviceValuesPreSelected) {
                    // A characteristic with a null id never matches any preselected value.
                    if (characteristic.id != null && characteristic.id.equals(value.idCharacteristic))
                        own.valuesSelected.add(value);
                }
            }
            serviceCharacteristics.add(own);
        }
    }

    private static ServiceCharacteristics findCharacteristic(List<ServiceCharacteristics> list, String id) {
        if (list != null && id != null) {
            for (ServiceCharacteristics characteristic : list) {
                if (id.equals(characteristic.id))
                    return characteristic;
            }
        }
        return null;
    }

    /**
     * The services that have something chosen.
     */
    public List<ServiceCharacteristics> getCharacteristicsToPaint() {
        // Null when characteristics were never set up, an empty list when none has a value chosen.
        if (serviceCharacteristics == null)
            return null;
        List<ServiceCharacteristics> chosen = new ArrayList<>();
        for (ServiceCharacteristics characteristic : serviceCharacteristics) {
            if (characteristic.valuesSelected.size() > 0)
                chosen.add(characteristic);
        }
        return chosen;
    }

    /**
     * Every mandatory service has a value chosen.
     */
    public boolean hasSelectAditionals() {
        if (serviceCharacteristics != null) {
            for (ServiceCharacteristics characteristic : serviceCharacteristics) {
                // True when there are no characteristics or every required one has at least one
                // value chosen.
                if (characteristic.isRequired() && characteristic.valuesSelected.size() == 0)
                    return false;
            }
        }
        return true;
    }

    public String getJsonFormatCharacterists() {
        // Gives a JSON array with one object per chosen value, built by GuestParam.servicesJson,
        // e.g. "[{\"IDCaracteristica\":\"4\",\"IDValor\":\"9\"}]"; empty choices give "[]".
        return GuestParam.servicesJson(getCharacteristicsToPaint()).toString();
    }

    /**
     * The guest's own turn on the element of the map; null when the main turn is not held or no
     * element was picked.
     */
    public GuestParam getMakeTurnParam(boolean parentIsTurn, ClubResDateElement element) {
        // Null when the main reservation is not a turn or no element is given, so callers send
        // nothing for this person.
        if (!parentIsTurn || element == null)
            return null;
        return new GuestParam(idMember, memberName, cc, email, birthDate, giftCode, getCharacteristicsToPaint(), caddieSelected, ticketSelected, dinamicFields, element, idTurnReservationSeparated, null);
    }

    public String getReleaseTurnParam() {
        JSONObject json = new JSONObject();
        try {
            // Null ids and names become empty strings so every key is always present in the
            // release JSON.
            json.put("IDSocio", idMember == null ? "" : idMember);
            json.put("Nombre", memberName == null ? "" : memberName);
            json.put("IDElemento", elementSelected == null || elementSelected.id == null ? "" : elementSelected.id);
            json.put("IDReservaSeparada", idTurnReservationSeparated == null ? "" : idTurnReservationSeparated);
        } catch (JSONException e) {
            // Falls back to an empty JSON object if building the object throws.
            return "{}";
        }
        return json.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent data goes first, matching the parcel constructor, which calls super(in)
        // before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(cc);
        dest.writeString(birthDate);
        dest.writeString(giftCode);
        dest.writeString(idReservationGeneral);
        dest.writeString(idTurnReservationSeparated);
        dest.writeByte((byte) (groupAdded ? 1 : 0));
    }

    public static final Creator<ClubReservationMember> CREATOR = new Creator<ClubReservationMember>() {
        @Override
        public ClubReservationMember createFromParcel(Parcel in) {
            return new ClubReservationMember(in);
        }

        @Override
        public ClubReservationMember[] newArray(int size) {
            return new ClubReservationMember[size];
        }
    };
}
