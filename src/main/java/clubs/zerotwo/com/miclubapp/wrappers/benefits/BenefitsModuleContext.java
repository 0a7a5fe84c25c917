/*
 * Keeps one process-wide BenefitsModuleContext, created on the first getInstance call. It holds
 * the open module's id and title, the action names and the configuration loaded for that module.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

/**
 * Process-wide state of the benefits module: its id, title, actions and the configuration the
 * categories screen loaded.
 */
public class BenefitsModuleContext {

    private static BenefitsModuleContext instance = null;

    private String idModule;
    private String titleModule;
    /**
     * One actions object, reused for every module selected.
     */
    private BenefitsActions benefitsActions = new BenefitsActions();
    private BenefitConfiguration configuration;

    protected BenefitsModuleContext() {
    }

    public static BenefitsModuleContext getInstance() {
        if (instance == null)
            instance = new BenefitsModuleContext();
        return instance;
    }

    /**
     * Switching modules drops the stored configuration, so getConfiguration returns null until
     * setConfiguration stores the new module's one.
     */
    public void setModule(String idModule, String titleModule) {
        this.idModule = idModule;
        this.titleModule = titleModule;
        this.configuration = null;
    }

    public String getIdModule() {
        return idModule;
    }

    public String getTitleModule() {
        return titleModule;
    }

    public BenefitsActions getBenefitsActions() {
        return benefitsActions;
    }

    public BenefitConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(BenefitConfiguration configuration) {
        this.configuration = configuration;
    }
}
