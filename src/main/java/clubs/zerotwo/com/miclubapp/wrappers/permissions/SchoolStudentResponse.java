package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The server's answer with the students of the school module.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudentResponse {

    /**
     * A missing Estudiantes key leaves the list null, not empty.
     */
    @JsonProperty("Estudiantes") public List<SchoolStudent> students;
}
