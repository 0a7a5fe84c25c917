package clubs.zerotwo.com.miclubapp.modelviewkt.pays.payforms.dataapi

/**
 * Process-wide state of the pay forms module: the module shown and the message to show once the
 * pay ends.
 */
class PayFormContext private constructor() {

    var idModuleSelected: String? = null
    var title: String? = null
    var messageConfirm: String? = null

    fun setupPayFormFragment(idModule: Int, title: String?) {
        // The module id is kept as a string, so 12 is stored as "12".
        this.idModuleSelected = idModule.toString()
        this.title = title
    }

    /**
     * getInstance makes the instance on its first call and returns that same one afterwards.
     * Values set here therefore outlive any one screen.
     */
    companion object {
        private var instance: PayFormContext? = null

        @JvmStatic
        fun getInstance(): PayFormContext? {
            if (instance == null) {
                instance = PayFormContext()
            }
            return instance
        }
    }
}
