package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

/**
 * Process-wide holder of the valet parking configuration, loaded by the receive screen and read by
 * the delivery list.
 */
public class ValetParkingContext {

    /**
     * One holder per process. getInstance is not synchronized, so use it from one thread.
     */
    private static ValetParkingContext instance;
    private ClubParkingConfig config;

    protected ValetParkingContext() {
    }

    public static ValetParkingContext getInstance() {
        if (instance == null)
            instance = new ValetParkingContext();
        return instance;
    }

    /**
     * Null until setConfig is called, for example when the delivery list opens before the receive
     * screen has loaded it.
     */
    public ClubParkingConfig getConfig() {
        return config;
    }

    public void setConfig(ClubParkingConfig config) {
        this.config = config;
    }
}
