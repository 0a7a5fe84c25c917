package clubs.zerotwo.com.miclubapp.wrappers.carpool;

import com.google.android.gms.maps.model.LatLng;

/**
 * The point and address the member picked on the map.
 */
public class CarpoolDataPoint {

    /**
     * The map point and its address are stored as given, without checks.
     */
    public LatLng finalP;
    public String addressP;

    public CarpoolDataPoint(LatLng finalP, String addressP) {
        this.finalP = finalP;
        this.addressP = addressP;
    }
}
