/*
 * Screen for changing the digital wallet's PIN. onCreate binds the three PIN fields, takes the
 * title from the module configuration when it has one, and wires the button to changePin.
 * changePin checks the fields on the device, then sends the current and new PIN through
 * DigitalWalletRepository. The reply's message is shown either as an error dialog or as a
 * one-button message whose OK closes the screen.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Changes the wallet's PIN: the current one, and the new one typed twice.
 */
class DigitalWalletChangePinActivity : KTClubesActivity() {

    private lateinit var currentPin: EditText
    private lateinit var newPin: EditText
    private lateinit var confirmPin: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_change_pin)
        super.onCreate(savedInstanceState)
        setParentViews(findViewById<ViewGroup>(R.id.parentLayout))
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        currentPin = findViewById(R.id.currentPin)
        newPin = findViewById(R.id.newPin)
        confirmPin = findViewById(R.id.confirmPin)

        // The module context or its configuration may be null; the default title then stays.
        val configuration = DigitalWalletModuleContext.getInstance()?.configuration
        if (!TextUtils.isEmpty(configuration?.textModifyPin)) {
            title = configuration?.textModifyPin
        }
        setupClubInfo(true, null)
        findViewById<Button>(R.id.changePinButton).setOnClickListener { changePin() }
    }

    private fun changePin() {
        // Fields are checked in order, and the first empty one gets the error and ends the check.
        // For example, with only the new PIN empty, the current PIN's error is cleared and the new
        // PIN is marked, while the confirmation keeps whatever error it had.
        for (field in listOf(currentPin, newPin, confirmPin)) {
            field.error = null
            if (field.text.toString().isEmpty()) {
                field.error = getString(R.string.invalid_field)
                return
            }
        }
        // The PINs are compared as exact strings, so "1234" and "1234 " differ; length and digits
        // are not checked here.
        if (newPin.text.toString() != confirmPin.text.toString()) {
            confirmPin.error = getString(R.string.dw_pin_not_match)
            return
        }
        // The loading view stays up until the callback, which hides it before either branch.
        showLoading(true)
        DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())
            .setChangePin(currentPin.text.toString(), newPin.text.toString(), object : ResultCallBack<KTServerResponse<Any>> {
                override fun onResult(value: KTServerResponse<Any>) {
                    showLoading(false)
                    if (!value.success) {
                        showDialogResponse(value.message)
                        return
                    }
                    // A null message shows as empty text; only the OK button finishes the screen,
                    // and the negative action does nothing.
                    showMessageOneButton(value.message ?: "", R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                        override fun doButtonPositive() {
                            finish()
                        }

                        override fun doButtonNegative() {}
                    }, false)
                }
            })
    }
}
