package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

/**
 * Process-wide holder of the preferences' configuration, shared by the preferences screen and
 * the news groups screen.
 */
class UserPreferencesModuleContext private constructor() {

    /**
     * Null until setConfig is first called, so readers must handle a missing configuration.
     */
    private var configuration: UserPreferencesConfiguration? = null

    fun setConfig(config: UserPreferencesConfiguration) {
        configuration = config
    }

    fun getConfig(): UserPreferencesConfiguration? = configuration

    companion object {
        private var instance: UserPreferencesModuleContext? = null

        @JvmStatic
        fun getInstance(): UserPreferencesModuleContext {
            // Created on the first call and then kept for the life of the process.
            return instance ?: UserPreferencesModuleContext().also { instance = it }
        }
    }
}
