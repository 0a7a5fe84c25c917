package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

/**
 * The settings of the regular labor check-in as the server sends them; no screen reads them yet.
 */
class LaborCheckInConfiguration
