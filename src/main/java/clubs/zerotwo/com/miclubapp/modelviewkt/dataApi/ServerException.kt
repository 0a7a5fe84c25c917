package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * The server refused a request; the message is the server's.
 */
class ServerException(message: String?) : Exception(message)
