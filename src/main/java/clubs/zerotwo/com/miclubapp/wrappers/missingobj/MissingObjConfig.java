package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Configuration of the lost objects module; the app keeps it in ClubContext and reads no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjConfig {
}
