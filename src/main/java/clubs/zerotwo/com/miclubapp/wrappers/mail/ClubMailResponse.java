/*
 * Groups one member's waiting mail under the member's id and house name, as read from JSON,
 * ignoring unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The mail waiting for one member's house.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailResponse {

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("NombreCasa")
    public String houseName;

    @JsonProperty("Correspondencia")
    public List<ClubMailData> mails;
}
