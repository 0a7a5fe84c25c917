/*
 * Drives a screen for finding and handing out sports kits: staff pick a race, then look up a kit
 * either by typing a document number or by scanning a QR code. Each lookup goes through
 * SportsKitsRepository, and the found kit is put into the shared SportsKitsModuleContext singleton
 * rather than into intent extras. The follow-up screens read it from that singleton. The kit's
 * status decides whether the result dialog leads to the detail screen or to the delivery screen.
 * Race choice and the other flows come back through onActivityResult, keyed by the request codes
 * below. init must run after the views are bound, because it tints them and creates the repository
 * that every lookup needs.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportKitsDetailKitActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsDeliverRegisterKitActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.activities.SportsKitsRacesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsKit
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi.SportsKitsRace
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dialogs.SportsKitsSearchResultDialog
import clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.repositories.SportsKitsRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import java.util.HashMap

class SportsKitsFragment : KTBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(notiInfo: HashMap<String, Any?>?): SportsKitsFragment? {
            val fragment = SportsKitsFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    var parentLayout: ViewGroup? = null

    var mServiceProgressView: ProgressBar? = null

    var scanQRButton: RelativeLayout? = null

    var seeRegistersButton: RelativeLayout? = null

    var registerKitsButton: RelativeLayout? = null

    var seeRegistersBtnText: TextView? = null

    var registersKitsBtnText: TextView? = null

    var searchParent: RelativeLayout? = null

    var filterText: EditText? = null

    var cleanSearch: ImageView? = null

    var raceBtn: RelativeLayout? = null

    var raceTextBtn: TextView? = null

    var mMember: ClubMember? = null

    var sportsRepository: SportsKitsRepository? = null
    /**
     * Holds the same configuration object that getConfig also stores on moduleContext, so this
     * screen and the other kit screens see one value.
     */
    var config: SportsKitsConfiguration? = null
    var moduleContext: SportsKitsModuleContext? = null

    /**
     * Last document number read from the input when the register button was pressed; cleared to
     * null by the clean button and by cleanData.
     */
    var sFilterText: String? = null

    /**
     * Race that document searches are scoped to; it is set only from moduleContext after the race
     * picker returns RESULT_OK, and reset by cleanData.
     */
    var currentRace: SportsKitsRace? = null

    //REQUEST CODES
    val REQUEST_DELIVER_KIT: Int = 111
    /**
     * Each request code is distinct, so onActivityResult can tell which launched screen returned.
     */
    val REQUEST_REGISTERS_KITS: Int = 222
    val REQUEST_DETAIL_KIT: Int = 333
    val REQUEST_SCAN_KIT: Int = 444
    val REQUEST_REGISTERS_KITS_RACES: Int = 555

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_sports_kits, container, false)
        parentLayout = rootView.findViewById(R.id.parentLayout)
        mServiceProgressView = rootView.findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView)
        scanQRButton = rootView.findViewById(R.id.scanBtn)
        seeRegistersBtnText = rootView.findViewById(R.id.seeRegistersBtnText)
        seeRegistersButton = rootView.findViewById(R.id.seeRegisterKitsBtn)
        searchParent = rootView.findViewById(R.id.searchParent)
        filterText = rootView.findViewById(R.id.filterText)
        cleanSearch = rootView.findViewById(R.id.cleanBtn)
        registerKitsButton = rootView.findViewById(R.id.registerKitsBtn)
        registersKitsBtnText = rootView.findViewById(R.id.registerBtnText)
        raceBtn = rootView.findViewById(R.id.selectRaceParent)
        raceTextBtn = rootView.findViewById(R.id.raceText)

        scanQRButton?.let {
            it.setOnClickListener {
                openQRActivity()
            }
        }

        // Both race buttons open the same races screen; the isForReturn flag on the shared context
        // and the request code are what tell the two uses apart.
        raceBtn?.let {
            it.setOnClickListener {
                // true means the races screen is being used to pick a race, which onActivityResult
                // then reads back under REQUEST_REGISTERS_KITS_RACES.
                moduleContext?.setIsForReturn(true)
                startActivityForResult(Intent(getActivity(), SportsKitsRacesActivity::class.java), REQUEST_REGISTERS_KITS_RACES)
            }
        }

        seeRegistersButton?.let {
            it.setOnClickListener {
                // false with REQUEST_REGISTERS_KITS: on return, whatever the result code, the form
                // is reset by cleanData.
                moduleContext?.setIsForReturn(false)
                startActivityForResult(Intent(getActivity(), SportsKitsRacesActivity::class.java), REQUEST_REGISTERS_KITS)
            }
        }

        registerKitsButton?.let {
            it.setOnClickListener {
                // toString on the nullable text gives a non-null String, so the !! below cannot
                // throw; if filterText is null this becomes the text "null", which counts as
                // non-empty.
                sFilterText = filterText?.text.toString()
                // Checks the document first, then the race: with "123" typed and no race chosen,
                // the must_select_a_race dialog appears and no request is sent.
                if (sFilterText?.isNotEmpty()!!) {
                    if (currentRace == null) {
                        showMessageDialog(getString(R.string.must_select_a_race))
                    } else {
                        getSportKitByDoc(sFilterText)
                    }
                } else {
                    showMessageDialog(getString(R.string.must_type_ID))
                }
            }
        }

        cleanSearch?.let {
            it.setOnClickListener {
                sFilterText = null
                setSearchVisuals()
            }
        }

        // Only the clear icon's visibility follows the typing; sFilterText is read just when the
        // register button is pressed.
        filterText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cleanSearch?.let {
                    it.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        })


        init()
        return rootView
    }

    fun init() {
        setParentViews(parentLayout)
        setLoading(mServiceProgressView)
        setupClubInfo()

        // The member is fetched before the check at the end of init, which gates loading the
        // configuration.
        this.mMember = this.mContext?.getMemberInfo(null)
        // The repository must exist before getConfig or any search, because those methods do
        // nothing while it is null.
        this.sportsRepository = SportsKitsRepository(MiClubService.create(activity), ClubApplication.getAndContext())
        moduleContext = SportsKitsModuleContext.getInstance()

        scanQRButton?.let {
            // Color.parseColor throws IllegalArgumentException if getColorClub returns a string it
            // cannot parse, so a bad club color fails here during view creation.
            it.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())));
        }

        seeRegistersButton?.let {
            it.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())));
        }

        registerKitsButton?.let {
            it.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(getColorClub())));
        }

        seeRegistersBtnText?.let {
            it.setTextColor(Color.parseColor(getColorClub()))
        }

        // Without a member whose idMember is non-empty, the form is not reset and the
        // configuration is never requested.
        if (this.mMember != null && !TextUtils.isEmpty((this.mMember!!.idMember))) {
            setSearchVisuals()
            getConfig()
        }
    }

    /**
     * The text is cleared before visibility is worked out, so the clear icon always ends up GONE
     * when this runs. The race label then shows the chosen race name or the select_race
     * placeholder.
     */
    private fun setSearchVisuals() {
        //SEARCH INPUTTEXT
        if (filterText?.text != null && filterText!!.text.isNotEmpty()) {
            filterText?.text?.clear()
        }

        //VISIBILITY CLEAN TEXT
        cleanSearch?.let {
            it.visibility = if (filterText?.text != null && filterText!!.text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        raceTextBtn?.let {
            it.text = if (currentRace != null) currentRace!!.nameRace else getString(R.string.select_race)
        }
    }

    /**
     * Resets every piece of search state; since currentRace becomes null, the label falls back to
     * the placeholder.
     */
    private fun cleanData() {
        currentRace = null
        sFilterText = null
        if (filterText?.text != null) {
            filterText?.text?.clear()
        }
        setSearchVisuals()
    }

    fun getConfig() {
        if (sportsRepository != null) {
            // The spinner is hidden as the first step of the callback, so it goes away on both
            // success and failure.
            showLoading(true)
            sportsRepository?.getConfiguration(object : ResultCallBack<KTServerResponse<SportsKitsConfiguration>> {
                override fun onResult(result: KTServerResponse<SportsKitsConfiguration>) {
                    showLoading(false)
                    // On success with a null response, neither config field changes; on failure
                    // with a null message, nothing is shown.
                    if (result.success) {
                        result.let {
                            it.response?.let {
                                config = it
                                moduleContext?.config = it
                            }
                        }
                    } else {
                        result.message?.let {
                            showMessageOneButton(it, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                            })
                        }
                    }
                }

            })
        }
    }

    /**
     * Scoped to the chosen race by its id; a null document makes the call a no-op with no spinner.
     */
    private fun getSportKitByDoc(documentStr: String?) {
        if (sportsRepository != null && documentStr != null) {
            showLoading(true)
            sportsRepository?.searchKit(documentStr, currentRace?.id, object : ResultCallBack<KTServerResponse<SportsKitsKit>> {
                override fun onResult(result: KTServerResponse<SportsKitsKit>) {
                    showLoading(false)
                    // After the request returns, the fragment may be detached; getString and the
                    // dialogs need an attached fragment, so the handler stops here.
                    if (!isAdded) return
                    if (result.success) {
                        result.let {
                            val kit = it.response
                            kit?.let {
                                // Stored before the status check, so a kit with any other status
                                // is still the current search result, even though no dialog
                                // appears.
                                moduleContext?.currentKitSearch = it

                                // Status matching ignores case, so "ENTREGADO" and "entregado"
                                // both take this branch; the server's message is passed to
                                // Utils.getStringText with the template.
                                if (kit.status.equals("entregado", ignoreCase = true)) {
                                    val deliveredMessage = Utils.getStringText(getString(R.string.sports_kits_delivered_kit_message),
                                            result.message);
                                    val buttonText = getString(R.string.sports_kits_see_detail)
                                    showCustomDialog(deliveredMessage, buttonText, true)
                                } else if (kit.status.equals("porentregar", ignoreCase = true)) {
                                    val pendingMessage = Utils.getStringText(getString(R.string.sports_kits_pending_kit_message),
                                            result.message)
                                    val buttonText = getString(R.string.deliver)
                                    showCustomDialog(pendingMessage, buttonText, false)
                                }

                            }
                        }
                    } else {
                        result.message?.let {
                            // Errors use the cancel label as the only button; the trailing false
                            // is passed on to the base class unchanged.
                            showMessageOneButton(it, R.string.cancel_button, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                            }, false)
                        }
                    }
                }

            })
        }
    }

    /**
     * Same flow as the document search, but the scanned text is sent without the race id, so no
     * race needs to be chosen first.
     */
    private fun getSportKitByQRText(qrText: String?) {
        if (sportsRepository != null && qrText != null) {
            showLoading(true)
            sportsRepository?.getSearchKitQR(qrText, object : ResultCallBack<KTServerResponse<SportsKitsKit>> {
                override fun onResult(result: KTServerResponse<SportsKitsKit>) {
                    showLoading(false)
                    if (!isAdded) return
                    if (result.success) {
                        result.let {
                            val kit = it.response
                            kit?.let {
                                moduleContext?.currentKitSearch = it

                                if (kit.status.equals("entregado", ignoreCase = true)) {
                                    val deliveredMessage = Utils.getStringText(getString(R.string.sports_kits_delivered_kit_message),
                                            result.message);
                                    val buttonText = getString(R.string.sports_kits_see_detail)
                                    showCustomDialog(deliveredMessage, buttonText, true)
                                } else if (kit.status.equals("porentregar", ignoreCase = true)) {
                                    val pendingMessage = Utils.getStringText(getString(R.string.sports_kits_pending_kit_message),
                                            result.message)
                                    val buttonText = getString(R.string.deliver)
                                    showCustomDialog(pendingMessage, buttonText, false)
                                }
                            }
                        }
                    } else {
                        result.message?.let {
                            showMessageOneButton(it, R.string.cancel_button, object : AlertMessageDialogFragmentListener {
                                override fun doButtonPositive() {}
                            }, false)
                        }
                    }
                }

            })
        }
    }

    /**
     * delivered picks the destination: true opens the kit detail screen and false opens the
     * delivery screen. Both read the kit from moduleContext.currentKitSearch.
     */
    private fun showCustomDialog(message: String?, messagePossitiveButton: String, delivered: Boolean) {
        val dialog = SportsKitsSearchResultDialog.newInstance(getColorClub(), message, messagePossitiveButton,
                object : SportsKitsSearchResultDialog.OnClickButton {
                    override fun onClickConfirmButton() {
                        // The form is reset before navigating, so the returning screen starts from
                        // an empty search with no race selected.
                        cleanData()

                        if (delivered) {
                            val intent = Intent(getActivity(), SportKitsDetailKitActivity::class.java)

                            startActivityForResult(intent, REQUEST_DETAIL_KIT)
                        } else {
                            val intent = Intent(getActivity(), SportsKitsDeliverRegisterKitActivity::class.java)
                            startActivityForResult(intent, REQUEST_DELIVER_KIT)
                        }
                    }

                    override fun onClickCancelButton() {}
                })
        // With no fragment manager, the dialog is created but not shown; isCancelable is set after
        // show, so only the buttons can close it.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "dialog_custom_kit_object")
        }
        dialog.isCancelable = false
    }

    /**
     * message is force-unwrapped, so a null argument throws NullPointerException; the callers in
     * this file pass getString results.
     */
    private fun showMessageDialog(message: String?) {
        showMessageOneButton(message!!, R.string.dialog_ok, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {}
        })
    }

    /**
     * The checks are independent ifs, not else-ifs; each request code matches only one of them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_REGISTERS_KITS) {
            cleanData()
        }

        if (requestCode == REQUEST_REGISTERS_KITS_RACES && resultCode == Activity.RESULT_OK) {
            // The picker screen returns the race through the shared context, not through the data
            // intent; a null there puts the placeholder back on the label.
            currentRace = moduleContext?.currentRace
            raceTextBtn?.let {
                it.text = if (currentRace != null) currentRace!!.nameRace else getString(R.string.select_race)
            }
        }

        // The scanner's text comes back under "VALUES_PARAM"; a null or empty value starts no
        // search.
        if (requestCode == REQUEST_SCAN_KIT && resultCode == Activity.RESULT_OK) {
            data?.let {
                // Defaults to 0 when the extra is missing.
                val format = it.getIntExtra("VALUES_FORMAT", 0)
                val contenido = it.getStringExtra("VALUES_PARAM")
                if (contenido != null && contenido.isNotEmpty()) {
                    getSportKitByQRText(contenido)
                }
            }
        }
    }

    /**
     * The result comes back under REQUEST_SCAN_KIT and is handled in onActivityResult.
     */
    private fun openQRActivity() {
        val i = Intent(getActivity(), ClubQRActivity::class.java)
        startActivityForResult(i, REQUEST_SCAN_KIT)
    }
}
