package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Wompi wraps every answer in a "data" member.
 */
data class WompiData<T>(val data: T)
