/*
 * Holds a golf course's id and name as Jackson reads them from IDCampo and Nombre, ignoring
 * unknown keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A golf course of the club.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolfCourseResElement {

    @JsonProperty("IDCampo")
    public String idCourse;
    @JsonProperty("Nombre")
    public String name;
}
