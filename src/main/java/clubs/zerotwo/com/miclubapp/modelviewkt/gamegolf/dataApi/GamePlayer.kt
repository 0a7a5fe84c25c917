/*
 * A golfer in a game, built by several constructors for different sources. These include an
 * external guest with document and email, records whose handicap arrives as a string, and an
 * already typed copy. The formatJson methods build the small JSON objects used for group creation
 * and for handicap recalculation by tee box. toParcel hands the player on in parcelable form.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import clubs.zerotwo.com.miclubapp.utils.checkShowServiceField

class GamePlayer {

    var id: String? = null
    var name = ""
    var document: String? = null
    var email: String? = null
    var handicap = 0
    var favorite: String? = null
    var colorbg: String? = null
    var selected: Boolean = false
    var isExternal = false
    var nameClub: String? = null
    var isUserApp: Boolean  = false

    var teeBox: GamePlayerTeeBox? = null

    var isRegisterInGroup = false

    constructor()

    constructor(name: String, document: String, email: String, handicap: Int) {
        this.name = name
        this.document = document
        // Only this constructor always marks the player as external, and it sets no id.
        this.isExternal = true
        this.email = email
        this.handicap = handicap
    }

    constructor(id: String?, name: String, favorite: String?, nameClub: String?, hcp: String?, isExternal: String?, isUserApp: Boolean) {
        this.id = id
        this.name = name
        this.favorite = favorite
        this.nameClub = nameClub
        // A null or empty hcp leaves handicap at 0. A non-integer such as "12.5" makes toInt
        // throw, which is caught and also gives 0.
        if (hcp != null) {
            try {
                if (hcp.isNotEmpty()) {
                    this.handicap = hcp.toInt()
                }
            } catch (e: Exception) {
                this.handicap = 0
            }
        }
        // A null flag keeps the default false; otherwise checkShowServiceField turns the string
        // into the boolean.
        isExternal?.let {
            this.isExternal = checkShowServiceField(it)
        }
        this.isUserApp = isUserApp
    }

    constructor(id: String?, name: String, hcp: String?) {
        this.id = id
        this.name = name
        if (hcp != null) {
            try {
                if (hcp.isNotEmpty()) {
                    this.handicap = hcp.toInt()
                }
            } catch (e: Exception) {
                this.handicap = 0
            }
        }
    }

    constructor(id: String?, name: String, hcp: String?, favorite: String?) {
        this.id = id
        this.name = name
        if (hcp != null) {
            try {
                if (hcp.isNotEmpty()) {
                    this.handicap = hcp.toInt()
                }
            } catch (e: Exception) {
                this.handicap = 0
            }
        }
        this.favorite = favorite
    }

    /**
     * Takes handicap and isExternal already typed, so no parsing happens; copyValues builds its
     * copy through this constructor.
     */
    constructor(
        id: String?,
        name: String,
        favorite: String?,
        nameClub: String?,
        hcp: Int,
        isExternal: Boolean,
        isUserApp: Boolean
    ) {
        this.id = id
        this.name = name
        this.favorite = favorite
        this.nameClub = nameClub
        this.handicap = hcp
        this.isExternal = isExternal
        this.isUserApp = isUserApp
    }

    fun formatJsonForGroup(): String {
        // IDMarca is the tee box id, or empty when no tee box is set; a tee box with a null id
        // throws at !!.
        return "{ \"IDJugador\":\"" + id + "\"," + "\"Handicap\":\"" + handicap + "\"," + "\"IDMarca\":\"" + (if (teeBox != null) teeBox!!.id!! else "") + "\"}"
    }

    fun formatJsonForMyCreateGroup(): String {
        return "{ \"IDJugador\":\"" + id + "\"}"
    }

    fun formatJsonForRecalculateHandicapTeeBox(): String {
        return "{ \"IDJugador\":\"" + id + "\"," + "\"IDMarca\":\"" + (if (teeBox != null) teeBox!!.id!! else "") + "\"}"
    }

    /**
     * Unlike the other formatters, this one wraps the object in a JSON array and returns null when
     * no tee box is given.
     */
    fun formatJsonForRecalculateHandicapWithTeeBox(teeBoxTmp: GameGolfTeeBox?): String? {
        var teeBoxJson: String? = null
        if (teeBoxTmp != null) {
            teeBoxJson = "[{ \"IDJugador\":\"" + id + "\"," +
                        "\"IDMarca\":\"" + teeBoxTmp.id + "\"}]"
        }
        return teeBoxJson
    }

    /**
     * Document, email, colorbg, selected, teeBox and isRegisterInGroup are not passed on, so the
     * copy has their defaults.
     */
    fun copyValues(): GamePlayer {
        return GamePlayer(id, name, favorite, nameClub, handicap, isExternal, isUserApp)
    }

    /**
     * Keeps only the id and name of the chosen tee box, in a new GamePlayerTeeBox.
     */
    fun changeTeeBoxFromGeneralConfig(teeBoxSelected: GameGolfTeeBox) {
        teeBox = GamePlayerTeeBox(teeBoxSelected.id, teeBoxSelected.name)
    }

    /**
     * Only id, name, handicap and favorite are carried over.
     */
    fun toParcel(): GamePlayerParcelable {
        return GamePlayerParcelable(id, name, handicap, favorite)
    }
}
