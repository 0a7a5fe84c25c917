/*
 * Process-wide holder, created eagerly, that one referee-calendar screen fills and a later one
 * reads. Both fields are null until set, and each keeps the last value given because nothing here
 * clears them.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.refereeFixtures.dataApi;

/**
 * What the referee's calendar screens hand each other: the configuration and the chosen match.
 */
public class RefereeFixturesModuleContext {

    /**
     * This is the same object getInstance returns, so either access path shares the same state.
     */
    public static final RefereeFixturesModuleContext instance = new RefereeFixturesModuleContext();

    private RefereeFixturesConfiguration configuration;
    private RefereeFixturesFixture selectedMatch;

    public static RefereeFixturesModuleContext getInstance() {
        return instance;
    }

    public RefereeFixturesConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(RefereeFixturesConfiguration configuration) {
        this.configuration = configuration;
    }

    public RefereeFixturesFixture getSelectedMatch() {
        return selectedMatch;
    }

    public void setSelectedMatch(RefereeFixturesFixture selectedMatch) {
        this.selectedMatch = selectedMatch;
    }
}
