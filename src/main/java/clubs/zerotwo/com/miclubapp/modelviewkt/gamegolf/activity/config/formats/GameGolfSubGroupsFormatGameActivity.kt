/*
 * Lets the user build a golf game format made of sub-groups: how many players each group has,
 * which players sit in each slot, the handicap percent, best ball or group sum, and how many
 * results count. On create it reads the format, game and own player from one of two shared context
 * singletons, then either seeds two fresh groups or loads the format's existing groups for
 * editing. Each change to groups or counts rebuilds the whole group list view through
 * paintKeysGroups. On confirm it validates every group and writes the groups and the result count
 * back into the shared format object before finishing with RESULT_OK.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameSubGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfSubGroupsFormatGameActivity : KTClubesActivity() {

    /**
     * Choices for the results dialog, always "1" up to playersCount; rebuilt by fillNumResults.
     */
    var optionsNumResults: MutableList<String> = mutableListOf()
    /**
     * Number of results to count, written into the format on confirm; reset to playersCount
     * whenever the player count changes.
     */
    var resultsNum: Int = 0
    lateinit var checkUseBestBall: ImageView
    lateinit var checkUseSumGroup: ImageView
    /**
     * Only set from the edit context when the screen is opened from results; stays false on the
     * create path.
     */
    var isInEditMode: Boolean = false

    var body: TextView? = null
    lateinit var countPlayersParent: ViewGroup
    lateinit var handicapPercent: ViewGroup
    lateinit var addFormatGame: Button
    var percentText: TextView? = null
    lateinit var playersCounText: TextView
    var title1: TextView? = null
    var pairAddKey: Button? = null
    var parentPairsPlayers: ViewGroup? = null
    lateinit var bestBallParent: ViewGroup
    lateinit var sumGroupParent: ViewGroup
    /**
     * Own player, placed in the first slot of the first group on a new format.
     */
    var selfPlayer: GamePlayer? = null

    /**
     * Groups being edited; in edit mode this is the format's own list, not a copy, so changes
     * reach the model before confirm.
     */
    var subgroups: MutableList<GameSubGroup> = mutableListOf()
    var formatGameSelected: GameFormatGame? = null
    var gameGolf: GameGolfGame? = null

    /**
     * Players per group, at least 2; groups must match it exactly to pass validation.
     */
    var playersCount: Int = 2
    lateinit var selectNumResults: ViewGroup
    lateinit var textNumResultsSelected: TextView
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    /**
     * Chooses which context singleton supplies the format, game and self player.
     */
    var useManagerFromResults: Boolean = false
    var mServiceProgressView: View? = null
    var parentLayout: ViewGroup? = null

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_subgroups_format_games)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))
        title1 = findViewById(R.id.title1)
        body = findViewById(R.id.description)
        countPlayersParent = findViewById(R.id.players_count)

        handicapPercent = findViewById(R.id.apply_percent)
        pairAddKey = findViewById(R.id.add_key)
        parentPairsPlayers = findViewById(R.id.pair_player_parent)
        bestBallParent = findViewById(R.id.use_best_ball)
        sumGroupParent = findViewById(R.id.use_sum_group)
        checkUseBestBall = findViewById(R.id.check_use_best_ball)
        checkUseSumGroup = findViewById(R.id.check_use_sum_group)

        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById(R.id.percent_text)
        playersCounText = findViewById(R.id.users_count_text)

        setLoading(findViewById<ProgressBar>(R.id.loading))
        setParentViews(findViewById<ViewGroup>(R.id.parentViews))
        selectNumResults = findViewById(R.id.select_num_results)
        textNumResultsSelected = findViewById(R.id.text_anum_results)

        val swagger = MiClubService.create(this)
        miClubGamegolfRepository = MiClubGamegolfRepository(swagger, applicationContext)

        // The format, game, self player and edit flag must be loaded before setupFormatGameInfo,
        // which reads all of them.
        useManagerFromResults = intent.getBooleanExtra("useCreationFromResults", false)
        var confirmButton = intent.getStringExtra("confirmButton")
        if (confirmButton.isNullOrEmpty()) {
            confirmButton = getString(R.string.gamegolf_add_game)
        }
        addFormatGame.text = confirmButton
        if (useManagerFromResults) {
            formatGameSelected = GameGolfManagerEditCreateFormatGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerEditCreateFormatGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerEditCreateFormatGameContext.instance?.selfPlayer
            // The non-null assertion throws if the edit context has no instance when opened from
            // results.
            isInEditMode = GameGolfManagerEditCreateFormatGameContext.instance?.isInEditModeFormat!!
        } else {
            formatGameSelected = GameGolfManagerCreateGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerCreateGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerCreateGameContext.instance?.selfPlayer
        }

        setupFormatGameInfo()

        setupClubInfo(
            true,
            null
        )


        // These listeners are set after the initial paint; each dialog writes back into
        // formatGameSelected or the group list.
        countPlayersParent.setOnClickListener {
            showSelectPlayers()
        }

        handicapPercent.setOnClickListener {
            this.showPercentHandicapDialog()
        }

        pairAddKey?.setOnClickListener {
            addPairKey()
        }

        addFormatGame.setOnClickListener {
            confirmAndAddFormatGame()
        }

        // Toggling best ball always sets sum group to the opposite, so exactly one is on after a
        // click: best ball true becomes false and sum group becomes true.
        bestBallParent.setOnClickListener {
            formatGameSelected?.let {
                it.useBestBall = !it.useBestBall!!
                it.useSumGroup = !it.useBestBall!!
                this.checkUseBestBallAndSumGroup()
            }
        }
        // Same opposite-pairing as best ball, starting from the sum group flag.
        sumGroupParent.setOnClickListener {
            formatGameSelected?.let {
                it.useSumGroup = !it.useSumGroup!!
                it.useBestBall = !it.useSumGroup!!
                this.checkUseBestBallAndSumGroup()
            }
        }
        selectNumResults.setOnClickListener {
            this.showDialogNumResults()
        }
    }

    /**
     * Builds the string options from 1 to playersCount; with 4 players the list is
     * "1","2","3","4".
     */
    private fun fillNumResults() {
        optionsNumResults.clear()
        for (i in 1..playersCount) {
            optionsNumResults.add(i.toString())
        }
    }

    /**
     * Opens a single-choice list with the first option preselected; the chosen text is parsed into
     * resultsNum and shown.
     */
    fun showDialogNumResults() {
        showListChoiceDialog(
            optionsNumResults.toTypedArray(),
            0,
            getString(R.string.gamegolf_select),
            object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
                override fun onChoicesSelected(
                    choiceSelected: String?,
                    posSelected: Int
                ) {

                    try {

                        if (formatGameSelected != null) {
                            formatGameSelected?.let {
                                // An empty choice falls back to the first option, which is always
                                // "1".
                                resultsNum = if (TextUtils.isEmpty(choiceSelected)) {
                                    Integer.parseInt(optionsNumResults[0])
                                } else {
                                    Integer.parseInt(optionsNumResults[posSelected])
                                }

                                setNumResultText()
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Only refreshes the label; resultsNum itself is set by callers.
     */
    private fun setNumResultText() {
        if (formatGameSelected != null) {
            formatGameSelected?.let {
                textNumResultsSelected.text = resultsNum.toString()
            }
        }
    }

    /**
     * Mirrors both flags in the check icons and shows the results selector only when best ball is
     * off, because best ball does not use a result count.
     */
    private fun checkUseBestBallAndSumGroup() {
        formatGameSelected?.let {
            // Both flags must be non-null here or the assertion throws; setupFormatGameInfo sets
            // them on new formats.
            checkUseBestBall.setImageResource(if (it.useBestBall!!) R.drawable.ic_check else R.drawable.ic_unchecked)
            checkUseSumGroup.setImageResource(if (it.useSumGroup!!) R.drawable.ic_check else R.drawable.ic_unchecked)
            if (it.useBestBall!!) {
                selectNumResults.visibility = View.GONE
            } else {
                selectNumResults.visibility = View.VISIBLE
            }
        }
    }

    private fun confirmAndAddFormatGame() {
        if (validateFormatGameInfo()) {
            // Writes into the shared format object, so the caller reads the groups and count from
            // the context rather than from the result intent.
            formatGameSelected?.subgroups = subgroups
            formatGameSelected?.numResults = resultsNum
            // The incoming intent is returned unchanged as the result data.
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            showMessageOneButton(
                getString(R.string.gamegolf_format_subgroups_error),
                R.string.dialog_ok,
                false
            )
        }
    }

    /**
     * Fails if any group's size differs from playersCount or any slot is still empty; e.g. with
     * playersCount 3, a group of two players or one with a null slot fails. An empty group list
     * passes.
     */
    private fun validateFormatGameInfo(): Boolean {
        var hasError = false
        for (group in subgroups) {
            if (group.players.size == playersCount) {
                for (player in group.players) {
                    if (player == null) {
                        hasError = true
                        break
                    }
                }
            } else {
                hasError = true
            }
            if (hasError) {
                break
            }
        }
        return !hasError
    }

    private fun setupFormatGameInfo() {
        // Nothing is set up or painted when the format has no base format.
        formatGameSelected?.baseFormatGameSelected?.let {
            title = it.name
            title1?.text = it.name
            val description = it.description
            if (!description.isNullOrEmpty()) {
                body?.text = description
            }

            // The handicap row is visible only when the field exists and checkShowServiceField
            // accepts it.
            if (it.showHandicapPercent != null) {
                if (checkShowServiceField(it.showHandicapPercent!!)) {
                    handicapPercent.visibility = View.VISIBLE
                } else {
                    handicapPercent.visibility = View.GONE
                }
            } else {
                handicapPercent.visibility = View.GONE
            }

            //haz una verificación para saber si ya está en edicioón los datos para aplciar
            if (!isInEditMode) {
                formatGameSelected?.let { model ->
                    model.useBestBall = true
                    model.useSumGroup = false
                    this.createGroupWithPlayers(selfPlayer)

                    this.createGroupWithPlayers()

                    // Defaults to counting every player in a group, e.g. 2 with the starting
                    // count.
                    resultsNum = playersCount

                    checkUseBestBallAndSumGroup()
                    setDefaultNumberOfResults()
                }
            } else {
                formatGameSelected?.let { mModel ->
                    setPercentText()
                    // Edit mode restores the saved result count; it must be non-null or the
                    // assertion throws.
                    resultsNum = mModel.numResults!!
                    this.createGroupWithPlayersEdition()
                    checkUseBestBallAndSumGroup()
                    setDefaultNumberOfResults()
                }
            }
            // Painting comes last so it reflects groups built in either branch.
            paintKeysGroups()
        }
    }

    private fun setPercentText() {
        percentText?.let {
            it.text = this.formatGameSelected?.percentHdc.toString() + "%"
        }
    }

    /**
     * Takes playersCount from the first saved group's size; with no saved groups the count stays 2
     * and the list stays as it was.
     */
    private fun createGroupWithPlayersEdition() {
        val localSubGroups = formatGameSelected?.subgroups!!
        if (localSubGroups.isNotEmpty()) {
            playersCount = localSubGroups[0].players.size
            playersCounText.text = playersCount.toString()
            subgroups = localSubGroups
        }
    }

    /**
     * Builds one group of playersCount slots; with a self player and 2 players it gives [self,
     * null], otherwise [null, null]. Empty slots are nulls filled later through the player dialog.
     */
    private fun createGroupWithPlayers(selfPlayer: GamePlayer? = null) {
        val group = GameSubGroup()
        var isIncludeSelfPlayer = false
        for (counter in 1..playersCount) {
            if (selfPlayer != null && !isIncludeSelfPlayer && counter == 1) {
                isIncludeSelfPlayer = true
                group.players.add(0, selfPlayer)
            } else {
                group.players.add(null)
            }
        }
        subgroups.add(group)
    }

    /**
     * Adds an empty group and redraws every group.
     */
    private fun addPairKey() {
        this.createGroupWithPlayers()
        paintKeysGroups()
    }

    /**
     * Applies the new player count to every existing group through each group's own method.
     */
    private fun checkPlayersGroups() {
        for (group in subgroups) {
            group.checkRemovePlayerCounts(playersCount)
        }
    }

    /**
     * Clears and rebuilds all group views, so group numbers and delete buttons always match
     * current list positions.
     */
    private fun paintKeysGroups() {
        parentPairsPlayers?.removeAllViews()
        for (i in subgroups.indices) {
            val pair = subgroups[i]
            paintGroup(pair, i)
        }
    }

    /**
     * Inflates one group cell with its title, a delete control and one cell per player slot.
     */
    private fun paintGroup(pair: GameSubGroup, pairpos: Int) {
        val pairKeyView =
            layoutInflater.inflate(R.layout.item_gamegolf_pair_cell, null) as LinearLayout

        val keyNameText = pairKeyView.findViewById<TextView>(R.id.key_name_subgroup)
        val playersLayout = pairKeyView.findViewById<LinearLayout>(R.id.parent_players)
        val deleteGroupView = pairKeyView.findViewById<TextView>(R.id.delete_group)

        // The first two groups never show a delete control, keeping a minimum of two groups.
        if (pairpos == 0 || pairpos == 1) {
            deleteGroupView.visibility = View.GONE
        } else {
            deleteGroupView.visibility = View.VISIBLE
        }

        deleteGroupView.setOnClickListener {
            // Guards removal again at click time: with two or fewer groups a toast is shown
            // instead.
            if (this.subgroups.size <= 2) {
                showMessageToastLong(
                    this,
                    getString(R.string.gamegolf_dont_remove_key_subgroup)
                )
            } else {
                // Removes by object, then repaints so the remaining groups renumber.
                subgroups.remove(pair)
                paintKeysGroups()
            }
        }
        // Titles count from 1, so position 0 reads as group 1.
        keyNameText.text = getString(R.string.gamegolf_group) + " " + (pairpos + 1)

        playersLayout.removeAllViews()
        for (i in 0 until pair.players.size) {
            val player = pair.players[i]
            paintplayerKey(playersLayout, player, pair, i)
        }
        parentPairsPlayers?.addView(pairKeyView)
    }

    /**
     * Draws one slot: a filled cell with name, initials and color for a player, or an empty cell
     * for null; both open the player picker for that slot.
     */
    private fun paintplayerKey(
        pairView: ViewGroup,
        player: GamePlayer?,
        group: GameSubGroup,
        indexPlayer: Int
    ) {
        val cellPlayerView: View
        if (player != null) {
            cellPlayerView = layoutInflater.inflate(R.layout.item_gamegolf_pair_player_cell, null)

            val userName = cellPlayerView.findViewById<TextView>(R.id.user_name)
            val userIconText = cellPlayerView.findViewById<TextView>(R.id.user_icon_text)
            val userIcon = cellPlayerView.findViewById<LinearLayout>(R.id.user_icon)
            userName.text = player.name
            userIconText.text = formatNamePlayer(player.name)
            createColor(player, userIcon)
        } else {
            cellPlayerView = layoutInflater.inflate(R.layout.item_gamegolf_pair_not_player_cell, null)
        }

        cellPlayerView.setOnClickListener {
            // Own player is offered in the picker; the chosen player goes into this exact group
            // and slot index.
            this.showSelectPlayerDialog(group, { selectedPlayer ->
                addOrReplacePlayerKey(selectedPlayer, group, indexPlayer)
            }, true)
        }

        pairView.addView(cellPlayerView)
    }

    /**
     * Lets the group decide whether the replacement is accepted; on success all groups are
     * repainted, otherwise a toast says the player is already in a group.
     */
    internal fun addOrReplacePlayerKey(gamePlayer: GamePlayer?, group: GameSubGroup, indexPlayer: Int) {
        val result = group.replacePlayer(gamePlayer, indexPlayer)
        if (result) {
            paintKeysGroups()
        } else {
            showMessageToastLong(this, getString(R.string.gamegolf_player_already_in_key))
        }
    }

    /**
     * Shown only when the club color is known; the entered text is parsed into percentHdc and the
     * label refreshed.
     */
    private fun showPercentHandicapDialog() {
        colorClub?.let {
            val percentSelectDialog = GameGolfSelectNumberDialogFragment.newInstance(
                it,
                getString(R.string.gamegolf_handicap_percent),
                object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                    override fun addPercent(handicap: String) {
                        if (formatGameSelected != null) {
                            formatGameSelected?.let {
                                it.percentHdc = Integer.parseInt(handicap)
                            }
                            setPercentText()
                        }
                    }
                })

            if (fragmentManager != null) {
                (percentSelectDialog as DialogFragment).show(fragmentManager, "dialog_percent_handicap")
            }
        }
    }

    /**
     * Shown only when the club color is known; counts below 2 are rejected with a toast.
     */
    private fun showSelectPlayers() {
        colorClub?.let {
            val numberPlayersPair = GameGolfSelectNumberDialogFragment.newInstance(
                it,
                getString(R.string.gamegolf_count_players_format_sub_group),
                object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                    override fun addPercent(handicap: String) {
                        val players = Integer.parseInt(handicap)
                        if (players < 2) {
                            showMessageToastLong(
                                this@GameGolfSubGroupsFormatGameActivity,
                                getString(R.string.gamegolf_must_contain_two_players)
                            )
                        } else {
                            // Order matters: the count is stored first, groups are adjusted to it,
                            // then repainted, and the result count and its options are reset to
                            // the new count.
                            this@GameGolfSubGroupsFormatGameActivity.playersCount = players
                            this@GameGolfSubGroupsFormatGameActivity.playersCounText.text = players.toString()
                            this@GameGolfSubGroupsFormatGameActivity.checkPlayersGroups()
                            this@GameGolfSubGroupsFormatGameActivity.paintKeysGroups()
                            this@GameGolfSubGroupsFormatGameActivity.resultsNum = this@GameGolfSubGroupsFormatGameActivity.playersCount
                            this@GameGolfSubGroupsFormatGameActivity.setDefaultNumberOfResults()
                        }
                    }
                })

            if (fragmentManager != null) {
                (numberPlayersPair as DialogFragment).show(fragmentManager, "dialog_percent_count_players")
            }
        }
    }

    /**
     * Refreshes the result label, then rebuilds the choice list from the current playersCount.
     */
    private fun setDefaultNumberOfResults() {
        this@GameGolfSubGroupsFormatGameActivity.setNumResultText()
        this@GameGolfSubGroupsFormatGameActivity.fillNumResults()
    }

    /**
     * Shows the player picker only when both the game and the club color are known; candidates
     * come from every group of the game, and the group's current slots are passed so the dialog
     * can see who is already placed.
     */
    private fun showSelectPlayerDialog(
        group: GameSubGroup,
        listener: (player : GamePlayer) -> Any,
        includeMe: Boolean
    ) {
        gameGolf?.let {
            val players = it.getPlayersForSelectInAllGroups(includeMe)
            colorClub?.let {  color ->
                val selectPlayerDialog = GameGolfSelectPlayersDialogFragment.newInstance(
                    color,
                    object : GameGolfSelectPlayersDialogFragment.SelectPlayerDialogFragmentListener {
                        override fun selectPlayer(player: GamePlayer) {
                            listener(player)
                        }
                    },
                    players,
                    formatGameSelected,
                    group.players
                )

                if (fragmentManager != null) {
                    (selectPlayerDialog as DialogFragment).show(fragmentManager, "dialog_select_players")
                }
            }
        }
    }
}
