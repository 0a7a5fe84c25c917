/*
 * Holds one contact register entry as bound by Jackson, with each value kept exactly as the
 * server's text.
 */
package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the member's contact register history, kept in contact_register_history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryContactRegister {

    @JsonProperty("IDRegistroContacto") public String id;
    @JsonProperty("Fecha") public String date;
    @JsonProperty("Hora") public String hour;
    /**
     * Contacts come as one text value, not a list.
     */
    @JsonProperty("Contactos") public String textContacts;
    @JsonProperty("Texto") public String text;
    @JsonProperty("Descripcion") public String description;
}
