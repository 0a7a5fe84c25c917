package clubs.zerotwo.com.miclubapp.employees.wrappers.pqr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A state a request (PQR) can be in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRState {
}
