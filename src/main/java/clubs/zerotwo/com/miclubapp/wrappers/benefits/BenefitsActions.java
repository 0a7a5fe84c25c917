/*
 * Holds the fixed server action names the benefits module sends in its requests.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

/**
 * Server action names of the benefits module.
 */
public class BenefitsActions {

    /**
     * Plain instance fields, set once and shared through BenefitsModuleContext.
     */
    public String actionGetConfig = "getconfiguracionbeneficios";
    public String actionGetCategories = "getcategoriasbeneficios";
    public String actionGetBenefits = "getbeneficios";
    public String actionGetBenefitsAds = "getpublicidadbeneficios";
    public String actionGetSections = "getseccionesbeneficios";
    public String actionSetPreferences = "setpreferenciasbeneficios";
}
