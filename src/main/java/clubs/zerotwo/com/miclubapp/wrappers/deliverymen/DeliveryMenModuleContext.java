package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

/**
 * Process-wide holder of the delivery men configuration, loaded by the module's screen and read
 * by its history screen.
 */
public class DeliveryMenModuleContext {

    private static DeliveryMenModuleContext instance;
    /**
     * This is null until the module's screen stores a configuration. The static value is also lost
     * when the process restarts, so readers must handle null.
     */
    private DeliveryMenConfiguration configuration;

    protected DeliveryMenModuleContext() {
    }

    public static DeliveryMenModuleContext getInstance() {
        if (instance == null)
            instance = new DeliveryMenModuleContext();
        return instance;
    }

    public DeliveryMenConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(DeliveryMenConfiguration configuration) {
        this.configuration = configuration;
    }
}
