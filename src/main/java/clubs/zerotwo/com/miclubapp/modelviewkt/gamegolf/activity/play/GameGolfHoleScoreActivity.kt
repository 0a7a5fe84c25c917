/*
 * Runs a per-hole score entry screen for a golf game. A numeric keypad writes strokes, and
 * optionally putts, into each player's card for the hole held by the shared
 * GameGolfManagerPlayGameContext instance. onCreate reads the hole, cards and flags from that
 * instance, builds a stroke list and a putt list over the same card list, and wires each key to
 * setScore. Each entry is written straight into the matching card, then goToNextPlayer moves the
 * highlight down the list; after the last card it either opens the putt panel or finishes with
 * RESULT_OK. isPuttMode and isSecondBoard are shared state that every key handler and keypad
 * redraw reads.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.activity.play

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfPuttsHoleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.adapters.GameGolfScoreHoleAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfGroup
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfManagerPlayGameContext
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameGolfScoreCard
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GameHole
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi.GamePlayer
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.colorizeBackgroundItemsCards
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import java.util.ArrayList

/**
 * If the manager instance is null when onCreate runs, nothing is loaded and the lists stay empty,
 * so the OK key does nothing.
 */
class GameGolfHoleScoreActivity : KTClubesActivity() {

    /**
     * Tapping this bar opens the putt panel. It is visible only when the manager's allowPutts is
     * true.
     */
    lateinit var puttsParentKeyBoard : ViewGroup
    /**
     * Tapping this closes the putt panel and sets isRegisterOkInPutts, so a later back press also
     * returns RESULT_OK.
     */
    lateinit var parentOkPutts : ViewGroup
    lateinit var parentPuttsViewGroup : ViewGroup
    lateinit var recyclerPutts: RecyclerView
    var recyclerList: RecyclerView? = null
    var clearBtn: ImageButton? = null
    /**
     * On the first board, keys one to nine enter 1–9; on the second board they enter 11–19. Key
     * eleven enters 0 or 10, key ten switches boards and key twelve is OK.
     */
    var oneBtn: ViewGroup? = null
    var twoBtn: ViewGroup? = null
    var threeBtn: ViewGroup? = null
    var fourBtn: ViewGroup? = null
    var fiveBtn: ViewGroup? = null
    var sixBtn: ViewGroup? = null
    var sevenBtn: ViewGroup? = null
    var eightBtn: ViewGroup? = null
    var nineBtn: ViewGroup? = null
    var tenBtn: ViewGroup? = null
    var elevenBtn: ViewGroup? = null
    var twelveBtn: ViewGroup? = null

    /**
     * Main number labels, rewritten by setNumbersData on every board or mode change.
     */
    var oneBtnText: TextView? = null
    var twoBtnText: TextView? = null
    var threeBtnText: TextView? = null
    var fourBtnText: TextView? = null
    var fiveBtnText: TextView? = null
    var sixBtnText: TextView? = null
    var sevenBtnText: TextView? = null
    var eightBtnText: TextView? = null
    var nineBtnText: TextView? = null
    var tenBtnText: TextView? = null
    var elevenBtnText: TextView? = null
    var twelveBtnText: TextView? = null

    /**
     * Secondary labels that show Par, Birdie and so on under the keys near the hole's PAR;
     * updateVisualsSecondTextKeyboard hides them when they are empty.
     */
    var oneBtnTextSub: TextView? = null
    var twoBtnTextSub: TextView? = null
    var threeBtnTextSub: TextView? = null
    var fourBtnTextSub: TextView? = null
    var fiveBtnTextSub: TextView? = null
    var sixBtnTextSub: TextView? = null
    var sevenBtnTextSub: TextView? = null
    var eightBtnTextSub: TextView? = null
    var nineBtnTextSub: TextView? = null
    var elevenBtnTextSub: TextView? = null

    /**
     * List index of the highlighted card in the stroke list and the putt list.
     * setValueSelectedPlayer updates the one for the current mode.
     */
    var mPositionScore = 0
    var mPositionPutts = 0

    /**
     * selectedScoreCard is the card that stroke entries target and selectedPuttCard the card that
     * putt entries target. Picking a row in the stroke list sets both to the same card.
     */
    var selectedScoreCard : GameGolfScoreCard? = null
    var selectedPuttCard : GameGolfScoreCard? = null

    /**
     * Holds the last value passed to setNumbersData, so toggleKeyBoard keeps the ten key's
     * visibility unchanged.
     */
    private var mAllowSecondBoard : Boolean = true
    /**
     * When true, each digit key enters its number plus ten, and key eleven enters 10 instead of 0.
     */
    var isSecondBoard = false
    /**
     * True only while the putt panel is shown. It sends setScore, goToNextPlayer and
     * setValueSelectedPlayer to the putt card and adapter, and makes key eleven read "0" instead
     * of "X".
     */
    var isPuttMode = false
    /**
     * Set only by the putt panel's OK button. onBackPressed reads it to decide between a
     * result-returning finish and a plain finish.
     */
    var isRegisterOkInPutts = false;

    /**
     * Passed to colorizeBackgroundItemsCards: colorGreen for the par key and the OK key,
     * colorNormal for the par key when the other board is shown.
     */
    private val colorGreen = "#2FA01C"
    private val colorNormal = "#E6E9F3"

    var mScoreAdapter: GameGolfScoreHoleAdapter? = null
    var mPuttsAdapter: GameGolfPuttsHoleAdapter? = null

    var mGolfManager: GameGolfManagerPlayGameContext? = null
    private var selectedHole : GameHole? = null
    private var selectedPlayer : GamePlayer? = null

    /**
     * The same list instance goes to both adapters. An edit made by setScore therefore appears in
     * both lists after notifyDataSetChanged.
     */
    private var scoreCardList: List<GameGolfScoreCard> = ArrayList()
    var groupList: List<GameGolfGroup>? = null
    private var allowPutts = false


    override fun onCreate(savedInstanceState: Bundle?) {

        setContentView(R.layout.activity_gamegolf_game_hole_score)
        super.onCreate(savedInstanceState)

        setParentClubLayout(findViewById(R.id.parentLayout))
        setLoading(findViewById(R.id.loading))

        recyclerList = findViewById(R.id.parentList)
        parentPuttsViewGroup = findViewById(R.id.parentPutts)
        recyclerPutts = findViewById(R.id.recyclerparentPutts)
        parentOkPutts = findViewById(R.id.parentOkPutts)
        puttsParentKeyBoard = findViewById(R.id.puttsParentKeyBoard)

        clearBtn = findViewById(R.id.clearButton)
        oneBtn = findViewById(R.id.oneButton)
        oneBtnText = findViewById(R.id.oneButtonText1)
        oneBtnTextSub = findViewById(R.id.oneButtonText2)
        twoBtn = findViewById(R.id.twoButton)
        twoBtnText = findViewById(R.id.twoButtonText1)
        twoBtnTextSub = findViewById(R.id.twoButtonText2)
        threeBtn = findViewById(R.id.threeButton)
        threeBtnText = findViewById(R.id.threeButtonText1)
        threeBtnTextSub = findViewById(R.id.threeButtonText2)

        fourBtn = findViewById(R.id.fourButton)
        fourBtnText = findViewById(R.id.fourButtonText1)
        fourBtnTextSub = findViewById(R.id.fourButtonText2)
        fiveBtn = findViewById(R.id.fiveButton)
        fiveBtnText = findViewById(R.id.fiveButtonText1)
        fiveBtnTextSub = findViewById(R.id.fiveButtonText2)
        sixBtn = findViewById(R.id.sixButton)
        sixBtnText = findViewById(R.id.sixButtonText1)
        sixBtnTextSub = findViewById(R.id.sixButtonText2)

        sevenBtn = findViewById(R.id.sevenButton)
        sevenBtnText = findViewById(R.id.sevenButtonText1)
        sevenBtnTextSub = findViewById(R.id.sevenButtonText2)
        eightBtn = findViewById(R.id.eightButton)
        eightBtnText = findViewById(R.id.eightButtonText1)
        eightBtnTextSub = findViewById(R.id.eightButtonText2)
        nineBtn = findViewById(R.id.nineButton)
        nineBtnText = findViewById(R.id.nineButtonText1)
        nineBtnTextSub = findViewById(R.id.nineButtonText2)

        tenBtn = findViewById(R.id.tenButton)
        tenBtnText = findViewById(R.id.tenButtonText1)
        elevenBtn = findViewById(R.id.elevenButton)
        elevenBtnText = findViewById(R.id.elevenButtonText1)
        elevenBtnTextSub = findViewById(R.id.elevenButtonText2)
        twelveBtn = findViewById(R.id.twelveButton)
        twelveBtnText = findViewById(R.id.twelveButtonText1)

        /**
         *
         * Init logic
         */

        mGolfManager = GameGolfManagerPlayGameContext.getInstance()
        if (mGolfManager != null) {
            // These `!!` reads throw if the manager instance has no allowPutts value, no card list
            // or no game.
            allowPutts = mGolfManager?.allowPutts!!
            selectedHole = mGolfManager?.selectedHole
            scoreCardList = mGolfManager?.scoreCardListToEdit!!
            groupList = mGolfManager?.gameGolfGame!!.groups
            selectedPlayer = mGolfManager?.selectedPlayer

            // Both adapters dereference selectedHole with `!!`, so they are built only when a hole
            // is set.
            if (selectedHole != null) {
                // The title is formatted with the hole id and its PAR, for example hole 3 with PAR
                // 4 fills the placeholders with 3 and "4".
                title = String.format(getString(R.string.gamegolf_hole_ideal_title), selectedHole?.idHole, selectedHole?.PAR.toString())
                setScoreListAdapter()
                setPuttsListAdapter()
            }

            // Preselects the card whose player id matches the manager's selected player, making it
            // both the stroke target and the putt target. mPositionScore is still 0 here, so that
            // is the scroll target passed.
            if (selectedPlayer != null){
                scoreCardList.forEach { selectedCard ->
                    if (selectedPlayer!!.id == selectedCard.player?.id){
                        selectedScoreCard = selectedCard
                        selectedPuttCard = selectedCard
                        setValueSelectedPlayer(selectedCard, mPositionScore)
                    }
                }
            }

            // The putt entry bar is shown only when the game allows putts.
            if (allowPutts){
                puttsParentKeyBoard.visibility = View.VISIBLE
            }else{
                puttsParentKeyBoard.visibility = View.GONE
            }
        }

        setupClubInfo(true, null)
        // First drawing of the keypad: first board, ten key visible, par labels from the hole's
        // PAR.
        setNumbersData(true)
        twelveBtn?.let {
            it.colorizeBackgroundItemsCards(colorGreen)
        }
        // Opens the putt panel on whichever card is currently the stroke target, at its
        // stroke-list position.
        puttsParentKeyBoard.setOnClickListener {
            setVisibilityParentPutts(true,mPositionScore, selectedScoreCard)
        }
        parentOkPutts.setOnClickListener {
            isRegisterOkInPutts = true
            setVisibilityParentPutts(false,mPositionScore, selectedScoreCard)
        }
        // -1 is the clear value: setScore turns it into a null stroke or putt instead of a number.
        clearBtn?.setOnClickListener() {
            setScore(-1)
        }
        // Each digit key adds ten on the second board, so key one enters 1 or 11.
        oneBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(1)
            }else{
                setScore(11)
            }
        }
        twoBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(2)
            }else{
                setScore(12)
            }
        }
        threeBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(3)
            }else{
                setScore(13)
            }
        }
        fourBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(4)
            }else{
                setScore(14)
            }
        }
        fiveBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(5)
            }else{
                setScore(15)
            }
        }
        sixBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(6)
            }else{
                setScore(16)
            }
        }
        sevenBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(7)
            }else{
                setScore(17)
            }
        }
        eightBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(8)
            }else{
                setScore(18)
            }
        }
        nineBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(9)
            }else{
                setScore(19)
            }
        }
        // Key eleven enters 0 on the first board and 10 on the second. setScore stores a 0 stroke
        // as "X" and a 0 putt as "0".
        elevenBtn?.setOnClickListener() {
            if (!isSecondBoard){
                setScore(0)
            }else{
                setScore(10)
            }
        }
        // Key ten does not enter a value. It only flips between the 1–9 and 11–19 boards.
        tenBtn?.setOnClickListener() {
            toggleKeyBoard()
        }
        // OK returns RESULT_OK only when there is at least one card.
        twelveBtn?.setOnClickListener { _ ->
            if (scoreCardList.isNotEmpty()){
                onBackOkReturn()
            }
        }

    }

    /**
     * Flips the board and redraws all labels, reusing mAllowSecondBoard so the ten key's
     * visibility does not change.
     */
    private fun toggleKeyBoard(){
        isSecondBoard = !isSecondBoard
        setNumbersData(mAllowSecondBoard)
    }

    /**
     * Entries are already written into the card objects, so this only drops the highlight flags
     * and the selected hole. It then returns the launching intent unchanged with RESULT_OK.
     */
    private fun onBackOkReturn(){
        cleanScoreSelected()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A back press after OK in the putt panel behaves like OK. Otherwise the activity finishes
     * without calling setResult, so the caller gets Android's default RESULT_CANCELED; card edits
     * already made are not undone here.
     */
    override fun onBackPressed() {
        if (isRegisterOkInPutts){
            onBackOkReturn()
        }else{
            finish()
        }
    }

    /**
     * Shows or hides the putt panel. When showing with a null carPutt, no card is selected. The
     * keypad is redrawn either way, because the X/0 label on the eleventh key depends on
     * isPuttMode.
     */
    private fun setVisibilityParentPutts(showPuttsRegister:Boolean,positionPutt: Int, carPutt: GameGolfScoreCard?){
        if (showPuttsRegister){
            isPuttMode = true
            parentPuttsViewGroup.visibility = View.VISIBLE
            // Called with a card and position 0 when goToNextPlayer runs past the last stroke
            // card, so putt entry starts at the top of the list.
            selectedPuttCard = carPutt
            mPositionPutts = positionPutt
            carPutt?.let { setValueSelectedPlayer(it, mPositionPutts) }
            mPuttsAdapter?.notifyDataSetChanged()

        }else{
            // Closing only leaves putt mode. selectedPuttCard and mPositionPutts are kept for the
            // next time the panel opens.
            isPuttMode = false
            parentPuttsViewGroup.visibility = View.GONE
        }
        setNumbersData(true)


    }

    /**
     * Builds the stroke list. Tapping a row makes that card both the stroke and the putt target,
     * so opening the putt panel afterwards starts on the same player.
     */
    private fun setScoreListAdapter() {
        mScoreAdapter = GameGolfScoreHoleAdapter(
                scoreCardList,
                selectedHole!!,
                object : GameGolfScoreHoleAdapter.OnItemListener {
                    override fun onPlayerSelected(module: GameGolfScoreCard, position: Int) {
                        selectedScoreCard = module
                        mPositionScore = position
                        selectedPuttCard = module
                        mPositionPutts = position
                        // null means no scroll, since the tapped row is already on screen.
                        setValueSelectedPlayer(selectedScoreCard!!, null)
                    }
                }
        )
        if (recyclerList != null){
            recyclerList?.layoutManager = LinearLayoutManager(this)
        }
        recyclerList?.let {
            it.adapter = mScoreAdapter
        }

    }

    /**
     * Builds the putt list. Tapping a row changes only the putt target and leaves the stroke
     * target as it is.
     */
    private fun setPuttsListAdapter() {
        mPuttsAdapter = GameGolfPuttsHoleAdapter(
            scoreCardList,
            selectedHole!!,
            object : GameGolfPuttsHoleAdapter.OnItemListener {
                override fun onPlayerPuttSelected(module: GameGolfScoreCard, position: Int) {
                    selectedPuttCard = module
                    mPositionPutts = position
                    setValueSelectedPlayer(selectedPuttCard!!, null)
                }
            }
        )
        recyclerPutts.layoutManager = LinearLayoutManager(this)
        recyclerPutts.adapter = mPuttsAdapter
    }

    /**
     * Writes score into the current target card for the selected hole, then moves to the next
     * card. For example, with stroke mode, player 7 selected, hole 3 and score 12, player 7's hole
     * 3 entry gets score "12". Cards are matched by player id, not by object identity. Without a
     * target card, a toast asks the user to pick a player and nothing is written.
     */
    private fun setScore(score : Int?){
        val isClear = score == -1

        if (isPuttMode){
            if (selectedPuttCard != null) {
                scoreCardList.forEach { selectedCard ->
                    if (selectedPuttCard?.player!!.id == selectedCard.player!!.id){
                        selectedCard.holesScore.forEach { card ->
                            if (selectedHole!!.idHole == card.idHole){
                                if(isClear){
                                    // Putt mode has no "X" case: 0 is stored as "0", and only -1
                                    // clears the value.
                                    card.puttScore = null
                                }else{
                                    card.puttScore = score.toString()
                                }
                            }
                        }
                    }
                }
                // Moves on even after a clear. !isClear stops a clear from switching the second
                // board back to the first.
                goToNextPlayer(!isClear)
            }else{
                showMessageToastLong(this, getString(R.string.gamegolf_select_player))
            }
        }else{
            if (selectedScoreCard != null) {
                scoreCardList.forEach { selectedCard ->
                    if (selectedScoreCard?.player!!.id == selectedCard.player!!.id){
                        selectedCard.holesScore.forEach { card ->
                            if (selectedHole!!.idHole == card.idHole){
                                // The 0 check comes before the clear check, so key eleven on the
                                // first board always stores "X" as the stroke.
                                if (score == 0){
                                    card.score = "X"
                                }else{
                                    if(isClear){
                                        card.score = null
                                    }else{
                                        card.score = score.toString()
                                    }
                                }
                            }
                        }
                    }
                }
                // Same advance rule as putt mode. A cleared stroke also moves the highlight to the
                // next card.
                goToNextPlayer(!isClear)
            }else{
                showMessageToastLong(this, getString(R.string.gamegolf_select_player))
            }
        }


    }

    /**
     * Finds the next card as the current card's index plus one. With three cards, a target at
     * index 1 gives index 2, which is within lastIndex 2, so the highlight moves; a target at
     * index 2 gives 3, which ends the list. In stroke mode the end opens the putt panel on card 0
     * when putts are allowed, and otherwise finishes. In putt mode the end always finishes.
     */
    private fun goToNextPlayer(changeKeyBoardToSecond: Boolean){

        if (isPuttMode){
            val index = scoreCardList.indexOf(selectedPuttCard) + 1
            if (index <= scoreCardList.lastIndex){
                selectedPuttCard = scoreCardList[index]
                // The scroll position passed is the one held before this move.
                // setValueSelectedPlayer then stores the new card's index in mPositionPutts.
                setValueSelectedPlayer(selectedPuttCard!!, mPositionPutts)
                mPuttsAdapter?.notifyDataSetChanged()
            }else{
                onBackOkReturn()
            }
        }else{
            val index = scoreCardList.indexOf(selectedScoreCard) + 1
            if (index <= scoreCardList.lastIndex){
                selectedScoreCard = scoreCardList[index]
                setValueSelectedPlayer(selectedScoreCard!!, mPositionScore)
                mScoreAdapter?.notifyDataSetChanged()
            } else if (allowPutts){
                mScoreAdapter?.notifyDataSetChanged()
                // Refreshes the stroke list first so the last stroke shows, then switches to putt
                // mode starting at card 0.
                setVisibilityParentPutts(true,0, scoreCardList[0])
            }else{
                onBackOkReturn()
            }
        }

        // After a value is entered on the second board, the keypad returns to the first board for
        // the next player.
        if (isSecondBoard && changeKeyBoardToSecond){
            toggleKeyBoard()
        }

    }

    /**
     * Highlights one card by setting selectedForEdit true on the card whose player id matches and
     * false on all others. It records that card's index as the position for the current mode, then
     * refreshes and optionally scrolls only the list for that mode.
     */
    private fun setValueSelectedPlayer(selectedCard : GameGolfScoreCard, scrollToPosition: Int?){
        scoreCardList.forEach {
            if (it.player!!.id == selectedCard.player!!.id){
                it.selectedForEdit = true
                if (isPuttMode){
                    mPositionPutts = scoreCardList.indexOf(it)
                }else{
                    mPositionScore = scoreCardList.indexOf(it)
                }
            }else{
                it.selectedForEdit = false
            }
        }
        if (isPuttMode){
            mPuttsAdapter?.notifyDataSetChanged()
            if (scrollToPosition != null) {
                recyclerPutts.scrollToPosition(scrollToPosition)
            }
        }else{
            mScoreAdapter?.notifyDataSetChanged()
            if (scrollToPosition != null) {
                recyclerList?.scrollToPosition(scrollToPosition)
            }
        }
    }

    /**
     * Clears the stroke target, the hole and every card's highlight flag before the list is handed
     * back through the result.
     */
    private fun cleanScoreSelected(){
        selectedScoreCard = null
        selectedHole = null
        scoreCardList.forEach {
            it.selectedForEdit = false
        }
    }

    /**
     * Marks par on the keypad from the hole's PAR. PAR 1–9 maps to keys one to nine on the first
     * board, 11–19 to the same keys on the second board, and 0 and 10 to key eleven on each board.
     * The par key gets colorGreen when its board is showing and colorNormal otherwise. For
     * example, PAR 4 on the first board labels four Par, three Birdie, two Eagle, five Bogey and
     * six Double Bogey. PAR values outside 0–19 leave the colors and labels unchanged.
     */
    private fun setupSecondsTextPar(){
        if (selectedHole != null){
            when(selectedHole?.PAR){
                // With PAR 1 on the first board, no key is labelled Birdie or Eagle; keys two and
                // three get Bogey and Double Bogey.
                1->{
                    oneBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(oneBtnTextSub, null, null, twoBtnTextSub, threeBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                // With PAR 11, the first board still labels nine as Eagle (11 − 2). The second
                // board labels key eleven, which reads 10 there, as Birdie.
                11->{
                    oneBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(oneBtnTextSub, elevenBtnTextSub, null, twoBtnTextSub, threeBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, nineBtnTextSub, null, null)
                    }
                }
                2->{
                    twoBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(twoBtnTextSub, oneBtnTextSub, null, threeBtnTextSub, fourBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                12->{
                    twoBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(twoBtnTextSub, oneBtnTextSub, elevenBtnTextSub, threeBtnTextSub, fourBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                3->{
                    threeBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(threeBtnTextSub, twoBtnTextSub, oneBtnTextSub, fourBtnTextSub, fiveBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                13->{
                    threeBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(threeBtnTextSub, twoBtnTextSub, oneBtnTextSub, fourBtnTextSub, fiveBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                4->{
                    fourBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(fourBtnTextSub, threeBtnTextSub, twoBtnTextSub, fiveBtnTextSub, sixBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                14->{
                    fourBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(fourBtnTextSub, threeBtnTextSub, twoBtnTextSub, fiveBtnTextSub, sixBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                5->{
                    fiveBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(fiveBtnTextSub, fourBtnTextSub, threeBtnTextSub, sixBtnTextSub, sevenBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                15->{
                    fiveBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(fiveBtnTextSub, fourBtnTextSub, threeBtnTextSub, sixBtnTextSub, sevenBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                6->{
                    sixBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(sixBtnTextSub, fiveBtnTextSub, fourBtnTextSub, sevenBtnTextSub, eightBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                16->{
                    sixBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(sixBtnTextSub, fiveBtnTextSub, fourBtnTextSub, sevenBtnTextSub, eightBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                7->{
                    sevenBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(sevenBtnTextSub, sixBtnTextSub, fiveBtnTextSub, eightBtnTextSub, nineBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                17->{
                    sevenBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(sevenBtnTextSub, sixBtnTextSub, fiveBtnTextSub, eightBtnTextSub, nineBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                // With PAR 8 on the second board, key eleven (10) is labelled Double Bogey, and no
                // key is labelled Par.
                8->{
                    eightBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(eightBtnTextSub, sevenBtnTextSub, sixBtnTextSub, nineBtnTextSub, null)
                    }else{
                        setTextKeyBoard(null, null, null, null, elevenBtnTextSub)
                    }
                }
                18->{
                    eightBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(eightBtnTextSub, sevenBtnTextSub, sixBtnTextSub, nineBtnTextSub, null)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                // With PAR 9 on the second board, key eleven (10) is Bogey and key one (11) is
                // Double Bogey.
                9->{
                    nineBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(nineBtnTextSub, eightBtnTextSub, sevenBtnTextSub, null, null)
                    }else{
                        setTextKeyBoard(null, null, null, elevenBtnTextSub, oneBtnTextSub)
                    }
                }
                19->{
                    nineBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(nineBtnTextSub, eightBtnTextSub, sevenBtnTextSub, null, null)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                // With PAR 0, key eleven is Par on the first board, and keys one and two are Bogey
                // and Double Bogey.
                0->{
                    elevenBtn?.let {
                        it.colorizeBackgroundItemsCards(if (!isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (!isSecondBoard){
                        setTextKeyBoard(elevenBtnTextSub, null, null, oneBtnTextSub, twoBtnTextSub)
                    }else{
                        setTextKeyBoard(null, null, null, null, null)
                    }
                }
                // With PAR 10 on the first board, nine is labelled Birdie and eight Eagle, because
                // the par key itself is on the second board.
                10->{
                    elevenBtn?.let {
                        it.colorizeBackgroundItemsCards(if (isSecondBoard){colorGreen}else{colorNormal})
                    }
                    if (isSecondBoard){
                        setTextKeyBoard(elevenBtnTextSub, null, null, oneBtnTextSub, twoBtnTextSub)
                    }else{
                        setTextKeyBoard(null, nineBtnTextSub, eightBtnTextSub, null, null)
                    }
                }
            }
        }
    }

    /**
     * Arguments run par, par−1, par−2, par+1, par+2. All secondary labels are cleared first so
     * labels from the other board do not remain, and a null argument leaves that label empty.
     */
    private fun setTextKeyBoard(tPar:TextView?, tParMinus1:TextView?, tParMinus2:TextView?, tParPlus1:TextView?, tParPlus2:TextView?){
        cleanKeyBoardSubText()
        tPar?.setText("Par")
        tParMinus1?.setText("Birdie")
        tParMinus2?.setText("Eagle")
        tParPlus1?.setText("Bogey")
        tParPlus2?.setText("Double Bogey")
    }

    /**
     * Empties only the secondary labels; the main number labels are set in setNumbersData.
     */
    private fun cleanKeyBoardSubText(){
        oneBtnTextSub?.setText("")
        twoBtnTextSub?.setText("")
        threeBtnTextSub?.setText("")
        fourBtnTextSub?.setText("")
        fiveBtnTextSub?.setText("")
        sixBtnTextSub?.setText("")
        sevenBtnTextSub?.setText("")
        eightBtnTextSub?.setText("")
        nineBtnTextSub?.setText("")
        elevenBtnTextSub?.setText("")
    }

    /**
     * Redraws the whole keypad for the current board and mode. The par labels must be written by
     * setupSecondsTextPar before updateVisualsSecondTextKeyboard runs, because visibility is
     * decided from their text.
     */
    private fun setNumbersData(allowSecondBoard:Boolean){
        oneBtnText?.setText(if (isSecondBoard){"11"}else{"1"})
        twoBtnText?.setText(if (isSecondBoard){"12"}else{"2"})
        threeBtnText?.setText(if (isSecondBoard){"13"}else{"3"})
        fourBtnText?.setText(if (isSecondBoard){"14"}else{"4"})
        fiveBtnText?.setText(if (isSecondBoard){"15"}else{"5"})
        sixBtnText?.setText(if (isSecondBoard){"16"}else{"6"})
        sevenBtnText?.setText(if (isSecondBoard){"17"}else{"7"})
        eightBtnText?.setText(if (isSecondBoard){"18"}else{"8"})
        nineBtnText?.setText(if (isSecondBoard){"19"}else{"9"})
        // Key eleven reads "10" on the second board. On the first board it reads "0" in putt mode
        // and "X" otherwise, which matches how setScore stores that key's 0.
        elevenBtnText?.setText(if (isSecondBoard){"10"}else{(if (isPuttMode){"0"}else{"X"})})
        mAllowSecondBoard = allowSecondBoard
        // INVISIBLE rather than GONE keeps the space of the ten key, so the other keys stay in
        // place.
        tenBtn?.visibility = if(allowSecondBoard){ View.VISIBLE }else{ View.INVISIBLE }
        twelveBtn?.visibility = View.VISIBLE
        // The ten key's label shows the jump it would make: "+10" on the first board and "-10" on
        // the second.
        tenBtnText?.setText(if (isSecondBoard){"-10"}else{"+10"})
        twelveBtnText?.setText("OK")
        setupSecondsTextPar()
        updateVisualsSecondTextKeyboard()
    }

    /**
     * Hides each secondary label whose text is empty, so only the keys near par show a second
     * line.
     */
    private fun updateVisualsSecondTextKeyboard(){
        oneBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        twoBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        threeBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        fourBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        fiveBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        sixBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        sevenBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        eightBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        nineBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        elevenBtnTextSub?.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }


}
