/*
 * Lists the digital wallet's statements. onCreate sets the title from the module configuration,
 * then loads the statements through DigitalWalletRepository. On success each statement becomes a
 * two-line row of its name and date, and a tap opens its url with ACTION_VIEW. A failed reply
 * shows the server's message in a dialog and leaves the list without an adapter.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletExtract
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.repositories.DigitalWalletRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * The wallet's statements; a tap opens the statement's document.
 */
class DigitalWalletExtractsActivity : KTClubesActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_digital_wallet_extracts)
        super.onCreate(savedInstanceState)
        setParentViews(findViewById<ViewGroup>(R.id.parentLayout))
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        val list = findViewById<ListView>(R.id.extractsList)
        val emptyText = findViewById<TextView>(R.id.emptyText)

        val configuration = DigitalWalletModuleContext.getInstance()?.configuration
        if (!TextUtils.isEmpty(configuration?.textViewMyExtracts)) {
            title = configuration?.textViewMyExtracts
        }
        setupClubInfo(true, null)

        showLoading(true)
        DigitalWalletRepository(MiClubService.create(this), ClubApplication.getAndContext())
            .getExtracts(object : ResultCallBack<KTServerResponse<List<DigitalWalletExtract>>> {
                override fun onResult(value: KTServerResponse<List<DigitalWalletExtract>>) {
                    showLoading(false)
                    if (!value.success) {
                        showDialogResponse(value.message)
                        return
                    }
                    // A null payload counts as no statements, which shows the empty text.
                    val extracts = value.response ?: emptyList()
                    // A missing name or date becomes an empty line, so a statement named
                    // "Statement A" with no date shows "Statement A\n".
                    list.adapter = ArrayAdapter(this@DigitalWalletExtractsActivity, android.R.layout.simple_list_item_1,
                        extracts.map { "${it.name ?: ""}\n${it.date ?: ""}" })
                    // Rows map one to one onto extracts, so position indexes that list directly; a
                    // statement without a url ignores the tap.
                    list.setOnItemClickListener { _, _, position, _ ->
                        extracts[position].url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    }
                    // Shown only after a successful load that returned no statements.
                    emptyText.visibility = if (extracts.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }
}
