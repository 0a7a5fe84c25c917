package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

/**
 * Process-wide state of the PQR module: the configuration the list loaded, read again by the
 * create screen.
 */
public class PQRModuleContext {

    private static PQRModuleContext instance = null;

    private ClubPQRConfig config;

    protected PQRModuleContext() {
    }

    /**
     * Lazily created without synchronization, so two threads calling first at once could get
     * different instances.
     */
    public static PQRModuleContext getInstance() {
        if (instance == null)
            instance = new PQRModuleContext();
        return instance;
    }

    /**
     * Null until setConfig has been called.
     */
    public ClubPQRConfig getConfig() {
        return config;
    }

    public void setConfig(ClubPQRConfig config) {
        this.config = config;
    }
}
