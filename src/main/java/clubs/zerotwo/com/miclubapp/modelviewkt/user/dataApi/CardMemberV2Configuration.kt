package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Look of the member card v2: the circle colour, the logo on the left and the colour of the line
 * around the bar code.
 */
data class CardMemberV2Configuration(
    @SerializedName("ColorFondoCirculo") val circleBgColor: String?,
    @SerializedName("LogoIzquierda") val leftLogoClub: String?,
    @SerializedName("ColorBordeCodigoBarras") val colorBorderBarCode: String?
)
