/*
 * Each picker on this screen writes into the create-game context singleton, and paintGame then
 * redraws all rows from it, so the context rather than the views holds the game. In an edition
 * mode the saved game is fetched and rebuilt into the context; otherwise the context is painted as
 * it stands. Groups and formats are edited in other activities started for a result, and
 * onActivityResult repaints, first adding the pending format when one returns OK. validateAndSave
 * checks the game in a fixed order, checks players against the date for a scheduled game, and
 * saveGame sends everything as one map.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSelectPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfStablefordFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfSubGroupsFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPairPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats.GameGolfVsPlayersFormatGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play.GameGolfPlayGameActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameBaseFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfClub
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfConfigured
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext.GameGolfConfigType
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfPlayerHandicap
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat

/**
 * Configures a game in the create-game context: course, tee box, holes, starting hole, date (for a
 * scheduled game), groups and formats. Saving creates the game (a game to play now opens to be
 * played) or saves the changes of the game being edited.
 */
class GameGolfConfigActivity : KTClubesActivity() {

    /**
     * Request codes told apart in onActivityResult; only a format result adds anything, a group
     * result just repaints.
     */
    private val REQUEST_GROUP = 1001
    private val REQUEST_FORMAT = 1002

    /**
     * Shared with the main games screen, which initializes it before starting this activity.
     */
    val gameContext = GameGolfManagerCreateGameContext.getInstance()
    var repository: MiClubGamegolfRepository? = null

    var courseText: TextView? = null
    var teeBoxText: TextView? = null
    var holesText: TextView? = null
    var initialHoleText: TextView? = null
    var dateText: TextView? = null
    var selectDate: ViewGroup? = null
    var groupsParent: LinearLayout? = null
    var formatsParent: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Layout is set before super.onCreate, so the base class runs with the views already
        // present.
        setContentView(R.layout.activity_gamegolf_config)
        super.onCreate(savedInstanceState)

        val parentLayout = findViewById<ViewGroup>(R.id.parentLayout)
        courseText = findViewById(R.id.courseText)
        teeBoxText = findViewById(R.id.teeBoxText)
        holesText = findViewById(R.id.holesText)
        initialHoleText = findViewById(R.id.initialHoleText)
        dateText = findViewById(R.id.dateText)
        selectDate = findViewById(R.id.selectDate)
        groupsParent = findViewById(R.id.groupsParent)
        formatsParent = findViewById(R.id.formatsParent)
        setParentClubLayout(parentLayout)
        setLoading(findViewById<ProgressBar>(clubs.zerotwo.com.pradera.R.id.mServiceProgressView))
        setParentViews(parentLayout)
        setupClubInfo(true, null)
        repository = MiClubGamegolfRepository(MiClubService.create(this), applicationContext)

        // Opened without an initialized game, the context is reset to a plain creation so every
        // later step has a game to write to.
        if (gameContext.gameGolfGame == null) gameContext.initCreateGameContext()
        // Only the two schedule modes show the date row; later checks read that row's visibility
        // instead of the mode.
        val isSchedule = gameContext.editionMode == GameGolfConfigType.CREATION_SCHEDULE || gameContext.editionMode == GameGolfConfigType.EDITION_SCHEDULE
        selectDate?.visibility = if (isSchedule) View.VISIBLE else View.GONE

        findViewById<View>(R.id.selectCourse).setOnClickListener { getCourses() }
        findViewById<View>(R.id.selectTeeBox).setOnClickListener { selectTeeBox() }
        findViewById<View>(R.id.selectHoles).setOnClickListener { selectHoles() }
        findViewById<View>(R.id.selectInitialHole).setOnClickListener { selectInitialHole() }
        selectDate?.setOnClickListener {
            showTimePickerDialog { year, month, day ->
                gameContext.gameGolfGame?.dateGame = getStringDateFormat(this, year, month, day)
                paintGame()
            }
        }
        findViewById<Button>(R.id.addGroup).setOnClickListener { editGroup(null) }
        findViewById<Button>(R.id.addFormat).setOnClickListener { getFormats() }
        findViewById<Button>(R.id.saveGame).setOnClickListener { validateAndSave() }

        // Runs on its own, without the spinner; if its answer has not arrived when a group is
        // added, selfPlayer holds whatever the context had before.
        getMyPlayer()
        if (isEdition()) getConfiguredGame() else paintGame()
    }

    private fun isEdition() = gameContext.editionMode == GameGolfConfigType.EDITION_NORMAL || gameContext.editionMode == GameGolfConfigType.EDITION_SCHEDULE

    private fun getMyPlayer() {
        repository?.getMyPlayer(object : ResultCallBack<KTServerResponse<List<GameGolfPlayer>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayer>>) {
                // No player in the response leaves selfPlayer and createSelfPlayer as they were.
                val player = value.response?.firstOrNull() ?: return
                gameContext.selfPlayer = player.ToPlayer(true)
                // False in edition modes, so editing a saved game never puts the member into a new
                // group automatically.
                gameContext.createSelfPlayer = !isEdition()
            }
        })
    }

    private fun getConfiguredGame() {
        showLoading(true)
        repository?.getConfigGameSaved(gameContext.idGameSelectedEditionMode, object : ResultCallBack<KTServerResponse<GameGolfConfigured>> {
            override fun onResult(value: KTServerResponse<GameGolfConfigured>) {
                showLoading(false)
                val configured = value.response
                if (!value.success || configured == null) {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                // Without a game in the context the response is dropped.
                val game = gameContext.gameGolfGame ?: return
                game.idServer = configured.id
                game.gameCourse = configured.course
                gameContext.gameGolfClubSelectedConfig = configured.course
                // Called after gameCourse is set and before tee box, holes and initial hole are
                // applied, the same order getCourses uses.
                game.initGameGolf()
                // Maps the saved tee box id to its index; e.g. tee box ids [7, 9] with idTeeBox 9
                // select index 1, while an id not found gives -1 and nothing is changed.
                configured.course?.teeBox?.indexOfFirst { it.id == configured.idTeeBox }?.takeIf { it >= 0 }?.let { game.setTeeBoxSelection(it) }
                configured.holes?.let {
                    game.holesSelected = it
                    // Holes are stored both as the raw value and through the server-side selection
                    // setter.
                    game.setServerHolesselection(it)
                }
                // The initial hole comes as text; "10" selects 10, while a non-numeric or null
                // value leaves the current one.
                configured.initialHole?.toIntOrNull()?.let { game.changeInitialHoleSelected(it) }
                game.dateGame = configured.date
                configured.groups?.forEach { serverGroup ->
                    val group = GameGolfGroup(serverGroup.name ?: "")
                    // A group without its own starting hole takes the game's initial hole, applied
                    // just above.
                    group.initHole = serverGroup.initHole?.toIntOrNull() ?: game.initialHoleSelected
                    // Each rebuilt group takes the next color from the game.
                    group.colorGroup = game.nextColorGroup
                    // Players are converted with the course's tee box list passed in.
                    serverGroup.players?.forEach { group.players.add(it.ToPlayerFromGameServerTeeBox(configured.course?.teeBox)) }
                    gameContext.addGroupFromGameServer(group)
                }
                // Formats are added after the groups.
                configured.formats?.forEach { gameContext.addFormatGame(it) }
                paintGame()
            }
        })
    }

    private fun getCourses() {
        showLoading(true)
        repository?.getGameGolfCourses(object : ResultCallBack<KTServerResponse<List<GameGolfClub>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfClub>>) {
                showLoading(false)
                val courses = value.response
                // A null or empty list shows the server message, or the server-not-found text when
                // there is none, and opens no picker.
                if (!value.success || courses.isNullOrEmpty()) {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                // Null names appear as empty strings so positions still match the courses list.
                chooseFrom(courses.map { it.name ?: "" }, getString(R.string.gamegolf_select_course)) { pos ->
                    val game = gameContext.gameGolfGame ?: return@chooseFrom
                    // The course goes into both context fields and the game, then initGameGolf
                    // runs on the new course; choices made under the old course are not reapplied
                    // here.
                    gameContext.gameGolfClubDetail = courses[pos]
                    gameContext.gameGolfClubSelectedConfig = courses[pos]
                    game.gameCourse = courses[pos]
                    game.initGameGolf()
                    paintGame()
                }
            }
        })
    }

    private fun selectTeeBox() {
        // Without a course there are no tee boxes and the tap does nothing.
        val teeBoxes = gameContext.gameGolfGame?.gameCourse?.teeBox ?: return
        chooseFrom(teeBoxes.map { it.name ?: "" }, getString(R.string.gamegolf_select_tee_box)) { pos ->
            gameContext.gameGolfGame?.setTeeBoxSelection(pos)
            // After the tee box changes, players, group starting holes and handicaps follow; the
            // repaint at the end runs at once, and recalculateHandicapsAllGroups repaints again
            // when new handicaps arrive.
            gameContext.changeTeeBoxSelectedInAllPlayers()
            gameContext.changeInitialHoleInGroups()
            recalculateHandicapsAllGroups()
            paintGame()
        }
    }

    private fun selectHoles() {
        // Options come from the selected tee box, so nothing opens before a tee box is set.
        val holes = gameContext.gameGolfGame?.teeBoxSelected?.holesConfig ?: return
        chooseFrom(holes, getString(R.string.gamegolf_select_holes)) { pos ->
            gameContext.gameGolfGame?.setTeeBoxHolesSelection(pos)
            gameContext.changeInitialHoleInGroups()
            paintGame()
        }
    }

    private fun selectInitialHole() {
        // Null options are dropped, and the chosen position indexes this filtered list.
        val options = gameContext.gameGolfGame?.createOptionsHole()?.filterNotNull() ?: return
        chooseFrom(options, getString(R.string.gamegolf_select_initial_hole)) { pos ->
            gameContext.gameGolfGame?.changeInitialHoleSelected(options[pos].toInt())
            gameContext.changeInitialHoleInGroups()
            paintGame()
        }
    }

    private fun recalculateHandicapsAllGroups() {
        val json = gameContext.getJsonFromGameConfigured()
        // Empty JSON means there is nothing to send, so no request is made.
        if (json.isEmpty()) return
        repository?.recalculateHandicaps(gameContext.gameGolfGame?.gameCourse?.id, json, object : ResultCallBack<KTServerResponse<List<GameGolfPlayerHandicap>>> {
            override fun onResult(value: KTServerResponse<List<GameGolfPlayerHandicap>>) {
                // A failed request is ignored and the old handicaps stay on screen.
                if (value.success) {
                    gameContext.setNewHandicapsPlayersInAllGroups(value.response)
                    paintGame()
                }
            }
        })
    }

    /**
     * Opens the group editor on the group (a new one when null); the member's own player starts
     * the game's first group.
     */
    private fun editGroup(group: GameGolfGroup?) {
        // Groups need a course first; without one the member gets a prompt instead of the editor.
        if (gameContext.gameGolfGame?.gameCourse == null) {
            showMessageOneButton(getString(R.string.gamegolf_select_course), R.string.dialog_ok)
            return
        }
        // The group to edit and its list are set in the context before the editor starts, since
        // the editor gets no extras in its intent.
        gameContext.currentGroupToEdit = group
        gameContext.generateListCurrentGroupToEdit()
        val self = gameContext.selfPlayer
        // The member is added only to a brand-new group, only when createSelfPlayer is set and
        // selfPlayer has loaded, and only while the game has no groups, so at most the first group
        // gets them automatically.
        if (group == null && gameContext.createSelfPlayer && self != null && !gameContext.hasGroupsInGame()) {
            gameContext.addPlayer(self.copyValues())
        }
        startActivityForResult(Intent(this, GameGolfCreateGroupActivity::class.java), REQUEST_GROUP)
    }

    private fun onGroupClicked(group: GameGolfGroup) {
        // Option 0 edits; any other position deletes.
        chooseFrom(listOf(getString(R.string.gamegolf_edit), getString(R.string.gamegolf_delete)), group.nameGroup ?: "") { pos ->
            if (pos == 0) {
                editGroup(group)
            } else if (gameContext.validateGroupIsInFormatsGame(group)) {
                showMessageOneButton(getString(R.string.gamegolf_player_in_format), R.string.dialog_ok)
            } else {
                gameContext.deleteGroupFromGame(group)
                paintGame()
            }
        }
    }

    private fun getFormats() {
        // Formats are refused until the game has groups.
        if (!gameContext.hasGroupsInGame()) {
            showMessageOneButton(getString(R.string.gamegolf_group_without_players), R.string.dialog_ok)
            return
        }
        showLoading(true)
        repository?.getFormatGames(object : ResultCallBack<KTServerResponse<List<GameBaseFormatGame>>> {
            override fun onResult(value: KTServerResponse<List<GameBaseFormatGame>>) {
                showLoading(false)
                val formats = value.response
                if (!value.success || formats.isNullOrEmpty()) {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                chooseFrom(formats.map { it.name ?: "" }, getString(R.string.gamegolf_select_format)) { pos -> openFormat(formats[pos]) }
            }
        })
    }

    private fun openFormat(base: GameBaseFormatGame) {
        // Unknown types open the generic player selection screen.
        val screen = when (base.type) {
            GameBaseFormatGame.TYPE_STABLEFORD -> GameGolfStablefordFormatGameActivity::class.java
            GameBaseFormatGame.TYPE_VS_PLAYERS -> GameGolfVsPlayersFormatGameActivity::class.java
            GameBaseFormatGame.TYPE_VS_PAIRS -> GameGolfVsPairPlayersFormatGameActivity::class.java
            GameBaseFormatGame.TYPE_SUBGROUPS -> GameGolfSubGroupsFormatGameActivity::class.java
            else -> GameGolfSelectPlayersFormatGameActivity::class.java
        }
        // A fresh format is left in the context for the format screen; onActivityResult adds it to
        // the game only on RESULT_OK.
        gameContext.curretFormatGameSelected = GameFormatGame(base)
        startActivityForResult(Intent(this, screen), REQUEST_FORMAT)
    }

    private fun onFormatClicked(format: GameFormatGame) {
        showMessageTwoButton(getString(R.string.gamegolf_delete_format_confirm), R.string.dialog_ok, R.string.dialog_cancel, object : AlertMessageDialogFragmentListener {
            override fun doButtonPositive() {
                // Removed from the game's list directly on confirm.
                gameContext.gameGolfGame?.gameFormatGames?.remove(format)
                paintGame()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor leaves the game as it was and skips the repaint.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_FORMAT) {
            gameContext.addFormatGame(gameContext.curretFormatGameSelected)
        }
        paintGame()
    }

    private fun validateAndSave() {
        val game = gameContext.gameGolfGame ?: return
        // Checks run in order and the first failure wins; e.g. a game with no course and no groups
        // reports the course message. 0 means every check passed.
        val error = when {
            game.gameCourse == null -> R.string.gamegolf_select_course
            !gameContext.hasGroupsInGame() -> R.string.gamegolf_group_without_players
            !gameContext.validateFormatsGame() -> R.string.gamegolf_select_format
            // The date is required only when the date row is visible, that is, in a schedule mode.
            selectDate?.visibility == View.VISIBLE && game.dateGame.isNullOrEmpty() -> R.string.gamegolf_select_date
            else -> 0
        }
        if (error != 0) {
            showMessageOneButton(getString(error), R.string.dialog_ok)
            return
        }
        if (selectDate?.visibility == View.VISIBLE) {
            showLoading(true)
            // dateGame is non-empty here because the check above returned on null or empty; saving
            // waits for the availability answer.
            gameContext.validatePlayersInGameDate(gameContext.idGameSelectedEditionMode, repository,
                game.playersInAllGroups.filterNotNull().toMutableList(), game.dateGame!!) { isOk, message ->
                showLoading(false)
                if (isOk) saveGame() else showDialogResponse(message ?: getString(R.string.server_not_found))
            }
        } else {
            saveGame()
        }
    }

    private fun saveGame() {
        val game = gameContext.gameGolfGame ?: return
        // Same schedule test as onCreate, sent as "S" or "N" under Programado.
        val schedule = gameContext.editionMode == GameGolfConfigType.CREATION_SCHEDULE || gameContext.editionMode == GameGolfConfigType.EDITION_SCHEDULE
        // The initial hole is sent as text; groups and formats are serialized by the game itself.
        val values = mapOf(
            "IDGolfCourse" to game.gameCourse?.id,
            "IDMarca" to game.teeBoxSelected?.id,
            "Hoyos" to game.holesSelected,
            "HoyoInicial" to game.initialHoleSelected.toString(),
            "Fecha" to game.dateGame,
            "Programado" to if (schedule) "S" else "N",
            "Grupos" to game.groupJsonServer(),
            "Formatos" to game.formatJsonServer()
        )
        showLoading(true)
        // An id is passed only when editing; null is passed for a new game.
        repository?.saveGame(if (isEdition()) gameContext.idGameSelectedEditionMode else null, values, object : ResultCallBack<KTServerResponse<String>> {
            override fun onResult(value: KTServerResponse<String>) {
                showLoading(false)
                if (!value.success) {
                    showDialogResponse(value.message ?: getString(R.string.server_not_found))
                    return
                }
                // Only a normal creation opens the play screen, with the id the server returned;
                // every successful save then returns RESULT_OK and closes this screen.
                if (gameContext.editionMode == GameGolfConfigType.CREATION_NORMAL) {
                    GameGolfManagerPlayGameContext.getInstance().initPlayContext(value.response)
                    startActivity(Intent(this@GameGolfConfigActivity, GameGolfPlayGameActivity::class.java))
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    private fun chooseFrom(options: List<String>, title: String, onChosen: (Int) -> Unit) {
        // Position 0 is preselected; a position outside the options, for example -1, is ignored.
        showListChoiceDialog(options.toTypedArray(), 0, title, object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
            override fun onChoicesSelected(choice: String?, position: Int) {
                if (position in options.indices) onChosen(position)
            }

            override fun onCancel() {}
        })
    }

    private fun paintGame() {
        val game = gameContext.gameGolfGame ?: return
        courseText?.text = game.gameCourse?.name ?: getString(R.string.gamegolf_select_course)
        teeBoxText?.text = game.teeBoxSelected?.name ?: getString(R.string.gamegolf_select_tee_box)
        // Shows holesSelecteText when non-empty, else the raw holesSelected, else an empty string.
        holesText?.text = game.holesSelecteText.ifEmpty { game.holesSelected ?: "" }
        initialHoleText?.text = game.initialHoleSelected.toString()
        dateText?.text = game.dateGame ?: getString(R.string.gamegolf_select_date)

        // Rows are rebuilt from scratch on every paint, so the views never hold state of their
        // own.
        groupsParent?.removeAllViews()
        game.groups.forEach { group ->
            val row = layoutInflater.inflate(R.layout.item_gamegolf_config_row_cell, groupsParent, false)
            row.findViewById<TextView>(R.id.title).text = group.nameGroup
            // Example subtitle: "A (12), B (8)"; null players are skipped.
            row.findViewById<TextView>(R.id.subtitle).text = group.players.filterNotNull().joinToString(", ") { "${it.name} (${it.handicap})" }
            row.setOnClickListener { onGroupClicked(group) }
            groupsParent?.addView(row)
        }
        formatsParent?.removeAllViews()
        game.gameFormatGames.forEach { format ->
            val row = layoutInflater.inflate(R.layout.item_gamegolf_config_row_cell, formatsParent, false)
            row.findViewById<TextView>(R.id.title).text = format.baseFormatGameSelected?.name
            row.findViewById<TextView>(R.id.subtitle).text = format.baseFormatGameSelected?.description
            // Tapping a format row offers its removal.
            row.setOnClickListener { onFormatClicked(format) }
            formatsParent?.addView(row)
        }
    }
}
