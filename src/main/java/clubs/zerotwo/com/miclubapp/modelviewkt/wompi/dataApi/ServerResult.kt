package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Outcome of a gateway request: the parsed body or the error that stopped it.
 */
sealed class ServerResult<out T> {
    data class Success<out T>(val data: T) : ServerResult<T>()
    /**
     * Error is ServerResult<Nothing>, so covariance lets it stand for any ServerResult<T>.
     */
    data class Error(val exception: Exception) : ServerResult<Nothing>()
}
