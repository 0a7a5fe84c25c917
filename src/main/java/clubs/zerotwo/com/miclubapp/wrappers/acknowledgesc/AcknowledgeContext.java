package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

/**
 * Holds the module configuration and the acknowledgement category chosen in the list, for the
 * create and group screens.
 */
public class AcknowledgeContext {

    /**
     * The values live for the whole process and stay until overwritten. A category chosen earlier
     * remains after its screen closes.
     */
    private static AcknowledgeContext instance = null;

    private ClubAcknowledgeCategory mCategory;
    private ClubAcknowledgeConfig config;

    protected AcknowledgeContext() {
    }

    /**
     * Created lazily without synchronization, so call it from one thread or two instances may
     * appear.
     */
    public static AcknowledgeContext getInstance() {
        if (instance == null)
            instance = new AcknowledgeContext();
        return instance;
    }

    public ClubAcknowledgeCategory getmCategory() {
        return mCategory;
    }

    public void setmCategory(ClubAcknowledgeCategory mCategory) {
        this.mCategory = mCategory;
    }

    public ClubAcknowledgeConfig getConfig() {
        return config;
    }

    public void setConfig(ClubAcknowledgeConfig config) {
        this.config = config;
    }
}
