/*
 * Carries the choices made across the player tournaments screens in one process-wide object: the
 * module configuration, and the tournament, category, team, statistic and referee report match
 * picked so far. The public field and getInstance return the same instance, created when the class
 * loads. Each field stays null until its setter runs and keeps its value until it is set again.
 * Setting one field never clears another, so choosing a new tournament leaves the previous
 * category and team in place.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.playerTournaments.dataApi;

/**
 * What the player tournaments screens hand each other: the configuration and the tournament,
 * category, team, statistic and match chosen on the way.
 */
public class PlayerTournamentsModuleContext {

    public static final PlayerTournamentsModuleContext instance = new PlayerTournamentsModuleContext();

    private PlayerTournamentsConfiguration configuration;
    private PlayerTournaments tournamentSelected;
    private PlayerTournamentsCategory categorySelected;
    private PlayerTournamentTeam teamSelected;
    /**
     * Holds only the statistic's id and name as a StatKTSection, not its players' table.
     */
    private StatKTSection statSelected;
    private PlayerTournamentsFixture refereeReportFixture;

    public static PlayerTournamentsModuleContext getInstance() {
        return instance;
    }

    public PlayerTournamentsConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(PlayerTournamentsConfiguration configuration) {
        this.configuration = configuration;
    }

    public PlayerTournaments getTournamentSelected() {
        return tournamentSelected;
    }

    public void setTournamentSelected(PlayerTournaments tournamentSelected) {
        this.tournamentSelected = tournamentSelected;
    }

    public PlayerTournamentsCategory getCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(PlayerTournamentsCategory categorySelected) {
        this.categorySelected = categorySelected;
    }

    public PlayerTournamentTeam getTeamSelected() {
        return teamSelected;
    }

    public void setTeamSelected(PlayerTournamentTeam teamSelected) {
        this.teamSelected = teamSelected;
    }

    public StatKTSection getStatSelected() {
        return statSelected;
    }

    public void setStatSelected(StatKTSection statSelected) {
        this.statSelected = statSelected;
    }

    public PlayerTournamentsFixture getRefereeReportFixture() {
        return refereeReportFixture;
    }

    public void setRefereeReportFixture(PlayerTournamentsFixture refereeReportFixture) {
        this.refereeReportFixture = refereeReportFixture;
    }
}
