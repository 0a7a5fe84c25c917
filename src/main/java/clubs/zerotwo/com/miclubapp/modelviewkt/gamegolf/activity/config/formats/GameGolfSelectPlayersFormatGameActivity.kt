/*
 * Lets the user adjust the options of one golf game format: two handicap toggles, a handicap
 * percentage, an advantage type and a number of results. onCreate binds the views and reads the
 * "useCreationFromResults" extra to choose which context singleton supplies the game and the
 * selected format. It then builds the two option lists and renders the screen. Every edit is
 * written straight into that shared GameFormatGame object, and the matching text or icon is
 * refreshed right after. The option lists must be filled before any render call, because the text
 * setters index into them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GameGolfSelectPlayersFormatGameActivity: KTClubesActivity() {
    var gameGolfGame: GameGolfGame? = null
    lateinit var addFormatGame: Button
    var formatGameSelected: GameFormatGame? = null
    var isInEditMode: Boolean = false
    lateinit var useHandicap: ViewGroup
    lateinit var useHandicapField: ViewGroup
    lateinit var handicapPercent: ViewGroup
    var mServiceProgressView: View? = null
    var checkUseHandicapField: ImageView? = null
    var checkUseHandicap: ImageView? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var parentLayout: ViewGroup? = null
    var title1: TextView? = null
    var body: TextView? = null
    lateinit var selectAdvantage: ViewGroup
    lateinit var textAdvantageSelected: TextView
    lateinit var selectNumResults: ViewGroup
    lateinit var textNumResultsSelected: TextView
    var percentText: TextView? = null
    var useManagerFromResults = false
    /**
     * Holds two advantage labels, filled in onCreate. GameFormatGame.advantageSelected is used as
     * an index into this array, so it must stay 0 or 1.
     */
    var optionsAdvantage:Array<String?> = arrayOfNulls(2)
    /**
     * Holds "1" up to the game's maximum results per group, as strings. It stays empty when
     * gameGolfGame is null or that maximum is below 1.
     */
    var optionsNumResults = mutableListOf<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_select_players_format_games)
        super.onCreate(savedInstanceState)

        // Views
        parentClubLayout = findViewById<View>(R.id.parentLayout) as ViewGroup?
        title1 = findViewById<View>(R.id.title1) as TextView?
        body = findViewById<View>(R.id.description) as TextView?
        handicapPercent = findViewById<View>(R.id.apply_percent) as ViewGroup
        useHandicap = findViewById<View>(R.id.use_handicap) as ViewGroup
        useHandicapField = findViewById<View>(R.id.use_handicap_field) as ViewGroup
        checkUseHandicap = findViewById<View>(R.id.check_use_handicap) as ImageView?
        checkUseHandicapField = findViewById<View>(R.id.check_use_handicap_field) as ImageView?
        selectAdvantage = findViewById<View>(R.id.select_advantage) as ViewGroup
        textAdvantageSelected = findViewById<View>(R.id.text_advantage_selected) as TextView
        selectNumResults = findViewById<View>(R.id.select_num_results) as ViewGroup
        textNumResultsSelected = findViewById<View>(R.id.text_anum_results) as TextView
        addFormatGame = findViewById(R.id.confirm) as Button
        percentText = findViewById<View>(R.id.percent_text) as TextView?
        loading = findViewById<View>(R.id.loading) as ProgressBar?
        parentViews = findViewById<View>(R.id.parentViews) as ViewGroup?

        val miClubService = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(miClubService, applicationContext)
        // Defaults to false, so the create-game context is used unless the caller asks for the
        // results flow.
        useManagerFromResults = this.intent.getBooleanExtra("useCreationFromResults",false)
        val confirmButton = this.intent.getStringExtra("confirmButton")
        // A missing or empty "confirmButton" extra falls back to the default add-game label.
        val textButton = if (confirmButton.isNullOrEmpty()) getString(R.string.gamegolf_add_game) else confirmButton
        addFormatGame.setText(textButton)

        if (useManagerFromResults){
            gameGolfGame = GameGolfManagerEditCreateFormatGameContext.getInstance()?.gameGolfGame
            formatGameSelected = GameGolfManagerEditCreateFormatGameContext.getInstance()?.curretFormatGameSelected
            // Only the results flow reads an edit-mode flag. The !! requires the context instance
            // and its flag to be present, or onCreate throws.
            isInEditMode = GameGolfManagerEditCreateFormatGameContext.getInstance()?.isInEditModeFormat!!
        }else{
            gameGolfGame = GameGolfManagerCreateGameContext.getInstance()?.gameGolfGame
            formatGameSelected = GameGolfManagerCreateGameContext.getInstance()?.curretFormatGameSelected
        }
        // Must run after gameGolfGame is assigned above, since it reads the game's maximum number
        // of results.
        fillNumResults()

        // Both slots are filled before setAdvantageText below, which reads this array by the
        // format's advantageSelected index.
        optionsAdvantage[0] = getString(R.string.gamegolf_advantage_vs_field)
        optionsAdvantage[1] = getString(R.string.gamegolf_advantage_vs_minor_player_handicap)



        setAdvantageText()
        // Sets the title, description and row visibility, then refreshes all three value texts.
        // This repeats the advantage text already set above.
        setupFormatGameInfo()
        checkUseHandicapLogic()
        checkUseHandicapFieldLogic()

        setupClubInfo(true, null)
        handicapPercent.setOnClickListener {
            showPercentHandicapDialog()
        }

        useHandicap.setOnClickListener {
            if (formatGameSelected != null) {
                // Flips the flag on the shared format object itself, then redraws the check icon.
                // The !! throws if the flag is null.
                formatGameSelected?.useHandicap = !(formatGameSelected?.useHandicap!!)
            }
            checkUseHandicapLogic()
        }

        useHandicapField.setOnClickListener {
            if (formatGameSelected != null) {
                formatGameSelected?.useHandicapField = !(formatGameSelected?.useHandicapField!!)
            }
            checkUseHandicapFieldLogic()
        }

        selectAdvantage.setOnClickListener {
            showDialogAdvantages()
        }
        selectNumResults.setOnClickListener {
            showDialogNumResults()
        }

        addFormatGame.setOnClickListener {
            confirmAndAddFormatGame()
        }
    }



    private fun fillNumResults(){
        if (gameGolfGame != null){
            // For a maximum of 4 this adds "1", "2", "3" and "4". For 0 the range 1..0 is empty
            // and nothing is added.
            for(i in 1..gameGolfGame?.maxNumResultsInGroupsInGame!!){
                optionsNumResults.add(i.toString())
            }
        }

    }
    private fun checkUseHandicapLogic() {
        if (formatGameSelected != null) {
            if (checkUseHandicap != null) {
                // A true flag shows ic_check and false shows ic_unchecked. The !! throws if the
                // flag is null.
                val drawable = if (formatGameSelected?.useHandicap!!) R.drawable.ic_check else R.drawable.ic_unchecked
                checkUseHandicap?.setImageResource(drawable)
            }
        }
    }

    private fun checkUseHandicapFieldLogic() {

        if (formatGameSelected != null) {
            if (checkUseHandicapField != null) {
                val drawable = if (formatGameSelected?.useHandicapField!!) R.drawable.ic_check else R.drawable.ic_unchecked
                checkUseHandicapField?.setImageResource(drawable)
            }
        }
    }

    private fun confirmAndAddFormatGame(){
        if(validateFormatGameInfo()){
            // Hands back the same intent that started this activity, so the result carries only
            // the launch extras. The edits live in the shared format object.
            setResult(Activity.RESULT_OK, this.intent)
            finish()
        }

    }


    private fun setupFormatGameInfo() {
        // With no format or no base format nothing is rendered, and the optional rows keep the
        // visibility set in the layout.
        if (formatGameSelected != null){
            if(formatGameSelected?.baseFormatGameSelected != null) {

                setTitle(formatGameSelected?.baseFormatGameSelected?.name)
                if (title1 != null) {
                    title1?.setText(formatGameSelected?.baseFormatGameSelected!!.name)
                }
                val desString = formatGameSelected?.baseFormatGameSelected!!.description
                if (!desString.isNullOrEmpty()) {
                    body?.setText(desString)
                }

                // Each of the five optional rows follows the same rule. A null flag hides the row,
                // and otherwise checkShowServiceField decides between VISIBLE and GONE.
                val shouldShowHandicap = formatGameSelected?.baseFormatGameSelected?.showUseHandicap
                if (shouldShowHandicap != null) {
                    if (checkShowServiceField(shouldShowHandicap)) {
                        useHandicap.visibility = View.VISIBLE
                    } else {
                        useHandicap.visibility = View.GONE
                    }
                } else {
                    useHandicap.visibility = View.GONE
                }
                val shouldShowHandicapField = formatGameSelected?.baseFormatGameSelected?.showUseFieldHandicap
                if (shouldShowHandicapField != null) {
                    if (checkShowServiceField(shouldShowHandicapField)) {
                        useHandicapField.visibility = View.VISIBLE
                    } else {
                        useHandicapField.visibility = View.GONE
                    }
                } else {
                    useHandicapField.visibility = View.GONE
                }

                val shouldShowPercentage = formatGameSelected?.baseFormatGameSelected?.showHandicapPercent
                if (shouldShowPercentage != null) {
                    if (checkShowServiceField(shouldShowPercentage)) {
                        handicapPercent.visibility = View.VISIBLE
                    } else {
                        handicapPercent.visibility = View.GONE
                    }
                } else {
                    handicapPercent.visibility = View.GONE
                }
                val shouldAdvantage = formatGameSelected?.baseFormatGameSelected?.showSelectAdvantage
                if (shouldAdvantage != null) {
                    if (checkShowServiceField(shouldAdvantage)) {
                        selectAdvantage.visibility = View.VISIBLE
                    } else {
                        selectAdvantage.visibility = View.GONE
                    }
                } else {
                    selectAdvantage.visibility = View.GONE
                }

                val shouldNumResult = formatGameSelected?.baseFormatGameSelected?.showNumResults
                if (shouldNumResult != null) {
                    if (checkShowServiceField(shouldNumResult)) {
                        selectNumResults.visibility = View.VISIBLE
                    } else {
                        selectNumResults.visibility = View.GONE
                    }
                } else {
                    selectNumResults.visibility = View.GONE
                }

                // The value texts are refreshed last, once the rows they belong to have their
                // visibility set.
                setPercenText()
                setAdvantageText()
                setNumResultText()
            }
        }
    }

    private fun showPercentHandicapDialog(){
        // The dialog is shown only when the club color is available. Otherwise tapping the
        // percentage row does nothing.
        val colorPrimaryParse = getColorClub()
        if (colorPrimaryParse != null) {
            val formHandicapPercent = getString(R.string.gamegolf_handicap_percent)
            val percentHandicapDialogFragment = GameGolfSelectNumberDialogFragment.newInstance(colorPrimaryParse, formHandicapPercent, object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                override fun addPercent(handicap: String) {
                    if (formatGameSelected != null){
                        // toInt throws NumberFormatException on a non-numeric string. Unlike the
                        // list dialogs, this callback has no catch around it.
                        formatGameSelected?.percentHdc = handicap.toInt()
                        setPercenText()
                    }

                }
            }) as DialogFragment
            // Uses the platform fragmentManager, because the dialog is cast to
            // android.app.DialogFragment.
            if (fragmentManager != null) {
                percentHandicapDialogFragment.show(fragmentManager, "dialog_percent_handicap")
            }
        }

    }
    fun showDialogAdvantages() {
        val colorPrimaryParse = getString(R.string.gamegolf_select)
        // The cast to Array<String> holds because both slots were filled in onCreate. The list
        // always opens with index 0 preselected, whatever advantage is currently stored.
        showListChoiceDialog(optionsAdvantage as Array<String>
                , 0
                , colorPrimaryParse
                , object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (formatGameSelected != null)
                    {
                        // An empty choice falls back to index 0, the first advantage label.
                        if (TextUtils.isEmpty(choiceSelected)) {
                            formatGameSelected?.advantageSelected  = 0
                        } else {
                            formatGameSelected?.advantageSelected  = posSelected
                        }
                        setAdvantageText()
                    }
                } catch (e: Exception) {
                    // Nothing to do
                }
            }

            override fun onCancel() {}
        })
    }

    fun showDialogNumResults() {
        val colorPrimaryParse = getString(R.string.gamegolf_select)
        showListChoiceDialog(optionsNumResults.toTypedArray()
                , 0
                , colorPrimaryParse
                , object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                    if (formatGameSelected != null)
                    {
                        if (TextUtils.isEmpty(choiceSelected)) {
                            // An empty choice takes the first option. If the list is empty, the
                            // index throws, the catch below swallows it, and numResults is left
                            // unchanged.
                            formatGameSelected?.numResults  = optionsNumResults[0].toInt()
                        } else {
                            // The position maps back to the option's value. For example, position
                            // 2 reads "3" and stores numResults = 3.
                            formatGameSelected?.numResults  = optionsNumResults[posSelected].toInt()
                        }
                        setNumResultText()
                    }
                } catch (e: Exception) {
                    // Nothing to do
                }
            }

            override fun onCancel() {}
        })
    }



    private fun setAdvantageText(){
        if (formatGameSelected != null)
        {
            // Any advantageSelected outside 0..1 throws ArrayIndexOutOfBoundsException here.
            textAdvantageSelected.setText(optionsAdvantage[formatGameSelected?.advantageSelected!!])
        }
    }



    private fun setNumResultText() {
        if (formatGameSelected != null) {
            textNumResultsSelected.setText(formatGameSelected?.numResults.toString())
        }
    }

    private fun setPercenText() {
        if (formatGameSelected != null) {
            if (percentText != null) {
                // Shows the stored percentage with a percent sign. For example, percentHdc 80 is
                // displayed as "80%".
                percentText?.setText("${formatGameSelected?.percentHdc}%")
            }
        }
    }


    private fun validateFormatGameInfo():Boolean {

        return true
    }


}
