package clubs.zerotwo.com.miclubapp.modelviewkt.user.dataApi

import com.google.gson.annotations.SerializedName

/**
 * Look of the member card v3: the circle colour, the colour around the QR code, the footer
 * colour and the header and footer logos.
 */
data class CardMemberV3Configuration(
    @SerializedName("ColorFondoCirculo") val circleBgColor: String?,
    @SerializedName("ColorBordeQR") val qrBgBorderColor: String?,
    @SerializedName("ColorFondoPie") val colorBgFooter: String?,
    @SerializedName("LogoEncabezado") val headerLogoClub: String?,
    @SerializedName("LogoPie") val footerLogoClub: String?
)
