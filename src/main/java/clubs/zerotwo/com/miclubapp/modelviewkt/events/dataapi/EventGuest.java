package clubs.zerotwo.com.miclubapp.modelviewkt.events.dataapi;

import com.google.gson.annotations.SerializedName;

/**
 * A person of an event reservation: type 0 a member of the club, 1 an external guest, 2 a
 * member of an exchange club.
 */
public class EventGuest {

    @SerializedName("IDSocio") private String idMember;
    @SerializedName("Nombre") private String name;
    @SerializedName("Documento") private String document;
    @SerializedName("Correo") private String email;
    @SerializedName("Tipo") private int type;

    public EventGuest(String idMember, String name, String document, String email, int type) {
        this.idMember = idMember;
        this.name = name;
        this.document = document;
        this.email = email;
        this.type = type;
    }

    public String getIdMember() { return idMember; }
    public String getName() { return name; }
    public String getDocument() { return document; }
    public String getEmail() { return email; }
    public int getType() { return type; }

    /**
     * Returns a copy with another type and leaves this one unchanged. For example,
     * toGuestReservation(2) on a member entry gives an exchange-club guest.
     */
    public EventGuest toGuestReservation(int type) {
        return new EventGuest(idMember, name, document, email, type);
    }
}
