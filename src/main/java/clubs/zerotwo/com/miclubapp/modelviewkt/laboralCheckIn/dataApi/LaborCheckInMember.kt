package clubs.zerotwo.com.miclubapp.modelviewkt.laboralCheckIn.dataApi

/**
 * The user's regular labor check-in state as the server sends it; no screen reads it yet.
 */
class LaborCheckInMember
