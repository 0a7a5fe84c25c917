package clubs.zerotwo.com.miclubapp.modelviewkt.sportsKits.dataApi;

/**
 * What the sports kits screens hand each other: configuration, chosen race and the kit found.
 * isForReturn tells the races screen to give the chosen race back instead of opening its kits.
 */
public class SportsKitsModuleContext {

    /**
     * One instance for the whole process. Nothing here resets it, so a race, a kit or isForReturn
     * left from an earlier pass stays until it is overwritten. isForReturn starts false.
     */
    public static final SportsKitsModuleContext instance = new SportsKitsModuleContext();

    private SportsKitsConfiguration config;
    private SportsKitsRace currentRace;
    private SportsKitsKit currentKitSearch;
    private boolean isForReturn;

    public static SportsKitsModuleContext getInstance() {
        return instance;
    }

    public SportsKitsConfiguration getConfig() {
        return config;
    }

    public void setConfig(SportsKitsConfiguration config) {
        this.config = config;
    }

    public SportsKitsRace getCurrentRace() {
        return currentRace;
    }

    public void setCurrentRace(SportsKitsRace currentRace) {
        this.currentRace = currentRace;
    }

    public SportsKitsKit getCurrentKitSearch() {
        return currentKitSearch;
    }

    public void setCurrentKitSearch(SportsKitsKit currentKitSearch) {
        this.currentKitSearch = currentKitSearch;
    }

    public boolean getIsForReturn() {
        return isForReturn;
    }

    public void setIsForReturn(boolean isForReturn) {
        this.isForReturn = isForReturn;
    }
}
