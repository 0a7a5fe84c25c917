/*
 * Lets the user look up another golfer's handicap by name or by player code. On creation it binds
 * the views, builds a repository and fetches the module configuration, which then drives the
 * labels, the button tint and the bottom ad banner. Pressing confirm checks the fields and queries
 * players. A code search, or a name search with exactly one match, stores the first player in the
 * shared game manager and opens the handicap screen. A name search with several matches opens a
 * picker, and the chosen index is mapped back to a player code and searched again by code.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.Ads.KTAdsManager
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTClubAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.VisualKTAdv
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

import java.util.ArrayList

class GameGolfHandicapSearchActivity : KTClubesActivity() {
    var config: GameGolfModuleConfiguration? = null
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var repository: MiClubGamegolfRepository? = null
    var parentLayout: ViewGroup? = null
    var logoClub: ImageView? = null
    var headerDoc: TextView? = null
    var labelhelp: TextView? = null
    var docText: EditText? = null
    var headerSearch: TextView? = null
    var searchText: EditText? = null
    var closeSearch: ImageView? = null
    var confirmBtn: Button? = null

    var parentSearch: RelativeLayout? = null

    var adImage: ImageView? = null
    var progressAdImage: ProgressBar? = null
    var adImageParent: ViewGroup? = null

    var adHeaderImage: ImageView? = null
    var progressAdHeaderImage: ProgressBar? = null
    var adHeaderImageParent: ViewGroup? = null

    /**
     * Holds the latest successful search result; the picker's returned index is an index into this
     * list, so its order must not change between showUsersList and onActivityResult.
     */
    var users: MutableList<GameGolfHandicapUser>? = null
    /**
     * Both values are refilled from the two fields by checkFields on every confirm press, then
     * read by the confirm handler.
     */
    var sCode: String? = null
    var sName: String? = null
    var selectedUser: GameGolfHandicapUser? = null

    /**
     * Tags the picker launched in showUsersList so onActivityResult can tell its result apart.
     */
    private val REQUEST_CODE_USER = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_serch_handicap)
        super.onCreate(savedInstanceState)
        parentLayout = findViewById(R.id.parentLayout)
        logoClub = findViewById(R.id.logoClub)
        headerDoc = findViewById(R.id.docHeader)
        labelhelp = findViewById(R.id.labelhelp)
        docText = findViewById(R.id.filterDoc)
        headerSearch = findViewById(R.id.searchHeader)
        parentSearch = findViewById(R.id.parentSearch)
        searchText = findViewById(R.id.filterText)
        closeSearch = findViewById(R.id.closeIcon)
        confirmBtn = findViewById(R.id.confirmButton)
        adImage = findViewById(R.id.adImage)
        progressAdImage = findViewById(R.id.progressAdImage)
        adHeaderImage = findViewById(R.id.adHeaderImage)
        progressAdHeaderImage = findViewById(R.id.progressAdHeaderImage)
        adImageParent = findViewById(R.id.adImageParent)
        adHeaderImageParent = findViewById(R.id.adHeaderImageParent)
        title = getString(R.string.gamefolf_name_module_other_handicaps)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentClubLogo(logoClub)
        setParentViews(parentLayout)
        setupClubInfo(true, null)

        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        val apiService: MiClubService = MiClubService.create(this)
        repository = MiClubGamegolfRepository(apiService, applicationContext)

        // Starts empty so getUsers can clear it and add to it without creating a new list.
        users = ArrayList()
        // The clear icon stays hidden until the search field's text changes.
        showCloseIcons(false)

        // Labels and ads are only set up inside this call's callback, after the configuration
        // arrives.
        getFedegolfConfig()

        // The name takes precedence: with name "Ana" and code "123" both filled, only the name
        // search runs.
        confirmBtn?.setOnClickListener {
            if (checkFields()) {
                if (!TextUtils.isEmpty(sName)) {
                    getUsers(sName!!, false)
                } else if (!TextUtils.isEmpty(sCode)) {
                    getUsers(sCode!!, true)
                }
            }
        }

        searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Any change shows the icon, including deleting back to empty; only a tap on the
                // icon hides it again.
                showCloseIcons(true)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        closeSearch?.setOnClickListener {
            sName = ""
            searchText?.text?.clear()
            showCloseIcons(false)
        }
    }

    private fun showCloseIcons(set: Boolean) {
        closeSearch?.visibility = if (set) View.VISIBLE else View.GONE
    }

    fun getFedegolfConfig() {
        repository?.apply {
            showLoading(true)
            getFedegolfModuleConfig(object : ResultCallBack<KTServerResponse<List<GameGolfModuleConfiguration>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfModuleConfiguration>>) {
                    showLoading(false)
                    value.apply {
                        // A successful reply with a null or empty list still runs setupLabels and
                        // setupAds. In that case config keeps its previous value, possibly null,
                        // so the labels get null overrides and the ads step does nothing.
                        if (success) {
                            response?.let { list ->
                                if (list.isNotEmpty()) {
                                    // Only the first configuration entry is used, and it is also
                                    // handed to the shared manager.
                                    config = list[0]
                                    mGolfManager?.setConfig(list[0])
                                }
                            }
                            setupLabels()
                            setupAds()
                        } else {
                            // A failed reply with a null message shows no dialog; only the loading
                            // indicator is hidden.
                            message?.let {
                                showMessageOneButton(it, R.string.dialog_ok,
                                    object : AlertMessageDialogFragmentListener {
                                        override fun doButtonPositive() {}
                                        override fun doButtonNegative() {}
                                    }
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    fun getUsers(filterText: String, isByCode: Boolean) {
        repository?.apply {
            showLoading(true)
            getHandicapPlayersByNameOrCode(filterText, isByCode, object : ResultCallBack<KTServerResponse<List<GameGolfHandicapUser>>> {
                override fun onResult(value: KTServerResponse<List<GameGolfHandicapUser>>) {
                    showLoading(false)
                    value.apply {
                        if (success) {
                            // Previous results are dropped only on success, so a failed search
                            // leaves the old list in place.
                            if (users?.isEmpty() == false) {
                                users?.clear()
                            }
                            response?.let {
                                users?.addAll(it)
                                // With code "123" and any number of hits, showUser opens the first
                                // one. A name search with one hit does the same. Zero hits reach
                                // showUsersList, which does nothing for an empty list. Two or more
                                // hits open the picker.
                                if (isByCode) {
                                    showUser()
                                } else if (users!!.size == 1) {
                                    showUser()
                                } else {
                                    showUsersList()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    fun setupLabels() {
        headerDoc?.text = Utils.getStringText(
            getString(R.string.gamegolf_document_header),
            config?.labelHandicapCode
        )
        docText?.hint = Utils.getStringText(
            getString(R.string.fragment_handicap_text),
            config?.labelHandicapCodeText
        )
        headerSearch?.text =
            Utils.getStringText(getString(R.string.fragment_handicap_name), config?.labelHandicapName)
        searchText?.hint =
            Utils.getStringText(getString(R.string.gamegolf_user_name_header), config?.labelHandicapNameText)
        labelhelp?.text = Utils.getStringText("", config?.labelHandicapHelp)
        // The club colour string is parsed with Color.parseColor, which throws
        // IllegalArgumentException for text it cannot read.
        confirmBtn?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(getColorClub()))
        confirmBtn?.text =
            Utils.getStringText(getString(R.string.search_button), config?.otherHandicasSearchButton)
    }

    fun setupAds() {
        // The banner parent is hidden only when the hasAds check fails; if the config or its ads
        // are null, the banner's visibility is left as it is.
        if (config != null && config!!.ads != null) {
            if (!Utils.checkShowServiceField(config!!.ads!!.hasAds)) {
                adImageParent?.visibility = View.GONE
                return
            }

            // Ad views and the display time are force-unwrapped here, so the layout must contain
            // them and the configuration must give a time whenever ads are enabled.
            KTAdsManager(
                this,
                adImage!!,
                progressAdImage!!,
                convertToVisuals(config!!.ads!!.adsList),
                config!!.ads!!.time!!,
                adImageParent!!,
                "bottom"
            ).setupAds(0)
        }
    }

    /**
     * A null ads list becomes an empty list; otherwise each ad is converted in its original order.
     */
    private fun convertToVisuals(adsList: MutableList<KTClubAdv>?): MutableList<VisualKTAdv> {
        val list: MutableList<VisualKTAdv> = ArrayList<VisualKTAdv>()
        if (adsList != null) {
            for (p in adsList) {
                list.add(p.convertToVisual())
            }
        }
        return list
    }

    fun checkFields(): Boolean {

        // Old error marks are cleared before the new check, so a previously flagged field is
        // unmarked once input is given.
        searchText?.error = null
        sName = searchText?.text.toString()
        docText?.error = null
        sCode = docText?.text.toString()

        // Validation fails only when both fields are empty. Both fields are then flagged, and
        // focus ends on the code field because it is requested last.
        return if (TextUtils.isEmpty(sName) && TextUtils.isEmpty(sCode)) {
            searchText?.error = getString(R.string.invalid_field)
            searchText?.requestFocus()
            docText?.error = getString(R.string.invalid_field)
            docText?.requestFocus()
            false
        }
        else {
            true
        }
    }

    fun showUsersList() {
        users?.let {
            if (it.size > 0) {
                val playersList =
                    arrayOfNulls<String>(it.size)

                for (i in 0 until it.size) {
                    // Each entry reads "name lastName" at the same index as its user, so the
                    // picker's selected position maps straight back to users.
                    playersList[i] = it[i].name.toString() + " " + it[i].lastName
                }

                showIntentList(this, playersList as Array<String>, null, REQUEST_CODE_USER)
            }
        }
    }

    fun showUser() {
        // Hides the loading indicator again, since this is also reached right after a search
        // callback.
        showLoading(false)
        users?.let {
            // An empty result or a null first entry returns quietly without opening anything.
            if (it.size == 0) {
                return
            }
            if (it[0] == null) {
                return
            }

            // The chosen player is stored in the manager before the handicap screen starts; the
            // Intent itself carries no extras.
            mGolfManager?.setHandicapSearchUser(it[0])
            startActivity(Intent(this, GameGolfHandicapActivity::class.java))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_USER) {
            if (users != null) {
                // The picker returns the selected position as a string extra, for example "2",
                // which becomes index 2, the third player in users.
                val id = data!!.getStringExtra("PARAM_ID_FOR_RESULT")!!.toInt()
                selectedUser = users!![id]
                if (selectedUser != null) {
                    // Fall back to the secondary player code when the primary one is missing
                    sCode = if (selectedUser!!.codePlayer != null) selectedUser!!.codePlayer else selectedUser!!.codePlayer2
                    // The follow-up search passes isByCode as true, so its result always goes to
                    // showUser rather than back to the picker.
                    sCode?.let { getUsers(it, true) }
                }
            }
        }
    }

}
