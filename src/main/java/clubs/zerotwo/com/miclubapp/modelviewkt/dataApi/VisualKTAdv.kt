package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * An ad as KTAdsManager shows it: its name (for analytics), the image and the link it opens.
 */
data class VisualKTAdv(val name: String?, val photo: String?, val url: String?)
