package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

/**
 * Screen for editing a Stableford format's points per score, whether a handicap is used and the
 * handicap percent. It changes the format object held by one of two manager singletons, then
 * returns RESULT_OK once every points field holds a whole number.
 */
class GameGolfStablefordFormatGameActivity : KTClubesActivity() {

    var title1: TextView? = null
    var body: TextView? = null
    lateinit var handicapPercent: ViewGroup
    var checkUseHandicap: ImageView? = null
    lateinit var useHandicap: ViewGroup
    lateinit var albatross: EditText
    lateinit var eagle: EditText
    lateinit var birdie: EditText
    lateinit var par: EditText
    lateinit var bogey: EditText
    lateinit var doubleBogey: EditText
    lateinit var tripleBogey: EditText
    lateinit var quadrupleBogey: EditText
    var addFormatGame: Button? = null
    var percentText: TextView? = null

    var gameGolf: GameGolfGame? = null
    var selfPlayer: GamePlayer? = null
    var useManagerFromResults: Boolean = false
    var isInEditMode: Boolean = false
    var mServiceProgressView: View? = null
    var parentLayout: ViewGroup? = null

    var formatGameSelected: GameFormatGame? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_gamegolf_stableford_format_vs)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        title1 = findViewById(R.id.title1)

        body = findViewById(R.id.description)

        handicapPercent = findViewById(R.id.apply_percent)
        useHandicap = findViewById(R.id.use_handicap)

        checkUseHandicap = findViewById(R.id.check_use_handicap)

        albatross = findViewById(R.id.albatross)
        eagle = findViewById(R.id.eagle)
        birdie = findViewById(R.id.birdie)
        par = findViewById(R.id.par)
        bogey = findViewById(R.id.bogey)
        doubleBogey = findViewById(R.id.double_bogey)
        tripleBogey = findViewById(R.id.triple_bogey)
        quadrupleBogey = findViewById(R.id.quadruple_bogey)
        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById(R.id.percent_text)

        setLoading(findViewById<ProgressBar>(R.id.loading))
        setParentViews(findViewById<ViewGroup>(R.id.parentViews))

        // If the "useCreationFromResults" extra is missing, it counts as false, so the format,
        // game and player come from the create-game manager.
        this.useManagerFromResults = this.intent.getBooleanExtra("useCreationFromResults", false)

        // If the "confirmButton" extra is null or empty, the button keeps the default add-game
        // label.
        addFormatGame?.text = this.intent.getStringExtra("confirmButton").takeUnless { it.isNullOrEmpty() }
            ?: this.getString(R.string.gamegolf_add_game)

        if (this.useManagerFromResults) {
            val gameManager = GameGolfManagerEditCreateFormatGameContext.instance
            this.formatGameSelected = gameManager?.curretFormatGameSelected
            this.gameGolf = gameManager?.gameGolfGame
            this.selfPlayer = gameManager?.selfPlayer
            // Only the edit/create-format manager supplies the edit-mode flag, and `!!` throws if
            // that manager instance is null. In the other branch isInEditMode stays false, so
            // setupFormatGameInfo always writes its default points for that path.
            this.isInEditMode = gameManager?.isInEditModeFormat!!
        } else {
            val gameManager = GameGolfManagerCreateGameContext.instance
            this.formatGameSelected = gameManager?.curretFormatGameSelected
            this.gameGolf = gameManager?.gameGolfGame
            this.selfPlayer = gameManager?.selfPlayer
        }

        // The order matters. setupFormatGameInfo may overwrite the points with defaults, and only
        // then does setValuesFromFormat copy them into the fields. Swapping the two calls would
        // show the values from before the defaults were written.
        this.setupFormatGameInfo()
        this.setValuesFromFormat()
        this.setupClubInfo(true, null)

        this.handicapPercent.setOnClickListener { this.showPercentHandicapDialog() }
        // Switching the handicap off through checkUseHandicapLogic also resets the percent to 100.
        // Switching it back on therefore does not restore an earlier percent such as 80.
        this.useHandicap.setOnClickListener {
            if (formatGameSelected != null) {
                val handicap = formatGameSelected?.useHandicap!!
                formatGameSelected?.useHandicap = !handicap
                checkUseHandicapLogic()
            }
        }
        this.addFormatGame?.setOnClickListener { this.confirmAndAddFormatGame() }

        // Only the first seven fields get a listener. quadrupleBogey is last and keeps the default
        // IME action handling.
        this.setLogicNextEditText(albatross, eagle)
        this.setLogicNextEditText(eagle, birdie)
        this.setLogicNextEditText(birdie, par)
        this.setLogicNextEditText(par, bogey)
        this.setLogicNextEditText(bogey, doubleBogey)
        this.setLogicNextEditText(doubleBogey, tripleBogey)
        this.setLogicNextEditText(tripleBogey, quadrupleBogey)

    }

    // "Next" moves focus to the following field; "Done" is only consumed.
    private fun setLogicNextEditText(editText: EditText, nextEditText: EditText) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    nextEditText.requestFocus()
                    true
                }
                EditorInfo.IME_ACTION_DONE ->
                    true
                else ->
                    false
            }
        }
    }

    private fun setValuesFromFormat() {
        // This runs after setupFormatGameInfo and can undo its visibility choice. When useHandicap
        // is false, the percent row is hidden even if showHandicapPercent asked for it to be
        // shown.
        this.checkUseHandicapLogic()
        this.checkPercentHcp()
        this.setValuesInPointsFromFormat()
    }

    /**
     * This runs at startup and on every toggle. When the handicap is on, it shows the percent row.
     * When it is off, it clears useHandicapField and useHandicapMinorToZero, sets percentHdc to
     * 100 and hides the row. With no selected format it does nothing.
     */
    private fun checkUseHandicapLogic() {
        if(formatGameSelected != null) {
            val check = formatGameSelected?.useHandicap!!

            this.checkUseHandicap?.setImageResource(if (check) R.drawable.ic_check else R.drawable.ic_unchecked)

            if (check) {
                handicapPercent.visibility = VISIBLE
            } else {
                formatGameSelected?.useHandicapField = false
                formatGameSelected?.percentHdc = 100
                formatGameSelected?.useHandicapMinorToZero = false
                percentText?.text = "100"
                handicapPercent.visibility = GONE
            }
        }
    }

    /**
     * The label shows the stored percent with a sign, so a percentHdc of 80 is shown as "80%".
     */
    private fun checkPercentHcp() {
        if(formatGameSelected != null) {
            percentText?.text = "${formatGameSelected?.percentHdc}%"
        }
    }

    private fun confirmAndAddFormatGame() {

        // If validation fails, the activity stays open and the field error is visible.
        if( this.validateFormatGameInfo()) {

            // The result carries the intent that launched this screen, with no extras added. The
            // edited values reach the caller only through the shared format object changed in
            // validateFormatGameInfo.
            this.setResult(Activity.RESULT_OK, this.intent)
            this.finish()
        }
    }

    private fun validateFormatGameInfo(): Boolean {

        formatGameSelected?.let {
            // An empty or non-numeric field is marked and the confirm returns false before any
            // value is written, so the format is not left partly updated.
            listOf(albatross, eagle, birdie, par, bogey, doubleBogey, tripleBogey, quadrupleBogey)
                .firstOrNull { field -> field.text.toString().toIntOrNull() == null }?.let { field ->
                    field.error = getString(R.string.empty_field)
                    return false
                }
            // Every text here has already parsed as an Int in the check above, so these parseInt
            // calls get valid input.
            it.albatros = Integer.parseInt(albatross.text.toString())
            it.eagle = Integer.parseInt(eagle.text.toString())
            it.birdie = Integer.parseInt(birdie.text.toString())
            it.par = Integer.parseInt(par.text.toString())
            it.bogey = Integer.parseInt(bogey.text.toString())
            it.doubleBogey = Integer.parseInt(doubleBogey.text.toString())
            it.tripleBogey = Integer.parseInt(tripleBogey.text.toString())
            it.quadrupleBogey = Integer.parseInt(quadrupleBogey.text.toString())
            return true
        }
        // Without a selected format, the confirm button does nothing: the result is false and no
        // field error is shown.
        return false
    }

    private fun setupFormatGameInfo() {
        // Nothing here runs unless both the selected format and its baseFormatGameSelected are
        // non-null. Otherwise the title, description and row visibility keep their layout
        // defaults.
        this.formatGameSelected?.let { formatGame ->

            formatGame.baseFormatGameSelected?.let {

                title = it.name
                title1?.text = it.name

                val description = it.description
                // A null or empty description leaves the body text as the layout set it.
                if (description != null && description.isNotEmpty()) {

                    body?.text = description
                }

                // If the flag is null, the row is hidden. Otherwise checkShowServiceField on the
                // flag decides whether the use-handicap row is visible.
                if (it.showUseHandicap != null && it.showUseHandicap.checkShowServiceField()) {
                    this.useHandicap.visibility = VISIBLE
                } else {
                    this.useHandicap.visibility = GONE
                }

                if (it.showHandicapPercent != null && it.showHandicapPercent.checkShowServiceField()) {
                    this.handicapPercent.visibility = VISIBLE
                } else {
                    this.handicapPercent.visibility = GONE
                }
                // Outside edit mode, any points already on the format are replaced. The handicap
                // is turned off, and the points run from albatross 7 down to quadruple bogey 0,
                // each step one stroke worse scoring one point less. In edit mode, the stored
                // values are kept and shown as they are.
                if (!this.isInEditMode) {

                    formatGame.useHandicap = false
                    formatGame.albatros = 7
                    formatGame.eagle = 6
                    formatGame.birdie = 5
                    formatGame.par = 4
                    formatGame.bogey = 3
                    formatGame.doubleBogey = 2
                    formatGame.tripleBogey = 1
                    formatGame.quadrupleBogey = 0
                }
            }

        }
    }

    private fun setValuesInPointsFromFormat() {
        // If the format is null, or a points value is null, toString gives the text "null". That
        // text then fails the integer check when the user confirms.
        albatross.setText(formatGameSelected?.albatros.toString())
        eagle.setText(formatGameSelected?.eagle.toString())
        birdie.setText(formatGameSelected?.birdie.toString())
        par.setText(formatGameSelected?.par.toString())
        bogey.setText(formatGameSelected?.bogey.toString())
        doubleBogey.setText(formatGameSelected?.doubleBogey.toString())
        tripleBogey.setText(formatGameSelected?.tripleBogey.toString())
        quadrupleBogey.setText(formatGameSelected?.quadrupleBogey.toString())
    }

    private fun showPercentHandicapDialog() {

        // The dialog opens only when getColorClub() returns a value, and that value is passed to
        // the dialog's newInstance.
        getColorClub()?.let {
            val title = this.getString(R.string.gamegolf_handicap_percent)
            val newFragment = GameGolfSelectNumberDialogFragment
                    .newInstance(it, title, object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                        override fun addPercent(handicap: String) {
                            if (formatGameSelected != null) {
                                // handicap.toInt() throws NumberFormatException if the dialog
                                // returns text that is not a whole number. On success the label is
                                // redrawn at once, for example "75" becomes "75%".
                                formatGameSelected?.percentHdc = handicap.toInt()
                                checkPercentHcp()
                            }
                        }

                    })
            // The dialog is shown through the Activity's framework fragmentManager under the tag
            // "dialog_percent_handicap". If that manager is null, the click has no effect.
            if (fragmentManager != null) {
                newFragment.show(fragmentManager,"dialog_percent_handicap")
            }
        }
    }
}
