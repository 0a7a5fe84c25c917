/*
 * Lets a referee enter and save the score of the match held in the shared module context. onCreate
 * fills in placeholder values, then getResultMatch loads the stored result, keeps it in
 * matchResult and shows the team names and scores. Both buttons run validateResult and then
 * setMatchResult. One button ends with a confirmation dialog; the other opens the team stats
 * screen, whose outcome onActivityResult handles. Nothing can be saved until a result has loaded,
 * because validateResult needs matchResult and its ids.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatch
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeFixtureMatchResult
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi.RefereeTournamentModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.repositories.RefereeTournamentRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * Screen state is kept in the fields below and in the module context singleton, which passes the
 * selected match to this screen and holds the loaded result.
 */
class RefereeTournamentMatchResultActivity : KTClubesActivity() {
    private lateinit var parentLayout: ViewGroup
    private lateinit var btnSaveResult: CardView
    private lateinit var btnRegisterStats : CardView
    private lateinit var teamOneName: TextView
    private lateinit var teamOneResult: EditText
    private lateinit var teamTwoName: TextView
    private lateinit var teamTwoResult: EditText
    private lateinit var registerStatsBtnText: TextView

    /**
     * validateResult writes the parsed scores here, and the click listeners read them right after,
     * converted back to strings.
     */
    var resultTeamOne = 0
    var resultTeamTwo = 0

    /**
     * onActivityResult compares against this code to recognise the return from the team stats
     * screen.
     */
    private val REQUEST_CODE_TEAM_STATS = 123

    private lateinit var refRepository: RefereeTournamentRepository
    private var mMember: ClubMember? = null
    private var moduleContext: RefereeTournamentModuleContext? = null
    private var configuration: RefereeTournamentConfiguration? = null

    private var currentMatch: RefereeFixtureMatch? = null
    /**
     * Stays null until getResultMatch gets a non-null response, so both buttons do nothing before
     * then.
     */
    private var matchResult: RefereeFixtureMatchResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.activity_referee_tournament_register_result)

        super.onCreate(savedInstanceState)

        parentLayout = findViewById(R.id.parentLayout)
        teamOneName = findViewById(R.id.nameTeamOne)
        teamOneResult = findViewById(R.id.resultTeamOne)
        teamTwoName = findViewById(R.id.nameTeamTwo)
        teamTwoResult = findViewById(R.id.resultTeamTwo)
        btnSaveResult = findViewById(R.id.saveResultBtn)
        btnRegisterStats = findViewById(R.id.registerStatsBtn)
        registerStatsBtnText = findViewById(R.id.registerStatsBtnText)

        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        title = getString(R.string.rt_result_record)
        setupClubInfo(true, null)

        mMember = mContext?.getMemberInfo(null)
        moduleContext = RefereeTournamentModuleContext.getInstance()
        refRepository = RefereeTournamentRepository(MiClubService.create(this), ClubApplication.getAndContext())

        // Without a member that has a non-empty id, or without a selected match, no result is
        // loaded and the screen keeps its layout defaults.
        if(mMember != null && !TextUtils.isEmpty(mMember!!.idMember)) {
            configuration = moduleContext?.configuration
            currentMatch = moduleContext?.selectedMatch

            if(currentMatch != null) {
                // These placeholders show until the server response replaces them in
                // getResultMatch.
                teamOneResult.setText("0")
                teamTwoResult.setText("0")
                teamOneName.text = getString(R.string.rt_team_one)
                teamTwoName.text = getString(R.string.rt_team_two)

                val label = configuration?.labelRegisterCardsButton ?: getString(R.string.rt_register_cards_goals)
                registerStatsBtnText.text = label
                btnRegisterStats.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))
                btnSaveResult.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorClub))

                getResultMatch()
            }
        }


        btnSaveResult.setOnClickListener {
            validateResult {
                setMatchResult(resultTeamOne.toString(), resultTeamTwo.toString())
            }
        }

        // Saves the result without the confirmation dialog and then opens the team stats screen
        btnRegisterStats.setOnClickListener {
            validateResult {
                setMatchResult(resultTeamOne.toString(), resultTeamTwo.toString(), false)
            }
        }

    }

    /**
     * Both buttons are switched together; getResultMatch enables them only when the response
     * carries a result.
     */
    private fun enableButtons(enable: Boolean) {
        btnRegisterStats.isEnabled = enable
        btnSaveResult.isEnabled = enable
    }

    private fun validateResult(callBack:(()->Unit)){
        // When matchResult is still null, the call is dropped. If any id is empty, the call is
        // dropped with no message to the user.
        if (matchResult == null) return
        if(matchResult != null) {
            if (TextUtils.isEmpty(matchResult!!.idFixture)) return
            if (TextUtils.isEmpty(matchResult!!.idMatch)) return
            if (TextUtils.isEmpty(matchResult!!.idTeam1)) return
            if (TextUtils.isEmpty(matchResult!!.idTeam2)) return
        }

        val result1 = teamOneResult.text.toString()
        val result2 = teamTwoResult.text.toString()

        // An empty field counts as 0 for that team only. toInt throws on any text that is not a
        // whole number that fits in an Int.
        resultTeamOne = if (TextUtils.isEmpty(result1)) 0 else result1.toInt()
        resultTeamTwo = if (TextUtils.isEmpty(result2)) 0 else result2.toInt()

        callBack()
    }

    /**
     * Requires currentMatch and its idMatch and idFixture to be non-null, or the !! below throws.
     * onCreate and a cancelled return from the stats screen both call it.
     */
    internal fun getResultMatch() {
        showLoading(true)

        val idMatch = currentMatch?.idMatch!!
        val idFixture = currentMatch?.idFixture!!

        refRepository.getMatchResults(idMatch, idFixture, object : ResultCallBack<KTServerResponse<RefereeFixtureMatchResult>> {
            override fun onResult(value: KTServerResponse<RefereeFixtureMatchResult>) {
                showLoading(false)
                // Runs before the success check, so a failed call with no response also disables
                // both buttons.
                enableButtons(value.response != null)
                if (value.success) {
                    val result = value.response

                    if(result != null) {
                        // The result goes into the shared module context as well as into
                        // matchResult on this screen.
                        moduleContext?.setSelectedMatchResult(result)

                        matchResult = result
                        teamOneName.text = result.nameTeam1
                        teamTwoName.text = result.nameTeam2

                        // A missing score shows as "0". These locals shadow the EditText fields,
                        // which is why the next two lines name the fields through this@.
                        val teamOneResult = result.resultTeam1 ?: "0"
                        val teamTwoResult = result.resultTeam2 ?: "0"

                        this@RefereeTournamentMatchResultActivity.teamOneResult.setText(teamOneResult)
                        this@RefereeTournamentMatchResultActivity.teamTwoResult.setText(teamTwoResult)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * The ids come from matchResult. On the button paths, validateResult has already checked that
     * they are non-empty, so the !! holds there. forSave defaults to true, which the save button
     * uses.
     */
    internal fun setMatchResult(resultOne: String, resultTwo: String, forSave: Boolean = true) {
        showLoading(true)

        val idMatch = matchResult?.idMatch!!
        val idFixture = matchResult?.idFixture!!
        val idTeam1 = matchResult?.idTeam1!!
        val idTeam2 = matchResult?.idTeam2!!

        refRepository.setMatchResults(idMatch, idFixture, resultOne, resultTwo, idTeam1, idTeam2, object : ResultCallBack<KTServerResponse<Any>> {
            override fun onResult(value: KTServerResponse<Any>) {
                showLoading(false)
                if (value.success) {
                    // With forSave true and a non-null message, closing the dialog finishes the
                    // activity. If the message is null, no dialog appears and the screen stays
                    // open. With forSave false, the message is ignored and the stats screen opens.
                    if(forSave) value.message?.let {
                        showMessageOneButton(it, R.string.dialog_ok, AlertMessageDialogFragmentListener { finish() })
                    }
                    else {
                        val intent = Intent(this@RefereeTournamentMatchResultActivity, RefereeTournamentTeamStatsActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE_TEAM_STATS)
                    }
                } else {
                    value.message?.let { showDialogResponse(it) }
                }
            }
        })
    }

    /**
     * Only REQUEST_CODE_TEAM_STATS is handled. RESULT_OK closes this screen too. RESULT_CANCELED
     * reloads the result from the server so the fields show what is stored. Any other result code
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_TEAM_STATS -> {
                when (resultCode) {
                    Activity.RESULT_OK -> finish()
                    Activity.RESULT_CANCELED -> getResultMatch()
                }
            }
        }
    }
}
