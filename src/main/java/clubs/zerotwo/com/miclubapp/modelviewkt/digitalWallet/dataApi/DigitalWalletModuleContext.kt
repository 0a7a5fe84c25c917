package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi

/**
 * Process-wide state of the digital wallet module, shared by its screens.
 */
class DigitalWalletModuleContext private constructor() {

    var idModuleSelected: String? = null
    var title: String? = null
    var configuration: DigitalWalletConfiguration? = null
    var walletInfo: DigitalWalletInfoResponse? = null
    var movementSelected: DigitalWalletMovement? = null
    /** Shown once the pay of a recharge ends. */
    var messagePayConfirm: String? = null

    fun setupDigitalWalletFragment(idModule: Int, title: String?) {
        // Kept as text because it is sent as the IDModulo request parameter.
        this.idModuleSelected = idModule.toString()
        this.title = title
    }

    companion object {
        private var instance: DigitalWalletModuleContext? = null

        /**
         * Created on the first call and kept for the process, so the result is never null.
         */
        fun getInstance(): DigitalWalletModuleContext? {
            if (instance == null) {
                instance = DigitalWalletModuleContext()
            }
            return instance
        }
    }
}
