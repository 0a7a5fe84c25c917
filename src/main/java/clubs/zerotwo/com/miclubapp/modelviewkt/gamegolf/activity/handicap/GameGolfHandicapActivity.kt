/*
 * Screen that walks a user through choosing a club, then a field, then a brand, and then asks the
 * repository for a handicap value for that combination. onCreate binds the views, reads the module
 * config and the searched user from the shared GameGolfManagerPlayGameContext instance, and wires
 * the click handlers. Each get*List method fetches options for its step, refills the matching list
 * and opens a single-choice dialog. A pick there clears every later selection, resets ihandicap to
 * -1 and calls updateUI with the next step. getHandicap only sends a request once all three
 * selections exist, then stores and shows the returned value.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.handicap

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapBrand
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapField
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfHandicapUser
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfModuleConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener

import com.nostra13.universalimageloader.core.ImageLoader

class GameGolfHandicapActivity : KTClubesActivity() {

    /**
     * View references stay null until onCreate binds them, so most uses go through safe calls.
     */
    var parentLayout: ViewGroup? = null
    var logoClub: ImageView? = null
    var cardUser: CardView? = null

    var userColorParent: ViewGroup? = null
    var userInitials: TextView? = null
    var userName: TextView? = null
    var userIndex: TextView? = null
    var userCode: TextView? = null

    var detailHandicap: Button? = null

    /**
     * Row that shows the chosen club; updateUI hides it while selectedClub is null, and the field
     * and brand rows below follow the same rule.
     */
    var parenClubBtn: LinearLayout? = null
    var cardClub: CardView? = null
    var textClubBtn: TextView? = null

    var cardField: CardView? = null
    var parentFieldBtn: LinearLayout? = null
    var textFieldBtn: TextView? = null

    var cardBrand: CardView? = null
    var parentBrandBtn: LinearLayout? = null
    var textBrandBtn: TextView? = null

    /**
     * Single prompt button that always points at the first missing selection; its label is set per
     * step by updateUI and it is hidden at step 3.
     */
    var selectionBtn: RelativeLayout? = null
    var textSelectionBtn: TextView? = null

    var calculateHandicapBtn: Button? = null

    var textSelectClubHeader: TextView? = null
    var textSelectBrandHeader: TextView? = null
    var textSelectFieldHeader: TextView? = null

    var cardHandicap: CardView? = null
    var circleParent: RelativeLayout? = null
    var handicap: TextView? = null

    var barCodeImage: ImageView? = null
    var progressBarCode: ProgressBar? = null

    /**
     * Last handicap returned by the server, or -1 when none applies to the current selection.
     * updateUI shows the result card only when this is 0 or more, so 0 counts as a real value.
     */
    var ihandicap: Int = -1

    /**
     * Shared game context; config and the searched user are read from it once in onCreate.
     */
    var mGolfManager: GameGolfManagerPlayGameContext? = null
    var repository: MiClubGamegolfRepository? = null
    var config: GameGolfModuleConfiguration? = null

    /**
     * Options from the last successful fetch for each step; created empty in onCreate and replaced
     * on each successful response. Dialog positions index straight into these lists.
     */
    var listClubes: MutableList<GameGolfHandicapClub>? = null
    var listFields: MutableList<GameGolfHandicapField>? = null
    var listBrands: MutableList<GameGolfHandicapBrand>? = null

    /**
     * Selections form a chain: field requests need a club, and brand requests need both club and
     * field. Picking an earlier step clears the later ones.
     */
    var selectedClub: GameGolfHandicapClub? = null
    var selectedField: GameGolfHandicapField? = null
    var selectedBrand: GameGolfHandicapBrand? = null

    /**
     * Player whose handicap is computed; its userCode goes into every request, and while it is
     * null every fetch stops with a toast.
     */
    var userHandicapSearch: GameGolfHandicapUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_handicap)
        super.onCreate(savedInstanceState)

        this.parentLayout = findViewById(R.id.parentLayout)
        this.logoClub = findViewById(R.id.logoClub)
        this.cardUser = findViewById(R.id.userParent)

        this.userColorParent = findViewById(R.id.user_icon)
        this.userInitials = findViewById(R.id.user_text)
        this.userName = findViewById(R.id.nameUser)
        this.userIndex = findViewById(R.id.indexUser)
        this.userCode = findViewById(R.id.codUser)

        this.detailHandicap = findViewById(R.id.detailHandicap)

        this.parenClubBtn = findViewById(R.id.parentClub)
        this.cardClub = findViewById(R.id.cardSelectClub)
        this.textClubBtn = findViewById(R.id.clubTitle)

        this.cardField = findViewById(R.id.cardSelectField)
        this.parentFieldBtn = findViewById(R.id.parentField)
        this.textFieldBtn = findViewById(R.id.fieldTitle)

        this.cardBrand = findViewById(R.id.cardSelectBrand)
        this.parentBrandBtn = findViewById(R.id.parentBrand)
        this.textBrandBtn = findViewById(R.id.brandTitle)

        this.selectionBtn = findViewById(R.id.selectionParent)
        this.textSelectionBtn = findViewById(R.id.selectionTitle)

        this.calculateHandicapBtn = findViewById(R.id.calculateHandicap)

        this.textSelectClubHeader = findViewById(R.id.cardSelectClubHeader)
        this.textSelectBrandHeader = findViewById(R.id.cardSelectBrandHeader)
        this.textSelectFieldHeader = findViewById(R.id.cardSelectFieldHeader)

        this.cardHandicap = findViewById(R.id.handicapParent)
        this.circleParent = findViewById(R.id.circleParentImageHandicap)
        this.handicap = findViewById(R.id.handicap)
        this.barCodeImage = findViewById(R.id.barCodeImage)
        this.progressBarCode = findViewById(R.id.progressBarCode)

        // Registers the progress view used by the showLoading calls around each request.
        setLoading(findViewById(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))

        setParentClubLogo(logoClub)
        setParentViews(parentLayout)

        setupClubInfo(true, null)

        mGolfManager = GameGolfManagerPlayGameContext.instance
        // One repository per screen, built on a service created with this activity; all four
        // requests go through it.
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        // Without the shared manager, setupVisuals is skipped, so config stays null, the labels
        // keep their layout defaults and updateUI is never run at startup.
        if (mGolfManager != null) {
            config = mGolfManager?.getConfig()
            userHandicapSearch = mGolfManager?.getHandicapUserSearch()
            setupVisuals()
        }

        listClubes = ArrayList()
        listBrands = ArrayList()
        listFields = ArrayList()

        cardClub?.setOnClickListener {
            getClubsList()
        }

        cardField?.setOnClickListener {
            getFieldList()
        }

        cardBrand?.setOnClickListener {
            getBrandsList()
        }

        calculateHandicapBtn?.setOnClickListener {
            getHandicap()
        }

        // Sends the user to the first unfinished step. When all three are set it does nothing, and
        // by then updateUI(3) has already hidden this button.
        selectionBtn?.setOnClickListener {
            when {
                selectedClub == null -> getClubsList()
                selectedField == null -> getFieldList()
                selectedBrand == null -> getBrandsList()
            }
        }

        // Opens the games screen without extras.
        detailHandicap?.setOnClickListener {
            val games = Intent(this@GameGolfHandicapActivity, GameGolfHandicapGamesActivity::class.java)
            startActivity(games)
        }
    }

    /**
     * Fills the user card and tints buttons with the club color, using config labels with resource
     * strings as the fallback. It then hides any old handicap and calls updateUI(0) so the screen
     * starts at the club step.
     */
    private fun setupVisuals() {
        if (config != null) {
            if (userHandicapSearch != null) {

                val name: String = userHandicapSearch?.name + " " + userHandicapSearch?.lastName

                userName?.text = name
                userIndex?.text = "Index: ${userHandicapSearch?.index}"
                userCode?.text = "Código: ${userHandicapSearch?.clubcode}"

                if (userHandicapSearch != null) {
                    // Colors the initials badge for this player; the null check lets the non-null
                    // assertion pass.
                    createColor(userHandicapSearch!!, userColorParent)
                }

                userInitials?.text = formatNamePlayer(name)

                // With a barcode URL the image loader fills barCodeImage and gets the progress bar
                // through the listener. With no URL the progress bar is hidden here, since nothing
                // else would hide it.
                if (!TextUtils.isEmpty(userHandicapSearch?.barCodeUrl)) {
                    ImageLoader.getInstance().displayImage(userHandicapSearch?.barCodeUrl, barCodeImage, getOptions(), ClubSimpleImageLoadingListener(progressBarCode))
                } else {
                    progressBarCode!!.visibility = View.GONE
                }

            }
            // colorClub must be a color string that Color.parseColor accepts, such as "#RRGGBB",
            // or this call throws; the same holds for each tint below.
            detailHandicap?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            detailHandicap?.text =  Utils.getStringText(getString(R.string.handicap_see), config?.showScoresButton)
            selectionBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            textSelectionBtn?.setTextColor(Color.parseColor(colorClub))
            // Club, field and brand texts start gray with their hint labels; updateUI overwrites
            // the texts with the chosen names.
            textClubBtn?.setTextColor(Color.GRAY)
            textClubBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_club_hint), config?.labelSelectClub)
            textSelectClubHeader?.text = Utils.getStringText(getString(R.string.gamegolf_selected_club), config?.labelHeaderSelectClub)
            textFieldBtn?.setTextColor(Color.GRAY)
            textFieldBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_field_hint), config?.labelSelectField)
            textSelectFieldHeader?.text = Utils.getStringText(getString(R.string.gamegolf_selected_field), config?.labelHeaderSelectField)
            textBrandBtn?.setTextColor(Color.GRAY)
            textBrandBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_brand_hint), config?.labelSelectBrand)
            textSelectBrandHeader?.text = Utils.getStringText(getString(R.string.gamegolf_selected_brand), config?.labelHeaderSelectBrand)
            calculateHandicapBtn?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            calculateHandicapBtn?.text = Utils.getStringText(getString(R.string.activity_calculate_handicap), config?.calculateHandicapButton)
            circleParent?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
            cardHandicap?.visibility = View.GONE
            handicap?.text = ""
        }

        updateUI(0)
    }

    // step: 0 = pick club, 1 = pick field, 2 = pick brand, 3 = all selected
    private fun updateUI(step: Int) {
        // Each row is visible only when its selection exists; its text is either the selection's
        // name or the resource hint, as chosen by Utils.getStringText.
        parenClubBtn?.visibility = if (selectedClub == null) View.GONE else View.VISIBLE
        textClubBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_club_hint), selectedClub?.name)
        parentFieldBtn?.visibility = if (selectedField == null) View.GONE else View.VISIBLE
        textFieldBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_field_hint), selectedField?.name)
        parentBrandBtn?.visibility = if (selectedBrand == null) View.GONE else View.VISIBLE
        textBrandBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_brand_hint), selectedBrand?.name)

        when(step) {
            0 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_club_hint), config?.labelSelectClub)
            }
            1 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_field_hint), config?.labelSelectField)
            }
            2 -> {
                selectionBtn?.visibility = View.VISIBLE
                textSelectionBtn?.text = Utils.getStringText(getString(R.string.activity_handicap_brand_hint), config?.labelSelectBrand)
            }
            3 -> {
                selectionBtn?.visibility = View.GONE
            }
        }

        // The calculate button follows the selections themselves, not the step number, so it
        // appears only when club, field and brand are all set.
        calculateHandicapBtn?.visibility = if(selectedClub != null && selectedField != null && selectedBrand != null) View.VISIBLE else View.GONE
        // Because each new pick sets ihandicap to -1 before calling here, changing any selection
        // hides the old result.
        cardHandicap?.visibility = if(ihandicap < 0) View.GONE else View.VISIBLE
    }

    /**
     * Loads clubs for the searched user and opens the club dialog. On failure it shows the
     * server-not-found dialog and keeps the old list.
     */
    private fun getClubsList() {
        repository?.let { repository ->
            showLoading(true)

            // The loading indicator was turned on above, so it is turned off before leaving early.
            if (userHandicapSearch == null) {
                showLoading(false)
                showMessageToastLong(this, "No User Found")
                return
            }

            repository.getHandicapClubs(userHandicapSearch!!.userCode, object :
                ResultCallBack<KTServerResponse<List<GameGolfHandicapClub>>> {
                override fun onResult(result: KTServerResponse<List<GameGolfHandicapClub>>) {
                    showLoading(false)

                    if (result.success) {
                        val clubes = result.response

                        // Replaces rather than appends, so repeated taps do not duplicate clubs;
                        // clearing an empty list is skipped.
                        if (!listClubes.isNullOrEmpty()) {
                            listClubes?.clear()
                        }
                        // A successful response with no body leaves the list empty, and the dialog
                        // still opens with no options.
                        if (clubes != null) {
                            listClubes?.addAll(clubes)
                        }

                        showClubes()
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
        }
    }

    /**
     * Builds the dialog from the current club names; positions in the dialog match indexes in
     * listClubes.
     */
    private fun showClubes(){
        if (listClubes != null) {
            val listClubesStr = Array(listClubes!!.size) { listClubes?.get(it)?.name }

            showListChoiceDialog(
                listClubesStr as Array<String>,
                0,
                Utils.getStringText(getString(R.string.activity_handicap_club_hint), config?.labelSelectClub),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(selectedValue: String?, selectedPos: Int) {
                        try {
                            // An empty selected value falls back to the first club. If the lookup
                            // throws, for example on an empty list, the catch below leaves every
                            // earlier selection and ihandicap as they were.
                            selectedClub = if (TextUtils.isEmpty(selectedValue)){
                                listClubes?.get(0)
                            } else{
                                listClubes?.get(selectedPos)
                            }
                            // Fields and brands depend on the club id, so they are cleared, and
                            // the old handicap no longer applies.
                            selectedField = null
                            selectedBrand = null
                            ihandicap = -1

                            if (selectedClub != null) {
                                updateUI(1)
                            }
                        } catch (ex: Exception){}
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Asks for the handicap for user, club, field and brand. The checks match the ones that
     * control calculateHandicapBtn's visibility, so a tap on that visible button reaches the
     * request.
     */
    private fun getHandicap() {
        repository?.let { repository ->
            showLoading(true)

            if (userHandicapSearch == null) {
                showMessageToastLong(this, "No User Found")
                return
            }

            if (selectedClub == null) {
                showMessageToastLong(this, "No club found")
                return
            }

            if (selectedField == null) {
                showMessageToastLong(this, "No Field found")
                return
            }

            if (selectedBrand == null) {
                showMessageToastLong(this, "No Brand found")
                return
            }

            // The club id must be non-null here; field and brand ids are passed as they are.
            repository.getHandicap(userHandicapSearch!!.userCode, selectedClub?.id!!, selectedField?.id, selectedBrand?.id, object :
                ResultCallBack<KTServerResponse<Int>> {
                override fun onResult(result: KTServerResponse<Int>) {
                    showLoading(false)

                    if (result.success) {
                        val handicap = result.response
                        // With a null body, ihandicap keeps its value, which is -1 after any new
                        // selection.
                        if (handicap != null) {
                            ihandicap = handicap
                        }
                        // The qualified this is needed because the local val handicap hides the
                        // TextView field of the same name. The card is shown directly here instead
                        // of through updateUI.
                        this@GameGolfHandicapActivity.handicap?.text = ihandicap.toString()
                        cardHandicap?.visibility = View.VISIBLE
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
        }
    }

    /**
     * Loads fields for the chosen club and opens the field dialog. A club must exist first, and
     * its id must be non-null.
     */
    private fun getFieldList() {
        repository?.let { repository ->
            showLoading(true)

            if (userHandicapSearch == null) {
                showLoading(false)
                showMessageToastLong(this, "No User Found")
                return
            }

            if (selectedClub == null) {
                showLoading(false)
                showMessageToastLong(this, "No club found")
                return
            }

            repository.getHandicapFields(userHandicapSearch!!.userCode, selectedClub?.id!!, object :
                ResultCallBack<KTServerResponse<List<GameGolfHandicapField>>> {
                override fun onResult(result: KTServerResponse<List<GameGolfHandicapField>>) {
                    showLoading(false)

                    if (result.success) {
                        val fields = result.response

                        // Same replace-not-append rule as the club list.
                        if (!listFields.isNullOrEmpty()) {
                            listFields?.clear()
                        }
                        if (fields != null) {
                            listFields?.addAll(fields)
                        }

                        showFields()
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
        }
    }

    /**
     * Builds the field dialog from listFields; positions match list indexes.
     */
    private fun showFields(){
        if (listFields != null) {
            val listFieldsStr = Array(listFields!!.size) { listFields?.get(it)?.name }

            showListChoiceDialog(
                listFieldsStr as Array<String>,
                0,
                Utils.getStringText(getString(R.string.activity_handicap_field_hint), config?.labelSelectField),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(selectedValue: String?, selectedPos: Int) {
                        try {
                            // An empty value falls back to the first field. If the lookup throws,
                            // the catch keeps the previous field, brand and handicap.
                            selectedField = if (TextUtils.isEmpty(selectedValue)){
                                listFields?.get(0)
                            } else{
                                listFields?.get(selectedPos)
                            }
                            // Brands depend on club and field, so only the brand and the handicap
                            // are reset; the club stays.
                            selectedBrand = null
                            ihandicap = -1

                            if (selectedField != null) {
                                updateUI(2)
                            }
                        } catch (ex: Exception){}
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Loads brands for the chosen club and field and opens the brand dialog. It needs the user, a
     * club and a field, checked in that order.
     */
    private fun getBrandsList() {
        repository?.let { repository ->
            showLoading(true)

            if (userHandicapSearch == null) {
                showLoading(false)
                showMessageToastLong(this, "No User Found")
                return
            }

            if (selectedClub == null) {
                showLoading(false)
                showMessageToastLong(this, "No club found")
                return
            }

            if (selectedField == null) {
                showLoading(false)
                showMessageToastLong(this, "No Field found")
                return
            }

            // Club and field ids go through as nullable values, unlike the non-null club id in the
            // other requests.
            repository.getHandicapBrands(userHandicapSearch!!.userCode, selectedClub?.id, selectedField?.id, object :
                ResultCallBack<KTServerResponse<List<GameGolfHandicapBrand>>> {
                override fun onResult(result: KTServerResponse<List<GameGolfHandicapBrand>>) {
                    showLoading(false)

                    if (result.success) {
                        val brands = result.response

                        // Same replace-not-append rule as the club and field lists.
                        if (!listBrands.isNullOrEmpty()) {
                            listBrands?.clear()
                        }
                        if (brands != null) {
                            listBrands?.addAll(brands)
                        }

                        showBrands()
                    } else {
                        showDialogResponse(getString(R.string.server_not_found))
                    }
                }
            })
        }
    }

    /**
     * Builds the brand dialog from listBrands; positions match list indexes.
     */
    private fun showBrands(){
        if (listBrands != null) {
            val listBrandsStr = Array(listBrands!!.size) { listBrands?.get(it)?.name }

            showListChoiceDialog(
                listBrandsStr as Array<String>,
                0,
                Utils.getStringText(getString(R.string.activity_handicap_brand_hint), config?.labelSelectBrand),
                object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                    override fun onChoicesSelected(selectedValue: String?, selectedPos: Int) {
                        try {
                            // An empty value falls back to the first brand. If the lookup throws,
                            // the catch keeps the previous brand.
                            selectedBrand = if (TextUtils.isEmpty(selectedValue)){
                                listBrands?.get(0)
                            } else{
                                listBrands?.get(selectedPos)
                            }
                            // Nothing depends on the brand, so only the old handicap is cleared.
                            // Step 3 hides the prompt button, and updateUI shows the calculate
                            // button because all three selections are now set.
                            ihandicap = -1

                            if (selectedBrand != null) {
                                updateUI(3)
                            }
                        } catch (ex: Exception){}
                    }

                    override fun onCancel() {
                    }
                })
        }
    }
}
