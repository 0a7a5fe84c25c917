package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

/**
 * Server action names of the exchanges module.
 */
public class ExchangesActions {

    /**
     * Action names the server expects; changing one changes the request that is sent.
     */
    public String actionGetConfig = "getconfiguracioncanjes";
    public String actionGetCountries = "getpaisescanjes";
    public String actionGetCities = "getciudadescanjes";
}
