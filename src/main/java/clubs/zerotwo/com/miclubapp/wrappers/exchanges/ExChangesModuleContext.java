/*
 * Lazily creates one shared instance on the first getInstance call and returns that same object
 * afterwards.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

/**
 * Process-wide state of the exchanges module: its actions and the configuration loaded.
 */
public class ExChangesModuleContext {

    private static ExChangesModuleContext instance = null;

    /**
     * Created once with the instance and never replaced, so callers share one action set.
     */
    private ExchangesActions exchangesActions = new ExchangesActions();
    /**
     * Null until setExchangesConfig is called, so readers must handle a missing configuration.
     */
    private ClubExchangesConfig exchangesConfig;

    protected ExChangesModuleContext() {
    }

    public static ExChangesModuleContext getInstance() {
        if (instance == null)
            instance = new ExChangesModuleContext();
        return instance;
    }

    public ExchangesActions getExchangesActions() {
        return exchangesActions;
    }

    public ClubExchangesConfig getExchangesConfig() {
        return exchangesConfig;
    }

    public void setExchangesConfig(ClubExchangesConfig exchangesConfig) {
        this.exchangesConfig = exchangesConfig;
    }
}
