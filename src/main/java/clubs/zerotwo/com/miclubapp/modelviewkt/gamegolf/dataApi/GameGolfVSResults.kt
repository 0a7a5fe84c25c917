/*
 * Gson reads these types from the server's answers for the pairs-against-pairs result screens. The
 * summary card holds two GameGolfGamerPairVS blocks, one for best ball and one for sum, and each
 * tells who leads over holes 1-9, 10-18 and in total. The detail result holds a going card and a
 * return card, each a GameGolfGamerPairVsDetailCard. A detail card is made of rows of
 * GameGolfItemsVSDetailHole cells, its totals, and a best-ball and a sum
 * GameGolfGamerPairFormatVSCard. Almost every value is kept as the text the server sends. The
 * Boolean fields are not nullable, so a key that is absent reads as false.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.gamegolf.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Result card of a pairs-against-pairs format: the best ball and sum summaries.
 */
data class GameGolfGamerCardPairVSResult(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("Subtitulo") val subtitle: String?,
    @SerializedName("MejorBola") val cardVSBestBall: GameGolfGamerPairVS?,
    @SerializedName("Suma") val cardVSSum: GameGolfGamerPairVS?,
    @SerializedName("MostrarVolver") val showBack: Boolean,
    @SerializedName("MostrarCrear") val showCreate: Boolean
)

/**
 * One summary of a pairs match: who leads on holes 1-9, 10-18 and in total ("arriba", "abajo",
 * "ninguno").
 */
data class GameGolfGamerPairVS(
    @SerializedName("Titulo") val title: String?,
    @SerializedName("LabelJugador1") val labelPlayer1: String?,
    @SerializedName("LabelJugador2") val labelPlayer2: String?,
    @SerializedName("Forma9") val holes9Shape: String?,
    @SerializedName("Arriba9") val holes9Top: String?,
    @SerializedName("Abajo9") val holes9Bottom: String?,
    @SerializedName("Forma18") val holes18Shape: String?,
    @SerializedName("Arriba18") val holes18Top: String?,
    @SerializedName("Abajo18") val holes18Bottom: String?,
    @SerializedName("FormaTotal") val totalShape: String?,
    @SerializedName("ArribaTotal") val totalTop: String?,
    @SerializedName("AbajoTotal") val totalBottom: String?
)

/**
 * Hole by hole detail of a pairs match: the outbound and return cards.
 */
data class GameGolfGamerPairVsDetailCardResult(
    @SerializedName("NombrePareja1") val pair1Name: String?,
    @SerializedName("NombrePareja2") val pair2Name: String?,
    @SerializedName("ColorPareja1") val pair1Color: String?,
    @SerializedName("ColorPareja2") val pair2Color: String?,
    @SerializedName("ColorTarjeta") val colorCard: String?,
    @SerializedName("TarjetaIda") val cardGoing: GameGolfGamerPairVsDetailCard?,
    @SerializedName("TarjetaVuelta") val cardReturn: GameGolfGamerPairVsDetailCard?
)

/**
 * One card of the detail, going or return. It has the header and par rows of cells, the totals,
 * and the best-ball and sum blocks, each with its own title, and it also repeats both pairs' names
 * and colours.
 */
data class GameGolfGamerPairVsDetailCard(
    @SerializedName("NombreTarjeta") val cardName: String?,
    @SerializedName("Encabezados") val listHeaders: List<GameGolfItemsVSDetailHole>?,
    @SerializedName("HoyosPar") val listHolesPar: List<GameGolfItemsVSDetailHole>?,
    @SerializedName("Totales") val total: GameGolfGamerPairVsDetailTotal?,
    @SerializedName("TituloMejorBola") val titleBestBall: String?,
    @SerializedName("MejorBola") val bestBall: GameGolfGamerPairFormatVSCard?,
    @SerializedName("TituloSuma") val titleSum: String?,
    @SerializedName("Suma") val sum: GameGolfGamerPairFormatVSCard?,
    @SerializedName("NombrePareja1") val namePair1: String,
    @SerializedName("ColorPareja1") val colorPair1: String?,
    @SerializedName("NombrePareja2") val namePair2: String,
    @SerializedName("ColorPareja2") val colorPair2: String?
)

/**
 * The totals of one detail card, as text: the par, each pair's best-ball and sum totals, and the
 * ranking for each of the two formats.
 */
data class GameGolfGamerPairVsDetailTotal(
    @SerializedName("Par") val PAR: String?,
    @SerializedName("MejorBolaPareja1") val pair1bestBall: String?,
    @SerializedName("MejorBolaPareja2") val pair2bestBall: String?,
    @SerializedName("RankingMejorBola") val rankingBestBall: String?,
    @SerializedName("SumaPareja1") val pair1Sum: String?,
    @SerializedName("SumaPareja2") val pair2Sum: String?,
    @SerializedName("RankingSuma") val rankingSum: String?
)

/**
 * The rows of one format in the detail card: each pair's holes and the running ranking.
 */
data class GameGolfGamerPairFormatVSCard(
    @SerializedName("Pareja1") val listPair1: List<GameGolfItemsVSDetailHole>?,
    @SerializedName("Pareja2") val listPair2: List<GameGolfItemsVSDetailHole>?,
    @SerializedName("Ranking") val listRanking: List<GameGolfItemsVSDetailHole>?
)

/**
 * A cell of the detail table: its text, shape ("Circular", "Cuadrada") and colours.
 */
data class GameGolfItemsVSDetailHole(
    @SerializedName("Texto") val text: String?,
    @SerializedName("Forma") val shape: String?,
    @SerializedName("ColorFondo") val bgcolor: String?,
    @SerializedName("ColorTexto") val textcolor: String?,
    @SerializedName("Negrita") val isBold: Boolean
)
