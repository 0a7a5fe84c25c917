package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place inside the club a guest may enter and leave, with its last register.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Place {

    @JsonProperty("IDLugar") public String id;
    @JsonProperty("Nombre") public String name;
    /**
     * Null when the server omits it. checkStatePaint is never read from JSON, so it starts false
     * after each parse.
     */
    @JsonProperty("UltimoRegistro") public ClubLogGuest lastRegister;

    /** Set once a register made here changed lastRegister. */
    @JsonIgnore
    public boolean checkStatePaint;
}
