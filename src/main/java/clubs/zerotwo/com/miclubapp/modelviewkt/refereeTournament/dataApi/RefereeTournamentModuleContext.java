/*
 * Process-wide holder, created eagerly, through which the referee's register screens pass the
 * configuration, the chosen match and its recorded result. Each field is null until set and keeps
 * the last value given.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeTournament.dataApi;

/**
 * What the referee's register screens hand each other: the configuration, the chosen match and
 * its recorded result.
 */
public class RefereeTournamentModuleContext {

    /**
     * This is the same object getInstance returns.
     */
    public static final RefereeTournamentModuleContext instance = new RefereeTournamentModuleContext();

    private RefereeTournamentConfiguration configuration;
    private RefereeFixtureMatch selectedMatch;
    /**
     * Set separately from selectedMatch: choosing a new match leaves the previous result here
     * until it is replaced.
     */
    private RefereeFixtureMatchResult selectedMatchResult;

    public static RefereeTournamentModuleContext getInstance() {
        return instance;
    }

    public RefereeTournamentConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(RefereeTournamentConfiguration configuration) {
        this.configuration = configuration;
    }

    public RefereeFixtureMatch getSelectedMatch() {
        return selectedMatch;
    }

    public void setSelectedMatch(RefereeFixtureMatch selectedMatch) {
        this.selectedMatch = selectedMatch;
    }

    public RefereeFixtureMatchResult getSelectedMatchResult() {
        return selectedMatchResult;
    }

    public void setSelectedMatchResult(RefereeFixtureMatchResult selectedMatchResult) {
        this.selectedMatchResult = selectedMatchResult;
    }
}
