package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * One of the reservation's additional services ("Adicionales"); nothing reads its values yet.
 */
class KTServiceUserCharacteristicsServer
