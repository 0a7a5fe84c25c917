package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi

/**
 * A team's last results are its played matches.
 */
typealias PlayerTournamentResult = PlayerTournamentsFixture
