package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi

/**
 * Receives the outcome of an asynchronous request.
 */
interface ResultCallBack<T> {
    /**
     * T is usually a ServerResult, so one method carries both success and error.
     */
    fun onResult(value: T)
}
