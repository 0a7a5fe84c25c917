package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer on whether the user may fill in the health diagnosis.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiagnosicValidation {
}
