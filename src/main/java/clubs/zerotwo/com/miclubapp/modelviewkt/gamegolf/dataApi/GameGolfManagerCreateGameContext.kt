package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.repositories.MiClubGamegolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.utils.playersJsonServer
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack

/**
 * Clase de administracion de la creacion del Juego en Golf
 */
class GameGolfManagerCreateGameContext protected constructor() {

    companion object {
        @JvmField
        var instance: GameGolfManagerCreateGameContext? = null

        /**
         * The instance is built lazily without locking, so this is meant to be called from a
         * single thread. Every screen that calls it shares the same creation state.
         */
        fun getInstance(): GameGolfManagerCreateGameContext {
            if (instance == null)
                instance = GameGolfManagerCreateGameContext()
            return instance!!
        }
    }

//    Modelo de configuracion de juego
    var gameGolfGame: GameGolfGame? = null

//    Club + nombre modelo
    var gameGolfClubDetail: GameGolfClub? = null

//    Modelo de club para selecionar el campo y tee box
    var gameGolfClubSelectedConfig: GameGolfClub? = null

//    Variable para indicar si desea crear de una vez su auto jugador
    var createSelfPlayer: Boolean = false

//    Variable que almacena el formato que se va a usar o se ha seleccionado
    var curretFormatGameSelected: GameFormatGame? = null

//    Almacena el grupo que se va a editar dentro del juego
    var currentGroupToEdit: GameGolfGroup? = null

//    Almacena los jugadores del grupo que se va editar
    var currentPlayersGroupToEdit: MutableList<GamePlayer>? = null

//    Lista de usuarios para jugadores de grupos por random
    var usersRandomGroups: MutableList<GamePlayer>? = null

//    Grupos aleatorios a usar
    var randomOrMyGroups: MutableList<GameGolfGroup>? = null

//    Lista de usuarios para jugadores de un grupo seleccionado de mis grupos
    var usersFromMyGroup: MutableList<GamePlayer>? = null

//    Mi grupo Seleccionado de mis grupos
    var myGroupFromMyGroupsSelected: GameGolfMyGroup? = null

//    Titulo del juego
    var title: String? = null
        private set

//    Indica si se encuentra en modo edicion de grupos
    var isInEditModeGroup = false

//    Id del Juego a editar
    var idGameSelectedEditionMode: String? = null

//    Almacena el autojugador creado
    var selfPlayer: GamePlayer? = null

//    Esta variable se usa para indicar cual tipo de acion hay que hacer en el juego, es decir se esta en modo
//    creacion / modo edicion / modo creacion de juego programado / modo edicion de juego programado
    var editionMode = GameGolfConfigType.CREATION_NORMAL

    /**
     * The game model, the club choices, the chosen format and the group being edited are all
     * reset. The random-group and my-groups lists and idGameSelectedEditionMode are left as they
     * were.
     */
    fun initGame() {
        gameGolfGame = GameGolfGame()
        currentGroupToEdit = null
        currentPlayersGroupToEdit = ArrayList()
        gameGolfClubDetail = null
        gameGolfClubSelectedConfig = null
        createSelfPlayer = false
        curretFormatGameSelected = null
    }

    /**
     * initGame must run before the mode is set, because it does not reset editionMode itself.
     */
    fun initCreateGameContext() {
        initGame()
        editionMode = GameGolfConfigType.CREATION_NORMAL
    }

    fun initCreateScheduleGameContext() {
        initGame()
        editionMode = GameGolfConfigType.CREATION_SCHEDULE
    }

    fun initEditMode(idGame: String?, peditionMode: GameGolfConfigType) {
        initGame()
        idGameSelectedEditionMode = idGame
        editionMode = peditionMode
    }


    //#region _AGREGAR Y REMOVER JUGADORES

    /**
     * Logica para agregar un jugador desde la lista de todos los jugadores agregados al juego
     */
    fun addPlayer(module: GamePlayer): Boolean {

        // A player who is already in any group of the game is turned away here, so the same person
        // is never added twice.
        if (!findPlayerInGroup(module)) {

//            Adicionar tee box por defecto --> tee box seleccionado
            gameGolfGame?.teeBoxSelected?.let {
                // A new player starts with the game's selected tee box. With no tee box selected,
                // the player's own tee box is kept.
                module.teeBox = GamePlayerTeeBox(it.id, it.name)
            }

//            Agregar jugador en el grupo
            addLogicPlayer(module)
            return true
        } else {
            return false
        }

    }

    /**
     * Agregar jugador a lista logica para recalculatHandicap o guardar
     * solo se agrega jugador si se esta editando un grupo o se esta añadiendo
     */
    private fun addLogicPlayer(module: GamePlayer) {
        // If no group is being edited, the player is not stored anywhere, yet addPlayer still
        // returns true.
        if (currentPlayersGroupToEdit != null) {
            module.selected = true
            currentPlayersGroupToEdit?.add(module)
        }
    }

    /**
     * Variante de la funcion remover, busca a traves del index
     */
    fun removeLogicPlayer(index: Int) {
        currentPlayersGroupToEdit?.let {
            // The index is not checked, so an out-of-range index throws instead of being ignored.
            val playerRemove = it[index]
            playerRemove.selected = false
            it.removeAt(index)
        }
    }

    /**
     * Variante de remover jugador logicamente
     * busca la instancia del jugador a traves de su id
     */
    fun removeLogicPlayer(module: GamePlayer) {
        if (currentPlayersGroupToEdit != null) {
            // The player is matched by id, so the instance in the list may differ from the one
            // passed in. The flag is cleared on the argument, not on the stored instance.
            val playerReference = finReferencePlayer(module)
            if (playerReference != null) {
                module.selected = false
                currentPlayersGroupToEdit?.remove(playerReference)
            }
        }
    }

    /**
     * Encuentra la instancia del jugador por medio del id
     */
    fun finReferencePlayer(module: GamePlayer): GamePlayer? {
        var mPlayer: GamePlayer? = null
        // If ids repeat, the last match in the list is the one returned.
        currentPlayersGroupToEdit?.forEach {
            if (it.id == module.id)
                mPlayer = it
        }
        return mPlayer
    }

    /**
     * Logica para remover un jugador desde la lista de todos los jugadores agregados al juego
     */
    fun removePlayer(module: GamePlayer): Boolean {

        // This returns true whenever an edit list exists, even when no player with that id was
        // found and removed.
        if (currentPlayersGroupToEdit != null) {
//            Remover jugador en grupo
            removeLogicPlayer(module)
            return true
        } else {
            return false
        }

    }

    /**
     * validar si el jugador ya ha sido añadido en algun grupo
     * validar en la lista total de jugadores
     */
    fun findPlayerInGroup(player : GamePlayer) : Boolean{
        return gameGolfGame?.let {
            return@let it.isPlayerAddedInGroup(player)
        } ?: false
    }

    //#endregion


    //#region _AGREGAR Y REMOVER GRUPOS

    /**
     * Añade un grupo al modelo de juego
     */
    fun addGroupToGame(nameGroup: String) {
        gameGolfGame?.let {
            if (it.groups != null) {
                currentGroupToEdit?.let { group ->
                    val groupNumber = it.groups?.size?.plus(1)
                    group.nameGroup = "$nameGroup $groupNumber"
                    group.colorGroup = it.nextColorGroup
                    // This throws if no initial hole has been chosen for the game.
                    group.initHole = it.initialHoleSelected!!
                    it.groups?.add(group)
                }
            }
        }
    }

    /**
     * Añadir formato de juego
     */
    fun addFormatGame(formatGame: GameFormatGame?) {
        gameGolfGame?.let {
            formatGame?.let {game ->
                it.gameFormatGames?.add(game)
            }
        }
    }

    /**
     * Remover grupo a través de la referencia del grupo
     */
    fun deleteGroupFromGame(group: GameGolfGroup?) {
        gameGolfGame?.let {
            if (it.groups != null) {
                group?.let { g ->
                    it.groups?.remove(g)
                }
            }
        }
    }

//    Añadir grupo recibido del servidor
    fun addGroupFromGameServer(group: GameGolfGroup?) {
        gameGolfGame?.let {
            if (it.groups != null) {
                group?.let { g ->
                    it.groups?.add(g)
                }
            }
        }
    }

    //#endregion

    //#region ___________________LOGICA DE RANDOM GROUPS Y [MIS GRUPOS]___________________

//    Funcion para añadir jugador a la lista lógica de grupos aleatorios
    fun addPlayerRandomGroupList(module: GamePlayer):Boolean{

        if(!findPlayerInGroup(module)){
            if(usersRandomGroups == null)
                usersRandomGroups = ArrayList()

//            Adicionar tee box por defecto --> tee box seleccionado
            gameGolfGame?.teeBoxSelected?.let {
                module.teeBox = GamePlayerTeeBox(it.id, it.name)
            }

            usersRandomGroups?.add(module)
            return true
        }else{
            return false
        }

    }

//    Funcion para quitar jugador desde la lista logica de grupos aleatorios
    fun removePlayerRandomGroupList(module: GamePlayer):Boolean{

        if(usersRandomGroups != null) {
            usersRandomGroups!!.remove(module)
            return true
        }else{
            return false
        }
    }

//    Validar si el jugador se encuentra en la lista de jugadores de [MIS GRUPOS]
    fun isPlayerInMyGroupGroupList(module: GamePlayer): Boolean{

        if(usersFromMyGroup != null && usersFromMyGroup!!.size != 0){

            usersFromMyGroup!!.forEach {
                if(it.id == module.id)
                    return true
            }

            return false

        }else{
            return  false
        }

    }

//    Agregar jugadores de mi grupo a la lista logica con copia de datos
    fun addPlayerMyGroupGroupList(module: GamePlayer):Boolean{
        // The copy is what gets stored in usersFromMyGroup, and the default tee box is written
        // onto that copy.
        val playerCopy = module.copyValues()

        if (!findPlayerInGroup(playerCopy)) {
//            Verificar si la lista esta inicializada
            if (usersFromMyGroup == null)
                usersFromMyGroup = ArrayList()

//            Adicionar tee box por defecto --> tee box seleccionado
            gameGolfGame?.teeBoxSelected?.let {
                playerCopy.teeBox = GamePlayerTeeBox(it.id, it.name)
            }

            usersFromMyGroup?.add(playerCopy)
            return true
        } else
            return false
    }

//        Logica de remover jugador de [MIS GRUPOS]
    fun removePlayerMyGroupList(module: GamePlayer):Boolean{

        if(usersFromMyGroup != null) {
            // It returns right after the removal, so the loop never goes on over a list that has
            // just changed.
            for (player in usersFromMyGroup!!){
                if (player.id == module.id) {
                    usersFromMyGroup?.remove(player)
                    return true
                }
            }
            return false
        }else{
            return false
        }
    }

//    Funcion para limpiar lista logica de jugadores de [MIS GRUPOS] y grupo seleccionado y datos de grupos generados
    fun cleanFromMyGroups(){
        usersFromMyGroup?.clear()
        randomOrMyGroups?.clear()
        myGroupFromMyGroupsSelected = null
    }

//    Funcion para limpiar lista logica de jugadores aleatorios
    fun cleanRandomGroups(){
        usersRandomGroups?.clear()
        randomOrMyGroups?.clear()
    }

//    Funcion para generar los grupos aleatorios
    fun generateRandomGroups(stringNameGroup: String, numberOfGroups: Int) : Boolean{

        // New group numbers continue after the groups the game already has; with 2 existing groups
        // the first new one is named with 3 and the next with 4. With no groups, numbering starts
        // at 1.
        var size = gameGolfGame?.groups?.let { return@let  if(it.size > 0) it.size + 1 else 1} ?: 1
//        No se ha inicilizado al lista logica de grupos
        if (randomOrMyGroups != null) {
            randomOrMyGroups?.clear()
        } else {
            randomOrMyGroups = ArrayList()
        }

//        Hay jugadores disponibles y se puede empezar a hacer los grupos o tambien se puede enviar el juego sin jugadores
        if(usersRandomGroups != null && usersRandomGroups!!.size > 0) {


//            Generar los grupos vacios
            if(usersRandomGroups!!.size < numberOfGroups) {
                return false
            }

            for (i in 0 until numberOfGroups){
                val nameNewGroup = "$stringNameGroup ${(size++)}"
                val newGroup = GameGolfGroup(nameNewGroup)
                newGroup.initHole = gameGolfGame?.initialHoleSelected!!
                randomOrMyGroups?.add(newGroup)
            }

//            Asignar los jugadores random a los grupos creados
//            transformar al lista mutable y elegir al azar de la lista y ponerlos en el respectivo grupo
            val usersRandomGroupsCopy = usersRandomGroups?.toMutableList()
            // Each pass of the for loop hands one randomly picked player to every group in turn,
            // so group sizes never differ by more than one; with 7 players and 3 groups the sizes
            // are 3, 2 and 2.
            while (usersRandomGroupsCopy!!.isNotEmpty()){
                for (group in randomOrMyGroups!!){
                    // The copy can run out partway through a round, so this check stops the round
                    // before removeAt is called on an empty list.
                    if (usersRandomGroupsCopy.isEmpty())
                        break
                    val index = (0 until usersRandomGroupsCopy.size).random()
                    val player = usersRandomGroupsCopy.removeAt(index)
                    group.players?.add(player)
                }
            }

        }
            // This returns true even when there are no players; randomOrMyGroups is then left
            // empty, which lets the game be sent without players.
            return true
    }

    //#endregion

//    #region ____________ MANEJAR JSON DE HANDICAP ____________

//    Se formateara los usuarios de los grupos en solo uno para recalcular los datos
fun getJsonPlayersFromRandomCreation() : String{
    // With no random groups, the result is an empty string instead of "[]".
    var stringRequest = ""
    randomOrMyGroups?.let {
        if(it.size > 0){
            for (i in 0 until it.size) {
                val group = it[i]
                for (j in 0 until group.players!!.size) {
                    val player = group.players!![j]
                    val stringPlayer = player?.formatJsonForRecalculateHandicapTeeBox()
                    // Players that produce no JSON are skipped, so commas only go between real
                    // entries.
                    if (!stringPlayer.isNullOrEmpty()) {
                        if (stringRequest.isNotEmpty()) {
                            stringRequest += ","
                        }
                        stringRequest += stringPlayer
                    }
                }
            }

            // The entries are wrapped in brackets to make one JSON array from every group; two
            // players give "[p1,p2]".
            stringRequest = "[$stringRequest]"
        }
    }
    return stringRequest
}

//    Se formateara los usuarios que se deseen guardar cuando se esta en modo edicion en los grupos
    fun getJsonPlayersFromCreationEditionManual(): String {
        currentGroupToEdit?.let {
            // This throws if the group being edited yields no JSON.
            return it.formatJsonForRecalculateHandicapTeeBox()!!
        }

        return ""
    }

//    Esta funcion va a buscar el idplayer de la respuesta para reemplezar por el handicap calculado en todos los grupos en modo edicion
    fun setNewHandicapsPlayersInAllGroups(response: List<GameGolfPlayerHandicap>?) {
        response?.let {
            gameGolfGame?.groups?.let { groups ->
                for (group in groups)
                    group.changeHandicapPlayersCalculate(it)
            }
        }
    }

//    Esta funcion va a buscar el idplayer de la respuesta para reemplezar por el handicap calculado
    fun setNewHandicapsPlayers(response: List<GameGolfPlayerHandicap>?){
        response?.let {
            // The computed handicaps are applied to both the group being edited and the random
            // groups, since the request may have included players from either.
            currentGroupToEdit?.changeHandicapPlayersCalculate(it)
//            si tiene grupos random debe buscar entre ellos
            randomOrMyGroups?.let { groups ->
                if (groups.size > 0) {
                    for (group in groups) {
                        group.changeHandicapPlayersCalculate(it)
                    }
                }
            }
        }
    }

//#endregion

//#region ___________ LOGICA DE EDICION DE GRUPOS _________________________

//    Genera la lista de jugadores lógicos para manejar la lógica dentro del juego
    fun generateListCurrentGroupToEdit() {
        // A group is created when none is being edited, so a new group has a list to fill.
        if(currentGroupToEdit == null)
            currentGroupToEdit = GameGolfGroup()
        currentPlayersGroupToEdit = ArrayList()
        currentGroupToEdit?.players?.let {
            for (player in it) {
                // The edit list holds copies, so changes made during editing reach the group only
                // through copyDataCurrentUsersGroupToEditInGroup.
                val playerCopy = player?.copyValues()
                if (playerCopy != null)
                    currentPlayersGroupToEdit?.add(playerCopy)
            }
        }
    }

    /**
     * Pasa a los jugadores en edicion el handicap y tee box de los jugadores del grupo con el mismo id,
     * y luego reemplaza la lista de jugadores del grupo por la lista en edicion
     */
    fun copyDataCurrentUsersGroupToEditInGroup(){
        currentGroupToEdit?.let { group ->
            currentPlayersGroupToEdit?.let { players ->
                group.players?.let {
                    // The handicap and tee box on the group's players are copied onto the edited
                    // copies with the same id before the list is swapped, so values recalculated
                    // on the group are not lost.
                    if(it.size > 0){
                        for (player in it) {
                            for (playerToAdd in players){
                                if(playerToAdd.id == player?.id){
                                    // This throws if a matching group player has a null handicap.
                                    playerToAdd.handicap = player?.handicap!!
                                    playerToAdd.teeBox = player?.teeBox
                                }
                            }
                        }
                    }
                }
                // The group keeps its own list object; only its contents are replaced by the edit
                // list.
                group.players?.clear()
                group.players?.addAll(players)
            }
        }
    }
//#endregion

//#region ___________________________VALIDACIONES DE CREACION / EDICION DE JUEGO ___________________

    fun validateGroupIsInFormatsGame(group: GameGolfGroup?): Boolean {

        group?.let { currentGroup ->
            gameGolfGame?.let {
                if (it.gameFormatGames != null) {
                    // This returns true as soon as any player of the group appears in any game
                    // format.
                    for (player in currentGroup.players!!) {
                        for (game in it.gameFormatGames!!) {
                            if (game.validateIfPlayerIsInFormatGame(player))
                                return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Esta funcion se encarga de validar si los jugadores que se retiran del grupo se encuentran en los formatos,
     * cada formato de juego tiene en su modelo la lista de jugadores que usan este formato
     */
    fun validateGroupEditionIsInFormatsGame() :Boolean{
//        jugadores que se retiraran del grupo
        var playersRemoved: MutableList<GamePlayer?>? = null

        currentGroupToEdit?.let {
            it.players?.let { players ->
                if (players.size > 0) {

//Jugadores del grupo que ya no estan en la lista de edicion
                    playersRemoved = ArrayList()
                    currentPlayersGroupToEdit?.let { playersToEdit ->
                        for (player in players) {
                            // A player counts as removed when their id no longer appears in the
                            // edit list.
                            if(!playersToEdit.any { playerToEdit -> playerToEdit.id == player?.id })
                                playersRemoved?.add(player)
                        }
                    }

//                    Si hay jugadores para validar
                    playersRemoved?.let {
                        if(it.size > 0){
                            for (player in it) {
                                // This throws when the game has no format list.
                                for (game in gameGolfGame?.gameFormatGames!!) {
//                                    si uno pasa devuelve que hay un error de validacion en los formatos
                                    if (game.validateIfPlayerIsInFormatGame(player))
                                        // True here means a removed player is still used by a
                                        // format, so the edit must not be applied.
                                        return true
                                }
                            }
                        }
                    }
                }
            }
        }

//        Correcto se puede hacer los cambios en los grupos ya que no tiene fomatos
        return false
    }

    /**
     * Validar si la lista de formatos esta disponible y
     * si la lista tiene al menos un formato registrado
     */
    fun validateFormatsGame() : Boolean{
        gameGolfGame?.let {
            if(it.gameFormatGames != null) {
                if(it.gameFormatGames!!.size > 0)
                    return true
                else
                    return false
            }else{
                return false
            }
        }

        return false
    }

    fun hasGroupsInGame() : Boolean{
        gameGolfGame?.let {
            if(it.groups != null) {
                return if (it.groups!!.size > 0)
//                Tiene grupos generados
                    true
                else{
//                    Todavia no ha añadidos grupos
                    false
                }
            }
        }
        return false
    }


//#endregion

//#region ________________________ ACCIONES GENERALES ____________________
    fun changeTeeBoxSelectedInAllPlayers(){
        gameGolfGame?.changeTeeBoxInAllPlayers()
    }

    fun getJsonFromGameConfigured() : String{
        var stringRequest = ""
        gameGolfGame?.let { game ->
            game.groups?.let {
                if(it.size > 0){
                    for (i in 0 until it.size) {
                        val group = it[i]
                        for (j in 0 until group.players!!.size) {
                            // The format is the same as for random groups, but here it covers
                            // every group already in the game; with no groups, an empty string is
                            // returned.
                            val player = group.players!![j]
                            val stringPlayer = player?.formatJsonForRecalculateHandicapTeeBox()
                            if (!stringPlayer.isNullOrEmpty()) {
                                if (stringRequest.isNotEmpty()) {
                                    stringRequest += ","
                                }
                                stringRequest += stringPlayer
                            }
                        }
                    }

                    stringRequest = "[$stringRequest]"
                }
            }
        }

        return stringRequest
    }

    fun changeInitialHoleInGroups(){
        gameGolfGame?.changeInitialHoleInGroupsFromTeeBox()
    }

//Añadir los grupos creados random
    fun addRandomGroupsInGame(){
        gameGolfGame?.let {game ->
            randomOrMyGroups?.forEach {
                // Each random group gets the next color in turn, as groups added one by one do.
                it.colorGroup = gameGolfGame?.nextColorGroup
                game.groups?.add(it)
            }
        }
    }

//Validar la fecha de de juego con los usuarios en caso de tener game programado
fun validatePlayersInGameDate(idGame: String?,
                              miClubGamegolfRepository: MiClubGamegolfRepository?,
                              players: MutableList<GamePlayer>?,
                              dateGame: String,
                              doResult: (isOk: Boolean, message: String?) -> Unit) {
    // With no repository or no player list, doResult is never called, so the caller gets no
    // answer.
    if (miClubGamegolfRepository != null && players != null) {
        val jsonPlayers = players.playersJsonServer()
        // When the players cannot be turned into JSON, the check is skipped and reported as
        // passed.
        if (jsonPlayers != null) {
            miClubGamegolfRepository.validatePlayersDateConfigGame(idGame, dateGame, jsonPlayers,
                object : ResultCallBack<KTServerResponse<Any>> {
                    override fun onResult(value: KTServerResponse<Any>) {
                        // A successful call passes on with an empty message, a refusal with the
                        // server's message.
                        doResult(value.success, if (value.success) "" else value.message)
                    }
                })
        } else {
            doResult.invoke(true, "")
        }
    }
}

//#endregion

//#region ___________________ENUM PARA EL MANEJO DE LA CONFIGURACION DEL JUEGO ___________________
enum class GameGolfConfigType(private val valueEnum: Int) {
    CREATION_NORMAL(0),
    CREATION_SCHEDULE(1),
    EDITION_NORMAL(2),
    EDITION_SCHEDULE(3);

    fun toInt(): Int {
        return valueEnum
    }

    /**
     * This compares only the number, and a null value never matches.
     */
    fun equalsIgnoreCase(value: Int?): Boolean {
        return value?.let { this.valueEnum == it } ?: false

    }
}
//#endregion

}
