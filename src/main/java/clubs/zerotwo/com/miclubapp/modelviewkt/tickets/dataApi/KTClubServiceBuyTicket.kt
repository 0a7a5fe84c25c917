package clubs.zerotwo.com.miclubapp.modelviewkt.tickets.dataApi

import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericCell
import clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter.GenericHeader

import com.google.gson.annotations.SerializedName

/**
 * A service with the books of turns (tickets) the member bought for it.
 */
data class KTClubServiceBuyTicket(
    @SerializedName("IDServicio") val idService: String?,
    @SerializedName("NombreServicio") val nameService: String?,
    @SerializedName("TalonerasCompradas") val buyTickets: List<BuyTicket>?
) {

    /**
     * A book of turns: how many it had, how many are left, until when, and how it was used.
     */
    data class BuyTicket(
        @SerializedName("IDTaloneraCompra") val id: String?,
        @SerializedName("Nombre") val name: String?,
        @SerializedName("FechaCompra") val buyDate: String?,
        @SerializedName("FechaVencimiento") val expirationDate: String?,
        @SerializedName("CantidadTotal") val total: String?,
        @SerializedName("CantidadDisponible") val available: String?,
        @SerializedName("Movimientos") val movements: List<Movement>?
    ) {
        /**
         * The cell text is "available/total", with a missing value shown as 0. For example, 3 of
         * 10 left gives "3/10". The two positions locate the book under its service header.
         */
        fun toGenericCell(positionParent: Int, positionSelf: Int): GenericCell =
            GenericCell(name, "${available ?: "0"}/${total ?: "0"}", positionParent, positionSelf)
    }

    /**
     * A use of a book of turns (a reservation that took turns from it).
     */
    data class Movement(
        @SerializedName("Fecha") val date: String?,
        @SerializedName("Descripcion") val description: String?,
        @SerializedName("Cantidad") val quantity: String?
    )

    /**
     * A missing id or name becomes "".
     */
    fun toHeaderCell(): GenericHeader = GenericHeader(idService ?: "", nameService ?: "", false)
}
