package clubs.zerotwo.com.miclubapp.modelviewkt.dataApi

/**
 * One of the reservation's own fields ("CamposReserva"); nothing reads its values yet.
 */
class KTClubResFieldServer
