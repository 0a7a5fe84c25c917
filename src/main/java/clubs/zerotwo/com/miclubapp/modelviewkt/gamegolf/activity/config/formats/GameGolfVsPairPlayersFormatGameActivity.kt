/*
 * Runs a screen that sets up a golf format game in which one pair of players plays against another
 * pair. onCreate reads the format object, the game and the current player from one of two shared
 * context singletons, chosen by an intent flag. It then builds two two-slot pair lists and draws
 * them. The handicap, handicap-to-zero, best-ball and sum-group toggles write straight into that
 * shared format object and then refresh their icons. Tapping a slot opens a player picker, and
 * duplicates are rejected across both pairs. Confirm checks that all four slots are filled, copies
 * the pairs into the format object and finishes with RESULT_OK.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.config.formats

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameFormatGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGame
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerCreateGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerEditCreateFormatGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.createColor
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectNumberDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dialogs.GameGolfSelectPlayersDialogFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.formatNamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong

class GameGolfVsPairPlayersFormatGameActivity : KTClubesActivity() {

    var mServiceProgressView: View? = null
    var miClubGamegolfRepository: MiClubGamegolfRepository? = null
    var useManagerFromResults = false
    var gameGolf: GameGolfGame? = null
    var formatGameSelected: GameFormatGame? = null
    var isInEditMode: Boolean = false

    /**
     * Each list has two slots, and a null entry marks an empty slot. The lists are only assigned
     * inside setupFormatGameInfo, when both the format object and its base format are non-null;
     * validation, painting and the duplicate checks all read them afterwards.
     */
    lateinit var playersPair1: MutableList<GamePlayer?>
    lateinit var playersPair2: MutableList<GamePlayer?>


    var title1: TextView? = null
    var body: TextView? = null
    lateinit var useHandicap: ViewGroup
    lateinit var handicapPercent: ViewGroup
    lateinit var parentPairsPlayers: ViewGroup
    lateinit var checkUseHandicap: ImageView
    lateinit var addFormatGame: Button
    var percentText: TextView? = null
    lateinit var bestBallParent: ViewGroup
    lateinit var sumGroupParent: ViewGroup
    lateinit var checkUseBestBall: ImageView
    lateinit var checkUseSumGroup: ImageView
    lateinit var useHandicap0: ViewGroup
    lateinit var checkUseHandicap0: ImageView


    var selfPlayer:GamePlayer?=null

    var parentLayout: ViewGroup? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_gamegolf_match_pairs_vs_format_games)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById<ViewGroup>(R.id.parentLayout))

        title1 = findViewById<TextView>(R.id.title1)
        body = findViewById<TextView>(R.id.description)
        useHandicap = findViewById(R.id.use_handicap)
        useHandicap0 = findViewById(R.id.use_minor_handicap_zero)
        checkUseHandicap0 = findViewById(R.id.check_use_use_minor_handicap_zero)
        handicapPercent = findViewById(R.id.apply_percent)
        parentPairsPlayers = findViewById(R.id.pair_player_parent)
        checkUseHandicap = findViewById(R.id.check_use_handicap)
        bestBallParent = findViewById(R.id.use_best_ball)
        sumGroupParent = findViewById(R.id.use_sum_group)

        checkUseBestBall = findViewById(R.id.check_use_best_ball)
        checkUseSumGroup = findViewById(R.id.check_use_sum_group)
        addFormatGame = findViewById(R.id.confirm)
        percentText = findViewById<TextView>(R.id.percent_text)


        setLoading(findViewById<ProgressBar>(R.id.loading))
        setParentViews(findViewById(R.id.parentViews) as ViewGroup)
        miClubGamegolfRepository = MiClubGamegolfRepository(MiClubService.create(this), this@GameGolfVsPairPlayersFormatGameActivity.applicationContext)


        // The flag picks the context singleton that supplies the format, game and current player.
        // Only the edit/create context can turn on edit mode; on the other path isInEditMode stays
        // false.
        useManagerFromResults= intent.getBooleanExtra("useCreationFromResults",false)

        // A missing or empty "confirmButton" extra falls back to the default add-game label.
        val pbutton = intent.getStringExtra("confirmButton")
        if (pbutton==null || pbutton.isEmpty()){
            addFormatGame.text=getString(R.string.gamegolf_add_game)
        }else{
            addFormatGame.text=pbutton
        }

        if (useManagerFromResults) {
            formatGameSelected = GameGolfManagerEditCreateFormatGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerEditCreateFormatGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerEditCreateFormatGameContext.instance?.selfPlayer
            // The !! requires the edit/create context instance to exist on this path; otherwise
            // the call throws.
            isInEditMode = GameGolfManagerEditCreateFormatGameContext.instance?.isInEditModeFormat!!
        } else {
            formatGameSelected = GameGolfManagerCreateGameContext.instance?.curretFormatGameSelected
            gameGolf = GameGolfManagerCreateGameContext.instance?.gameGolfGame
            selfPlayer = GameGolfManagerCreateGameContext.instance?.selfPlayer
        }


        setupFormatGameInfo()
        setupClubInfo(true, null)

        // Each toggle flips a flag on the shared format object itself, so the change is visible to
        // anything else holding that object, even if the screen is closed without confirming.
        useHandicap.setOnClickListener {
            if (formatGameSelected != null) {
                // click activar

                formatGameSelected?.useHandicap = formatGameSelected?.useHandicap!!.not()
                checkUseHandicapLogic()
            }

        }

        useHandicap0.setOnClickListener {
            if (formatGameSelected != null) {
                // click activar

                formatGameSelected?.useHandicapMinorToZero = formatGameSelected?.useHandicapMinorToZero!!.not()
                checkUseHandicapToZeroLogic()

            }

        }

        handicapPercent.setOnClickListener {
            showPercentHandicapDialog()
        }

        addFormatGame.setOnClickListener {
            confirmAndAddFormatGame()
        }

        // Turning best ball off forces sum group on, and the sum-group listener below does the
        // reverse, so after any click the two flags are never both off. For example, starting at
        // best=true and sum=false, tapping best gives best=false and sum=true. Turning either one
        // on leaves the other unchanged, so both can be on.
        bestBallParent.setOnClickListener {
            if (formatGameSelected != null) {
                var activate = formatGameSelected?.useBestBall!!.not()
                formatGameSelected?.useBestBall = activate

                if (!activate && formatGameSelected != null) {
                    formatGameSelected?.useSumGroup = activate.not()
                }
                checkUseBestBallAndSumGroup()


            }
        }

        sumGroupParent.setOnClickListener {
            if (formatGameSelected != null) {
                var activateS = formatGameSelected?.useSumGroup!!.not()
                formatGameSelected?.useSumGroup = activateS

                if (!activateS && formatGameSelected != null) {
                    formatGameSelected?.useBestBall = activateS.not()
                }
                checkUseBestBallAndSumGroup()
            }
        }
    }



    private fun checkUseHandicapToZeroLogic() {
        if (formatGameSelected != null) {
            checkUseHandicap0.setImageResource(if (formatGameSelected?.useHandicapMinorToZero!!) R.drawable.ic_check else R.drawable.ic_unchecked)

        }
    }

    private fun checkUseBestBallAndSumGroup() {
        if (formatGameSelected != null) {
            checkUseBestBall.setImageResource(if (formatGameSelected?.useBestBall!!) R.drawable.ic_check else R.drawable.ic_unchecked)
            checkUseSumGroup.setImageResource(if (formatGameSelected?.useSumGroup!!) R.drawable.ic_check else R.drawable.ic_unchecked)

        }
    }


    /**
     * On success the pair lists are assigned by reference into the format object, and the
     * launching intent is returned unchanged. The chosen pairs therefore travel back through the
     * shared object, not through intent extras.
     */
    private fun confirmAndAddFormatGame(){
        // mandar al activity anterior

        if (validateFormatGameInfo()){
            formatGameSelected?.playersPair1 = playersPair1
            formatGameSelected?.playersPair2 = playersPair2

            setResult(Activity.RESULT_OK,intent)
            finish()

        }
        else{
            var error = getString(R.string.gamegolf_format_subgroups_error)

            showMessageOneButton(error,R.string.dialog_ok,false)
        }


    }

    /**
     * Valid only when both lists hold exactly two non-null players. If pair 1 is not size 2, the
     * flag stays true from its initial value, and the pair 2 check can only set it true again. For
     * example, [A, null] and [C, D] fail because of the null in pair 1.
     */
    private fun validateFormatGameInfo(): Boolean {
        var playersError = true


        if (playersPair1.size == 2){
            playersError = false
            for (player in playersPair1){
                if (player == null){
                    playersError = true
                }
            }
        }

        if (playersPair2.size == 2){
            for (player in playersPair2){
                if (player == null){
                    playersError = true
                }
            }
        } else {
            playersError = true
        }

        return !playersError
    }

    /**
     * Does nothing unless both the format object and its base format are present. In create mode
     * it resets best ball on and sum group off and seeds pair 1 with the current player. In edit
     * mode it shows the stored percent and copies the stored pairs.
     */
    private fun setupFormatGameInfo() {

        if (formatGameSelected != null && formatGameSelected?.baseFormatGameSelected != null) {

            title = formatGameSelected?.baseFormatGameSelected?.name
            title1?.text = formatGameSelected?.baseFormatGameSelected!!.name

            // The body text is only replaced when the description is non-empty; otherwise the
            // layout's own text stays.
            if (formatGameSelected?.baseFormatGameSelected?.description != null && !formatGameSelected?.baseFormatGameSelected?.description.isNullOrEmpty()) {

                formatGameSelected?.baseFormatGameSelected?.description?.let {
                    body?.text = it
                }
            }

            if (!isInEditMode) {
                formatGameSelected?.useBestBall = true
                formatGameSelected?.useSumGroup = false
                createPairsWithPlayers(selfPlayer)

            } else {
                setPercentText()
                createPairsWithPlayersEdition()


            }

            // These icon refreshes run after the pairs are built, so any handicap reset in
            // checkUseHandicapLogic also applies to the values loaded at startup.
            checkUseBestBallAndSumGroup()
            checkUseHandicapLogic()
            checkUseHandicapToZeroLogic()

            paintKeysGroups()
        }


    }

    /**
     * Switching handicap on only reveals the percent and to-zero options and keeps their values.
     * Switching it off resets them: percent goes to 100, to-zero and useHandicapField go to false.
     * The options are then hidden, so a later re-enable starts from 100%.
     */
    private fun checkUseHandicapLogic() {
        if (formatGameSelected != null) {
            checkUseHandicap.setImageResource(if (formatGameSelected?.useHandicap!!) R.drawable.ic_check else R.drawable.ic_unchecked)

            if (formatGameSelected?.useHandicap!!) {
                useHandicap0.visibility = View.VISIBLE
                handicapPercent.visibility = View.VISIBLE
            } else {
                formatGameSelected?.useHandicapField = false
                formatGameSelected?.percentHdc = 100
                formatGameSelected?.useHandicapMinorToZero = false
                checkUseHandicap0.setImageResource(R.drawable.ic_unchecked)
                setPercentText()
                useHandicap0.visibility = View.GONE
                handicapPercent.visibility = View.GONE
            }
        }
    }

    /**
     * New pairs start as [self, null] and [null, null]. A null self simply leaves that first slot
     * empty.
     */
    private fun createPairsWithPlayers(selfPlayer: GamePlayer? = null) {
        playersPair1  = mutableListOf<GamePlayer?>()
        playersPair2  = mutableListOf<GamePlayer?>()

        playersPair1.add(selfPlayer)
        playersPair1.add(null)

        playersPair2.add(null)
        playersPair2.add(null)

    }

    /**
     * A stored pair is copied only when it has exactly two entries; otherwise that list stays
     * empty. For example, a stored pair 2 of size 3 draws no slots for group 2, and confirm then
     * fails validation.
     */
    private fun createPairsWithPlayersEdition(selfPlayer: GamePlayer? = null){

        playersPair1 =  mutableListOf<GamePlayer?>()
        playersPair2  = mutableListOf<GamePlayer?>()

        if (formatGameSelected?.playersPair1!=null){
            val checkPairs1 = (formatGameSelected != null
                    && formatGameSelected?.playersPair1 != null
                    && formatGameSelected?.playersPair1?.size == 2)


            if (checkPairs1){
                playersPair1.add(formatGameSelected?.playersPair1?.get(0))
                playersPair1.add(formatGameSelected?.playersPair1?.get(1))
            }
        }


        if (formatGameSelected?.playersPair2!=null){
            val checkPairs2 = (formatGameSelected != null
                    && formatGameSelected?.playersPair2 != null
                    && formatGameSelected?.playersPair2?.size == 2)


            if (checkPairs2){
                playersPair2.add(formatGameSelected?.playersPair2?.get(0))
                playersPair2.add(formatGameSelected?.playersPair2?.get(1))
            }

        }


    }

    /**
     * Clears the container and redraws both groups from the lists. This is how any slot change
     * becomes visible.
     */
    private fun paintKeysGroups(){
        parentPairsPlayers.removeAllViews()
        paintGroup(playersPair1, 1)
        paintGroup(playersPair2, 2)
    }

    /**
     * The header reads the group string followed by the number, 1 or 2. Each list entry, null or
     * not, becomes one row.
     */
    private fun paintGroup(playersPair: MutableList<GamePlayer?> , index: Int) {
        val pairView = layoutInflater.inflate(R.layout.item_gamegolf_pair_vs_cell, null) as LinearLayout
        val title = pairView.findViewById<TextView>(R.id.key_name_subgroup)
        val parentPlayers = pairView.findViewById<LinearLayout>(R.id.parent_players)

        title.text = getString(R.string.gamegolf_group)+" "+index


        parentPlayers.removeAllViews()




        playersPair.forEachIndexed{i: Int, player: GamePlayer? ->

                paintplayerKey(parentPlayers,player,playersPair,i)
        }

        parentPairsPlayers.addView(pairView)


    }

    /**
     * A filled slot uses the player cell with a name, short initials and a colour circle. An empty
     * slot uses the placeholder cell. In edit mode the change label is hidden and no click
     * listener is attached, so the pairs cannot be changed there.
     */
    private fun paintplayerKey(pairView: ViewGroup, player: GamePlayer?,playersPair:MutableList<GamePlayer?>,indexPlayer:Int){
        var playerRow : View? = null



        if (player != null){


            playerRow = layoutInflater.inflate(R.layout.item_gamegolf_pair_player_cell, null)
            val playerName = playerRow.findViewById<TextView>(R.id.user_name)
            val playerIconShort = playerRow.findViewById<TextView>(R.id.user_icon_text)
            val playerIconParent = playerRow.findViewById<LinearLayout>(R.id.user_icon)
            val changePlayer = playerRow.findViewById<TextView>(R.id.change_user)

            playerName.text = player.name
            playerIconShort.text = player.name.formatNamePlayer()
            player.createColor(playerIconParent)

            if (isInEditMode){
                changePlayer.visibility = View.GONE
            }
            else{
                changePlayer.visibility = View.VISIBLE
            }
        }
        else{
            playerRow = layoutInflater.inflate(R.layout.item_gamegolf_pair_not_player_cell, null)
        }

        playerRow?.let{

            // The lambda captures the list and index, so the picked player is written into exactly
            // the slot that was tapped.
            if (!isInEditMode){it.setOnClickListener { showSelectPlayerDialog({ selected: GamePlayer -> addOrReplacePlayerKey(selected,playersPair,indexPlayer) },true) }}

            pairView.addView(it)
        }


    }

    /**
     * A successful replace triggers a full redraw; a rejected one leaves the lists as they were
     * and shows the duplicate toast.
     */
    fun addOrReplacePlayerKey(gamePlayer: GamePlayer, playersPair: MutableList<GamePlayer?>, indexPlayer: Int) {
        if(replacePlayer(gamePlayer, playersPair, indexPlayer)){
            paintKeysGroups()
        }
        else{
            showMessageToastLong(getString(R.string.gamegolf_player_already_in_key))
        }

    }

    /**
     * Fails for an index outside the list, or when the new player's id matches any player already
     * in either pair. This includes the player currently in the target slot, compared
     * case-sensitively. For example, with pair 1 [A, null], choosing A for slot 1 returns false.
     */
    fun replacePlayer( gamePlayerNew: GamePlayer, playersPair: MutableList<GamePlayer?>, position: Int) : Boolean{

            if (position < 0 || position >= playersPair.size){
                return false
            }
            else{
                var curPlayer = gamePlayerNew

                getPlayersInPairs().forEach { player ->
                    player?.let {
                        if(it.id.equals(curPlayer.id,false))
                        {
                            return false
                        }
                    }
                }

                // The slot is overwritten in place. The list's size never changes, which keeps the
                // two-slot layout.
                playersPair.set(position,curPlayer)
                return true

            }
    }






    /**
     * The dialog only opens when the club colour and the fragment manager are available.
     * Integer.parseInt throws NumberFormatException if the dialog returns a non-numeric string.
     */
    private fun showPercentHandicapDialog() {

        if (colorClub != null) {
            val pickNumberFragment = GameGolfSelectNumberDialogFragment.newInstance(colorClub!!, getString(R.string.gamegolf_handicap_percent), object : GameGolfSelectNumberDialogFragment.SelectPercentDialogFragmentListener {
                override fun addPercent(handicap: String) {
                    if (formatGameSelected != null) {
                        formatGameSelected?.percentHdc = Integer.parseInt(handicap)
                        setPercentText()
                    }
                }
            })
            if (fragmentManager != null) {
                pickNumberFragment.show(fragmentManager, "dialog_percent_handicap")
            }
        }

    }

    /**
     * Shows the stored percent followed by a percent sign, for example "100%" after handicap is
     * switched off.
     */
    private fun setPercentText() {
        percentText?.text = "${formatGameSelected?.percentHdc}%"
    }

    /**
     * Nothing happens without a game or a club colour. The candidate list includes the current
     * player when includeMe is true. The dialog also receives the format object and the players
     * already placed. The callback's return value is ignored.
     */
    private fun showSelectPlayerDialog(ft: (GamePlayer) -> Any, includeMe : Boolean) {
        gameGolf?.let {
            val players = gameGolf?.getPlayersForSelectInAllGroups(includeMe)

            if (colorClub != null) {
                val pickNumberFragment = GameGolfSelectPlayersDialogFragment.newInstance(colorClub!!, object : GameGolfSelectPlayersDialogFragment.SelectPlayerDialogFragmentListener {
                    override fun selectPlayer(player: GamePlayer) {
                        ft(player)
                    }
                }, players,formatGameSelected,getPlayersInPairs())
                if (fragmentManager != null) {
                    pickNumberFragment.show(fragmentManager, "dialog_select_players")
                }
            }
        }


    }

    /**
     * Returns a new list with pair 1 first and then pair 2, nulls included. Changing the result
     * does not touch the pair lists themselves.
     */
    private fun getPlayersInPairs(): MutableList<GamePlayer?> {
        val players : MutableList<GamePlayer?> = ArrayList()

        players.addAll(playersPair1)
        players.addAll(playersPair2)

        return players
    }

}
