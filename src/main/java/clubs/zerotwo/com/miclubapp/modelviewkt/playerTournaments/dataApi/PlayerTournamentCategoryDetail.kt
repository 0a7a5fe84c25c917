package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A tile of a category's menu: its id picks the screen it opens; icon (a URL) wins over iconRes.
 */
class PlayerTournamentCategoryDetail(private val id: String, val name: String, val iconRes: Int, val icon: String?) {
    /**
     * id, name and iconRes are required; only icon may be null.
     */
    fun getId(): String = id
}
