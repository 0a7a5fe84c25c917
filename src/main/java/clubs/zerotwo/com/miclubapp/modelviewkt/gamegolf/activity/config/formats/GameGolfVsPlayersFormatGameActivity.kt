/*
 * Lets the user set up a one-against-one golf scoring format and pick the single opposing player,
 * then confirms back to the caller. In onCreate the format, game and own player come from one of
 * two singleton contexts, chosen by an intent extra. Each toggle flips a flag directly on the
 * shared GameFormatGame and redraws its check icon. The caller therefore finds the changes on that
 * shared object, not in the result intent. setupFormatGameInfo must run before
 * setValuesFromFormat, so that defaults for a new format are written before the icons are drawn
 * from them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.app.DialogFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.animateAlphaLoad
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.paintPlayers

class GameGolfVsPlayersFormatGameActivity : KTClubesActivity() {

    var mServiceProgressView: View? = null

    var gameGolf: GameGolfGame? = null

    /**
     * Shared format object held by the chosen context; every toggle and dialog in this screen
     * writes to it in place.
     */
    var formatGameSelected: GameFormatGame? = null

    var title1: TextView? = null
    var body: TextView? = null

    lateinit var handicapPercent: ViewGroup

    lateinit var useHandicap: ViewGroup
    var checkUseHandicap: ImageView? = null

    lateinit var useMatch: ViewGroup
    lateinit var checkUseMatch: ImageView

    var selectPlayer: ViewGroup? = null
    var parentSelectUnSelect: ViewGroup? = null
    var parentPlayerSelected: ViewGroup? = null

    var addFormatGame: Button? = null

    var checkUseHandicapField: ImageView? = null


    var percentText: TextView? = null
    var parentSinglePlayer: ViewGroup? = null

    var parentLayout: ViewGroup? = null

    /**
     * Set only from the edit context; on the create path it stays false, so defaults are applied
     * and choosing a player stays allowed.
     */
    var isInEditMode: Boolean = false

    var selfPlayer: GamePlayer? = null
    var useManagerFromResults: Boolean = false

    lateinit var useMedal: ViewGroup
    lateinit var checkUseMedal: ImageView

    lateinit var useHandicap0: ViewGroup
    lateinit var checkUseHandicap0: ImageView



    override fun onCreate(savedInstanceState: Bundle?) {

        // The content view is set before super.onCreate runs, so it is already in place during the
        // base class's setup.
        setContentView(R.layout.activity_gamegolf_select_format_vs)

        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))

        title1 = findViewById(R.id.title1)
        body = findViewById(R.id.description)

        handicapPercent = findViewById(R.id.apply_percent)

        useHandicap = findViewById(R.id.use_handicap)
        checkUseHandicap = findViewById(R.id.check_use_handicap)

        checkUseHandicapField = findViewById(R.id.check_use_handicap_field)

        selectPlayer = findViewById(R.id.select_player)
        parentSinglePlayer = findViewById(R.id.single_player_parent)
        parentSelectUnSelect = findViewById(R.id.unselected_player)
        parentPlayerSelected = findViewById(R.id.selected_player)

        useMedal = findViewById(R.id.use_medal)
        checkUseMedal = findViewById(R.id.check_use_medal)

        useMatch = findViewById(R.id.use_holes)
        checkUseMatch = findViewById(R.id.check_use_holes)

        useHandicap0 = findViewById(R.id.use_minor_handicap_zero)
        checkUseHandicap0 = findViewById(R.id.check_use_use_minor_handicap_zero)

        addFormatGame = findViewById(R.id.confirm)

        percentText = findViewById(R.id.percent_text)

        loading = findViewById(R.id.loading)
        parentViews = findViewById(R.id.parentViews)

        // Selects which singleton context supplies the format, game and own player below.
        useManagerFromResults = intent.getBooleanExtra("useCreationFromResults", false)

        // A missing or empty "confirmButton" extra falls back to the default add-game label.
        var buttonText = intent.getStringExtra("confirmButton")
        if (buttonText == null || buttonText.isEmpty()) {
            buttonText = getString(R.string.gamegolf_add_game)
        }

        addFormatGame?.text = buttonText

        if (useManagerFromResults) {
            formatGameSelected = GameGolfManagerEditCreateFormatGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerEditCreateFormatGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerEditCreateFormatGameContext.instance?.selfPlayer

            // Precondition: on this path the edit context instance and its isInEditModeFormat must
            // be non-null, because of the `!!`.
            isInEditMode = GameGolfManagerEditCreateFormatGameContext.instance?.isInEditModeFormat!!
        } else {
            formatGameSelected = GameGolfManagerCreateGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerCreateGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerCreateGameContext.instance?.selfPlayer
        }

        setupFormatGameInfo()
        setValuesFromFormat()

        setupClubInfo(true, null)

        handicapPercent.setOnClickListener {

            showPercentHandicapDialog()

        }

        useHandicap.setOnClickListener {

            if (formatGameSelected != null) {
                // Precondition: the flag must be non-null, or the `!!` throws.
                // checkUseHandicapLogic also resets the dependent settings when handicap is
                // switched off.
                formatGameSelected!!.useHandicap = !formatGameSelected!!.useHandicap!!
                checkUseHandicapLogic()
            }
        }

        useHandicap0.setOnClickListener {

            if (formatGameSelected != null) {
                // Only reachable while handicap is on, because the row is hidden otherwise.
                formatGameSelected!!.useHandicapMinorToZero = !formatGameSelected!!.useHandicapMinorToZero!!
                checkUseHandicapToZeroLogic()
            }
        }


        useMedal.setOnClickListener {
            if (formatGameSelected != null) {
                formatGameSelected!!.useMedal = !formatGameSelected!!.useMedal!!
                checkUseMedalLogic()

            }
        }

        useMatch.setOnClickListener {
            if (formatGameSelected != null) {
                formatGameSelected!!.useMatch = !formatGameSelected!!.useMatch!!
                checkUseMatchLogic()
            }
        }

        addFormatGame?.setOnClickListener {
            confirmAndAddFormatGame()
        }

        // Once in edit mode the opponent is fixed, so taps are ignored. Passing includeMe = false
        // leaves the own player out of the candidate list.
        selectPlayer?.setOnClickListener {
            if (!isInEditMode) {
                showSelectPlayerDialog(ft = { player ->
                    formatGameSelected?.singleplayerSelected = player
                    selectPlayerUI()
                }, includeMe = false)
            }

        }


    }

    /**
     * checkUseHandicapLogic runs first because it can reset useHandicapField and
     * useHandicapMinorToZero. The later calls then draw the values after that reset.
     */
    private fun setValuesFromFormat() {

        checkUseHandicapLogic()
        checkUseHandicapFieldLogic()
        checkUseHandicapToZeroLogic()

        checkUseMatchLogic()
        checkUseMedalLogic()
        checkPercentHcp()
        selectPlayerUI()
    }

    /**
     * Keeps a rule: with handicap off, the handicap field is unused, minor-to-zero is false and
     * percentHdc is 100. When handicap is off, the rows for percent and minor-to-zero are hidden.
     * Example: with percentHdc 80, switching handicap off sets it to 100. Switching handicap back
     * on does not restore 80.
     */
    private fun checkUseHandicapLogic() {

        if (formatGameSelected != null) {

            if (checkUseHandicap != null) {
                checkUseHandicap!!.setImageResource(if (formatGameSelected!!.useHandicap!!) R.drawable.ic_check else R.drawable.ic_unchecked)

            }
            //Cuando no hay handicap, se desactiva el uso del handicap de campo
            if (formatGameSelected!!.useHandicap!!) {
                useHandicap0.visibility = View.VISIBLE
                handicapPercent.visibility = View.VISIBLE
            } else {
                formatGameSelected!!.useHandicapField = false
                formatGameSelected!!.percentHdc = 100
                formatGameSelected!!.useHandicapMinorToZero = false

                checkUseHandicapField?.setImageResource(R.drawable.ic_unchecked)
                checkUseHandicap0.setImageResource(R.drawable.ic_unchecked)
                percentText?.text = "100"

                useHandicap0.visibility = View.GONE
                handicapPercent.visibility = View.GONE
            }
        }
    }

    /**
     * Only redraws the icon from useHandicapField. No row in this screen toggles that flag.
     */
    private fun checkUseHandicapFieldLogic() {

        if (formatGameSelected != null) {

            if (checkUseHandicapField != null) {
                checkUseHandicapField!!.setImageResource(if (formatGameSelected!!.useHandicapField!!) R.drawable.ic_check else R.drawable.ic_unchecked)

            }
        }
    }

    private fun checkUseHandicapToZeroLogic() {

        if (formatGameSelected != null) {
            checkUseHandicap0.setImageResource(if (formatGameSelected!!.useHandicapMinorToZero!!) R.drawable.ic_check else R.drawable.ic_unchecked)
        }
    }

    private fun checkUseMedalLogic() {

        if (formatGameSelected != null) {

            checkUseMedal.setImageResource(if (formatGameSelected!!.useMedal!!) R.drawable.ic_check else R.drawable.ic_unchecked)

        }
    }

    private fun checkUseMatchLogic() {

        if (formatGameSelected != null) {

            checkUseMatch.setImageResource(if (formatGameSelected!!.useMatch!!) R.drawable.ic_check else R.drawable.ic_unchecked)


        }
    }

    /**
     * Shows the stored percentage with a percent sign, e.g. percentHdc 80 gives "80%".
     */
    private fun checkPercentHcp() {
        if (formatGameSelected != null) {

            if (percentText != null) {
                percentText!!.text = "" + formatGameSelected!!.percentHdc + "%"
            }
        }
    }

    /**
     * Returns the activity's own incoming intent unchanged with RESULT_OK. The chosen values
     * travel only through the shared format object.
     */
    private fun confirmAndAddFormatGame() {

        if (validateFormatGameInfo()) {

            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * ft is called with the player picked in the dialog. If the game or the club colour is null,
     * no dialog appears and ft is never called.
     */
    private fun showSelectPlayerDialog(ft: (GamePlayer) -> Any, includeMe: Boolean) {
        if (gameGolf != null) {
            // Candidates are collected from every group of the game. includeMe decides whether the
            // own player is among them.
            val gamePlayerList = gameGolf!!.getPlayersForSelectInAllGroups(includeMe)
            if (colorClub != null) {
                val dialog: DialogFragment = GameGolfSelectPlayersDialogFragment.newInstance(colorClub!!, object : GameGolfSelectPlayersDialogFragment.SelectPlayerDialogFragmentListener {
                    override fun selectPlayer(player: GamePlayer) {
                        ft(player)
                    }
                }, gamePlayerList, formatGameSelected) as DialogFragment

                if (fragmentManager != null) {
                    dialog.show(fragmentManager, "dialog_select_players")
                }
            }
        }

    }

    /**
     * Switches between the "no player" placeholder and the selected-player panel.
     */
    internal fun selectPlayerUI() {

        if (formatGameSelected != null && formatGameSelected!!.singleplayerSelected != null) {
            parentSelectUnSelect?.visibility = View.GONE
            parentPlayerSelected?.visibility = View.VISIBLE
            // Clearing the panel first means a new selection replaces the previous player's views
            // instead of adding to them.
            parentPlayerSelected?.removeAllViews()
            parentPlayerSelected?.let { it.paintPlayers(layoutInflater, formatGameSelected?.singleplayerSelected) }
            parentPlayerSelected?.animateAlphaLoad()


        } else {
            parentSelectUnSelect?.visibility = View.VISIBLE
            parentPlayerSelected?.visibility = View.GONE
            parentPlayerSelected?.removeAllViews()
        }
    }

    /**
     * Blocks confirmation only when a format exists but has no opponent chosen. If
     * formatGameSelected is null, validation passes.
     */
    private fun validateFormatGameInfo(): Boolean {

        if (formatGameSelected != null && formatGameSelected!!.singleplayerSelected == null) {
            val message = getString(R.string.gamegolf_error_select_player)
            showMessageOneButton(message, R.string.dialog_ok)
            return false
        }

        return true
    }

    private fun setupFormatGameInfo() {
        if (formatGameSelected != null) {

            if (formatGameSelected!!.getBaseFormatGameSelected() != null) {

                setTitle(formatGameSelected!!.getBaseFormatGameSelected()?.name)

                title1?.text = formatGameSelected!!.getBaseFormatGameSelected()!!.name

                // The description is written only when it is non-empty, so otherwise the layout's
                // own text stays.
                if (formatGameSelected!!.getBaseFormatGameSelected()!!.description != null && formatGameSelected!!.getBaseFormatGameSelected()!!.description!!.isNotEmpty()) {
                    body?.text = formatGameSelected!!.getBaseFormatGameSelected()!!.description
                }

                // Defaults for a new format: handicap field off, match and medal both on. In edit
                // mode the saved values are kept. This runs before setValuesFromFormat, so the
                // icons show these defaults.
                if (!isInEditMode) {
                    formatGameSelected!!.useHandicapField = false
                    formatGameSelected!!.useMatch = true
                    formatGameSelected!!.useMedal = true
                }

            }
        }
    }

    private fun showPercentHandicapDialog() {
        if (colorClub != null) {
            val message = getString(R.string.gamegolf_handicap_percent)
            val dialog: DialogFragment = GameGolfSelectNumberDialogFragment.newInstance(colorClub!!, message, object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                override fun addPercent(handicap: String) {
                    if (formatGameSelected != null) {
                        // The dialog's string is read as a base-10 integer. A non-numeric string
                        // makes Integer.parseInt throw NumberFormatException.
                        formatGameSelected!!.percentHdc = Integer.parseInt(handicap)

                        // Redraws the label straight away, e.g. entering "90" shows "90%".
                        checkPercentHcp()
                    }
                }
            }
            ) as DialogFragment

            if (fragmentManager != null) {
                dialog.show(fragmentManager, "dialog_percent_handicap")
            }
        }

    }
}
